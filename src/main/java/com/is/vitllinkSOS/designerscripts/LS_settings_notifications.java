package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_notifications{

// Designer script: positions and sizes the views of the notification settings panel.
public static void LS_general(BA ba, View parent, LayoutValues lv, Map otherlvs, Map<String, LayoutBuilder.ViewWrapperAndAnchor> maMap, int pwidth, int pheight, float scale) throws Exception {
 // Auto-scaling runs first, and the explicit setters below override it. Every name used must exist
 // in maMap, or the lookup throws.
 LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(maMap) ;
String stm = "";
 stm = BA.NumberToString(10d*scale); 
String smt = "";
 // With scale 2, stm is "20", smt "80" and tsm "120".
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
maMap.get("pnlnotifications").vw.setTop((int)(2d*scale));
maMap.get("pnlnotifications").vw.setWidth((int)(pwidth*0.96));
maMap.get("pnlnotifications").vw.setLeft((int)(pwidth*0.02));
maMap.get("lblheadernotify").vw.setLeft((int)(2d*scale));
maMap.get("lblheadernotify").vw.setWidth((int)(maMap.get("pnlnotifications").vw.getWidth()-maMap.get("lblheadernotify").vw.getLeft()*2.0));
maMap.get("tbsounds").vw.setTop((int)(maMap.get("lblheadernotify").vw.getTop()+maMap.get("lblheadernotify").vw.getHeight()+5d*scale));
maMap.get("tbsounds").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("tbsounds").vw.setWidth((int)(Double.parseDouble(tsm)));
// The toggle's right edge sits stm in from the panel edge. pwidth 1000 and scale 2 give 960 - 20 -
// 120 = 820.
maMap.get("tbsounds").vw.setLeft((int)(maMap.get("pnlnotifications").vw.getWidth()-(Double.parseDouble(stm))-Double.parseDouble(tsm)));
maMap.get("lblsounds").vw.setTop(maMap.get("tbsounds").vw.getTop());
maMap.get("lblsounds").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("lblsounds").vw.setLeft((int)(Double.parseDouble(stm)));
// The label spans from the stm left margin up to the toggle: 820 - 20 = 800.
maMap.get("lblsounds").vw.setWidth((int)(maMap.get("tbsounds").vw.getLeft()-maMap.get("lblsounds").vw.getLeft()));
// Rows are 5*scale apart, and the messages row repeats the sounds row's layout.
maMap.get("tbmessages").vw.setTop((int)(maMap.get("tbsounds").vw.getTop()+maMap.get("tbsounds").vw.getHeight()+5d*scale));
maMap.get("tbmessages").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("tbmessages").vw.setWidth((int)(Double.parseDouble(tsm)));
maMap.get("tbmessages").vw.setLeft((int)(maMap.get("pnlnotifications").vw.getWidth()-(Double.parseDouble(stm))-Double.parseDouble(tsm)));
maMap.get("lblmessages").vw.setTop(maMap.get("tbmessages").vw.getTop());
maMap.get("lblmessages").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("lblmessages").vw.setLeft((int)(Double.parseDouble(stm)));
maMap.get("lblmessages").vw.setWidth((int)(maMap.get("tbmessages").vw.getLeft()-maMap.get("lblmessages").vw.getLeft()));
// This is set last because it depends on the messages label's final position. It adds 20*scale of
// bottom padding.
maMap.get("pnlnotifications").vw.setHeight((int)(maMap.get("lblmessages").vw.getTop()+maMap.get("lblmessages").vw.getHeight()+20d*scale));
return;
}
}
