package com.is.vitllinkSOS.designerscripts;

/**
 * Lays out a toolbar with a list panel under it, and a list view that fills the panel.
 */
public class LS_device_information{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> nameFilesHashMap, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(nameFilesHashMap);
nameFilesHashMap.get("toolbar").vw.setTop((int)(0));
nameFilesHashMap.get("toolbar").vw.setLeft((int)(0));
nameFilesHashMap.get("toolbar").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
nameFilesHashMap.get("toolbar").vw.setHeight((int)((54d*scaleRate) - (0)));
 // list panel fills the screen below the toolbar
nameFilesHashMap.get("pnllist").vw.setTop((int)(nameFilesHashMap.get("toolbar").vw.getTop()+nameFilesHashMap.get("toolbar").vw.getHeight()));
nameFilesHashMap.get("pnllist").vw.setLeft((int)(0));
nameFilesHashMap.get("pnllist").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
// This depends on the panel's top being set first. The panel reaches the bottom of the screen.
nameFilesHashMap.get("pnllist").vw.setHeight((int)((100d / 100 * height) - (nameFilesHashMap.get("pnllist").vw.getTop())));
nameFilesHashMap.get("clvlist").vw.setTop((int)(0));
nameFilesHashMap.get("clvlist").vw.setHeight((int)((nameFilesHashMap.get("pnllist").vw.getHeight() - 0) - (0)));
nameFilesHashMap.get("clvlist").vw.setLeft((int)(0));
nameFilesHashMap.get("clvlist").vw.setWidth((int)((100d / 100 * nameFilesHashMap.get("pnllist").vw.getWidth()) - (0d / 100 * nameFilesHashMap.get("pnllist").vw.getWidth())));
}
}
