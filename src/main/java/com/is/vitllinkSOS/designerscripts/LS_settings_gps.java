/*
 * Lays out the GPS settings screen from the screen width and the density factor Scale, after first
 * scaling every view in the map. Rows are placed from top to bottom, and each view's top is
 * computed from the bottom of a view placed earlier. The statements must therefore run in this
 * order, because any getTop, getHeight, getLeft or getWidth that is read before its view is set
 * here returns whatever scaleAll left. Right-hand controls are anchored to the panel's right edge
 * with margin dm, and each label stretches from the left margin to the control beside it. The
 * enclosing panel's height is set last, from the bottom of the final row.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_gps{

/**
 * Views are looked up by their designer name in vwAndAnchor, and a name absent from the map makes
 * get return null, so the chained .vw throws. Of the parameters, the positions use only width and
 * Scale.
 */
public static void LS_general(BA ba, View vw, LayoutValues lv, Map m, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwAndAnchor, int width, int height, float Scale) throws Exception{

  // Scaling runs before any explicit sizing, so the setters below overwrite only the properties
  // they name and every other property keeps its scaled value.
  LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(vwAndAnchor);
    // Each size is a design value times Scale, in pixels. With Scale 2, dm is 20, tbheight is 80,
    // tbwidth is 120 and labelheight is 60. The values are kept as strings and parsed back with
    // Double.parseDouble wherever they are used.
    String dm = BA.NumberToString(10.0 * Scale);
    String tbheight = BA.NumberToString(40.0 * Scale);
    String tbwidth = BA.NumberToString(60.0 * Scale);
    String rowheight = BA.NumberToString(30.0 * Scale);
    String labelheight = BA.NumberToString(30.0 * Scale);
    String lblspintextheight = BA.NumberToString(150.0 * Scale);
    String lblcbheight = BA.NumberToString(30.0 * Scale);
    String basementtxtheight = BA.NumberToString(40.0 * Scale);
// panel with the GPS settings
vwAndAnchor.get("pnlgpsprops").vw.setTop((int) (2.0 * Scale));
// The panel spans 96% of the screen width with a 2% margin on each side, so for width 1000 it is
// 960 wide at left 20. Later rows read this width, so it must be set first.
vwAndAnchor.get("pnlgpsprops").vw.setWidth((int) (0.96* (int) (width)));
vwAndAnchor.get("pnlgpsprops").vw.setLeft((int) ((0.02* (int)(width))));
vwAndAnchor.get("lblheadergps").vw.setLeft((int) (2.0 * Scale));
// The header keeps the same inset on both sides: 960 - 2*4 = 952 when Scale is 2. Its top and
// height are not set here, so the first toggle is placed below the header's scaled position.
vwAndAnchor.get("lblheadergps").vw.setWidth((int) (vwAndAnchor.get("pnlgpsprops").vw.getWidth()-2*vwAndAnchor.get("lblheadergps").vw.getLeft()));

// toggle rows, each label aligned to the bottom of its toggle
vwAndAnchor.get("tbgpsenabled").vw.setTop((int) (vwAndAnchor.get("lblheadergps").vw.getTop()+vwAndAnchor.get("lblheadergps").vw.getHeight()+2.0*Scale));
vwAndAnchor.get("tbgpsenabled").vw.setHeight((int) Double.parseDouble(tbheight));
vwAndAnchor.get("tbgpsenabled").vw.setWidth((int) Double.parseDouble(tbwidth));
// The toggle is right-aligned inside the panel. With panel width 960, dm 20 and tbwidth 120, its
// left is 820.
vwAndAnchor.get("tbgpsenabled").vw.setLeft((int) (vwAndAnchor.get("pnlgpsprops").vw.getWidth()-Double.parseDouble(dm)-Double.parseDouble(tbwidth)));
// The label's height is set before its top because the top formula reads that height.
vwAndAnchor.get("lblgpsenabled").vw.setHeight((int) Double.parseDouble(labelheight));
// The label is bottom-aligned with the toggle. With a toggle height of 80 and a label height of
// 60, the label's top sits 20 below the toggle's top.
vwAndAnchor.get("lblgpsenabled").vw.setTop((int) (vwAndAnchor.get("tbgpsenabled").vw.getTop()+vwAndAnchor.get("tbgpsenabled").vw.getHeight()-vwAndAnchor.get("lblgpsenabled").vw.getHeight()));
vwAndAnchor.get("lblgpsenabled").vw.setLeft((int) Double.parseDouble(dm));
// The label fills the space from the left margin up to the toggle, for example 820 - 20 = 800.
vwAndAnchor.get("lblgpsenabled").vw.setWidth((int) (vwAndAnchor.get("tbgpsenabled").vw.getLeft()-vwAndAnchor.get("lblgpsenabled").vw.getLeft()));

// The second toggle sits directly under the first with no gap. It copies the first toggle's left,
// width and height, so the toggle column stays aligned if the first toggle's size changes.
vwAndAnchor.get("tbgpsdisplay").vw.setTop((int) (vwAndAnchor.get("tbgpsenabled").vw.getTop()+vwAndAnchor.get("tbgpsenabled").vw.getHeight()));
vwAndAnchor.get("tbgpsdisplay").vw.setLeft((int) (vwAndAnchor.get("tbgpsenabled").vw.getLeft()));
vwAndAnchor.get("tbgpsdisplay").vw.setWidth((int) (vwAndAnchor.get("tbgpsenabled").vw.getWidth()));
vwAndAnchor.get("tbgpsdisplay").vw.setHeight((int) (vwAndAnchor.get("tbgpsenabled").vw.getHeight()));
vwAndAnchor.get("lblgpsdisplay").vw.setHeight((int) Double.parseDouble(labelheight));
vwAndAnchor.get("lblgpsdisplay").vw.setTop((int) (vwAndAnchor.get("tbgpsdisplay").vw.getTop()+vwAndAnchor.get("tbgpsdisplay").vw.getHeight()-vwAndAnchor.get("lblgpsdisplay").vw.getHeight()));
vwAndAnchor.get("lblgpsdisplay").vw.setLeft((int) (vwAndAnchor.get("lblgpsenabled").vw.getLeft()));
vwAndAnchor.get("lblgpsdisplay").vw.setWidth((int) (vwAndAnchor.get("tbgpsdisplay").vw.getLeft()-vwAndAnchor.get("lblgpsdisplay").vw.getLeft()));

// The third toggle follows the same rule and is stacked directly under the second.
vwAndAnchor.get("tbgpsaggressive").vw.setTop((int) (vwAndAnchor.get("tbgpsdisplay").vw.getTop()+vwAndAnchor.get("tbgpsdisplay").vw.getHeight()));
vwAndAnchor.get("tbgpsaggressive").vw.setLeft((int) (vwAndAnchor.get("tbgpsenabled").vw.getLeft()));
vwAndAnchor.get("tbgpsaggressive").vw.setWidth((int) (vwAndAnchor.get("tbgpsenabled").vw.getWidth()));
vwAndAnchor.get("tbgpsaggressive").vw.setHeight((int) (vwAndAnchor.get("tbgpsenabled").vw.getHeight()));
vwAndAnchor.get("lblgpsagressive").vw.setHeight((int) Double.parseDouble(labelheight));
vwAndAnchor.get("lblgpsagressive").vw.setTop((int) (vwAndAnchor.get("tbgpsaggressive").vw.getTop()+vwAndAnchor.get("tbgpsaggressive").vw.getHeight()-vwAndAnchor.get("lblgpsagressive").vw.getHeight()));
vwAndAnchor.get("lblgpsagressive").vw.setLeft((int) (vwAndAnchor.get("lblgpsenabled").vw.getLeft()));
vwAndAnchor.get("lblgpsagressive").vw.setWidth((int) (vwAndAnchor.get("tbgpsaggressive").vw.getLeft()-vwAndAnchor.get("lblgpsagressive").vw.getLeft()));

// speed unit radio buttons inside their own panel
vwAndAnchor.get("pnlgpsspeed").vw.setTop((int) (vwAndAnchor.get("tbgpsaggressive").vw.getTop()+vwAndAnchor.get("tbgpsaggressive").vw.getHeight()));
vwAndAnchor.get("pnlgpsspeed").vw.setHeight((int) (30.0 * Scale));
vwAndAnchor.get("pnlgpsspeed").vw.setLeft((int) Double.parseDouble(dm));
// The speed panel spans the outer panel minus dm on each side, for example 960 - 40 = 920.
vwAndAnchor.get("pnlgpsspeed").vw.setWidth((int) (vwAndAnchor.get("pnlgpsprops").vw.getWidth()-2*Double.parseDouble(dm)));

vwAndAnchor.get("rbgps_speed_kts").vw.setTop((int) (0));
vwAndAnchor.get("rbgps_speed_kts").vw.setHeight((int) Double.parseDouble(rowheight));
// Each button is a third of the speed panel width. For width 920 they are 306 wide at lefts 0, 306
// and 612.
vwAndAnchor.get("rbgps_speed_kts").vw.setWidth((int) (vwAndAnchor.get("pnlgpsspeed").vw.getWidth()/3.0));
vwAndAnchor.get("rbgps_speed_kts").vw.setLeft((int) (0));
vwAndAnchor.get("rbgps_speed_kmh").vw.setTop((int) (0));
vwAndAnchor.get("rbgps_speed_kmh").vw.setHeight((int) Double.parseDouble(rowheight));
vwAndAnchor.get("rbgps_speed_kmh").vw.setWidth((int) (vwAndAnchor.get("rbgps_speed_kts").vw.getWidth()));
// Each button's left is the previous button's left plus its width, so the three buttons tile the
// speed panel without gaps.
vwAndAnchor.get("rbgps_speed_kmh").vw.setLeft((int) (vwAndAnchor.get("rbgps_speed_kts").vw.getLeft()+vwAndAnchor.get("rbgps_speed_kts").vw.getWidth()));
vwAndAnchor.get("rbgps_speed_mph").vw.setTop((int) (0));
vwAndAnchor.get("rbgps_speed_mph").vw.setHeight((int) Double.parseDouble(rowheight));
vwAndAnchor.get("rbgps_speed_mph").vw.setWidth((int) (vwAndAnchor.get("rbgps_speed_kts").vw.getWidth()));
vwAndAnchor.get("rbgps_speed_mph").vw.setLeft((int) (vwAndAnchor.get("rbgps_speed_kmh").vw.getLeft()+vwAndAnchor.get("rbgps_speed_kmh").vw.getWidth()));

// update frequency unit (minutes / seconds)
vwAndAnchor.get("lblgpstimefrequency").vw.setTop((int) (vwAndAnchor.get("pnlgpsspeed").vw.getTop()+vwAndAnchor.get("pnlgpsspeed").vw.getHeight()+5.0*Scale));
vwAndAnchor.get("lblgpstimefrequency").vw.setLeft((int) Double.parseDouble(dm));
vwAndAnchor.get("lblgpstimefrequency").vw.setWidth((int) (vwAndAnchor.get("pnlgpsprops").vw.getWidth()-2*Double.parseDouble(dm)));
vwAndAnchor.get("rbgpsupdatefreqmin").vw.setTop((int) (vwAndAnchor.get("lblgpstimefrequency").vw.getTop()+vwAndAnchor.get("lblgpstimefrequency").vw.getHeight()+5.0*Scale));
vwAndAnchor.get("rbgpsupdatefreqmin").vw.setLeft((int) Double.parseDouble(dm));
// The minutes and seconds buttons split the inner width in half. With an inner width of 920, each
// is 460 wide, with minutes at left 20 and seconds at left 480.
vwAndAnchor.get("rbgpsupdatefreqmin").vw.setWidth((int) ((vwAndAnchor.get("pnlgpsprops").vw.getWidth()-2*Double.parseDouble(dm))/2.0));
vwAndAnchor.get("rbgpsupdatefreqmin").vw.setHeight((int) Double.parseDouble(rowheight));
vwAndAnchor.get("rbgpsupdatefreqsec").vw.setTop((int) (vwAndAnchor.get("rbgpsupdatefreqmin").vw.getTop()));
vwAndAnchor.get("rbgpsupdatefreqsec").vw.setLeft((int) (vwAndAnchor.get("rbgpsupdatefreqmin").vw.getLeft()+vwAndAnchor.get("rbgpsupdatefreqmin").vw.getWidth()));
vwAndAnchor.get("rbgpsupdatefreqsec").vw.setWidth((int) (vwAndAnchor.get("rbgpsupdatefreqmin").vw.getWidth()));
vwAndAnchor.get("rbgpsupdatefreqsec").vw.setHeight((int) Double.parseDouble(rowheight));

// numeric fields on the right, their labels on the left
vwAndAnchor.get("txtgpsupdatefreq").vw.setTop((int) (vwAndAnchor.get("rbgpsupdatefreqsec").vw.getTop()+vwAndAnchor.get("rbgpsupdatefreqsec").vw.getHeight()+5.0*Scale));
// The field is right-aligned using its own current width, which this script never sets. That
// scaled width is also copied by the three fields below.
vwAndAnchor.get("txtgpsupdatefreq").vw.setLeft((int) (vwAndAnchor.get("pnlgpsprops").vw.getWidth()-Double.parseDouble(dm)-vwAndAnchor.get("txtgpsupdatefreq").vw.getWidth()));
vwAndAnchor.get("txtgpsupdatefreq").vw.setHeight((int) Double.parseDouble(basementtxtheight));
// This is the same formula as the field's top, so the label and the field start on the same line.
vwAndAnchor.get("lblgpsupdate").vw.setTop((int) (vwAndAnchor.get("rbgpsupdatefreqsec").vw.getTop()+vwAndAnchor.get("rbgpsupdatefreqsec").vw.getHeight()+5.0*Scale));
vwAndAnchor.get("lblgpsupdate").vw.setLeft((int) (vwAndAnchor.get("lblgpsenabled").vw.getLeft()));
// The label ends where the numeric field begins, and the following labels use the same right edge.
vwAndAnchor.get("lblgpsupdate").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getLeft()-vwAndAnchor.get("lblgpsupdate").vw.getLeft()));
vwAndAnchor.get("lblgpsupdate").vw.setHeight((int) Double.parseDouble(labelheight));

