/*
 * Builds a full-screen list layout after autoscaling: a fixed-height toolbar at the top,
 * pnlresponders filling everything below it, clvresponders filling that panel, and pbscan1 centred
 * over the list. Each size is read from a view set just before it, so the statements must keep
 * this order.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_my_responders {

public static void LS_general(BA ba, View rootPane, LayoutValues desiredLV, Map CreateMap, 
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> dynamicViews, int DefaultWidth, int DefaultHeight, float DefaultScale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(dynamicViews);
dynamicViews.get("toolbar").vw.setTop((int)(0d));
dynamicViews.get("toolbar").vw.setLeft((int)(0d));
dynamicViews.get("toolbar").vw.setWidth((int)((1d)*(DefaultWidth)));
// 54 scaled units, so a scale of 3 gives 162 pixels; the panel below starts at this height.
dynamicViews.get("toolbar").vw.setHeight((int)(54d*(float)(DefaultScale)));
dynamicViews.get("pnlresponders").vw.setTop((int)(dynamicViews.get("toolbar").vw.getTop() + dynamicViews.get("toolbar").vw.getHeight()));
dynamicViews.get("pnlresponders").vw.setWidth((int)((1d)*(DefaultWidth)));
dynamicViews.get("pnlresponders").vw.setLeft((int)(0d));
// The remaining screen height below the toolbar, for example 1920 - 162 = 1758.
dynamicViews.get("pnlresponders").vw.setHeight((int)((1d)*(DefaultHeight) - dynamicViews.get("pnlresponders").vw.getTop()));
dynamicViews.get("clvresponders").vw.setTop((int)(0d));
dynamicViews.get("clvresponders").vw.setHeight((int)(dynamicViews.get("pnlresponders").vw.getHeight()));
dynamicViews.get("clvresponders").vw.setLeft((int)(0d));
dynamicViews.get("clvresponders").vw.setWidth((int)(dynamicViews.get("pnlresponders").vw.getWidth()));
// Centre the progress indicator inside the list
dynamicViews.get("pbscan1").vw.setTop((int)((dynamicViews.get("clvresponders").vw.getHeight() - dynamicViews.get("pbscan1").vw.getHeight()) / 2d));
// This uses pbscan1's own autoscaled width, for example (1080 - 96) / 2 = 492.
dynamicViews.get("pbscan1").vw.setLeft((int)((dynamicViews.get("clvresponders").vw.getWidth() - dynamicViews.get("pbscan1").vw.getWidth()) / 2d));
}}
