package com.is.vitllinkSOS.designerscripts;

/**
 * Lays out the button scan screen: a toolbar, a full-height scan panel, a list that fills it, and
 * a progress bar in the centre.
 */
public class LS_buttons_scan{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> nameFilesHashMap, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(nameFilesHashMap);
nameFilesHashMap.get("toolbar").vw.setTop((int)(0));
nameFilesHashMap.get("toolbar").vw.setLeft((int)(0));
nameFilesHashMap.get("toolbar").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
nameFilesHashMap.get("toolbar").vw.setHeight((int)((54d*scaleRate) - (0)));
 // scan panel fills the screen below the toolbar
nameFilesHashMap.get("pnlbuttonscan").vw.setTop((int)(nameFilesHashMap.get("toolbar").vw.getTop()+nameFilesHashMap.get("toolbar").vw.getHeight()));
nameFilesHashMap.get("pnlbuttonscan").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
nameFilesHashMap.get("pnlbuttonscan").vw.setLeft((int)(0));
// The height is the screen height minus the panel's top, which is set a few lines earlier.
nameFilesHashMap.get("pnlbuttonscan").vw.setHeight((int)((100d / 100 * height) - (nameFilesHashMap.get("pnlbuttonscan").vw.getTop())));
nameFilesHashMap.get("clvbuttons").vw.setTop((int)(0));
nameFilesHashMap.get("clvbuttons").vw.setHeight((int)((nameFilesHashMap.get("pnlbuttonscan").vw.getHeight() - 0) - (0)));
nameFilesHashMap.get("clvbuttons").vw.setLeft((int)(0));
nameFilesHashMap.get("clvbuttons").vw.setWidth((int)((100d / 100 * nameFilesHashMap.get("pnlbuttonscan").vw.getWidth()) - (0d / 100 * nameFilesHashMap.get("pnlbuttonscan").vw.getWidth())));
 // center the progress bar over the list
nameFilesHashMap.get("pbscan1").vw.setTop((int)((nameFilesHashMap.get("clvbuttons").vw.getHeight()-nameFilesHashMap.get("pbscan1").vw.getHeight())/2d));
nameFilesHashMap.get("pbscan1").vw.setLeft((int)((nameFilesHashMap.get("clvbuttons").vw.getWidth()-nameFilesHashMap.get("pbscan1").vw.getWidth())/2d));
}
}
