/*
 * Applies the shared scale rate and scales every view, with no per-view placement, so each view
 * keeps whatever geometry scaleAll gives it.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_passcode_entry{
public static void LS_general (BA ba, View rootPanel , LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerMap, int w1, int h1, float scale) throws Exception{
    //Rates:
    LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerMap);
}
}
