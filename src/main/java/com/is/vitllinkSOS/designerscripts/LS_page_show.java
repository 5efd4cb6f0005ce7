/*
 * Lays out a reading page on a screen of width w1 and height h1. A content panel takes the top
 * 90%, with a header strip and a body view stacked inside it. An options bar takes the remaining
 * 10% below, holding a row of equal square buttons: three chained from the left and two from the
 * right. Each view is set in turn, and later views read the geometry already given to earlier
 * ones, so the statement order must be kept. Views are looked up by name, and a name missing from
 * designerMap gives null and a NullPointerException.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_page_show{
public static void LS_general (BA ba, View rootPanel , LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerMap, int w1, int h1, float scale) throws Exception{
    //Rates:
    LayoutBuilder.setScaleRate(0.3);
// The explicit values below are assigned after this call, so they replace whatever it set for
// those properties.
LayoutBuilder.scaleAll(designerMap);
 //Load On  :ALL  
  //Name     :pnlpage 

  designerMap.get("pnlpage").vw.setTop((int)(0d));
  designerMap.get("pnlpage").vw.setLeft((int)(0d));
  designerMap.get("pnlpage").vw.setWidth((int)(w1*1d));
  // Example: h1=800 gives pnlpage a height of 720, which leaves 80 for pnlpageoptions starting at
  // y=720.
  designerMap.get("pnlpage").vw.setHeight((int)(0.9d*h1));

 //Load On  :ALL  
  //Name     :lblheader 

  designerMap.get("lblheader").vw.setTop((int)(0d));
  // The header copies pnlpage's width, so pnlpage must be sized first.
  designerMap.get("lblheader").vw.setWidth((int)(designerMap.get("pnlpage").vw.getWidth()));
  designerMap.get("lblheader").vw.setHeight((int)(40d*scale));
  designerMap.get("lblheader").vw.setLeft((int)(0d));

 //Load On  :ALL  
  //Name     :bbcodeview1 

  designerMap.get("bbcodeview1").vw.setTop((int)(designerMap.get("lblheader").vw.getTop()+designerMap.get("lblheader").vw.getHeight()));
  designerMap.get("bbcodeview1").vw.setLeft((int)(0d));
  designerMap.get("bbcodeview1").vw.setWidth((int)(designerMap.get("pnlpage").vw.getWidth()));
  // The body runs from the header's bottom edge to the panel's bottom. With scale 2, the header is
  // 80 and the body is 720-80=640.
  designerMap.get("bbcodeview1").vw.setHeight((int)(designerMap.get("pnlpage").vw.getHeight()-designerMap.get("bbcodeview1").vw.getTop()));

 //Load On  :ALL  
  //Name     :pnlpageoptions 

  designerMap.get("pnlpageoptions").vw.setTop((int)(designerMap.get("pnlpage").vw.getTop()+designerMap.get("pnlpage").vw.getHeight()));
  designerMap.get("pnlpageoptions").vw.setLeft((int)(0d));
  designerMap.get("pnlpageoptions").vw.setWidth((int)(w1*1d));
  // Each (int) cast truncates separately, so the two parts can leave a gap. For h1=805, 724.5
  // becomes 724 and 80.5 becomes 80, which totals 804.
  designerMap.get("pnlpageoptions").vw.setHeight((int)(h1*0.1d));

 //Load On  :ALL  
  //Name     :sbfontminus 

  designerMap.get("sbfontminus").vw.setHeight((int)(designerMap.get("pnlpageoptions").vw.getHeight()*0.8d));
  // The width copies the height just set, which makes the button square. For a bar 80 tall, the
  // button is 64x64 at top 8, leaving 8 above and 8 below.
  designerMap.get("sbfontminus").vw.setWidth((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbfontminus").vw.setTop((int)(designerMap.get("pnlpageoptions").vw.getHeight()*0.1d));
  designerMap.get("sbfontminus").vw.setLeft((int)(10d*scale));

 //Load On  :ALL  
  //Name     :sbfontplus 

  designerMap.get("sbfontplus").vw.setHeight((int)(designerMap.get("sbfontminus").vw.getHeight()));
  // Every later button copies sbfontminus's height for both sides and its top, so sbfontminus must
  // be placed first.
  designerMap.get("sbfontplus").vw.setWidth((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbfontplus").vw.setTop((int)(designerMap.get("sbfontminus").vw.getTop()));
  // Left is the previous button's right edge plus a 2*scale gap, which chains the buttons left to
  // right in order.
  designerMap.get("sbfontplus").vw.setLeft((int)(designerMap.get("sbfontminus").vw.getLeft()+designerMap.get("sbfontminus").vw.getWidth()+scale*2d));

 //Load On  :ALL  
  //Name     :sbspeakpage 

  designerMap.get("sbspeakpage").vw.setHeight((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbspeakpage").vw.setWidth((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbspeakpage").vw.setTop((int)(designerMap.get("sbfontminus").vw.getTop()));
  designerMap.get("sbspeakpage").vw.setLeft((int)(designerMap.get("sbfontplus").vw.getLeft()+designerMap.get("sbfontplus").vw.getWidth()+scale*2d));

 //Load On  :ALL  
  //Name     :sbactionpositive 

  designerMap.get("sbactionpositive").vw.setHeight((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbactionpositive").vw.setWidth((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbactionpositive").vw.setTop((int)(designerMap.get("sbfontminus").vw.getTop()));
  // Right-aligned inside the bar with a 10*scale margin. With bar width 480, button 64 and scale
  // 2: 480-64-20=396.
  designerMap.get("sbactionpositive").vw.setLeft((int)((designerMap.get("pnlpageoptions").vw.getWidth())-(designerMap.get("sbactionpositive").vw.getWidth())-10d*scale));

 //Load On  :ALL  
  //Name     :sbactionnegative 

  designerMap.get("sbactionnegative").vw.setHeight((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbactionnegative").vw.setWidth((int)(designerMap.get("sbfontminus").vw.getHeight()));
  designerMap.get("sbactionnegative").vw.setTop((int)(designerMap.get("sbfontminus").vw.getTop()));
  // Placed just left of sbactionpositive with the same 2*scale gap, so sbactionpositive must be
  // placed first. Continuing the example: 396-64-4=328.
  designerMap.get("sbactionnegative").vw.setLeft((int)((designerMap.get("sbactionpositive").vw.getLeft())-(designerMap.get("sbactionnegative").vw.getWidth())-scale*2d));

}
}
