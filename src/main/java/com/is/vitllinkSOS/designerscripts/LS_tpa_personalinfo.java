/*
 * Lays out the personal-info panel with a header on top and a message label below with margins of
 * 5 scaled units on both sides, then fits the panel's height to the content.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_tpa_personalinfo{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlpersonalinfo").vw.setTop((int)((scale)*(20d)));
views.get("pnlpersonalinfo").vw.setLeft((int)((width)*(0.02d)));
views.get("pnlpersonalinfo").vw.setWidth((int)((width)*(0.96d)));
views.get("lblpersonalinfo").vw.setTop((int)(0d));
views.get("lblpersonalinfo").vw.setLeft((int)(0d));
views.get("lblpersonalinfo").vw.setWidth((views.get("pnlpersonalinfo").vw.getWidth()));
views.get("lblpersonalinfo").vw.setHeight((int)((scale)*(40d)));
views.get("lblpimessage").vw.setTop((int)((views.get("lblpersonalinfo").vw.getTop())+(views.get("lblpersonalinfo").vw.getHeight())));
views.get("lblpimessage").vw.setLeft((int)((scale)*(5d)));
// Width 1000 and scale 2 give a panel 960 wide and a message left of 10, so the message is 960 -
// 20 = 940 wide.
views.get("lblpimessage").vw.setWidth((int)((views.get("pnlpersonalinfo").vw.getWidth())-((views.get("lblpimessage").vw.getLeft()))*(2d)));
views.get("lblpimessage").vw.setHeight((int)((scale)*(100d)));
// Must follow the setters for the message's top and height, since it reads both.
views.get("pnlpersonalinfo").vw.setHeight((int)(((views.get("lblpimessage").vw.getTop())+(views.get("lblpimessage").vw.getHeight()))+(scale)*(20d)));
}
}
