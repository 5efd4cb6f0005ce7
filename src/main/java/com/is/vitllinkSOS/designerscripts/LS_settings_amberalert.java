package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Lays out the amber alert settings panel. It has checkbox rows with the box right-aligned and its
 * label to the left, a voice text field, and two radio buttons side by side.
 */
public class LS_settings_amberalert {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vww , int width, int height, float scale) throws Exception {
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vww);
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
// The panel is 96% of the width and centred by a 2% left offset. Width 720 gives a 691-wide panel
// at left 14.
vww.get("pnlamberalert").vw.setTop((int) ((2.0 * scale)));
vww.get("pnlamberalert").vw.setWidth((int) ((width * 0.960)));
vww.get("pnlamberalert").vw.setLeft((int) ((width * 0.020)));
vww.get("lblaaheader").vw.setLeft((int) ((2.0 * scale)));
// The header keeps its designer top. Its width leaves its own left offset free on both sides.
vww.get("lblaaheader").vw.setWidth((int) ((vww.get("pnlamberalert").vw.getWidth() - (vww.get("lblaaheader").vw.getLeft() * 2))));
vww.get("cbaaenabled").vw.setTop((int) ((vww.get("lblaaheader").vw.getTop() + vww.get("lblaaheader").vw.getHeight() + (5.0 * scale))));
// The checkbox keeps its scaled designer width and sits one inset from the right edge. The label
// fills from the inset to the checkbox's left, so the checkbox must be placed first.
vww.get("cbaaenabled").vw.setLeft((int) ((vww.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - vww.get("cbaaenabled").vw.getWidth())));
vww.get("lblaaenabled").vw.setTop(vww.get("cbaaenabled").vw.getTop());
vww.get("lblaaenabled").vw.setHeight((int) ((Double.parseDouble(nomalcontentheightstr))));
vww.get("lblaaenabled").vw.setLeft((int) ((Double.parseDouble(inset))));
vww.get("lblaaenabled").vw.setWidth((int) ((vww.get("cbaaenabled").vw.getLeft() - vww.get("lblaaenabled").vw.getLeft())));
// Each row's top depends on the row above plus 5 scaled units, so the order of these blocks is the
// vertical order.
vww.get("lblaavoice").vw.setTop((int) ((vww.get("cbaaenabled").vw.getTop() + vww.get("cbaaenabled").vw.getHeight() + (5.0 * scale))));
vww.get("lblaavoice").vw.setHeight((int) ((Double.parseDouble(inputboxheightstr))));
vww.get("lblaavoice").vw.setLeft((int) ((Double.parseDouble(inset))));
vww.get("lblaavoice").vw.setWidth((int) ((vww.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - Double.parseDouble(inset))));
vww.get("txtaavoice").vw.setTop((int) ((vww.get("lblaavoice").vw.getTop() + vww.get("lblaavoice").vw.getHeight() + (5.0 * scale))));
vww.get("txtaavoice").vw.setLeft((int) ((Double.parseDouble(inset))));
vww.get("txtaavoice").vw.setWidth((int) ((vww.get("pnlamberalert").vw.getWidth() * 0.500)));
vww.get("txtaavoice").vw.setHeight((int) ((Double.parseDouble(txtboxheightstr))));
vww.get("cbaamutespeaker").vw.setTop((int) ((vww.get("txtaavoice").vw.getTop() + vww.get("txtaavoice").vw.getHeight() + (5.0 * scale))));
vww.get("cbaamutespeaker").vw.setLeft((int) ((vww.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - vww.get("cbaamutespeaker").vw.getWidth())));
vww.get("lblaamutespeaker").vw.setTop(vww.get("cbaamutespeaker").vw.getTop());
vww.get("lblaamutespeaker").vw.setHeight((int) ((Double.parseDouble(nomalcontentheightstr))));
vww.get("lblaamutespeaker").vw.setLeft((int) ((Double.parseDouble(inset))));
vww.get("lblaamutespeaker").vw.setWidth((int) ((vww.get("cbaamutespeaker").vw.getLeft() - vww.get("lblaamutespeaker").vw.getLeft())));
vww.get("cbaausebutton2").vw.setTop((int) ((vww.get("lblaamutespeaker").vw.getTop() + vww.get("lblaamutespeaker").vw.getHeight() + (5.0 * scale))));
vww.get("cbaausebutton2").vw.setLeft((int) ((vww.get("pnlamberalert").vw.getWidth() - Double.parseDouble(inset) - vww.get("cbaausebutton2").vw.getWidth())));
vww.get("lblaausebutton2").vw.setTop(vww.get("cbaausebutton2").vw.getTop());
vww.get("lblaausebutton2").vw.setHeight((int) ((Double.parseDouble(nomalcontentheightstr))));
vww.get("lblaausebutton2").vw.setLeft((int) ((Double.parseDouble(inset))));
vww.get("lblaausebutton2").vw.setWidth((int) ((vww.get("cbaausebutton2").vw.getLeft() - vww.get("lblaausebutton2").vw.getLeft())));
vww.get("lblaabuttonpresstype").vw.setTop((int) ((vww.get("lblaausebutton2").vw.getTop() + vww.get("lblaausebutton2").vw.getHeight() + (5.0 * scale))));
vww.get("lblaabuttonpresstype").vw.setLeft((int) ((Double.parseDouble(inset))));
vww.get("lblaabuttonpresstype").vw.setWidth((int) ((vww.get("pnlamberalert").vw.getWidth() - (Double.parseDouble(inset) * 2))));
vww.get("rbaasinglepress").vw.setTop((int) ((vww.get("lblaabuttonpresstype").vw.getTop() + vww.get("lblaabuttonpresstype").vw.getHeight() + (5.0 * scale))));
vww.get("rbaasinglepress").vw.setLeft((int) ((Double.parseDouble(inset) * 2)));
vww.get("rbaasinglepress").vw.setHeight((int) ((Double.parseDouble(cbboxheightstr))));
// The radio buttons split the width left after a double inset on each side. With a 691 panel and
// inset 20, left is 40 and each width is (691 - 80) / 2, truncated to 305.
vww.get("rbaasinglepress").vw.setWidth((int) (((vww.get("pnlamberalert").vw.getWidth() - (vww.get("rbaasinglepress").vw.getLeft() * 2)) / 2)));
vww.get("rbaalongpress").vw.setTop(vww.get("rbaasinglepress").vw.getTop());
// The long-press button starts where the single-press one ends, so it depends on that button's
// final left and width.
vww.get("rbaalongpress").vw.setLeft((int) (vww.get("rbaasinglepress").vw.getLeft() + vww.get("rbaasinglepress").vw.getWidth()));
vww.get("rbaalongpress").vw.setHeight((int) ((Double.parseDouble(cbboxheightstr))));
vww.get("rbaalongpress").vw.setWidth(vww.get("rbaasinglepress").vw.getWidth());
// The panel closes 20 scaled units below the radio row, so this must remain the last step.
vww.get("pnlamberalert").vw.setHeight((int) ((vww.get("rbaalongpress").vw.getTop() + vww.get("rbaalongpress").vw.getHeight() + (scale * 20.0))));

   }
}
