/*
 * Lays out a toolbar fixed at the top and a list panel that fills the rest of the screen, with a
 * list view covering that panel. Each step reads sizes set by the one before it, so the order
 * matters.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_settings {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views , int width, int height, float scale) throws Exception {
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("toolbar").vw.setTop((int) (0));
views.get("toolbar").vw.setLeft((int) (0));
views.get("toolbar").vw.setWidth((int) ((width * 1)));
views.get("toolbar").vw.setHeight((int) ((54.0 * scale)));
// The list panel starts under the toolbar and takes the remaining height. With height 1280 and
// scale 2, the toolbar is 108 tall, so the panel's top is 108 and its height 1172.
views.get("pnllist").vw.setTop((int) ((views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));
views.get("pnllist").vw.setLeft((int) (0));
views.get("pnllist").vw.setWidth((int) ((width * 1)));
views.get("pnllist").vw.setHeight((int) (((height * 1) - views.get("pnllist").vw.getTop())));
// The list view is placed at 0,0 and given the panel's size, which is read only after the panel
// has been sized.
views.get("clvlist").vw.setTop((int) (0));
views.get("clvlist").vw.setLeft((int) (0));
views.get("clvlist").vw.setWidth((int) ((views.get("pnllist").vw.getWidth())));
views.get("clvlist").vw.setHeight((int) ((views.get("pnllist").vw.getHeight())));

   }
}
