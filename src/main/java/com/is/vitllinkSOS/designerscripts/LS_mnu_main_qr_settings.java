/*
 * Lays out a menu row after autoscaling: pnlmnuitem is made as wide as the layout at x 0 and y 0,
 * lblicon is pinned to the left, and lbl_mnumain_title fills the rest of the panel.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mnu_main_qr_settings {

public static void LS_general(BA ba, View rootPane, LayoutValues desiredLV, Map CreateMap, 
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> dynamicViews, int DefaultWidth, int DefaultHeight, float DefaultScale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(dynamicViews);
dynamicViews.get("pnlmnuitem").vw.setTop((int)((0d)*(float)(DefaultScale)));
dynamicViews.get("pnlmnuitem").vw.setWidth((int)((1d)*(DefaultWidth)));
dynamicViews.get("pnlmnuitem").vw.setLeft((int)((0d)*(DefaultWidth)));
dynamicViews.get("lblicon").vw.setLeft((int)(0d));
dynamicViews.get("lbl_mnumain_title").vw.setLeft((int)(dynamicViews.get("lblicon").vw.getLeft() + dynamicViews.get("lblicon").vw.getWidth()));
// The title width is the panel width minus the title's left, so the title ends exactly at the
// panel's right edge; for example, 720 - 48 = 672.
dynamicViews.get("lbl_mnumain_title").vw.setWidth((int)(dynamicViews.get("pnlmnuitem").vw.getWidth() - dynamicViews.get("lbl_mnumain_title").vw.getLeft()));
}}
