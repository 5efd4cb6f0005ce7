/*
 * Fills the screen with a toolbar 54*scale tall across the top, a list panel taking the rest of
 * the height below it, and a list view sized to that panel at offset 0,0. Each size depends on the
 * view set before it, so the order matters.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_proxy{
public static void LS_general (BA ba, View rootPanel , LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerMap, int w1, int h1, float scale) throws Exception{
    //Rates:
    LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerMap);
 //Load On  :ALL  
  //Name     :toolbar 

  designerMap.get("toolbar").vw.setTop((int)(0d));
  designerMap.get("toolbar").vw.setLeft((int)(0d));
  designerMap.get("toolbar").vw.setWidth((int)(w1*1d));
  designerMap.get("toolbar").vw.setHeight((int)(scale*54d));

 //Load On  :ALL  
  //Name     :pnllist 

  designerMap.get("pnllist").vw.setTop((int)(designerMap.get("toolbar").vw.getTop()+designerMap.get("toolbar").vw.getHeight()));
  designerMap.get("pnllist").vw.setLeft((int)(0d));
  designerMap.get("pnllist").vw.setWidth((int)(w1*1d));
  // The height is whatever remains below the toolbar. With h1=800 and scale 2: the toolbar is 108,
  // so pnllist sits at 108 and is 692 tall.
  designerMap.get("pnllist").vw.setHeight((int)(h1*1d-designerMap.get("pnllist").vw.getTop()));

 //Load On  :ALL  
  //Name     :clvlist 

  designerMap.get("clvlist").vw.setTop((int)(0d));
  designerMap.get("clvlist").vw.setLeft((int)(0d));
  // clvlist copies pnllist's size, so pnllist must be sized first.
  designerMap.get("clvlist").vw.setWidth((int)(designerMap.get("pnllist").vw.getWidth()));
  designerMap.get("clvlist").vw.setHeight((int)(designerMap.get("pnllist").vw.getHeight()));

}
}
