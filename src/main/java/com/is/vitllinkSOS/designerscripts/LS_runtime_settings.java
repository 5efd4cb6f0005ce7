/*
 * Lays out a settings panel as a stack of eight rows. Each row has a fixed-width toggle at the
 * right edge and a label filling the space to its left. After scaling every view, it derives the
 * margin, row height and column positions from scale and width. It then places the rows from top
 * to bottom, taking each row's top from the bottom of the previous label, so the statements must
 * keep their order. Last, the panel's height is set to enclose the final row.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_runtime_settings {

 public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vw , anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map scm, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views , int width, int height, float scale) throws Exception {
  // The scale rate is set before scaleAll rescales every view in the map. The explicit positions
  // below then overwrite some of those scaled values, so these two calls must come first.
  anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Sizes are multiplied by scale: at scale 2 the margin is 10, the row height 56, the toggle width
// 100 and the line spacing 4 pixels.
double margintb = (5.0 * scale);
String inset = BA.NumberToString(margintb);
double rowheight = (28.0 * scale);
String rowheightstr = BA.NumberToString(rowheight);
double tbboxwidth = (50.0 * scale);
String tbboxwidthstr = BA.NumberToString(tbboxwidth);
String lblleft = BA.NumberToString(margintb);
// The toggle column's left edge leaves room for the toggle width plus one margin on the right: at
// width 720 and scale 2 this is 720 - 100 - 10 = 610. Each value passes through NumberToString and
// back through parseDouble before it is used.
String tbleft = BA.NumberToString(((width * 1) - Double.parseDouble(tbboxwidthstr) - Double.parseDouble(lblleft)));
double linespacing = (2.0 * scale);
String linespacingstr = BA.NumberToString(linespacing);
// The label width fills the gap between the left margin and the toggle column, 610 - 10 = 600 in
// the same example. A width smaller than the toggle plus two margins makes it negative.
String lblwidth = BA.NumberToString((Double.parseDouble(tbleft) - Double.parseDouble(lblleft)));
views.get("pnlsettingsrt").vw.setTop((int) (0));
views.get("pnlsettingsrt").vw.setLeft((int) (0));
views.get("pnlsettingsrt").vw.setWidth((int) ((width * 1)));
views.get("tbworktype").vw.setTop((int) ((margintb)));
views.get("tbworktype").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbworktype").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbworktype").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
// Each label copies its toggle's top so the two share a row, but the label's height stays as
// scaleAll left it.
views.get("lblworktype").vw.setTop(views.get("tbworktype").vw.getTop());
views.get("lblworktype").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblworktype").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
// The next row starts below the previous label plus the line spacing, so the row pitch is the
// label's height plus spacing, not rowheight. The same pattern repeats for every following row.
views.get("tbhomework").vw.setTop((int) ((views.get("lblworktype").vw.getTop() + views.get("lblworktype").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbhomework").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbhomework").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbhomework").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lblhomework").vw.setTop(views.get("tbhomework").vw.getTop());
views.get("lblhomework").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblhomework").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
views.get("tbmandown").vw.setTop((int) ((views.get("lblhomework").vw.getTop() + views.get("lblhomework").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbmandown").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbmandown").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbmandown").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lblmandown").vw.setTop(views.get("tbmandown").vw.getTop());
views.get("lblmandown").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblmandown").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
views.get("tbsosbutton").vw.setTop((int) ((views.get("lblmandown").vw.getTop() + views.get("lblmandown").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbsosbutton").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbsosbutton").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbsosbutton").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lblsosbutton").vw.setTop(views.get("tbsosbutton").vw.getTop());
views.get("lblsosbutton").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblsosbutton").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
views.get("tbvoicealert").vw.setTop((int) ((views.get("lblsosbutton").vw.getTop() + views.get("lblsosbutton").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbvoicealert").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbvoicealert").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbvoicealert").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lblvoicealert").vw.setTop(views.get("tbvoicealert").vw.getTop());
views.get("lblvoicealert").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblvoicealert").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
views.get("tbdiscreetmode").vw.setTop((int) ((views.get("lblvoicealert").vw.getTop() + views.get("lblvoicealert").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbdiscreetmode").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbdiscreetmode").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbdiscreetmode").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lbldiscreetmode").vw.setTop(views.get("tbdiscreetmode").vw.getTop());
views.get("lbldiscreetmode").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lbldiscreetmode").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
views.get("tbaudiblewarnings").vw.setTop((int) ((views.get("lbldiscreetmode").vw.getTop() + views.get("lbldiscreetmode").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbaudiblewarnings").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbaudiblewarnings").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbaudiblewarnings").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lblaudiblewarning").vw.setTop(views.get("tbaudiblewarnings").vw.getTop());
views.get("lblaudiblewarning").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblaudiblewarning").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
views.get("tbvibrationwarnings").vw.setTop((int) ((views.get("lblaudiblewarning").vw.getTop() + views.get("lblaudiblewarning").vw.getHeight() + Double.parseDouble(linespacingstr))));
views.get("tbvibrationwarnings").vw.setLeft((int) ((Double.parseDouble(tbleft))));
views.get("tbvibrationwarnings").vw.setWidth((int) ((Double.parseDouble(tbboxwidthstr))));
views.get("tbvibrationwarnings").vw.setHeight((int) ((Double.parseDouble(rowheightstr))));
views.get("lblvibrationwarning").vw.setTop(views.get("tbvibrationwarnings").vw.getTop());
views.get("lblvibrationwarning").vw.setLeft((int) ((Double.parseDouble(lblleft))));
views.get("lblvibrationwarning").vw.setWidth((int) ((Double.parseDouble(lblwidth))));
// The panel height reaches the bottom of the last label plus two margins (20 pixels at scale 2),
// so it depends on every row placed above it.
views.get("pnlsettingsrt").vw.setHeight((int) ((views.get("lblvibrationwarning").vw.getTop() + views.get("lblvibrationwarning").vw.getHeight() + (margintb * 2))));

      
   }
}
