package com.is.vitllinkSOS.designerscripts;

/**
 * Lays out a card with a header and distance on top, then a row of captions and a row of values.
 */
public class LS_button_info{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues keysScaledTo100Percents, java.util.Map objectsProperties, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> nameFilesHashMap, int width, int height, float scaleRate) throws Exception {
 anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(nameFilesHashMap);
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
nameFilesHashMap.get("pnlibeaconprops").vw.setTop((int)(0d*scaleRate));
nameFilesHashMap.get("pnlibeaconprops").vw.setWidth((int)(0.96d * width));
nameFilesHashMap.get("pnlibeaconprops").vw.setLeft((int)(width * 0.02d));
nameFilesHashMap.get("lblibeaconheader").vw.setTop((int)(2d*scaleRate));
nameFilesHashMap.get("lblibeaconheader").vw.setLeft((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.02d));
// The header takes 70% of the panel width and the distance takes 26%. Starting from 2%, they end
// at 98% of the panel.
nameFilesHashMap.get("lblibeaconheader").vw.setWidth((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.7d));
nameFilesHashMap.get("lblibeaconheader").vw.setHeight((int)(_vlabeltop));
nameFilesHashMap.get("lblibeacondistance").vw.setTop((int)(nameFilesHashMap.get("lblibeaconheader").vw.getTop()));
nameFilesHashMap.get("lblibeacondistance").vw.setLeft((int)(nameFilesHashMap.get("lblibeaconheader").vw.getLeft()+nameFilesHashMap.get("lblibeaconheader").vw.getWidth()));
nameFilesHashMap.get("lblibeacondistance").vw.setWidth((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.26d));
// The distance label is 50*scaleRate tall, against 30 for the header, so it reaches 20*scaleRate
// into the caption row.
nameFilesHashMap.get("lblibeacondistance").vw.setHeight((int)(50d*scaleRate));
 // row of captions: major, rssi, tx
nameFilesHashMap.get("lblmajor").vw.setTop((int)(nameFilesHashMap.get("lblibeaconheader").vw.getTop()+nameFilesHashMap.get("lblibeaconheader").vw.getHeight()));
nameFilesHashMap.get("lblmajor").vw.setLeft((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.02d));
nameFilesHashMap.get("lblmajor").vw.setWidth((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.48d));
nameFilesHashMap.get("lblmajor").vw.setHeight((int)(_vlabeltop));
nameFilesHashMap.get("lblrssi").vw.setTop((int)(nameFilesHashMap.get("lblmajor").vw.getTop()));
// Each left edge is the previous column's left plus its width, so the columns must be placed in
// this order.
nameFilesHashMap.get("lblrssi").vw.setLeft((int)(nameFilesHashMap.get("lblmajor").vw.getLeft()+nameFilesHashMap.get("lblmajor").vw.getWidth()));
nameFilesHashMap.get("lblrssi").vw.setWidth((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.24d));
nameFilesHashMap.get("lblrssi").vw.setHeight((int)(_vlabeltop));
nameFilesHashMap.get("lbltx").vw.setTop((int)(nameFilesHashMap.get("lblrssi").vw.getTop()));
nameFilesHashMap.get("lbltx").vw.setLeft((int)(nameFilesHashMap.get("lblrssi").vw.getLeft()+nameFilesHashMap.get("lblrssi").vw.getWidth()));
nameFilesHashMap.get("lbltx").vw.setWidth((int)(nameFilesHashMap.get("pnlibeaconprops").vw.getWidth() * 0.24d));
nameFilesHashMap.get("lbltx").vw.setHeight((int)(_vlabeltop));
 // row of values below the captions
nameFilesHashMap.get("lblmajordata").vw.setTop((int)(nameFilesHashMap.get("lblmajor").vw.getTop()+nameFilesHashMap.get("lblmajor").vw.getHeight()));
nameFilesHashMap.get("lblmajordata").vw.setLeft((int)(nameFilesHashMap.get("lblmajor").vw.getLeft()));
nameFilesHashMap.get("lblmajordata").vw.setWidth((int)(nameFilesHashMap.get("lblmajor").vw.getWidth()));
nameFilesHashMap.get("lblmajordata").vw.setHeight((int)(_vlabeltop));
nameFilesHashMap.get("lblrssidata").vw.setTop((int)(nameFilesHashMap.get("lblmajordata").vw.getTop()));
nameFilesHashMap.get("lblrssidata").vw.setLeft((int)(nameFilesHashMap.get("lblmajordata").vw.getLeft()+nameFilesHashMap.get("lblmajordata").vw.getWidth()));
nameFilesHashMap.get("lblrssidata").vw.setWidth((int)(nameFilesHashMap.get("lblrssi").vw.getWidth()));
nameFilesHashMap.get("lblrssidata").vw.setHeight((int)(_vlabeltop));
nameFilesHashMap.get("lbltxdata").vw.setTop((int)(nameFilesHashMap.get("lblrssidata").vw.getTop()));
nameFilesHashMap.get("lbltxdata").vw.setLeft((int)(nameFilesHashMap.get("lblrssidata").vw.getLeft()+nameFilesHashMap.get("lblrssidata").vw.getWidth()));
nameFilesHashMap.get("lbltxdata").vw.setWidth((int)(nameFilesHashMap.get("lbltx").vw.getWidth()));
nameFilesHashMap.get("lbltxdata").vw.setHeight((int)(_vlabeltop));
// The height is the bottom of the value row plus 2*scaleRate. With scaleRate 1: header top 2,
// captions at 32, values at 62, bottom at 92, so the height is 94.
nameFilesHashMap.get("pnlibeaconprops").vw.setHeight((int)((nameFilesHashMap.get("lblmajordata").vw.getTop()+nameFilesHashMap.get("lblmajordata").vw.getHeight())+2d*scaleRate));
}
}
