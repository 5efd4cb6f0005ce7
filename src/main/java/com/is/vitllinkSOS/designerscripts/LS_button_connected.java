/*
 * Lays out a card for a connected device: a panel inset 2% of the screen width from the left and
 * 96% wide, a header label with an id row beneath it, and a square battery label on the right
 * spanning both rows. Sizes are first derived from scaleRate, then each label is placed relative
 * to the panel or the label above it. The panel's height is set last, from the bottom of the id
 * row, so it wraps its contents.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_button_connected{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
 // designer script variables, converted to strings by the layout engine
double _vheaderheight = 10d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vheaderheight);
double _vdataheight = 40d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vdataheight);
double _vbatteryheight = 60d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vbatteryheight);
double _vlabeltop = 30d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vlabeltop);
double _vlabelwidth = 150d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vlabelwidth);
double _vheightlabel = 30d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vheightlabel);
double _vwidthlabel = 30d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vwidthlabel);
double _vbuttonwidth = 32d*scaleRate;
anywheresoftware.b4a.BA.NumberToString(_vbuttonwidth);
views.get("pnlibeaconprops").vw.setTop((int)(0d*scaleRate));
views.get("pnlibeaconprops").vw.setWidth((int)(width * 0.96d));
views.get("pnlibeaconprops").vw.setLeft((int)(width * 0.02d));
views.get("lblibeaconheader").vw.setTop((int)(scaleRate*6d));
// Left and width are fractions of the panel width, so the panel must be sized first; a 960-pixel
// panel gives left 19.2 and width 921.6, truncated to 19 and 921.
views.get("lblibeaconheader").vw.setLeft((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.02d));
views.get("lblibeaconheader").vw.setWidth((int)(views.get("pnlibeaconprops").vw.getWidth() * 0.96d));
views.get("lblibeaconheader").vw.setHeight((int)(_vdataheight));
views.get("lbliddata").vw.setTop((int)(views.get("lblibeaconheader").vw.getTop()+views.get("lblibeaconheader").vw.getHeight()));
views.get("lbliddata").vw.setLeft((int)(views.get("lblibeaconheader").vw.getLeft()));
views.get("lbliddata").vw.setWidth((int)(views.get("lblibeaconheader").vw.getWidth()));
views.get("lbliddata").vw.setHeight((int)(_vheightlabel));
 // square battery indicator spanning header and id rows, right aligned
views.get("lblbatterylevel").vw.setTop((int)(views.get("lblibeaconheader").vw.getTop()));
views.get("lblbatterylevel").vw.setHeight((int)((views.get("lblibeaconheader").vw.getHeight()+views.get("lbliddata").vw.getHeight())));
// Width copies height, which makes the label square; with scaleRate 1.5 the header is 60 and the
// id row 45 high, so the label is 105 by 105.
views.get("lblbatterylevel").vw.setWidth((int)(views.get("lblbatterylevel").vw.getHeight()));
// Right-aligns the label: panel width minus label width, less 2% of the screen width; with width
// 1000 and a 960 panel this is 960-105-20=835.
views.get("lblbatterylevel").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth()-views.get("lblbatterylevel").vw.getWidth()) - width * 0.02d));
views.get("pnlibeaconprops").vw.setHeight((int)((views.get("lbliddata").vw.getTop()+views.get("lbliddata").vw.getHeight())+_vheaderheight));
}
}
