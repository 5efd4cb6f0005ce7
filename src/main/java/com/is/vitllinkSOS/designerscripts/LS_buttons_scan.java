/*
 * Places the views of the button scan screen: a toolbar across the top, a panel filling the
 * remaining height, a list filling that panel, and a progress bar centred on the list. Every value
 * after the toolbar is read back from a view set earlier, so the statements depend on this order.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_buttons_scan{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("toolbar").vw.setTop((int)(0));
views.get("toolbar").vw.setLeft((int)(0));
views.get("toolbar").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("toolbar").vw.setHeight((int)((54d*scaleRate) - (0)));
 // scan panel fills the screen below the toolbar
views.get("pnlbuttonscan").vw.setTop((int)(views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight()));
views.get("pnlbuttonscan").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("pnlbuttonscan").vw.setLeft((int)(0));
views.get("pnlbuttonscan").vw.setHeight((int)((100d / 100 * height) - (views.get("pnlbuttonscan").vw.getTop())));
views.get("clvbuttons").vw.setTop((int)(0));
views.get("clvbuttons").vw.setHeight((int)((views.get("pnlbuttonscan").vw.getHeight() - 0) - (0)));
views.get("clvbuttons").vw.setLeft((int)(0));
views.get("clvbuttons").vw.setWidth((int)((100d / 100 * views.get("pnlbuttonscan").vw.getWidth()) - (0d / 100 * views.get("pnlbuttonscan").vw.getWidth())));
 // center the progress bar over the list
views.get("pbscan1").vw.setTop((int)((views.get("clvbuttons").vw.getHeight()-views.get("pbscan1").vw.getHeight())/2d));
views.get("pbscan1").vw.setLeft((int)((views.get("clvbuttons").vw.getWidth()-views.get("pbscan1").vw.getWidth())/2d));
}
}
