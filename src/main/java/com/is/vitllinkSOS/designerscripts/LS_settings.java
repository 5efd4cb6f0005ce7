package com.is.vitllinkSOS.designerscripts;

public class LS_settings {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vww , int width, int height, float scale) throws Exception {
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vww);
vww.get("toolbar").vw.setTop((int) (0));
vww.get("toolbar").vw.setLeft((int) (0));
vww.get("toolbar").vw.setWidth((int) ((width * 1)));
vww.get("toolbar").vw.setHeight((int) ((54.0 * scale)));
// The list panel starts right below the toolbar and takes the remaining height. For example, at
// height 1280 and scale 2.0 the toolbar is 108, so the panel is 1172.
vww.get("pnllist").vw.setTop((int) ((vww.get("toolbar").vw.getTop() + vww.get("toolbar").vw.getHeight())));
vww.get("pnllist").vw.setLeft((int) (0));
vww.get("pnllist").vw.setWidth((int) ((width * 1)));
vww.get("pnllist").vw.setHeight((int) (((height * 1) - vww.get("pnllist").vw.getTop())));
// The list fills its panel exactly from the panel's own origin, so it must be sized after the
// panel.
vww.get("clvlist").vw.setTop((int) (0));
vww.get("clvlist").vw.setLeft((int) (0));
vww.get("clvlist").vw.setWidth((int) ((vww.get("pnllist").vw.getWidth())));
vww.get("clvlist").vw.setHeight((int) ((vww.get("pnllist").vw.getHeight())));

   }
}