// Each further row starts one label height plus 5*Scale below the previous label, not below the
// previous field.
vwAndAnchor.get("lblgpsfix").vw.setTop((int) (vwAndAnchor.get("lblgpsupdate").vw.getTop()+vwAndAnchor.get("lblgpsupdate").vw.getHeight()+5.0*Scale));
vwAndAnchor.get("lblgpsfix").vw.setLeft((int) (vwAndAnchor.get("lblgpsenabled").vw.getLeft()));
vwAndAnchor.get("lblgpsfix").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getLeft()-vwAndAnchor.get("lblgpsfix").vw.getLeft()));
vwAndAnchor.get("lblgpsfix").vw.setHeight((int) Double.parseDouble(labelheight));
vwAndAnchor.get("txtgpsfix").vw.setTop((int) (vwAndAnchor.get("lblgpsfix").vw.getTop()));
vwAndAnchor.get("txtgpsfix").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getWidth()));
// The fields share one column. Each field's left is taken from the field above it, all tracing
// back to txtgpsupdatefreq.
vwAndAnchor.get("txtgpsfix").vw.setLeft((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getLeft()));
vwAndAnchor.get("txtgpsfix").vw.setHeight((int) Double.parseDouble(basementtxtheight));

vwAndAnchor.get("lblgpsvalid").vw.setTop((int) (vwAndAnchor.get("lblgpsfix").vw.getTop()+vwAndAnchor.get("lblgpsfix").vw.getHeight()+5.0*Scale));
vwAndAnchor.get("lblgpsvalid").vw.setLeft((int) (vwAndAnchor.get("lblgpsenabled").vw.getLeft()));
vwAndAnchor.get("lblgpsvalid").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getLeft()-vwAndAnchor.get("lblgpsvalid").vw.getLeft()));
vwAndAnchor.get("lblgpsvalid").vw.setHeight((int) Double.parseDouble(labelheight));
vwAndAnchor.get("txtgpsvalid").vw.setTop((int) (vwAndAnchor.get("lblgpsvalid").vw.getTop()));
vwAndAnchor.get("txtgpsvalid").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getWidth()));
vwAndAnchor.get("txtgpsvalid").vw.setLeft((int) (vwAndAnchor.get("txtgpsfix").vw.getLeft()));
vwAndAnchor.get("txtgpsvalid").vw.setHeight((int) Double.parseDouble(basementtxtheight));

