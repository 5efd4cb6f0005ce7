/*
 * Lays out a divider row after autoscaling: pnlmnuitem spans the full width with a small fixed
 * height, and pnlline is placed inside it at mid-height with equal side margins.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_seperator {

public static void LS_general(BA ba, View rootPane, LayoutValues desiredLV, Map CreateMap, 
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> dynamicViews, int DefaultWidth, int DefaultHeight, float DefaultScale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(dynamicViews);
dynamicViews.get("pnlmnuitem").vw.setTop((int)((0d)*(float)(DefaultScale)));
dynamicViews.get("pnlmnuitem").vw.setWidth((int)((1d)*(DefaultWidth)));
dynamicViews.get("pnlmnuitem").vw.setLeft((int)((0d)*(DefaultWidth)));
// The height is 11 scaled units, so a scale of 2 gives 22; the line's top below is computed from
// it, so this step must come first.
dynamicViews.get("pnlmnuitem").vw.setHeight((int)(11d*(float)(DefaultScale)));
// Half the panel height, for example 22 / 2 = 11, puts the line's top edge at the middle of the
// row.
dynamicViews.get("pnlline").vw.setTop((int)((dynamicViews.get("pnlmnuitem").vw.getHeight()) / 2d));
dynamicViews.get("pnlline").vw.setLeft((int)((dynamicViews.get("pnlmnuitem").vw.getWidth()) * 0.04d));
// A 92% width after a 4% left leaves about 4% on the right; a panel 1000 wide gives left 40 and
// width 920, ending at 960.
dynamicViews.get("pnlline").vw.setWidth((int)((dynamicViews.get("pnlmnuitem").vw.getWidth()) * 0.92d));
}}
