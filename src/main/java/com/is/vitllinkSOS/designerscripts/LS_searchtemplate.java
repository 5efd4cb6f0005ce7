/*
 * Applies the shared scale rate and scales every view in the layout, with no further positioning.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_searchtemplate {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views , int width, int height, float scale) throws Exception {
  // Only the views map is used here; width, height and scale are not read.
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

   }
}
