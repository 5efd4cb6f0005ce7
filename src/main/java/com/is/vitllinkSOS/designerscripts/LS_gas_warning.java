/*
 * Places a gas warning panel near the top of the screen with a single label row inside it. The
 * panel's height is derived from the label, so the label must be placed first.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_gas_warning 
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parameters, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
{
// One row is 50 scaled units high, 150 pixels when Scale is 3.
String RowHeight= 
 BA.NumberToString(50d * Scale );
// 96% of the panel width, which is itself 96% of the screen width
String PanelWidth= 
 BA.NumberToString(0.96 * (Width * 0.96));
String Offset= 
 BA.NumberToString(Width * 0.02);
// The panel sits 20 scaled units below the top, 60 pixels when Scale is 3.
views.get("pnlgasdata").vw.setTop((int)((20d * (Scale))));
views.get("pnlgasdata").vw.setLeft((int)(Double.parseDouble(Offset)));
views.get("pnlgasdata").vw.setWidth((int)((Width * 0.96)));

views.get("lblgaswarning").vw.setTop((int)((0)));
views.get("lblgaswarning").vw.setLeft((int)(Double.parseDouble(Offset)));
// The width subtracts the label's own left, so setLeft must run first. For Width 1080: 995.328 −
// 21 gives 974.
views.get("lblgaswarning").vw.setWidth((int)(Double.parseDouble(PanelWidth) - (views.get("lblgaswarning").vw.getLeft())));
views.get("lblgaswarning").vw.setHeight((int)(Double.parseDouble(RowHeight)));

// The panel ends exactly at the label's bottom edge: 0 + 150 = 150 when Scale is 3.
views.get("pnlgasdata").vw.setHeight((int)((views.get("lblgaswarning").vw.getTop() + views.get("lblgaswarning").vw.getHeight())));

}
}
}
