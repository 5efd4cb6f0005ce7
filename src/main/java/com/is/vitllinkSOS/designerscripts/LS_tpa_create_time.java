/*
 * Lays out a time-selection panel: a header, a row of four equal square buttons each centred in
 * its own quarter of the panel width, and below them a value box with a label filling the space to
 * its right. The button sizes are set before the quarter-width arithmetic that reads them, and the
 * panel's final height is derived from the last row once everything above it has been placed.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tpa_create_time {

public static void LS_general(BA ba, View owner,
	LayoutValues LV, Map lookup,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float Scale) throws Exception{
	
	LayoutBuilder.setScaleRate((double)(0.3));
	LayoutBuilder.scaleAll(views);
	double sc = Scale;
	double sw = width * 1.00;
	views.get("pnltime").vw.setTop((int)(20*sc));
	views.get("pnltime").vw.setLeft((int)(sw * 0.02));
	views.get("pnltime").vw.setWidth((int)(sw * 0.96));
	// This is a provisional height; it is replaced at the end by a height derived from the
	// contents.
	views.get("pnltime").vw.setHeight((int)(height * 1));
			// All four buttons copy the first one's 72*sc square size.
			views.get("btntpa1").vw.setWidth((int)(72* sc));
			views.get("btntpa1").vw.setHeight(views.get("btntpa1").vw.getWidth());
			views.get("btntpa2").vw.setHeight(views.get("btntpa1").vw.getHeight());
			views.get("btntpa2").vw.setWidth(views.get("btntpa1").vw.getWidth());
			views.get("btntpa3").vw.setHeight(views.get("btntpa1").vw.getHeight());
			views.get("btntpa3").vw.setWidth(views.get("btntpa1").vw.getWidth());
			views.get("btntpa4").vw.setHeight(views.get("btntpa1").vw.getHeight());
			views.get("btntpa4").vw.setHeight(views.get("btntpa1").vw.getHeight());
			views.get("btntpa4").vw.setWidth(views.get("btntpa1").vw.getWidth());
		double sow = (views.get("pnltime").vw.getWidth() / 4.00) - views.get("btntpa1").vw.getWidth();
		sow /= 2.00;
		BA.NumberToString(sow);
		// osize is one quarter of the panel width; it is turned into a string here and parsed back
		// below for each button.
		double osize = views.get("pnltime").vw.getWidth() / 4.00;
		String sttim1 = BA.NumberToString(osize);
		views.get("lbltpatime").vw.setTop(0);
		views.get("lbltpatime").vw.setLeft(0);
		views.get("lbltpatime").vw.setWidth(views.get("pnltime").vw.getWidth());
		views.get("lbltpatime").vw.setHeight((int)(40 * sc));
		
			// Each button is centred in its own quarter of the panel width.
			views.get("btntpa1").vw.setTop((int)(views.get("lbltpatime").vw.getTop() + views.get("lbltpatime").vw.getHeight() + 10 * sc));
			// For button n the left starts at (n-1) quarters and then adds half of the space the
			// button leaves in its quarter; with a 960 panel and sc 1 a quarter is 240, so button
			// 1 gets 0 + (240 - 72) / 2 = 84 and button 2 gets 240 + 84 = 324.
			double ol = Double.parseDouble(sttim1)*1.0 - Double.parseDouble(sttim1) ;
			ol = ol + (Double.parseDouble(sttim1)- views.get("btntpa1").vw.getWidth()) / 2.00;
			views.get("btntpa1").vw.setLeft((int)(ol));
			views.get("btntpa2").vw.setTop(views.get("btntpa1").vw.getTop());
			ol = Double.parseDouble(sttim1)*2.0 - Double.parseDouble(sttim1) ;
			ol = ol + (Double.parseDouble(sttim1)- views.get("btntpa2").vw.getWidth()) / 2.00;
			views.get("btntpa2").vw.setLeft((int)(ol));
			views.get("btntpa3").vw.setTop(views.get("btntpa1").vw.getTop());
			ol = Double.parseDouble(sttim1)*3.0 - Double.parseDouble(sttim1) ;
			ol = ol + (Double.parseDouble(sttim1)- views.get("btntpa3").vw.getWidth()) / 2.00;
			views.get("btntpa3").vw.setLeft((int)(ol));
			views.get("btntpa4").vw.setTop(views.get("btntpa1").vw.getTop());
			ol = Double.parseDouble(sttim1)*4.0 - Double.parseDouble(sttim1) ;
			ol = ol + (Double.parseDouble(sttim1)- views.get("btntpa4").vw.getWidth()) / 2.00;
			views.get("btntpa4").vw.setLeft((int)(ol));

			// The value box lines up with the first button's left edge and keeps its scaled width.
			views.get("txttpavalue").vw.setLeft(views.get("btntpa1").vw.getLeft());
			views.get("txttpavalue").vw.setHeight((int)(60 * sc));
			views.get("txttpavalue").vw.setTop((int)(views.get("btntpa1").vw.getTop() + views.get("btntpa1").vw.getHeight() + 10 * sc));
			views.get("lbltpamins").vw.setTop(views.get("txttpavalue").vw.getTop());
			views.get("lbltpamins").vw.setHeight(views.get("txttpavalue").vw.getHeight());
			// The minutes label starts 2*sc to the right of the value box and matches its top and
			// height.
			views.get("lbltpamins").vw.setLeft((int)((views.get("txttpavalue").vw.getLeft() + views.get("txttpavalue").vw.getWidth()) + (2*sc) ));
			// The width leaves the label as far from the panel's right edge as the first button is
			// from the left edge.
			views.get("lbltpamins").vw.setWidth((int)((views.get("pnltime").vw.getWidth() - views.get("lbltpamins").vw.getLeft()) - views.get("btntpa1").vw.getLeft()));
		// The final panel height is the bottom of the value row plus 20*sc of padding.
		views.get("pnltime").vw.setHeight((int)((views.get("lbltpamins").vw.getTop() + views.get("lbltpamins").vw.getHeight() + 20*sc) ));


}

}
