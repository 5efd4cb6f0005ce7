/*
 * Lays out an information card for a scanned device inside a panel 96% of the screen wide: a
 * header label with a distance label to its right, a caption row of three labels, and a value row
 * of three labels beneath it. Horizontal positions chain left to right, each label starting where
 * the previous one ends, and widths are fractions of the panel width that add up to 98% across
 * each row after the 2% left margin. The value row copies the caption row's columns, and the
 * panel's height is set last so it wraps the value row.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_button_info{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // designer script variables, converted to strings by the layout engine
double _vheaderheight = 10d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vheaderheight);
double _vdataheight = 40d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vdataheight);
double _vbatteryheight = 60d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vbatteryheight);
double _vlabeltop = 30d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vlabeltop);
double _vlabelwidth = 150d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vlabelwidth);
double _vheightlabel = 30d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vheightlabel);
double _vwidthlabel = 30d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vwidthlabel);
double _vbuttonwidth = 32d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vbuttonwidth);
views.get("pnlibeaconprops").vw.setTop((int)(0d*scaleRate));
views.get("pnlibeaconprops").vw.setWidth((int)(0.96d * width));
views.get("pnlibeaconprops").vw.setLeft((int)(width * 0.02d));
views.get("lblibeaconheader").vw.setTop((int)(2d*scaleRate));
views.get("lblibeaconheader").vw.setLeft((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.02d));
// The header's 70% and the distance label's 26%, after the 2% margin, leave 2% free on the right;
// a 960 panel gives header left 19 and width 672, so the distance label starts at 691.
views.get("lblibeaconheader").vw.setWidth((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.7d));
views.get("lblibeaconheader").vw.setHeight((int)(_vlabeltop));
views.get("lblibeacondistance").vw.setTop((int)(views.get("lblibeaconheader").vw.getTop()));
views.get("lblibeacondistance").vw.setLeft((int)(views.get("lblibeaconheader").vw.getLeft()+views.get("lblibeaconheader").vw.getWidth()));
views.get("lblibeacondistance").vw.setWidth((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.26d));
// The distance label is 50*scaleRate high while the header row is 30*scaleRate, and the caption
// row starts at the header's bottom, so the distance label extends down into the caption row.
views.get("lblibeacondistance").vw.setHeight((int)(50d*scaleRate));
 // row of captions: major, rssi, tx
views.get("lblmajor").vw.setTop((int)(views.get("lblibeaconheader").vw.getTop()+views.get("lblibeaconheader").vw.getHeight()));
views.get("lblmajor").vw.setLeft((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.02d));
views.get("lblmajor").vw.setWidth((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.48d));
views.get("lblmajor").vw.setHeight((int)(_vlabeltop));
views.get("lblrssi").vw.setTop((int)(views.get("lblmajor").vw.getTop()));
// Each column's left is read from the column before it, so lblmajor must be placed before lblrssi
// and lblrssi before lbltx; with a 960 panel the lefts are 19, 479 and 709.
views.get("lblrssi").vw.setLeft((int)(views.get("lblmajor").vw.getLeft()+views.get("lblmajor").vw.getWidth()));
views.get("lblrssi").vw.setWidth((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.24d));
views.get("lblrssi").vw.setHeight((int)(_vlabeltop));
views.get("lbltx").vw.setTop((int)(views.get("lblrssi").vw.getTop()));
views.get("lbltx").vw.setLeft((int)(views.get("lblrssi").vw.getLeft()+views.get("lblrssi").vw.getWidth()));
views.get("lbltx").vw.setWidth((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.24d));
views.get("lbltx").vw.setHeight((int)(_vlabeltop));
 // row of values below the captions
views.get("lblmajordata").vw.setTop((int)(views.get("lblmajor").vw.getTop()+views.get("lblmajor").vw.getHeight()));
views.get("lblmajordata").vw.setLeft((int)(views.get("lblmajor").vw.getLeft()));
views.get("lblmajordata").vw.setWidth((int)(views.get("lblmajor").vw.getWidth()));
views.get("lblmajordata").vw.setHeight((int)(_vlabeltop));
views.get("lblrssidata").vw.setTop((int)(views.get("lblmajordata").vw.getTop()));
views.get("lblrssidata").vw.setLeft((int)(views.get("lblmajordata").vw.getLeft()+views.get("lblmajordata").vw.getWidth()));
// Widths are copied from the caption columns rather than recomputed, so both rows stay aligned
// after truncation.
views.get("lblrssidata").vw.setWidth((int)(views.get("lblrssi").vw.getWidth()));
views.get("lblrssidata").vw.setHeight((int)(_vlabeltop));
views.get("lbltxdata").vw.setTop((int)(views.get("lblrssidata").vw.getTop()));
views.get("lbltxdata").vw.setLeft((int)(views.get("lblrssidata").vw.getLeft()+views.get("lblrssidata").vw.getWidth()));
views.get("lbltxdata").vw.setWidth((int)(views.get("lbltx").vw.getWidth()));
views.get("lbltxdata").vw.setHeight((int)(_vlabeltop));
// The panel ends 2*scaleRate below the value row; with scaleRate 1.5 the rows start at 3, 48 and
// 93, so the height is 93+45+3=141.
views.get("pnlibeaconprops").vw.setHeight((int)((views.get("lblmajordata").vw.getTop()+views.get("lblmajordata").vw.getHeight())+2d*scaleRate));
}
}
