package com.is.vitllinkSOS.designerscripts;

public class LS_tpa_personalinfo{

/**
 * Stacks a header label over a message label inside pnlpersonalinfo, then sizes the panel to fit
 * both.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwm1, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwm1);
vwm1.get("pnlpersonalinfo").vw.setTop((int)((scale)*(20d)));
vwm1.get("pnlpersonalinfo").vw.setLeft((int)((width)*(0.02d)));
vwm1.get("pnlpersonalinfo").vw.setWidth((int)((width)*(0.96d)));
vwm1.get("lblpersonalinfo").vw.setTop((int)(0d));
vwm1.get("lblpersonalinfo").vw.setLeft((int)(0d));
vwm1.get("lblpersonalinfo").vw.setWidth((vwm1.get("pnlpersonalinfo").vw.getWidth()));
vwm1.get("lblpersonalinfo").vw.setHeight((int)((scale)*(40d)));
vwm1.get("lblpimessage").vw.setTop((int)((vwm1.get("lblpersonalinfo").vw.getTop())+(vwm1.get("lblpersonalinfo").vw.getHeight())));
vwm1.get("lblpimessage").vw.setLeft((int)((scale)*(5d)));
// Leaves the same inset on both sides. At scale 2, left is 10, so a 960 panel gives 940.
vwm1.get("lblpimessage").vw.setWidth((int)((vwm1.get("pnlpersonalinfo").vw.getWidth())-((vwm1.get("lblpimessage").vw.getLeft()))*(2d)));
vwm1.get("lblpimessage").vw.setHeight((int)((scale)*(100d)));
// This depends on the message's final top and height, so it must stay the last step.
vwm1.get("pnlpersonalinfo").vw.setHeight((int)(((vwm1.get("lblpimessage").vw.getTop())+(vwm1.get("lblpimessage").vw.getHeight()))+(scale)*(20d)));
}
}
