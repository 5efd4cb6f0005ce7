/*
 * Positions the test-procedure settings views after the library has scaled every designer view by
 * a rate of 0.3. A panel spanning the middle 96% of the screen width holds a header, an enabled
 * checkbox with its label, a daily/weekly radio pair, hour and minute spinners, and a day spinner.
 * Each row's top comes from the top and height of the row above, so the statements must run in
 * this order. The panel height is set last.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_settings_testproc{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv,
        java.util.Map _props,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews,
        int _width, int _height, float _scale) throws Exception{
// Scaling runs first so the getWidth and getHeight reads below return scaled sizes; any size not
// set here keeps its scaled value.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
// Sizes from the designer script; not all of them are used below.
String _gap = "";
String _smallfield = "";
String _labelh = "";
String _rowh = "";
String _minbtn = "";
String _txtfieldright = "";
String _txtleft = "";
String _textwidth = "";
String _gapsmall = "";
// Each size is a designer dip value times _scale, kept as a string and parsed back with
// Double.parseDouble where it is used; at _scale 2, _gap is 20 and _rowh is 80.
_gap = anywheresoftware.b4a.BA.NumberToString(_scale*(10.0));
_smallfield = anywheresoftware.b4a.BA.NumberToString(_scale*(40.0));
_labelh = anywheresoftware.b4a.BA.NumberToString(_scale*(30.0));
_rowh = anywheresoftware.b4a.BA.NumberToString(_scale*(40.0));
_minbtn = anywheresoftware.b4a.BA.NumberToString(_scale*(70.0));
_txtfieldright = anywheresoftware.b4a.BA.NumberToString(_scale*(30.0));
_txtleft = anywheresoftware.b4a.BA.NumberToString(_scale*(150.0));
_textwidth = _labelh;
_gapsmall = _labelh;
// A name missing from designerViews makes get return null, and the call then throws. At _width
// 1000 the panel gets left 20 and width 960.
designerViews.get("pnltestprocedures").vw.setTop(((int)(_scale*2.0)));
designerViews.get("pnltestprocedures").vw.setWidth(((int)(_width*0.96)));
designerViews.get("pnltestprocedures").vw.setLeft(((int)(_width*0.02)));
designerViews.get("lbltestprocedures").vw.setLeft(((int)(_scale*2.0)));
designerViews.get("lbltestprocedures").vw.setWidth(((int)(designerViews.get("pnltestprocedures").vw.getWidth()-designerViews.get("lbltestprocedures").vw.getLeft()*2.0)));
designerViews.get("cbtpmandownenabled").vw.setTop(((int)(designerViews.get("lbltestprocedures").vw.getTop()+designerViews.get("lbltestprocedures").vw.getHeight()+5.0*_scale)));
// The checkbox keeps its scaled width and is right-aligned one gap from the panel edge: 960 - 20 -
// 100 = 840 for a 100-wide box.
designerViews.get("cbtpmandownenabled").vw.setLeft(((int)(designerViews.get("pnltestprocedures").vw.getWidth()-(double)Double.parseDouble(_gap)-designerViews.get("cbtpmandownenabled").vw.getWidth())));
designerViews.get("lbltestprocenabled").vw.setTop(designerViews.get("cbtpmandownenabled").vw.getTop());
designerViews.get("lbltestprocenabled").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("lbltestprocenabled").vw.setLeft((int)(double)Double.parseDouble(_gap));
// The label fills from the left gap up to the checkbox, 840 - 20 = 820, so the checkbox must be
// placed first.
designerViews.get("lbltestprocenabled").vw.setWidth((int)(designerViews.get("cbtpmandownenabled").vw.getLeft()-designerViews.get("lbltestprocenabled").vw.getLeft()));
designerViews.get("rbtpmddaily").vw.setTop(((int)(designerViews.get("cbtpmandownenabled").vw.getTop()+designerViews.get("cbtpmandownenabled").vw.getHeight()+5.0*_scale)));
designerViews.get("rbtpmddaily").vw.setLeft((int)(double)Double.parseDouble(_gap));
// Each radio button gets half of the panel width less a gap on each side: (960 - 40) / 2 = 460.
// Weekly then starts directly after daily, at 20 + 460 = 480.
designerViews.get("rbtpmddaily").vw.setWidth((int)((designerViews.get("pnltestprocedures").vw.getWidth()-designerViews.get("rbtpmddaily").vw.getLeft()*2.0)/2.0));
designerViews.get("rbtpmddaily").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("rbtpmdweekly").vw.setTop(designerViews.get("rbtpmddaily").vw.getTop());
designerViews.get("rbtpmdweekly").vw.setLeft((int)(designerViews.get("rbtpmddaily").vw.getLeft()+designerViews.get("rbtpmddaily").vw.getWidth()));
designerViews.get("rbtpmdweekly").vw.setWidth((int)(designerViews.get("rbtpmddaily").vw.getWidth()));
designerViews.get("rbtpmdweekly").vw.setHeight((int)(designerViews.get("rbtpmddaily").vw.getHeight()));
designerViews.get("lbltpmdtime").vw.setTop((int)(designerViews.get("rbtpmddaily").vw.getTop()+designerViews.get("rbtpmddaily").vw.getHeight()+5.0*_scale));
designerViews.get("lbltpmdtime").vw.setLeft((int)(double)Double.parseDouble(_gap));
designerViews.get("lbltpmdtime").vw.setWidth((int)(designerViews.get("pnltestprocedures").vw.getWidth()-(double)Double.parseDouble(_gap)*2));
designerViews.get("sptpmdhour").vw.setTop((int)(designerViews.get("lbltpmdtime").vw.getTop()+designerViews.get("lbltpmdtime").vw.getHeight()+5.0*_scale));
// The hour spinner's left is half of the panel width minus twice its own width. With a 150-wide
// spinner, (960 - 300) / 2 = 330, and the minute spinner follows at 330 + 150 + 2*_scale.
designerViews.get("sptpmdhour").vw.setLeft((int)((designerViews.get("pnltestprocedures").vw.getWidth()-designerViews.get("sptpmdhour").vw.getWidth()*2)/(double)2));
designerViews.get("sptpmdmin").vw.setTop(designerViews.get("sptpmdhour").vw.getTop());
designerViews.get("sptpmdmin").vw.setLeft((int)(designerViews.get("sptpmdhour").vw.getLeft()+designerViews.get("sptpmdhour").vw.getWidth()+_scale*2.0));
designerViews.get("lbltpmdday").vw.setTop((int)(designerViews.get("sptpmdhour").vw.getTop()+designerViews.get("sptpmdhour").vw.getHeight()+5.0*_scale));
designerViews.get("lbltpmdday").vw.setLeft((int)(double)Double.parseDouble(_gap));
designerViews.get("lbltpmdday").vw.setWidth((int)(designerViews.get("pnltestprocedures").vw.getWidth()-(double)Double.parseDouble(_gap)*2));
// Unlike the other rows, the day spinner sits directly under its label with no 5*_scale gap, and
// it copies the label's width.
designerViews.get("sptpmdday").vw.setTop((int)(designerViews.get("lbltpmdday").vw.getTop()+designerViews.get("lbltpmdday").vw.getHeight()));
designerViews.get("sptpmdday").vw.setLeft((int)(double)Double.parseDouble(_gap));
designerViews.get("sptpmdday").vw.setWidth((int)(designerViews.get("lbltpmdday").vw.getWidth()));
// The panel height is the day spinner's bottom plus 20*_scale, so this must stay after every row
// is placed.
designerViews.get("pnltestprocedures").vw.setHeight((int)(designerViews.get("sptpmdday").vw.getTop()+designerViews.get("sptpmdday").vw.getHeight()+20.0*_scale));
}
}
