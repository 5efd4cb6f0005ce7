/*
 * Lays out a reminder settings panel: a 40*sc header followed by six check boxes, each 40*sc tall
 * and the full panel width, each placed directly under the one before. The panel's height is set
 * last from the bottom of the final check box, so a new row needs its top chained to the previous
 * row and the final height line pointed at it.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tpa_create_reminders {

public static void LS_general(BA ba, View owner,
	LayoutValues LV, Map lookup,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float Scale) throws Exception{
	
	LayoutBuilder.setScaleRate((double)(0.3));
	LayoutBuilder.scaleAll(views);
	double sc = Scale;
	double sw = width * 1.00;
	// The panel sits 20*sc from the top, with 2% side margins and 96% of the width.
	views.get("pnlreminders").vw.setTop((int)(20 * sc));
	views.get("pnlreminders").vw.setLeft((int)(sw * 0.02));
	views.get("pnlreminders").vw.setWidth((int)(sw * 0.96));
		views.get("lblreminders").vw.setTop(0);
		views.get("lblreminders").vw.setLeft(0);
		views.get("lblreminders").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("lblreminders").vw.setHeight((int)(40 * sc));
		// Child coordinates are relative to the panel, so left 0 and the panel's width span it
		// edge to edge.
		views.get("cbreminder1").vw.setTop(views.get("lblreminders").vw.getTop() + views.get("lblreminders").vw.getHeight());
		views.get("cbreminder1").vw.setLeft(0);
		views.get("cbreminder1").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("cbreminder1").vw.setHeight((int)(40 * sc));
		views.get("cbreminder2").vw.setTop(views.get("cbreminder1").vw.getTop() + views.get("cbreminder1").vw.getHeight());
		views.get("cbreminder2").vw.setLeft(0);
		views.get("cbreminder2").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("cbreminder2").vw.setHeight((int)(40 * sc));
		views.get("cbreminder3").vw.setTop(views.get("cbreminder2").vw.getTop() + views.get("cbreminder2").vw.getHeight());
		views.get("cbreminder3").vw.setLeft(0);
		views.get("cbreminder3").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("cbreminder3").vw.setHeight((int)(40 * sc));
		views.get("cbreminder4").vw.setTop(views.get("cbreminder3").vw.getTop() + views.get("cbreminder3").vw.getHeight());
		views.get("cbreminder4").vw.setLeft(0);
		views.get("cbreminder4").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("cbreminder4").vw.setHeight((int)(40 * sc));
		views.get("cbspeakreminders").vw.setTop(views.get("cbreminder4").vw.getTop() + views.get("cbreminder4").vw.getHeight());
		views.get("cbspeakreminders").vw.setLeft(0);
		views.get("cbspeakreminders").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("cbspeakreminders").vw.setHeight((int)(40 * sc));
		views.get("cbvolbtntparestart").vw.setTop(views.get("cbspeakreminders").vw.getTop() + views.get("cbspeakreminders").vw.getHeight());
		views.get("cbvolbtntparestart").vw.setLeft(0);
		views.get("cbvolbtntparestart").vw.setWidth(views.get("pnlreminders").vw.getWidth());
		views.get("cbvolbtntparestart").vw.setHeight((int)(40 * sc));
	// No bottom padding is added, so with sc 1 the panel is 7 × 40 = 280 tall and ends flush with
	// the last check box.
	views.get("pnlreminders").vw.setHeight((int)(views.get("cbvolbtntparestart").vw.getTop() + views.get("cbvolbtntparestart").vw.getHeight()));
}

}
