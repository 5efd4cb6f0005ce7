package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_tpa_running_actions{

/**
 * Lays out a centered row of three equal buttons, each with a square icon label centered directly
 * above it.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwm1, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwm1);
// horizontal gap between the action buttons
final double _gap = (scale)*(10d);
vwm1.get("pnlactions").vw.setTop((int)((scale)*(20d)));
vwm1.get("pnlactions").vw.setLeft((int)((width)*(0.02d)));
vwm1.get("pnlactions").vw.setWidth((int)((width)*(0.96d)));
// This is a provisional height; it is replaced at the end once the buttons are placed.
vwm1.get("pnlactions").vw.setHeight((int)((height)*(1d)));
// The width must be set before centering. At scale 1: three 72 buttons plus two 10 gaps is 236, so
// left = (960 - 236) / 2 = 362.
vwm1.get("lblbtncancel").vw.setWidth((int)((scale)*(72d)));
// center the row of three buttons and their two gaps in the panel
vwm1.get("lblbtncancel").vw.setLeft((int)(((vwm1.get("pnlactions").vw.getWidth())-((vwm1.get("lblbtncancel").vw.getWidth())*(3d)+(Double.parseDouble(BA.NumberToString(_gap)))*(2d)))/(double)2));
// 69 is the icon top 5 plus the icon height 64, so each button starts right where its icon ends.
vwm1.get("lblbtncancel").vw.setTop((int)((scale)*(69d)));
vwm1.get("lbltpacancel").vw.setTop((int)((scale)*(5d)));
vwm1.get("lbltpacancel").vw.setWidth((int)((scale)*(64d)));
// The icons are square, so the height follows the width.
vwm1.get("lbltpacancel").vw.setHeight(vwm1.get("lbltpacancel").vw.getWidth());
// Centers the icon over its button: at scale 1, (72 - 64) / 2 puts it 4 units in.
vwm1.get("lbltpacancel").vw.setLeft((int)((vwm1.get("lblbtncancel").vw.getLeft())+((vwm1.get("lblbtncancel").vw.getWidth())-(vwm1.get("lbltpacancel").vw.getWidth()))/(double)2));
vwm1.get("lblbtnupdate").vw.setTop((int)(vwm1.get("lblbtncancel").vw.getTop()));
// Each button starts one gap after the previous button's right edge, so the cancel button must be
// placed first.
vwm1.get("lblbtnupdate").vw.setLeft((int)((vwm1.get("lblbtncancel").vw.getLeft())+(vwm1.get("lblbtncancel").vw.getWidth())+(Double.parseDouble(BA.NumberToString(_gap)))));
vwm1.get("lblbtnupdate").vw.setWidth((vwm1.get("lblbtncancel").vw.getWidth()));
vwm1.get("lbltpaupdate").vw.setTop((int)(vwm1.get("lbltpacancel").vw.getTop()));
vwm1.get("lbltpaupdate").vw.setWidth((vwm1.get("lbltpacancel").vw.getWidth()));
vwm1.get("lbltpaupdate").vw.setHeight((vwm1.get("lbltpacancel").vw.getHeight()));
vwm1.get("lbltpaupdate").vw.setLeft((int)((vwm1.get("lblbtnupdate").vw.getLeft())+((vwm1.get("lblbtnupdate").vw.getWidth())-(vwm1.get("lbltpaupdate").vw.getWidth()))/(double)2));
vwm1.get("lblbtnrestart").vw.setTop((int)(vwm1.get("lblbtncancel").vw.getTop()));
vwm1.get("lblbtnrestart").vw.setLeft((int)((vwm1.get("lblbtnupdate").vw.getLeft())+(vwm1.get("lblbtnupdate").vw.getWidth())+(Double.parseDouble(BA.NumberToString(_gap)))));
vwm1.get("lblbtnrestart").vw.setWidth((vwm1.get("lblbtncancel").vw.getWidth()));
vwm1.get("lbltparestart").vw.setTop((int)(vwm1.get("lbltpacancel").vw.getTop()));
vwm1.get("lbltparestart").vw.setWidth((vwm1.get("lbltpaupdate").vw.getWidth()));
vwm1.get("lbltparestart").vw.setHeight((vwm1.get("lbltpaupdate").vw.getHeight()));
vwm1.get("lbltparestart").vw.setLeft((int)((vwm1.get("lblbtnrestart").vw.getLeft())+((vwm1.get("lblbtnrestart").vw.getWidth())-(vwm1.get("lbltparestart").vw.getWidth()))/(double)2));
// The panel ends at the cancel button's bottom; that button's height is not set here.
vwm1.get("pnlactions").vw.setHeight((int)((vwm1.get("lblbtncancel").vw.getTop())+(vwm1.get("lblbtncancel").vw.getHeight())));
}
}
