/*
 * Positions a panel, a header label and a responders view, with heights scaled by Scale and widths
 * taken from FirstWidth, and then sizes the panel to wrap its children. Each view reads the top
 * and height of the view placed before it, so the steps must run in this order. A key missing from
 * the map makes get return null, which throws NullPointerException.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_failure {

public static void LS_general (BA ba, View views, LayoutValues lv, Map changes, 
Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewDesignerValues, int FirstWidth, int FirstHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(customListViewDesignerValues);
// These values are formatted to text here and parsed back to double where they are used, then
// truncated by the int casts. With FirstWidth 1000 and Scale 2 they are 60, 921.6 and 20.
String Adj_Top = BA.NumberToString(30.0 * Scale);
String Adj_Width = BA.NumberToString(0.96 * (FirstWidth * 0.96));
String Adj_Left = BA.NumberToString(FirstWidth * 0.02);
 {
// layout "pnlalarmmanagement"

   customListViewDesignerValues.get("pnlalarmmanagement").vw.setTop((int)(20.0 * Scale));
   customListViewDesignerValues.get("pnlalarmmanagement").vw.setLeft((int)( (Double.parseDouble(Adj_Left))));
   customListViewDesignerValues.get("pnlalarmmanagement").vw.setWidth((int)(FirstWidth * 0.96));
// layout "lblalarmmanagement"
   customListViewDesignerValues.get("lblalarmmanagement").vw.setTop(0);
   customListViewDesignerValues.get("lblalarmmanagement").vw.setLeft((int)( (Double.parseDouble(Adj_Left))));
   customListViewDesignerValues.get("lblalarmmanagement").vw.setWidth((int)((Double.parseDouble(Adj_Width))));
   customListViewDesignerValues.get("lblalarmmanagement").vw.setHeight((int) Double.parseDouble(Adj_Top));
// layout "txtalarmmanagementresponders"
   customListViewDesignerValues.get("txtalarmmanagementresponders").vw.setTop((int)((double)(0 + customListViewDesignerValues.get("lblalarmmanagement").vw.getTop() + customListViewDesignerValues.get("lblalarmmanagement").vw.getHeight()) + (2.0 * Scale)));
   customListViewDesignerValues.get("txtalarmmanagementresponders").vw.setLeft((int)( (Double.parseDouble(Adj_Left))));
   customListViewDesignerValues.get("txtalarmmanagementresponders").vw.setWidth((int)(( Double.parseDouble(Adj_Width))));
   // The responders view gets a fixed 100*Scale height, which is 200 with Scale 2.
   customListViewDesignerValues.get("txtalarmmanagementresponders").vw.setHeight((int)( (double)(100) * Scale));
   // The panel height is the responders bottom plus a 20*Scale margin: 64+200+40 = 304 with Scale
   // 2. It must run after the responders view is sized.
   customListViewDesignerValues.get("pnlalarmmanagement").vw.setHeight((int)((double)(0 + customListViewDesignerValues.get("txtalarmmanagementresponders").vw.getTop() + customListViewDesignerValues.get("txtalarmmanagementresponders").vw.getHeight()) + (20.0 * Scale)));
}
}
}
