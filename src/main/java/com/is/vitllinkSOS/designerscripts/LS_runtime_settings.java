package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Lays out the runtime settings panel. Each row has a fixed-width box pinned to the right and a
 * label filling the space to its left. Rows are stacked from the top down.
 */
public class LS_runtime_settings {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vww , int width, int height, float scale) throws Exception {
  // Scaling every view has to run first, because the explicit positions and sizes set below
  // overwrite the scaled values.
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vww);
// Sizes are design units multiplied by scale. At scale 2.0 the margin is 10, a row is 56 and a box
// is 100.
double margintb = (5.0 * scale);
String inset = BA.NumberToString(margintb);
double rowheight = (28.0 * scale);
String rowheightstr = BA.NumberToString(rowheight);
double tbboxwidth = (50.0 * scale);
String tbboxwidthstr = BA.NumberToString(tbboxwidth);
String lblleft = BA.NumberToString(margintb);
// The box sits flush right, one margin from the edge. With width 720 at scale 2.0, tbleft = 720 -
// 100 - 10 = 610.
String tbleft = BA.NumberToString(((width * 1) - Double.parseDouble(tbboxwidthstr) - Double.parseDouble(lblleft)));
double linespacing = (2.0 * scale);
String linespacingstr = BA.NumberToString(linespacing);
// The label runs from its left margin up to the box's left edge, which is 610 - 10 = 600 in the
// same example.
String lblwidth = BA.NumberToString((Double.parseDouble(tbleft) - Double.parseDouble(lblleft)));
vww.get("pnlsettingsrt").vw.setTop((int) (0));
vww.get("pnlsettingsrt").vw.setLeft((int) (0));
vww.get("pnlsettingsrt").vw.setWidth((int) ((width * 1)));
vww.get("tbworktype").vw.setTop((int) ((margintb)));
vww.get("tbworktype").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbworktype").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbworktype").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
// Each label copies its box's top, so the box must be placed before its label.
vww.get("lblworktype").vw.setTop(vww.get("tbworktype").vw.getTop());
vww.get("lblworktype").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblworktype").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
// Each box is placed below the previous label's top plus its height plus the line spacing, so rows
// chain in order. Label heights are never set here, so the gaps between rows depend on the labels'
// scaled designer heights.
vww.get("tbhomework").vw.setTop((int) ((vww.get("lblworktype").vw.getTop() + vww.get("lblworktype").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbhomework").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbhomework").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbhomework").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lblhomework").vw.setTop(vww.get("tbhomework").vw.getTop());
vww.get("lblhomework").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblhomework").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
vww.get("tbmandown").vw.setTop((int) ((vww.get("lblhomework").vw.getTop() + vww.get("lblhomework").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbmandown").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbmandown").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbmandown").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lblmandown").vw.setTop(vww.get("tbmandown").vw.getTop());
vww.get("lblmandown").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblmandown").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
vww.get("tbsosbutton").vw.setTop((int) ((vww.get("lblmandown").vw.getTop() + vww.get("lblmandown").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbsosbutton").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbsosbutton").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbsosbutton").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lblsosbutton").vw.setTop(vww.get("tbsosbutton").vw.getTop());
vww.get("lblsosbutton").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblsosbutton").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
vww.get("tbvoicealert").vw.setTop((int) ((vww.get("lblsosbutton").vw.getTop() + vww.get("lblsosbutton").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbvoicealert").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbvoicealert").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbvoicealert").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lblvoicealert").vw.setTop(vww.get("tbvoicealert").vw.getTop());
vww.get("lblvoicealert").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblvoicealert").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
vww.get("tbdiscreetmode").vw.setTop((int) ((vww.get("lblvoicealert").vw.getTop() + vww.get("lblvoicealert").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbdiscreetmode").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbdiscreetmode").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbdiscreetmode").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lbldiscreetmode").vw.setTop(vww.get("tbdiscreetmode").vw.getTop());
vww.get("lbldiscreetmode").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lbldiscreetmode").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
vww.get("tbaudiblewarnings").vw.setTop((int) ((vww.get("lbldiscreetmode").vw.getTop() + vww.get("lbldiscreetmode").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbaudiblewarnings").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbaudiblewarnings").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbaudiblewarnings").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lblaudiblewarning").vw.setTop(vww.get("tbaudiblewarnings").vw.getTop());
vww.get("lblaudiblewarning").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblaudiblewarning").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
vww.get("tbvibrationwarnings").vw.setTop((int) ((vww.get("lblaudiblewarning").vw.getTop() + vww.get("lblaudiblewarning").vw.getHeight() + Double.parseDouble(linespacingstr))));
vww.get("tbvibrationwarnings").vw.setLeft((int) ((Double.parseDouble(tbleft))));
vww.get("tbvibrationwarnings").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
vww.get("tbvibrationwarnings").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
vww.get("lblvibrationwarning").vw.setTop(vww.get("tbvibrationwarnings").vw.getTop());
vww.get("lblvibrationwarning").vw.setLeft((int) ((Double.parseDouble(lblleft))));
vww.get("lblvibrationwarning").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
// The panel height comes from the last row's bottom plus two margins, so this must stay the final
// step.
vww.get("pnlsettingsrt").vw.setHeight((int) ((vww.get("lblvibrationwarning").vw.getTop() + vww.get("lblvibrationwarning").vw.getHeight() + (margintb * 2))));

      
   }
}
