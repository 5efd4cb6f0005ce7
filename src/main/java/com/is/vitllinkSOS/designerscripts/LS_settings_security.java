/*
 * Lays out the passcode settings screen by scaling all designer views, then stacking them top to
 * bottom inside a panel that spans the middle 96% of the screen width. Each view's top is computed
 * from the bottom of the view above it, so the statements must stay in this order. The panel's
 * height is set last so that it wraps the update button.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_security {

	public static void LS_general(BA ba, View rootPanel, LayoutValues layout, Map compArgs, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The scale rate is set before scaleAll runs, and the heights read below come from that scaled
// state, since this method never sets a height except the panel's.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// horizontal and vertical spacing, scaled to the device
double sw = 10.0 * scale;
double sh = 5.0 * scale;
String margin = BA.NumberToString(sw);
views.get("pnlpasscode").vw.setTop((int) (scale*2.0));
views.get("pnlpasscode").vw.setWidth((int) (0.96*width));
views.get("pnlpasscode").vw.setLeft((int) (width*0.02));
views.get("lblheadersecurity").vw.setTop((int) (Double.parseDouble(margin)));
views.get("lblheadersecurity").vw.setLeft((int) (Double.parseDouble(margin)));
views.get("lblheadersecurity").vw.setWidth((int) (views.get("pnlpasscode").vw.getWidth()-views.get("lblheadersecurity").vw.getLeft()*2.0));
views.get("lblpasscodenew").vw.setTop((int) (views.get("lblheadersecurity").vw.getTop()+views.get("lblheadersecurity").vw.getHeight()+sh));
views.get("lblpasscodenew").vw.setLeft((int) (Double.parseDouble(margin)));
views.get("lblpasscodenew").vw.setWidth((int) (views.get("pnlpasscode").vw.getWidth()-views.get("lblpasscodenew").vw.getLeft()*2.0));
views.get("txtpasscodenew").vw.setTop((int) (views.get("lblpasscodenew").vw.getTop()+views.get("lblpasscodenew").vw.getHeight()+sh));
views.get("txtpasscodenew").vw.setLeft((int) (Double.parseDouble(margin)));
// The entry field takes half the width of the label above it.
views.get("txtpasscodenew").vw.setWidth((int) (views.get("lblpasscodenew").vw.getWidth()*0.5));
views.get("lblpasscodenewcheck").vw.setTop((int) (views.get("txtpasscodenew").vw.getTop()+views.get("txtpasscodenew").vw.getHeight()+sh));
views.get("lblpasscodenewcheck").vw.setLeft((int) (Double.parseDouble(margin)));
views.get("lblpasscodenewcheck").vw.setWidth((int) (views.get("pnlpasscode").vw.getWidth()-views.get("lblpasscodenew").vw.getLeft()*2.0));
views.get("txtpasscodenewcheck").vw.setTop((int) (views.get("lblpasscodenewcheck").vw.getTop()+views.get("lblpasscodenewcheck").vw.getHeight()+sh));
views.get("txtpasscodenewcheck").vw.setLeft((int) (Double.parseDouble(margin)));
views.get("txtpasscodenewcheck").vw.setWidth((int) (views.get("lblpasscodenewcheck").vw.getWidth()*0.5));
// The button sits a full sw gap below the last field, wider than the sh gap used between the other
// rows.
views.get("btnpasscodeupdate").vw.setTop((int) (views.get("txtpasscodenewcheck").vw.getTop()+views.get("txtpasscodenewcheck").vw.getHeight()+sw));
views.get("btnpasscodeupdate").vw.setWidth((int) (views.get("pnlpasscode").vw.getWidth()*0.6));
// A left of 20% and a width of 60% centre the button in the panel: a panel 960 wide gives a width
// of 576 and a left of 192, leaving 192 on each side.
views.get("btnpasscodeupdate").vw.setLeft((int) (views.get("pnlpasscode").vw.getWidth()*0.2));
// The panel ends 20*scale below the button's bottom edge.
views.get("pnlpasscode").vw.setHeight((int) (views.get("btnpasscodeupdate").vw.getTop()+views.get("btnpasscodeupdate").vw.getHeight()+20.0*scale));
}
}
