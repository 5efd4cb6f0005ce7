/*
 * Sizes the drawer menu panel to 90% of the screen width, from 54 scaled units down to the bottom,
 * and makes the main menu list fill that panel.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_main_drawer 
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parameters, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
{
// Starts 54 scaled units down, the same amount used for toolbar height in the other layouts.
views.get("pnlmnu").vw.setTop((int)((54d * (Scale))));
views.get("pnlmnu").vw.setWidth((int)((Width * 0.9)));
// This reads the top set just above. Height 1920 with Scale 3 gives a panel 1758 high.
views.get("pnlmnu").vw.setHeight((int)((Height * 1d - (views.get("pnlmnu").vw.getTop()))));
views.get("pnlmnu").vw.setLeft((int)((0)));

views.get("clvmainmenu").vw.setTop((int)((0)));
views.get("clvmainmenu").vw.setLeft((int)((0)));
views.get("clvmainmenu").vw.setWidth((int)((views.get("pnlmnu").vw.getWidth())));
views.get("clvmainmenu").vw.setHeight((int)((views.get("pnlmnu").vw.getHeight())));

}
}
}
