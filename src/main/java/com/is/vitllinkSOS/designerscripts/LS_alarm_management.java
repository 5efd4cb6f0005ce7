/*
 * Lays out the same panel, label and responders view as the alarm-failure layout, but gives the
 * responders view the same 30*Scale height as the label. Positions chain from the label to the
 * responders view and then to the panel height, so the order of steps matters. A missing map key
 * throws NullPointerException at get.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_alarm_management {

public static void LS_general (BA ba, View views, LayoutValues lv, Map changes, 
Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewDesignerValues, int FirstWidth, int FirstHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(customListViewDesignerValues);
String Adj_Top = BA.NumberToString(30.0 * Scale);
String Adj_Width = BA.NumberToString(0.96 * (FirstWidth * 0.96));
// The left margin is 2% of FirstWidth, and the child width is 96% of the panel's 96% width. With
// FirstWidth 1000 these are 20 and 921.6, and the int casts truncate 921.6 to 921.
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
   customListViewDesignerValues.get("txtalarmmanagementresponders").vw.setHeight((int)( Double.parseDouble(Adj_Top)));
   // The panel wraps its content plus a 20*Scale margin: 64+60+40 = 164 with Scale 2. This must
   // follow the responders sizing.
   customListViewDesignerValues.get("pnlalarmmanagement").vw.setHeight((int)((double)(0 + customListViewDesignerValues.get("txtalarmmanagementresponders").vw.getTop() + customListViewDesignerValues.get("txtalarmmanagementresponders").vw.getHeight()) + (20.0 * Scale)));
}
}
}
