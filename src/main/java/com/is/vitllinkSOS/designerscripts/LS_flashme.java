/*
 * Only sets the scale rate to 0.3 and runs scaleAll over the views; no position or size is set
 * here, so the scaling pass alone decides the layout.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_flashme{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
