package com.is.vitllinkSOS.designerscripts;

public class LS_tpa_notes{

/**
 * Stacks a header label over a message label inside pnlnotes, then sizes the panel to fit both.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwm1, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwm1);
vwm1.get("pnlnotes").vw.setTop((int)((scale)*(20d)));
vwm1.get("pnlnotes").vw.setLeft((int)((width)*(0.02d)));
vwm1.get("pnlnotes").vw.setWidth((int)((width)*(0.96d)));
vwm1.get("lblnotes").vw.setTop((int)(0d));
vwm1.get("lblnotes").vw.setLeft((int)(0d));
vwm1.get("lblnotes").vw.setWidth((vwm1.get("pnlnotes").vw.getWidth()));
vwm1.get("lblnotes").vw.setHeight((int)((scale)*(40d)));
vwm1.get("lbltpamessage").vw.setTop((int)((vwm1.get("lblnotes").vw.getTop())+(vwm1.get("lblnotes").vw.getHeight())));
vwm1.get("lbltpamessage").vw.setLeft((int)((scale)*(5d)));
// Leaves the same inset on both sides. At scale 2, left is 10, so a 960 panel gives 940.
vwm1.get("lbltpamessage").vw.setWidth((int)((vwm1.get("pnlnotes").vw.getWidth())-((vwm1.get("lbltpamessage").vw.getLeft()))*(2d)));
vwm1.get("lbltpamessage").vw.setHeight((int)((scale)*(100d)));
// This depends on the message's final top and height, so it must stay after them.
vwm1.get("pnlnotes").vw.setHeight((int)(((vwm1.get("lbltpamessage").vw.getTop())+(vwm1.get("lbltpamessage").vw.getHeight()))+(scale)*(20d)));
}
}
