/*
 * Lays out the notification settings panel: a header with even margins, then two rows, each
 * pairing a right-aligned toggle with a label that fills the space to its left. Each row is placed
 * 5*scale below the one above, and the panel's height is set last from the bottom of the final
 * row.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_notifications{

// Designer script: positions and sizes the views of the notification settings panel.
public static void LS_general(BA ba, View parent, LayoutValues lv, Map otherlvs, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int pwidth, int pheight, float scale) throws Exception {
 // Auto-scaling runs first, and the explicit setters below override it. Every name used must exist
 // in views, or the lookup throws.
 LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views) ;
// Here stm (10*scale) serves as both the left margin for the labels and the right margin for the
// toggles.
String stm = "";
 stm = BA.NumberToString(10d*scale); 
String smt = "";
 smt = BA.NumberToString(40d*scale); 
String tsm = "";
 tsm = BA.NumberToString(60d*scale); 
String str = "";
 str = BA.NumberToString(30d*scale); 
String ls = "";
 ls = BA.NumberToString(150d*scale); 
String wh = "";
 wh = BA.NumberToString(30d*scale); 
String wo = "";
 wo = BA.NumberToString(30d*scale); 
String ws = "";
 ws = BA.NumberToString(32d*scale); 
views.get("pnlnotifications").vw.setTop((int)(2d*scale));
views.get("pnlnotifications").vw.setWidth((int)(pwidth*0.96));
views.get("pnlnotifications").vw.setLeft((int)(pwidth*0.02));
views.get("lblheadernotify").vw.setLeft((int)(2d*scale));
views.get("lblheadernotify").vw.setWidth((int)(views.get("pnlnotifications").vw.getWidth()-views.get("lblheadernotify").vw.getLeft()*2.0));
// The header's top and height are left to scaling, so this row follows wherever the header ends.
views.get("tbsounds").vw.setTop((int)(views.get("lblheadernotify").vw.getTop()+views.get("lblheadernotify").vw.getHeight()+5d*scale));
views.get("tbsounds").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("tbsounds").vw.setWidth((int)(Double.parseDouble(tsm)));
// With pwidth 1000 and scale 2, the panel is 960 wide and the left is 960 - 20 - 120 = 820. That
// leaves a right margin of 20, matching the label's left of 20, and the label width becomes 800.
views.get("tbsounds").vw.setLeft((int)(views.get("pnlnotifications").vw.getWidth()-(Double.parseDouble(stm))-Double.parseDouble(tsm)));
views.get("lblsounds").vw.setTop(views.get("tbsounds").vw.getTop());
views.get("lblsounds").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("lblsounds").vw.setLeft((int)(Double.parseDouble(stm)));
views.get("lblsounds").vw.setWidth((int)(views.get("tbsounds").vw.getLeft()-views.get("lblsounds").vw.getLeft()));
// The second row repeats the first row's sizes and margins 5*scale lower, so both toggles share
// one column.
views.get("tbmessages").vw.setTop((int)(views.get("tbsounds").vw.getTop()+views.get("tbsounds").vw.getHeight()+5d*scale));
views.get("tbmessages").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("tbmessages").vw.setWidth((int)(Double.parseDouble(tsm)));
views.get("tbmessages").vw.setLeft((int)(views.get("pnlnotifications").vw.getWidth()-(Double.parseDouble(stm))-Double.parseDouble(tsm)));
views.get("lblmessages").vw.setTop(views.get("tbmessages").vw.getTop());
views.get("lblmessages").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("lblmessages").vw.setLeft((int)(Double.parseDouble(stm)));
views.get("lblmessages").vw.setWidth((int)(views.get("tbmessages").vw.getLeft()-views.get("lblmessages").vw.getLeft()));
// The label and toggle share their top and height, so the label's bottom is also the row's bottom;
// the panel adds 20*scale below it.
views.get("pnlnotifications").vw.setHeight((int)(views.get("lblmessages").vw.getTop()+views.get("lblmessages").vw.getHeight()+20d*scale));
return;
}
}
