/*
 * Lays out an amber alert settings panel inset from the screen edges. It holds a header, check
 * boxes aligned to the panel's right edge with labels to their left, a voice text field, and a row
 * of two radio buttons. After scaling all views, it places each control below the previous one
 * with a gap of 5 times scale. Horizontal positions come from the panel's width, so the panel is
 * sized first and the statements must keep their order.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_settings_amberalert {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views , int width, int height, float scale) throws Exception {
  // Scaling runs first because later lines reuse sizes that scaleAll leaves in place, such as each
  // check box's width and the header's top and height.
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
double margintb = (10.0 * scale);
String inset = BA.NumberToString(margintb);
double sectionheaderheight = (30.0 * scale);
String sectionheaderheightstr = BA.NumberToString(sectionheaderheight);
double normalcontentheight = (40.0 * scale);
String nomalcontentheightstr = BA.NumberToString(normalcontentheight);
double editfieldheight = (60.0 * scale);
String editfieldheightstr = BA.NumberToString(editfieldheight);
double cbboxheight = (30.0 * scale);
String cbboxheightstr = BA.NumberToString(cbboxheight);
double txtboxwidth = (150.0 * scale);
String txtboxwidthstr = BA.NumberToString(txtboxwidth);
double slidewidth = (30.0 * scale);
String slidewidthstr = BA.NumberToString(slidewidth);
double inputboxheight = (30.0 * scale);
String inputboxheightstr = BA.NumberToString(inputboxheight);
double txtboxheight = (40.0 * scale);
String txtboxheightstr = BA.NumberToString(txtboxheight);
views.get("pnlamberalert").vw.setTop((int) ((2.0 * scale)));
views.get("pnlamberalert").vw.setWidth((int) ((width * 0.960)));
views.get("pnlamberalert").vw.setLeft((int) ((width * 0.020)));
views.get("lblaaheader").vw.setLeft((int) ((2.0 * scale)));
// The header's width equals the panel width minus twice its left offset, so the gap on the right
// matches the gap on the left.
views.get("lblaaheader").vw.setWidth((int) ((views.get("pnlamberalert").vw.getWidth() - (views.get("lblaaheader").vw.getLeft() * 2))));
views.get("cbaaenabled").vw.setTop((int) ((views.get("lblaaheader").vw.getTop() + views.get("lblaaheader").vw.getHeight() + (5.0 * scale))));
// The check box sits against the right edge: its left is the panel width minus the inset minus its
// own scaled width. At scale 2 the inset is 20, so a 60-wide box in a 691-wide panel gets a left
// of 611.
views.get("cbaaenabled").vw.setLeft((int) ((views.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - views.get("cbaaenabled").vw.getWidth())));
views.get("lblaaenabled").vw.setTop(views.get("cbaaenabled").vw.getTop());
views.get("lblaaenabled").vw.setHeight((int) ((Double.parseDouble(nomalcontentheightstr))));
views.get("lblaaenabled").vw.setLeft((int) ((Double.parseDouble(inset))));
// The label runs from the inset to the check box's left edge, so it ends exactly where the box
// begins.
views.get("lblaaenabled").vw.setWidth((int) ((views.get("cbaaenabled").vw.getLeft() - views.get("lblaaenabled").vw.getLeft())));
views.get("lblaavoice").vw.setTop((int) ((views.get("cbaaenabled").vw.getTop() + views.get("cbaaenabled").vw.getHeight() + (5.0 * scale))));
views.get("lblaavoice").vw.setHeight((int) ((Double.parseDouble(inputboxheightstr))));
views.get("lblaavoice").vw.setLeft((int) ((Double.parseDouble(inset))));
views.get("lblaavoice").vw.setWidth((int) ((views.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - Double.parseDouble(inset))));
// The voice text field sits under its label and is half the panel width, rather than the full
// inner width that its label uses.
views.get("txtaavoice").vw.setTop((int) ((views.get("lblaavoice").vw.getTop() + views.get("lblaavoice").vw.getHeight() + (5.0 * scale))));
views.get("txtaavoice").vw.setLeft((int) ((Double.parseDouble(inset))));
views.get("txtaavoice").vw.setWidth((int) ((views.get("pnlamberalert").vw.getWidth() * 0.500)));
views.get("txtaavoice").vw.setHeight((int) ((Double.parseDouble(txtboxheightstr))));
// The mute-speaker and use-button rows repeat the check box and label pattern. Each row's top is
// chained to the previous row's bottom plus 5 times scale.
views.get("cbaamutespeaker").vw.setTop((int) ((views.get("txtaavoice").vw.getTop() + views.get("txtaavoice").vw.getHeight() + (5.0 * scale))));
views.get("cbaamutespeaker").vw.setLeft((int) ((views.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - views.get("cbaamutespeaker").vw.getWidth())));
views.get("lblaamutespeaker").vw.setTop(views.get("cbaamutespeaker").vw.getTop());
views.get("lblaamutespeaker").vw.setHeight((int) ((Double.parseDouble(nomalcontentheightstr))));
views.get("lblaamutespeaker").vw.setLeft((int) ((Double.parseDouble(inset))));
views.get("lblaamutespeaker").vw.setWidth((int) ((views.get("cbaamutespeaker").vw.getLeft() - views.get("lblaamutespeaker").vw.getLeft())));
views.get("cbaausebutton2").vw.setTop((int) ((views.get("lblaamutespeaker").vw.getTop() + views.get("lblaamutespeaker").vw.getHeight() + (5.0 * scale))));
views.get("cbaausebutton2").vw.setLeft((int) ((views.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - views.get("cbaausebutton2").vw.getWidth())));
views.get("lblaausebutton2").vw.setTop(views.get("cbaausebutton2").vw.getTop());
views.get("lblaausebutton2").vw.setHeight((int) ((Double.parseDouble(nomalcontentheightstr))));
views.get("lblaausebutton2").vw.setLeft((int) ((Double.parseDouble(inset))));
views.get("lblaausebutton2").vw.setWidth((int) ((views.get("cbaausebutton2").vw.getLeft() - views.get("lblaausebutton2").vw.getLeft())));
views.get("lblaabuttonpresstype").vw.setTop((int) ((views.get("lblaausebutton2").vw.getTop() + views.get("lblaausebutton2").vw.getHeight() + (5.0 * scale))));
views.get("lblaabuttonpresstype").vw.setLeft((int) ((Double.parseDouble(inset))));
views.get("lblaabuttonpresstype").vw.setWidth((int) ((views.get("pnlamberalert").vw.getWidth() - (Double.parseDouble(inset) * 2))));
views.get("rbaasinglepress").vw.setTop((int) ((views.get("lblaabuttonpresstype").vw.getTop() + views.get("lblaabuttonpresstype").vw.getHeight() + (5.0 * scale))));
// The radio buttons are indented by two insets, and the space between the indents is split in half
// with integer division. With a panel width of 691 and an inset of 20, the left is 40 and each
// button is (691 - 80) / 2 = 305 wide.
views.get("rbaasinglepress").vw.setLeft((int) ((Double.parseDouble(inset) * 2)));
views.get("rbaasinglepress").vw.setHeight((int) ((Double.parseDouble(cbboxheightstr))));
views.get("rbaasinglepress").vw.setWidth((int) (((views.get("pnlamberalert").vw.getWidth() - (views.get("rbaasinglepress").vw.getLeft() * 2)) / 2)));
views.get("rbaalongpress").vw.setTop(views.get("rbaasinglepress").vw.getTop());
// Long press starts at the single-press button's right edge, 40 + 305 = 345, and shares its top,
// height and width.
views.get("rbaalongpress").vw.setLeft((int) (views.get("rbaasinglepress").vw.getLeft() + views.get("rbaasinglepress").vw.getWidth()));
views.get("rbaalongpress").vw.setHeight((int) ((Double.parseDouble(cbboxheightstr))));
views.get("rbaalongpress").vw.setWidth(views.get("rbaasinglepress").vw.getWidth());
// The panel height reaches the bottom of the radio row plus 20 times scale, so it must be set
// after every control is placed.
views.get("pnlamberalert").vw.setHeight((int) ((views.get("rbaalongpress").vw.getTop() + views.get("rbaalongpress").vw.getHeight() + (scale * 20.0))));

   }
}
