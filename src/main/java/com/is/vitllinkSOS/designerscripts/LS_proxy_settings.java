/*
 * Stacks a settings form inside a panel that spans the screen width: label and field pairs for a
 * host and two ports, each placed under the one before it by reading its top plus its height. Each
 * port field takes about half the width and shares its row with a second view right-aligned near
 * the margin. The panel's height is only assigned at the end, after the last field is placed, so
 * it wraps the whole form plus a 30*scale bottom margin.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_proxy_settings{
public static void LS_general (BA ba, View rootPanel , LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerMap, int w1, int h1, float scale) throws Exception{
    //Rates:
    LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerMap);
String sHeight1;
String sHeight2;
// Both heights are 40*scale, kept as text and parsed back where they are applied. Labels use
// sHeight1 and fields use sHeight2, so the two can differ.
sHeight1 = BA.NumberToString(40d*scale);
sHeight2 = BA.NumberToString(40d*scale);

 //Load On  :ALL  
  //Name     :pnlsettings 

  designerMap.get("pnlsettings").vw.setTop((int)(0d));
  designerMap.get("pnlsettings").vw.setLeft((int)(0d));
  // The height of pnlsettings is left until its content has been placed.
  designerMap.get("pnlsettings").vw.setWidth((int)(1d*w1));

 //Load On  :ALL  
  //Name     :lblreghost 

  designerMap.get("lblreghost").vw.setTop((int)(5d*scale));
  designerMap.get("lblreghost").vw.setLeft((int)(5d*scale));
  // This leaves a 5*scale margin on each side. For w1=480 and scale 2: left 10 and width 460.
  designerMap.get("lblreghost").vw.setWidth((int)(1d*w1-10d*scale));
  designerMap.get("lblreghost").vw.setHeight((int)Double.parseDouble(sHeight1));

 //Load On  :ALL  
  //Name     :txtreghost 

  designerMap.get("txtreghost").vw.setTop(designerMap.get("lblreghost").vw.getTop()+designerMap.get("lblreghost").vw.getHeight());
  // The field copies the label's left and width. No cast is needed because the getters already
  // return int.
  designerMap.get("txtreghost").vw.setLeft(designerMap.get("lblreghost").vw.getLeft());
  designerMap.get("txtreghost").vw.setWidth(designerMap.get("lblreghost").vw.getWidth());
  designerMap.get("txtreghost").vw.setHeight((int)Double.parseDouble(sHeight2));

 //Load On  :ALL  
  //Name     :lblregtcpport 

  designerMap.get("lblregtcpport").vw.setTop((int)(designerMap.get("txtreghost").vw.getTop()+designerMap.get("txtreghost").vw.getHeight()));
  designerMap.get("lblregtcpport").vw.setLeft((int)(designerMap.get("txtreghost").vw.getLeft()));
  designerMap.get("lblregtcpport").vw.setWidth((int)(1d*w1-10d*scale));
  designerMap.get("lblregtcpport").vw.setHeight((int)Double.parseDouble(sHeight1));

 //Load On  :ALL  
  //Name     :txtregtcpport 

  designerMap.get("txtregtcpport").vw.setTop(designerMap.get("lblregtcpport").vw.getTop()+designerMap.get("lblregtcpport").vw.getHeight());
  designerMap.get("txtregtcpport").vw.setLeft((int)(designerMap.get("lblregtcpport").vw.getLeft()));
  // A port field is half the width minus 10*scale: 480*0.5-20=220.
  designerMap.get("txtregtcpport").vw.setWidth((int)(w1*0.5d-10d*scale));
  designerMap.get("txtregtcpport").vw.setHeight((int)Double.parseDouble(sHeight2));

 //Load On  :ALL  
  //Name     :sbregtcpenabled 

  designerMap.get("sbregtcpenabled").vw.setTop((int)(designerMap.get("txtregtcpport").vw.getTop()));
  // The right edge lands at w1-10*scale, using the view's scaled width, because its width is never
  // assigned here. For a width of 100: 460-100=360.
  designerMap.get("sbregtcpenabled").vw.setLeft((int)((1d*w1-10d*scale)-designerMap.get("sbregtcpenabled").vw.getWidth()));
  designerMap.get("sbregtcpenabled").vw.setHeight((int)Double.parseDouble(sHeight2));

 //Load On  :ALL  
  //Name     :lblreghttpport 

  designerMap.get("lblreghttpport").vw.setTop((int)(designerMap.get("txtregtcpport").vw.getTop()+designerMap.get("txtregtcpport").vw.getHeight()));
  designerMap.get("lblreghttpport").vw.setLeft((int)(designerMap.get("txtregtcpport").vw.getLeft()));
  designerMap.get("lblreghttpport").vw.setWidth((int)(1d*w1-10d*scale));
  designerMap.get("lblreghttpport").vw.setHeight((int)Double.parseDouble(sHeight1));

 //Load On  :ALL  
  //Name     :txtreghttpport 

  designerMap.get("txtreghttpport").vw.setTop(designerMap.get("lblreghttpport").vw.getTop()+designerMap.get("lblreghttpport").vw.getHeight());
  designerMap.get("txtreghttpport").vw.setLeft(designerMap.get("lblreghttpport").vw.getLeft());
  designerMap.get("txtreghttpport").vw.setWidth((int)(w1*0.5d-10d*scale));
  designerMap.get("txtreghttpport").vw.setHeight((int)Double.parseDouble(sHeight2));

 //Load On  :ALL  
  //Name     :sbreghttpenabled 

  designerMap.get("sbreghttpenabled").vw.setTop((int)(designerMap.get("txtreghttpport").vw.getTop()));
  // Same rule as sbregtcpenabled, on the HTTP port row.
  designerMap.get("sbreghttpenabled").vw.setLeft((int)((1d*w1-10d*scale)-designerMap.get("sbreghttpenabled").vw.getWidth()));
  designerMap.get("sbreghttpenabled").vw.setHeight((int)Double.parseDouble(sHeight2));

 //Load On  :ALL  
  //Name     :pnlsettings 

  designerMap.get("pnlsettings").vw.setHeight((int)(designerMap.get("txtreghttpport").vw.getTop()+designerMap.get("txtreghttpport").vw.getHeight()+30d*scale));

}
}
