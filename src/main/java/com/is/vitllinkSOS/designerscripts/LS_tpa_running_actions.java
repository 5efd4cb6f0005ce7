/*
 * Lays out an action panel with three equal buttons in a centred row, each with a square icon
 * centred at the same horizontal position. The first button and icon fix the sizes, and the second
 * and third copy them, each sitting one width plus one gap further right. The panel starts at full
 * height and is shrunk at the end to the bottom of the button row.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_tpa_running_actions{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// horizontal gap between the action buttons
final double _gap = (scale)*(10d);
views.get("pnlactions").vw.setTop((int)((scale)*(20d)));
views.get("pnlactions").vw.setLeft((int)((width)*(0.02d)));
views.get("pnlactions").vw.setWidth((int)((width)*(0.96d)));
// Temporary height, replaced at the end once the bottom of the button row is known.
views.get("pnlactions").vw.setHeight((int)((height)*(1d)));
views.get("lblbtncancel").vw.setWidth((int)((scale)*(72d)));
// center the row of three buttons and their two gaps in the panel
views.get("lblbtncancel").vw.setLeft((int)(((views.get("pnlactions").vw.getWidth())-((views.get("lblbtncancel").vw.getWidth())*(3d)+(Double.parseDouble(BA.NumberToString(_gap)))*(2d)))/(double)2));
views.get("lblbtncancel").vw.setTop((int)((scale)*(69d)));
views.get("lbltpacancel").vw.setTop((int)((scale)*(5d)));
views.get("lbltpacancel").vw.setWidth((int)((scale)*(64d)));
views.get("lbltpacancel").vw.setHeight(views.get("lbltpacancel").vw.getWidth());
// Centres the 64-unit icon over the 72-unit button: with scale 2, 244 + (144 - 128) / 2 = 252.
views.get("lbltpacancel").vw.setLeft((int)((views.get("lblbtncancel").vw.getLeft())+((views.get("lblbtncancel").vw.getWidth())-(views.get("lbltpacancel").vw.getWidth()))/(double)2));
views.get("lblbtnupdate").vw.setTop((int)(views.get("lblbtncancel").vw.getTop()));
// With width 1000 and scale 2 the panel is 960, a button is 144 and the gap is 20, so the row is
// 472 wide and starts at 244; update starts at 408 and restart at 572.
views.get("lblbtnupdate").vw.setLeft((int)((views.get("lblbtncancel").vw.getLeft())+(views.get("lblbtncancel").vw.getWidth())+(Double.parseDouble(BA.NumberToString(_gap)))));
views.get("lblbtnupdate").vw.setWidth((views.get("lblbtncancel").vw.getWidth()));
views.get("lbltpaupdate").vw.setTop((int)(views.get("lbltpacancel").vw.getTop()));
views.get("lbltpaupdate").vw.setWidth((views.get("lbltpacancel").vw.getWidth()));
views.get("lbltpaupdate").vw.setHeight((views.get("lbltpacancel").vw.getHeight()));
views.get("lbltpaupdate").vw.setLeft((int)((views.get("lblbtnupdate").vw.getLeft())+((views.get("lblbtnupdate").vw.getWidth())-(views.get("lbltpaupdate").vw.getWidth()))/(double)2));
views.get("lblbtnrestart").vw.setTop((int)(views.get("lblbtncancel").vw.getTop()));
views.get("lblbtnrestart").vw.setLeft((int)((views.get("lblbtnupdate").vw.getLeft())+(views.get("lblbtnupdate").vw.getWidth())+(Double.parseDouble(BA.NumberToString(_gap)))));
views.get("lblbtnrestart").vw.setWidth((views.get("lblbtncancel").vw.getWidth()));
views.get("lbltparestart").vw.setTop((int)(views.get("lbltpacancel").vw.getTop()));
views.get("lbltparestart").vw.setWidth((views.get("lbltpaupdate").vw.getWidth()));
views.get("lbltparestart").vw.setHeight((views.get("lbltpaupdate").vw.getHeight()));
views.get("lbltparestart").vw.setLeft((int)((views.get("lblbtnrestart").vw.getLeft())+((views.get("lblbtnrestart").vw.getWidth())-(views.get("lbltparestart").vw.getWidth()))/(double)2));
// Button height is never set here, so the panel's final height depends on the scaled height from
// the layout.
views.get("pnlactions").vw.setHeight((int)((views.get("lblbtncancel").vw.getTop())+(views.get("lblbtncancel").vw.getHeight())));
}
}
