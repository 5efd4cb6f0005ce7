/*
 * Spaces four icons evenly across the base panel with five equal gaps, then centres a label
 * horizontally over the last icon.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_widgetlayout {

    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int PlaceWid, int PlaceHei, float scale) throws Exception{
        // scaleAll is not called here, so the widths read below are whatever the views already
        // have.
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        String fivWeight = BA.NumberToString(((views.get("ivlw").vw.getWidth() * 4d)));
		// Gap = (panel width - four icon widths) / 5, using ivlw's width for all four; panel 500
		// and icons 80 give (500 - 320) / 5 = 36, so the icons start at 36, 152, 268 and 384.
		String pnlwidth = BA.NumberToString(((((views.get("pnlbase").vw.getWidth() - Double.parseDouble(fivWeight)) / 5d))));
		views.get("ivlw").vw.setLeft((int)(Double.parseDouble(pnlwidth)));
		views.get("ivhw").vw.setLeft((int)(((views.get("ivlw").vw.getLeft() + views.get("ivlw").vw.getWidth()) + Double.parseDouble(pnlwidth))));
		views.get("ivmd").vw.setLeft((int)(((views.get("ivhw").vw.getLeft() + views.get("ivhw").vw.getWidth()) + Double.parseDouble(pnlwidth))));
		views.get("ivsos").vw.setLeft((int)(((views.get("ivmd").vw.getLeft() + views.get("ivmd").vw.getWidth()) + Double.parseDouble(pnlwidth))));
		// A 120-wide label over the 80-wide icon at 384 starts at 384 - (120 - 80) / 2 = 364.
		views.get("lbltpa").vw.setLeft((int)((views.get("ivsos").vw.getLeft() - ((views.get("lbltpa").vw.getWidth() - views.get("ivsos").vw.getWidth()) / 2d))));
	
    }
}
