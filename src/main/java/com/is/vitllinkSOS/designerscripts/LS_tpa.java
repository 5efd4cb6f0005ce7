/*
 * Lays out a screen with a toolbar pinned to the top, a list area and a scrolling area that both
 * fill the space below it, two action buttons placed on the same bottom-right spot, and two popup
 * panels that share one position just under the toolbar. Each view is first scaled by the library
 * and then placed explicitly, and later placements read the top and height already given to
 * earlier views, so the order of the steps carries the layout.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tpa {

public static void LS_general(BA ba, View owner,
	LayoutValues LV, Map lookup,
	Map<String, LayoutBuilder.ViewWrapperAndAnchor> views,
	int width, int height, float Scale) throws Exception{
	
	// Scales every view in the map at a rate of 0.3 before anything is placed; the positions and
	// sizes set below replace the scaled values, and properties not set here keep them.
	LayoutBuilder.setScaleRate((double)(0.3));
	LayoutBuilder.scaleAll(views);
	double sc = Scale;
	double sw = width * 1.00;
	int swint = (int)(sw);
	views.get("toolbar").vw.setTop(0);
	views.get("toolbar").vw.setLeft(0);
	views.get("toolbar").vw.setWidth(swint);
	views.get("toolbar").vw.setHeight((int)(54 * sc));
	// The list area starts where the toolbar ends, and its height is the rest of the screen, so
	// its top has to be set before its height is derived from it.
	views.get("pnllist").vw.setTop(views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight());
	views.get("pnllist").vw.setLeft(0);
	views.get("pnllist").vw.setWidth(swint);
	views.get("pnllist").vw.setHeight((int)(height*1-views.get("pnllist").vw.getTop()));
	
		// The list's coordinates are relative to its panel, so top and left 0 with the panel's
		// size make it fill the panel exactly.
		views.get("clvlist").vw.setTop(0);
		views.get("clvlist").vw.setLeft(0);
		views.get("clvlist").vw.setWidth(views.get("pnllist").vw.getWidth());
		views.get("clvlist").vw.setHeight(views.get("pnllist").vw.getHeight());
	views.get("svdeclaration").vw.setTop(views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight());
	views.get("svdeclaration").vw.setLeft(0);
	views.get("svdeclaration").vw.setWidth(swint);
	views.get("svdeclaration").vw.setHeight((int)(height * 1- views.get("svdeclaration").vw.getTop()));
	// The button keeps its scaled size and is moved so its bottom and right edges sit 5*sc inside
	// the screen; with a height of 48, sc 1 and an 800-high screen, its top is 747.
	double swac = views.get("sbactionclose").vw.getHeight() + 5*sc;
	views.get("sbactionclose").vw.setTop((int)(height * 1.00 - (swac)));
	views.get("sbactionclose").vw.setLeft((int)(sw*1.00 - (views.get("sbactionclose").vw.getWidth() + 5*sc)));
	swac = views.get("sbstarttpa").vw.getHeight() + 5*sc;
	views.get("sbstarttpa").vw.setTop((int)(height * 1.00 - (swac)));
	views.get("sbstarttpa").vw.setLeft((int)(sw * 1.00 - (views.get("sbstarttpa").vw.getWidth() + 5*sc)));
		
		views.get("pnlpipopup").vw.setTop((int)(views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight() + 2*sc));
		views.get("pnlpipopup").vw.setLeft((int)(sw * 0.02));
		views.get("pnlpipopup").vw.setWidth((int)(sw * 0.96));
			views.get("lblpipopup").vw.setTop(0);
			views.get("lblpipopup").vw.setLeft(0);
			views.get("lblpipopup").vw.setWidth(views.get("pnlpipopup").vw.getWidth());
			views.get("lblpipopup").vw.setHeight((int)(40 * sc));
			views.get("txtpimessage").vw.setTop(views.get("lblpipopup").vw.getTop() + views.get("lblpipopup").vw.getHeight());
			views.get("txtpimessage").vw.setLeft((int)(5 * sc));
			views.get("txtpimessage").vw.setWidth((int)(views.get("pnlpipopup").vw.getWidth() - (views.get("txtpimessage").vw.getLeft() * 2.00)));
			views.get("txtpimessage").vw.setHeight((int)(100 * sc));
		// The panel height comes from its children, so they must be placed first; with sc 1 it is
		// 40 + 100 + 20 = 160.
		views.get("pnlpipopup").vw.setHeight((int)(views.get("txtpimessage").vw.getTop() + views.get("txtpimessage").vw.getHeight() + 20*sc));
		views.get("pnlnotespopup").vw.setTop((int)(views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight() + 2*sc));
		views.get("pnlnotespopup").vw.setLeft((int)(sw * 0.02));
		views.get("pnlnotespopup").vw.setWidth((int)(sw * 0.96));
			views.get("lblnotespopup").vw.setTop(0);
			views.get("lblnotespopup").vw.setLeft(0);
			views.get("lblnotespopup").vw.setWidth(views.get("pnlnotespopup").vw.getWidth());
			views.get("lblnotespopup").vw.setHeight((int)(40 * sc));
			views.get("txttpamessage").vw.setTop(views.get("lblnotespopup").vw.getTop() + views.get("lblnotespopup").vw.getHeight());
			views.get("txttpamessage").vw.setLeft((int)(5 * sc));
			views.get("txttpamessage").vw.setWidth((int)(views.get("pnlnotespopup").vw.getWidth() - (views.get("txttpamessage").vw.getLeft() * 2.00)));
			views.get("txttpamessage").vw.setHeight((int)(100 * sc));
		views.get("pnlnotespopup").vw.setHeight((int)(views.get("txttpamessage").vw.getTop() + views.get("txttpamessage").vw.getHeight() + 20*sc));



}

}