vwAndAnchor.get("lblgpswaittimesosfix").vw.setTop((int) (vwAndAnchor.get("lblgpsvalid").vw.getTop()+vwAndAnchor.get("lblgpsvalid").vw.getHeight()+5.0*Scale));
vwAndAnchor.get("lblgpswaittimesosfix").vw.setLeft((int) (vwAndAnchor.get("lblgpsenabled").vw.getLeft()));
vwAndAnchor.get("lblgpswaittimesosfix").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getLeft()-vwAndAnchor.get("lblgpswaittimesosfix").vw.getLeft()));
vwAndAnchor.get("lblgpswaittimesosfix").vw.setHeight((int) Double.parseDouble(labelheight));
vwAndAnchor.get("txtgpswaittimesosfix").vw.setTop((int) (vwAndAnchor.get("lblgpswaittimesosfix").vw.getTop()));
vwAndAnchor.get("txtgpswaittimesosfix").vw.setWidth((int) (vwAndAnchor.get("txtgpsupdatefreq").vw.getWidth()));
vwAndAnchor.get("txtgpswaittimesosfix").vw.setLeft((int) (vwAndAnchor.get("txtgpsvalid").vw.getLeft()));
vwAndAnchor.get("txtgpswaittimesosfix").vw.setHeight((int) Double.parseDouble(basementtxtheight));

// panel grows to enclose the last row
vwAndAnchor.get("pnlgpsprops").vw.setHeight((int) (vwAndAnchor.get("lblgpswaittimesosfix").vw.getTop()+vwAndAnchor.get("lblgpswaittimesosfix").vw.getHeight()+20.0*Scale));
}
}
