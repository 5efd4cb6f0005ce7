/*
 * Lays out a panel of beacon labels as a header row, a second full-width row, and then two
 * four-column rows: captions and their data values. Every child is sized from the panel width or
 * from an earlier sibling's left, width, top or height, so each view must be placed before any
 * view that reads it. The last step sets the panel height from the bottom of the data row.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_beacon_info {

public static void LS_general (BA ba, View views, LayoutValues lv, Map changes, 
Map<String, LayoutBuilder.ViewWrapperAndAnchor> customListViewDesignerValues, int FirstWidth, int FirstHeight, float Scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(customListViewDesignerValues);
String Adj_Top_Spacer = BA.NumberToString(10.0 * Scale);
String Adj_Top_Header = BA.NumberToString(40.0 * Scale);
String Adj_Top_MAC = BA.NumberToString(60.0 * Scale);
String Adj_Top_Details = BA.NumberToString(30.0 * Scale);
String Adj_Width_Details = BA.NumberToString(150.0 * Scale);
String Adj_Height_Maj = BA.NumberToString(30.0 * Scale);
// This is the only adjusted value used below, and it serves as the height of every label. With
// Scale 2 it is 40.
String Adj_Label_Font = BA.NumberToString(20.0 * Scale);
String Adj_Label_Bold_Font = BA.NumberToString(32.0 * Scale);

 {
// layout "pnlibeaconprops"

   customListViewDesignerValues.get("pnlibeaconprops").vw.setTop((int)((0 * Scale)));
   // The panel takes 96% of FirstWidth with a 2% left margin. With FirstWidth 1000, the width is
   // 960 and the left is 20.
   customListViewDesignerValues.get("pnlibeaconprops").vw.setWidth((int)(0.96 * (FirstWidth)));
   customListViewDesignerValues.get("pnlibeaconprops").vw.setLeft((int)(0.02 * (FirstWidth)));
// layout "lblibeaconheader"
   customListViewDesignerValues.get("lblibeaconheader").vw.setTop((int)((0 * Scale)));
   // Header offsets are fractions of the panel width, which was set just above. With a 960 panel
   // the left is 19 (19.2 truncated) and the width is 672.
   customListViewDesignerValues.get("lblibeaconheader").vw.setLeft((int)(0.02 * (customListViewDesignerValues.get("pnlibeaconprops").vw.getWidth())));
   customListViewDesignerValues.get("lblibeaconheader").vw.setWidth((int)(0.70 * (customListViewDesignerValues.get("pnlibeaconprops").vw.getWidth())));
   customListViewDesignerValues.get("lblibeaconheader").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblibeacondistance"
   customListViewDesignerValues.get("lblibeacondistance").vw.setTop(customListViewDesignerValues.get("lblibeaconheader").vw.getTop());
   // The distance label starts where the header ends (19+672 = 691) and takes 26% of the panel
   // (249). The row then spans 2% to 98% of the panel.
   customListViewDesignerValues.get("lblibeacondistance").vw.setLeft(customListViewDesignerValues.get("lblibeaconheader").vw.getLeft() + customListViewDesignerValues.get("lblibeaconheader").vw.getWidth());
   customListViewDesignerValues.get("lblibeacondistance").vw.setWidth((int)(0.26 * (customListViewDesignerValues.get("pnlibeaconprops").vw.getWidth())));
   customListViewDesignerValues.get("lblibeacondistance").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblbeaconmac"
   customListViewDesignerValues.get("lblbeaconmac").vw.setTop(customListViewDesignerValues.get("lblibeaconheader").vw.getTop() + customListViewDesignerValues.get("lblibeaconheader").vw.getHeight());
   customListViewDesignerValues.get("lblbeaconmac").vw.setLeft((int)(customListViewDesignerValues.get("lblibeaconheader").vw.getLeft()));
   customListViewDesignerValues.get("lblbeaconmac").vw.setWidth((int)((customListViewDesignerValues.get("lblibeaconheader").vw.getWidth() + customListViewDesignerValues.get("lblibeacondistance").vw.getWidth())));
   customListViewDesignerValues.get("lblbeaconmac").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblmajor"
   customListViewDesignerValues.get("lblmajor").vw.setTop((int)((double)(0 + customListViewDesignerValues.get("lblbeaconmac").vw.getTop() + customListViewDesignerValues.get("lblbeaconmac").vw.getHeight()) + (2.0 * Scale)));
   customListViewDesignerValues.get("lblmajor").vw.setLeft((int)((customListViewDesignerValues.get("pnlibeaconprops").vw.getWidth() * 0.02)));
   // Each of the four columns is 24% of the panel width (230 of 960). Starting at 19, they end at
   // 19+4*230 = 939.
   customListViewDesignerValues.get("lblmajor").vw.setWidth((int)(0.24 * (customListViewDesignerValues.get("pnlibeaconprops").vw.getWidth())));
   customListViewDesignerValues.get("lblmajor").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblminor"
   customListViewDesignerValues.get("lblminor").vw.setTop(customListViewDesignerValues.get("lblmajor").vw.getTop());
   // Each following column starts at the previous one's right edge, so with a 230 width the lefts
   // are 249, 479 and 709.
   customListViewDesignerValues.get("lblminor").vw.setLeft(customListViewDesignerValues.get("lblmajor").vw.getLeft() + customListViewDesignerValues.get("lblmajor").vw.getWidth());
   customListViewDesignerValues.get("lblminor").vw.setWidth(customListViewDesignerValues.get("lblmajor").vw.getWidth());
   customListViewDesignerValues.get("lblminor").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblrssi"
   customListViewDesignerValues.get("lblrssi").vw.setTop(customListViewDesignerValues.get("lblminor").vw.getTop());
   customListViewDesignerValues.get("lblrssi").vw.setLeft(customListViewDesignerValues.get("lblminor").vw.getLeft() + customListViewDesignerValues.get("lblminor").vw.getWidth());
   // The remaining columns copy lblmajor's width rather than recomputing 24%, so changing
   // lblmajor's width resizes the whole row.
   customListViewDesignerValues.get("lblrssi").vw.setWidth(customListViewDesignerValues.get("lblmajor").vw.getWidth());
   customListViewDesignerValues.get("lblrssi").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lbltx"
   customListViewDesignerValues.get("lbltx").vw.setTop(customListViewDesignerValues.get("lblrssi").vw.getTop());
   customListViewDesignerValues.get("lbltx").vw.setLeft(customListViewDesignerValues.get("lblrssi").vw.getLeft() + customListViewDesignerValues.get("lblrssi").vw.getWidth());
   customListViewDesignerValues.get("lbltx").vw.setWidth(customListViewDesignerValues.get("lblmajor").vw.getWidth());
   customListViewDesignerValues.get("lbltx").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblmajordata"
   customListViewDesignerValues.get("lblmajordata").vw.setTop(customListViewDesignerValues.get("lblmajor").vw.getTop() + customListViewDesignerValues.get("lblmajor").vw.getHeight());
   customListViewDesignerValues.get("lblmajordata").vw.setLeft((int)((0 + customListViewDesignerValues.get("lblmajor").vw.getLeft())));
   customListViewDesignerValues.get("lblmajordata").vw.setWidth((int)((customListViewDesignerValues.get("lblmajor").vw.getWidth())));
   customListViewDesignerValues.get("lblmajordata").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblminordata"
   customListViewDesignerValues.get("lblminordata").vw.setTop(customListViewDesignerValues.get("lblmajordata").vw.getTop());
   customListViewDesignerValues.get("lblminordata").vw.setLeft(customListViewDesignerValues.get("lblmajordata").vw.getLeft() + customListViewDesignerValues.get("lblmajordata").vw.getWidth());
   customListViewDesignerValues.get("lblminordata").vw.setWidth((int)((customListViewDesignerValues.get("lblmajor").vw.getWidth())));
   customListViewDesignerValues.get("lblminordata").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lblrssidata"
   customListViewDesignerValues.get("lblrssidata").vw.setTop(customListViewDesignerValues.get("lblminordata").vw.getTop());
   customListViewDesignerValues.get("lblrssidata").vw.setLeft(customListViewDesignerValues.get("lblminordata").vw.getLeft() + customListViewDesignerValues.get("lblminordata").vw.getWidth());
   customListViewDesignerValues.get("lblrssidata").vw.setWidth((int)((customListViewDesignerValues.get("lblmajor").vw.getWidth())));
   customListViewDesignerValues.get("lblrssidata").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
// layout "lbltxdata"
   customListViewDesignerValues.get("lbltxdata").vw.setTop(customListViewDesignerValues.get("lblrssidata").vw.getTop());
   customListViewDesignerValues.get("lbltxdata").vw.setLeft(customListViewDesignerValues.get("lblrssidata").vw.getLeft() + customListViewDesignerValues.get("lblrssidata").vw.getWidth());
   customListViewDesignerValues.get("lbltxdata").vw.setWidth((int)((customListViewDesignerValues.get("lblmajor").vw.getWidth())));
   customListViewDesignerValues.get("lbltxdata").vw.setHeight((int) Double.parseDouble(Adj_Label_Font));
   // The panel height is the data row's bottom plus 5*Scale: 124+40+10 = 174 with Scale 2. It must
   // run last, because it reads lblmajordata's final top and height.
   customListViewDesignerValues.get("pnlibeaconprops").vw.setHeight((int)((double)(0 + customListViewDesignerValues.get("lblmajordata").vw.getTop() + customListViewDesignerValues.get("lblmajordata").vw.getHeight()) + (5.0 * Scale)));
}
}
}
