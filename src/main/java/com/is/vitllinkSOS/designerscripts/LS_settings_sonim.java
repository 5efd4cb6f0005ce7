/*
 * Lays out the handset settings panel by scaling the designer views and placing the panel across
 * the middle 96% of the width. It then stacks a header, a label and a pair of radio buttons inside
 * the panel, deriving each top from the bottom of the view above. The panel height is computed
 * last from the radio row, so it must follow every placement.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_sonim {

	public static void LS_general(BA ba, View rootPanel, LayoutValues layout, Map compArgs, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
// vertical spacing, scaled to the device
double sh = 5.0 * scale;
String margin = BA.NumberToString(10.0 * scale);
// size values computed by the layout script but not used
BA.NumberToString(30.0 * scale);
BA.NumberToString(40.0 * scale);
BA.NumberToString(60.0 * scale);
BA.NumberToString(30.0 * scale);
BA.NumberToString(150.0 * scale);
BA.NumberToString(30.0 * scale);
BA.NumberToString(30.0 * scale);
BA.NumberToString(32.0 * scale);
views.get("pnlsonim").vw.setTop((int) (scale*2.0));
views.get("pnlsonim").vw.setWidth((int) (0.96*width));
views.get("pnlsonim").vw.setLeft((int) (width*0.02));
views.get("lblheadersonim").vw.setTop((int) (Double.parseDouble(margin)));
views.get("lblheadersonim").vw.setLeft((int) (Double.parseDouble(margin)));
// The header is inset by its own left margin on both sides, so it is centred in the panel.
views.get("lblheadersonim").vw.setWidth((int) (views.get("pnlsonim").vw.getWidth()-views.get("lblheadersonim").vw.getLeft()*2.0));
views.get("lblsonim").vw.setTop((int) (views.get("lblheadersonim").vw.getTop()+views.get("lblheadersonim").vw.getHeight()+sh));
views.get("lblsonim").vw.setLeft((int) (Double.parseDouble(margin)));
views.get("lblsonim").vw.setWidth((int) (views.get("pnlsonim").vw.getWidth()-views.get("lblsonim").vw.getLeft()*2.0));
views.get("rbsonimptt").vw.setTop((int) (views.get("lblsonim").vw.getTop()+views.get("lblsonim").vw.getHeight()+sh));
views.get("rbsonimptt").vw.setLeft((int) (Double.parseDouble(margin)));
// Each radio button gets half of the inner width: with a panel width of 960 and a scale of 2, the
// left margin is 20, the inner width is 920 and each button is 460 wide.
views.get("rbsonimptt").vw.setWidth((int) ((views.get("pnlsonim").vw.getWidth()-views.get("rbsonimptt").vw.getLeft()*2.0)/2.0));
views.get("rbsonimyellow").vw.setTop(views.get("rbsonimptt").vw.getTop());
// The second button starts where the first ends (20+460 = 480) and shares its top and width, so
// the pair fills the row up to the right margin.
views.get("rbsonimyellow").vw.setLeft(views.get("rbsonimptt").vw.getLeft()+views.get("rbsonimptt").vw.getWidth());
views.get("rbsonimyellow").vw.setWidth(views.get("rbsonimptt").vw.getWidth());
views.get("pnlsonim").vw.setHeight((int) (views.get("rbsonimptt").vw.getTop()+views.get("rbsonimptt").vw.getHeight()+scale*20.0));
}
}
