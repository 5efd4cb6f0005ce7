/*
 * Lays out a notes panel with a full-width header and a message label below it with equal side
 * margins, sized from the screen width and the scale factor; the panel's height is then fitted to
 * the message's bottom plus a margin of 20 scaled units.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_tpa_notes{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlnotes").vw.setTop((int)((scale)*(20d)));
views.get("pnlnotes").vw.setLeft((int)((width)*(0.02d)));
views.get("pnlnotes").vw.setWidth((int)((width)*(0.96d)));
views.get("lblnotes").vw.setTop((int)(0d));
views.get("lblnotes").vw.setLeft((int)(0d));
views.get("lblnotes").vw.setWidth((views.get("pnlnotes").vw.getWidth()));
views.get("lblnotes").vw.setHeight((int)((scale)*(40d)));
views.get("lbltpamessage").vw.setTop((int)((views.get("lblnotes").vw.getTop())+(views.get("lblnotes").vw.getHeight())));
views.get("lbltpamessage").vw.setLeft((int)((scale)*(5d)));
views.get("lbltpamessage").vw.setWidth((int)((views.get("pnlnotes").vw.getWidth())-((views.get("lbltpamessage").vw.getLeft()))*(2d)));
views.get("lbltpamessage").vw.setHeight((int)((scale)*(100d)));
// With scale 2 the header is 80 tall and the message has top 80 and height 200, so the panel is 80
// + 200 + 40 = 320 pixels tall.
views.get("pnlnotes").vw.setHeight((int)(((views.get("lbltpamessage").vw.getTop())+(views.get("lbltpamessage").vw.getHeight()))+(scale)*(20d)));
}
}
