/*
 * Lays out a responder card: a panel inset 2% from the left and 96% of the screen wide. It holds
 * two label and field pairs stacked down from a top spacer, plus a label and an image view pinned
 * to the panel's top-right corner. Shared sizes are computed once as text and parsed back where
 * applied. The panel's height is assigned last, from the bottom of the contact number field plus
 * the spacer, so every stacked view must be placed first.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_responder_info{
public static void LS_general (BA ba, View rootPanel , LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerMap, int w1, int h1, float scale) throws Exception{
    //Rates:
    LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerMap);
double docWidth;
String sHeight;
String sWidth;
String sLeft;
String sSpacer;
sHeight = BA.NumberToString(30d*scale);
// This is the panel width. For w1=500, docWidth is 480, child widths are 0.96*480=460.8, which
// becomes 460 after the cast, and sLeft is 10.
docWidth = w1*0.96d;
// child views take 96% of the panel width
sWidth = BA.NumberToString(0.96d*docWidth);
// The same offset is used for pnlresponder and for each stacked view.
sLeft = BA.NumberToString(w1*0.02d);
sSpacer = BA.NumberToString(10d*scale);

 //Load On  :ALL  
  //Name     :pnlresponder 

  designerMap.get("pnlresponder").vw.setTop((int)(20d*scale));
  designerMap.get("pnlresponder").vw.setLeft((int)Double.parseDouble(sLeft));
  designerMap.get("pnlresponder").vw.setWidth((int)(docWidth));

 //Load On  :ALL  
  //Name     :lblrespondername 

  designerMap.get("lblrespondername").vw.setTop((int)Double.parseDouble(sSpacer));
  designerMap.get("lblrespondername").vw.setLeft((int)Double.parseDouble(sLeft));
  designerMap.get("lblrespondername").vw.setWidth((int)Double.parseDouble(sWidth));
  // Every row is 30*scale tall. With scale 2, the tops run 20, 80, 140, 200, so the panel height
  // becomes 200+60+20=280.
  designerMap.get("lblrespondername").vw.setHeight((int)Double.parseDouble(sHeight));

 //Load On  :ALL  
  //Name     :txtrespondername 

  designerMap.get("txtrespondername").vw.setTop(designerMap.get("lblrespondername").vw.getTop()+designerMap.get("lblrespondername").vw.getHeight());
  designerMap.get("txtrespondername").vw.setLeft((int)Double.parseDouble(sLeft));
  designerMap.get("txtrespondername").vw.setWidth((int)Double.parseDouble(sWidth));
  designerMap.get("txtrespondername").vw.setHeight((int)Double.parseDouble(sHeight));

 //Load On  :ALL  
  //Name     :lblrespondercontactnumber 

  designerMap.get("lblrespondercontactnumber").vw.setTop((int)(designerMap.get("txtrespondername").vw.getTop()+designerMap.get("txtrespondername").vw.getHeight()));
  designerMap.get("lblrespondercontactnumber").vw.setLeft((int)Double.parseDouble(sLeft));
  designerMap.get("lblrespondercontactnumber").vw.setWidth((int)Double.parseDouble(sWidth));
  designerMap.get("lblrespondercontactnumber").vw.setHeight((int)Double.parseDouble(sHeight));

 //Load On  :ALL  
  //Name     :txtrespondercontactnumber 

  designerMap.get("txtrespondercontactnumber").vw.setTop((int)(designerMap.get("lblrespondercontactnumber").vw.getTop()+designerMap.get("lblrespondercontactnumber").vw.getHeight()));
  designerMap.get("txtrespondercontactnumber").vw.setLeft((int)Double.parseDouble(sLeft));
  designerMap.get("txtrespondercontactnumber").vw.setWidth((int)Double.parseDouble(sWidth));
  designerMap.get("txtrespondercontactnumber").vw.setHeight((int)Double.parseDouble(sHeight));

 //Load On  :ALL  
  //Name     :lblrespondermethod 

  designerMap.get("lblrespondermethod").vw.setTop((int)(0d));
  // Right-aligned against the panel's width, using this label's scaled width, because its width is
  // never assigned here.
  designerMap.get("lblrespondermethod").vw.setLeft((int)(designerMap.get("pnlresponder").vw.getWidth()-designerMap.get("lblrespondermethod").vw.getWidth()));

 //Load On  :ALL  
  //Name     :ivrespondermethod 

  designerMap.get("ivrespondermethod").vw.setTop((int)(scale*2d));
  // Inset 2*scale from the panel's top and right edges, so pnlresponder's width must already be
  // set.
  designerMap.get("ivrespondermethod").vw.setLeft((int)(designerMap.get("pnlresponder").vw.getWidth()-designerMap.get("ivrespondermethod").vw.getWidth()-scale*2d));

 //Load On  :ALL  
  //Name     :pnlresponder 

  designerMap.get("pnlresponder").vw.setHeight((int)(designerMap.get("txtrespondercontactnumber").vw.getTop()+designerMap.get("txtrespondercontactnumber").vw.getHeight()+Double.parseDouble(sSpacer)));

}
}
