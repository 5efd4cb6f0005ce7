/*
 * Places a full-width toolbar at the top of the screen, fills the rest with a panel, and sizes a
 * list view to cover that panel exactly. The view pbscan1 is then centred on the list's area,
 * using its own scaled size.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_gas_monitor 
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parameters, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
{
views.get("toolbar").vw.setTop((int)((0)));
views.get("toolbar").vw.setLeft((int)((0)));
views.get("toolbar").vw.setWidth((int)((Width * 1d)));
// The toolbar is 54 scaled units high, 162 pixels when Scale is 3.
views.get("toolbar").vw.setHeight((int)((54d * (Scale))));

views.get("pnlgasmonitor").vw.setTop((int)((views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));
views.get("pnlgasmonitor").vw.setWidth((int)((Width * 1d)));
views.get("pnlgasmonitor").vw.setLeft((int)((0)));
// The height reads the panel's top, which was just set from the toolbar. With Height 1920 and
// Scale 3 this gives 1920 − 162 = 1758.
views.get("pnlgasmonitor").vw.setHeight((int)((Height * 1d - (views.get("pnlgasmonitor").vw.getTop()))));

views.get("clvgasmonitor").vw.setTop((int)((0)));
views.get("clvgasmonitor").vw.setHeight((int)(views.get("pnlgasmonitor").vw.getHeight()));
views.get("clvgasmonitor").vw.setLeft((int)((0)));
views.get("clvgasmonitor").vw.setWidth((int)(views.get("pnlgasmonitor").vw.getWidth()));

// pbscan1 keeps its scaled size and is centred by halving the spare space. For a 1080 × 1758 list
// and a 150 × 150 view: top 804, left 465.
views.get("pbscan1").vw.setTop((int)(((views.get("clvgasmonitor").vw.getHeight() - (views.get("pbscan1").vw.getHeight())) / 2d)));
views.get("pbscan1").vw.setLeft((int)(((views.get("clvgasmonitor").vw.getWidth() - (views.get("pbscan1").vw.getWidth())) / 2d)));

}
}
}
