/*
 * Lays out a panel holding a header, a primary activity row and one sub-activity row, each row
 * with a square picker button at its right end. The rows are stacked top to bottom, each placed
 * directly under the bottom of the one before, and the panel's height is computed last from the
 * bottom of the final row.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tpa_activities {

public static void LS_general(BA ba, View owner,
	LayoutValues LV, Map lookup,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float Scale) throws Exception{
	
	LayoutBuilder.setScaleRate((double)(0.3));
	LayoutBuilder.scaleAll(views);
	double sc = Scale;
	double sw = width * 1.00;
	// The panel sits 20*sc from the top, with 2% side margins and 96% of the width.
	views.get("pnlactivities").vw.setTop((int)(20*sc));
	views.get("pnlactivities").vw.setLeft((int)(sw * 0.02));
	views.get("pnlactivities").vw.setWidth((int)(sw * 0.96));
			views.get("lblactivities").vw.setTop(0);
			views.get("lblactivities").vw.setLeft(0);
			views.get("lblactivities").vw.setWidth(views.get("pnlactivities").vw.getWidth());
			views.get("lblactivities").vw.setHeight((int)(40 * sc));
			views.get("lblprimaryactivity").vw.setTop(views.get("lblactivities").vw.getTop() + views.get("lblactivities").vw.getHeight());
			// Only top and width are set for this label, so its left and height stay as the
			// scaling gave them.
			views.get("lblprimaryactivity").vw.setWidth(views.get("lblactivities").vw.getWidth());
			views.get("lblactivityname").vw.setTop(views.get("lblprimaryactivity").vw.getTop() + views.get("lblprimaryactivity").vw.getHeight());
			views.get("lblactivityname").vw.setLeft((int)(1*5*sc));
			views.get("lblactivityname").vw.setWidth((int)(views.get("pnlactivities").vw.getWidth() - (views.get("lblactivityname").vw.getLeft() * 2.00)));
				// The button is a square 80% as tall as the name label and is offset down by 10%
				// of that height, which centres it vertically in the row.
				views.get("btnactivitylist").vw.setHeight((int)(views.get("lblactivityname").vw.getHeight() * 0.80));
				views.get("btnactivitylist").vw.setWidth(views.get("btnactivitylist").vw.getHeight());
				views.get("btnactivitylist").vw.setTop((int)(views.get("lblactivityname").vw.getTop() + (views.get("lblactivityname").vw.getHeight() * 0.10)));
				// The left is computed from the label's width rather than its right edge, and the
				// label starts at 5*sc, so the button ends 10*sc inside the label; with a 960
				// panel and sc 1, the label is 950 wide and ends at 955, and the button ends at
				// 945.
				views.get("btnactivitylist").vw.setLeft((int)((views.get("lblactivityname").vw.getWidth() - views.get("btnactivitylist").vw.getWidth()) - (1 *5*sc)));
			views.get("lblsubactivity").vw.setTop(views.get("lblactivityname").vw.getTop() + views.get("lblactivityname").vw.getHeight());
			views.get("lblsubactivity").vw.setWidth(views.get("lblactivities").vw.getWidth());
			views.get("lblactivitynamesub1").vw.setTop(views.get("lblsubactivity").vw.getTop() + views.get("lblsubactivity").vw.getHeight());
			views.get("lblactivitynamesub1").vw.setLeft(views.get("lblactivityname").vw.getLeft());
			views.get("lblactivitynamesub1").vw.setWidth(views.get("lblactivityname").vw.getWidth());
				// The sub-row button copies the primary button's height for both sides, so the two
				// stay the same square.
				views.get("btnactivitylistsub1").vw.setHeight(views.get("btnactivitylist").vw.getHeight());
				views.get("btnactivitylistsub1").vw.setWidth(views.get("btnactivitylist").vw.getHeight());
				views.get("btnactivitylistsub1").vw.setTop((int)(views.get("lblactivitynamesub1").vw.getTop() + (views.get("lblactivitynamesub1").vw.getHeight() * 0.10)));
				views.get("btnactivitylistsub1").vw.setLeft((int)((views.get("lblactivitynamesub1").vw.getWidth() - views.get("btnactivitylistsub1").vw.getWidth()) - (1*5*sc)));
		// The panel height is the bottom of the sub-activity row plus 20*sc of padding.
		views.get("pnlactivities").vw.setHeight((int)((views.get("lblactivitynamesub1").vw.getTop() + views.get("lblactivitynamesub1").vw.getHeight()) + 20*sc));


}

}
