/*
 * Positions the views of the beacon scan screen for the given width, height and scaleRate: a
 * full-width toolbar at the top, a panel filling the rest of the screen, an inner panel and list
 * filling that panel, and a progress bar centred on the list. Each view's geometry is read back
 * from views set just before it, so the statements must keep this order. Every named view must be
 * present in the map, otherwise dereferencing the lookup result throws.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_beacons_scan{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 // The rate is set and scaleAll applied before any explicit placement, so every position set below
 // overwrites what that pass produced.
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("toolbar").vw.setTop((int)(0));
views.get("toolbar").vw.setLeft((int)(0));
views.get("toolbar").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("toolbar").vw.setHeight((int)((54d*scaleRate) - (0)));
 // scan panel fills the screen below the toolbar
views.get("pnlbeaconscan").vw.setTop((int)(views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight()));
views.get("pnlbeaconscan").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("pnlbeaconscan").vw.setLeft((int)(0));
// Height is the screen height minus the panel's own top, so the top must be set first; with height
// 800 and a toolbar of 54*1.5=81, the panel is 719 high.
views.get("pnlbeaconscan").vw.setHeight((int)((100d / 100 * height) - (views.get("pnlbeaconscan").vw.getTop())));
views.get("pnlbeaconsknow").vw.setTop((int)(1d*scaleRate));
views.get("pnlbeaconsknow").vw.setHeight((int)((views.get("pnlbeaconscan").vw.getHeight() - views.get("pnlbeaconsknow").vw.getTop()) - (1d*scaleRate)));
views.get("pnlbeaconsknow").vw.setLeft((int)(0));
views.get("pnlbeaconsknow").vw.setWidth((int)((100d / 100 * views.get("pnlbeaconscan").vw.getWidth()) - (0d / 100 * views.get("pnlbeaconscan").vw.getWidth())));
views.get("clvbeaconsknow").vw.setTop((int)(0));
views.get("clvbeaconsknow").vw.setHeight((int)((views.get("pnlbeaconsknow").vw.getHeight() - 0) - (0)));
views.get("clvbeaconsknow").vw.setLeft((int)(0));
views.get("clvbeaconsknow").vw.setWidth((int)((100d / 100 * views.get("pnlbeaconsknow").vw.getWidth()) - (0d / 100 * views.get("pnlbeaconsknow").vw.getWidth())));
 // center the progress bar over the list
views.get("pbscan1").vw.setTop((int)((views.get("clvbeaconsknow").vw.getHeight()-views.get("pbscan1").vw.getHeight())/2d));
views.get("pbscan1").vw.setLeft((int)((views.get("clvbeaconsknow").vw.getWidth()-views.get("pbscan1").vw.getWidth())/2d));
}
}
