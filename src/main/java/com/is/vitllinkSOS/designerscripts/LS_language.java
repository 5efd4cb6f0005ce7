/*
 * Puts a full-width toolbar at the top of the screen, fills the rest with a panel, and stretches
 * the language list to that panel's full width and height.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_language 
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parameters, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
{
views.get("toolbar").vw.setTop((int)((0)));
views.get("toolbar").vw.setLeft((int)((0)));
views.get("toolbar").vw.setWidth((int)((Width * 1d)));
views.get("toolbar").vw.setHeight((int)((54d * (Scale))));

views.get("pnllist").vw.setTop((int)((views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));
views.get("pnllist").vw.setLeft((int)((0)));
views.get("pnllist").vw.setWidth((int)((Width * 1d)));
// The remaining height is computed from the top set just above. Height 1920 with Scale 3 gives
// 1920 − 162 = 1758.
views.get("pnllist").vw.setHeight((int)((Height * 1d - (views.get("pnllist").vw.getTop()))));

// The list copies the panel's size after the panel is sized, so these lines must stay below the
// panel's.
views.get("lstlanguages").vw.setTop((int)((0)));
views.get("lstlanguages").vw.setLeft((int)((0)));
views.get("lstlanguages").vw.setWidth((int)((views.get("pnllist").vw.getWidth())));
views.get("lstlanguages").vw.setHeight((int)((views.get("pnllist").vw.getHeight())));

}
}
}
