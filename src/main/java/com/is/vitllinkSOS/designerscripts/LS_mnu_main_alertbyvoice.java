/*
 * Lays out one menu row: the item panel spans the full width, the icon sits at the left edge with
 * its scaled size, and the title fills the rest of the row.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_mnu_main_alertbyvoice 
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parameters, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
{
views.get("pnlmnuitem").vw.setTop((int)((0 * (Scale))));
views.get("pnlmnuitem").vw.setWidth((int)((Width * 1d)));
views.get("pnlmnuitem").vw.setLeft((int)((Width * 0)));
		   
views.get("lblicon").vw.setLeft((int)((0)));

views.get("lbl_mnumain_title").vw.setLeft((int)((views.get("lblicon").vw.getLeft() + views.get("lblicon").vw.getWidth())));
// The width subtracts the title's own left, so setLeft must run first. For Width 1080 and an icon
// 120 wide, the title gets 960.
views.get("lbl_mnumain_title").vw.setWidth((int)((views.get("pnlmnuitem").vw.getWidth() - (views.get("lbl_mnumain_title").vw.getLeft()))));

}
}
}
