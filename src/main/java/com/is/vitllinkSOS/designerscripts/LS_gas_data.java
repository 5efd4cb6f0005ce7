/*
 * Lays out a gas data panel 20*scaleRate below the top, inset 2% of the screen width and 96% wide,
 * holding a label with a text field beneath it. Sizes are computed once at the top, and the
 * panel's height is set last from the text field's bottom plus the same 20*scaleRate as bottom
 * padding.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_gas_data{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // designer script variables are held as strings and parsed back where used
String _vlabelHeightFor_direction0to4 = anywheresoftware.b4a.BA.NumberToString(30d*scaleRate);
double _vcocGasDataPanelWidthPercent_direction0to4_45 = width*0.96d;
String _vlabelWidthFor_direction0to4 = anywheresoftware.b4a.BA.NumberToString(0.96d*_vcocGasDataPanelWidthPercent_direction0to4_45);
String _vleftPaddingFor_direction0to4 = anywheresoftware.b4a.BA.NumberToString(width*0.02d);
double _vocGasDataPanelTopFor_direction0to4 = scaleRate*20d;
views.get("pnlgasdata").vw.setTop((int)(_vocGasDataPanelTopFor_direction0to4));
views.get("pnlgasdata").vw.setLeft((int)(Double.parseDouble(_vleftPaddingFor_direction0to4)));
views.get("pnlgasdata").vw.setWidth((int)(_vcocGasDataPanelWidthPercent_direction0to4_45));
views.get("lblgasdata").vw.setTop((int)(0d));
views.get("lblgasdata").vw.setLeft((int)(Double.parseDouble(_vleftPaddingFor_direction0to4)));
// Width is 96% of the panel width minus the label's own left, so the left must be set first; with
// width 1000 this is 921.6-20=901.6, truncated to 901.
views.get("lblgasdata").vw.setWidth((int)((Double.parseDouble(_vlabelWidthFor_direction0to4)-views.get("lblgasdata").vw.getLeft())));
views.get("lblgasdata").vw.setHeight((int)(Double.parseDouble(_vlabelHeightFor_direction0to4)));
views.get("txtgasdata").vw.setTop((int)(views.get("lblgasdata").vw.getTop()+views.get("lblgasdata").vw.getHeight()));
views.get("txtgasdata").vw.setLeft((int)(Double.parseDouble(_vleftPaddingFor_direction0to4)));
views.get("txtgasdata").vw.setWidth((int)(views.get("lblgasdata").vw.getWidth()));
views.get("txtgasdata").vw.setHeight((int)(Double.parseDouble(_vlabelHeightFor_direction0to4)));
// With scaleRate 1.5 the label is 45 high, so the field ends at 90 and the panel height is
// 90+30=120.
views.get("pnlgasdata").vw.setHeight((int)((views.get("txtgasdata").vw.getTop()+views.get("txtgasdata").vw.getHeight())+_vocGasDataPanelTopFor_direction0to4));
}
}
