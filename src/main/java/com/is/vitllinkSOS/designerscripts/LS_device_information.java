/*
 * Places a full-width toolbar across the top of the screen and a full-width panel holding a list
 * beneath it. The toolbar is 54*scaleRate high, the panel starts at the toolbar's bottom and takes
 * the rest of the screen height, and the list fills the panel exactly, so each step reads sizes
 * set just before it.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_device_information{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("toolbar").vw.setTop((int)(0));
views.get("toolbar").vw.setLeft((int)(0));
views.get("toolbar").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("toolbar").vw.setHeight((int)((54d*scaleRate) - (0)));
 // list panel fills the screen below the toolbar
views.get("pnllist").vw.setTop((int)(views.get("toolbar").vw.getTop()+views.get("toolbar").vw.getHeight()));
views.get("pnllist").vw.setLeft((int)(0));
views.get("pnllist").vw.setWidth((int)((100d / 100 * width) - (0d / 100 * width)));
views.get("pnllist").vw.setHeight((int)((100d / 100 * height) - (views.get("pnllist").vw.getTop())));
views.get("clvlist").vw.setTop((int)(0));
// The list copies the panel height, so the panel must be sized first.
views.get("clvlist").vw.setHeight((int)((views.get("pnllist").vw.getHeight() - 0) - (0)));
views.get("clvlist").vw.setLeft((int)(0));
views.get("clvlist").vw.setWidth((int)((100d / 100 * views.get("pnllist").vw.getWidth()) - (0d / 100 * views.get("pnllist").vw.getWidth())));
}
}
