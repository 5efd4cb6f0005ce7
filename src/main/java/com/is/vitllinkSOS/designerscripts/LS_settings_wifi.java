/*
 * Lays out the Wi-Fi settings views after the library has scaled every designer view by a rate of
 * 0.3. A panel spanning the middle 96% of the screen width holds a header, two toggle rows, and
 * four rows that each pair a right-aligned text field with a label filling the space to its left.
 * Each row's top comes from the top and height of the label or toggle above, so statement order
 * carries the layout. The panel height is set last, from the final label's bottom.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_settings_wifi{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View _view, anywheresoftware.b4a.keywords.LayoutValues _lv,
        java.util.Map _props,
        java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designerViews,
        int _width, int _height, float _scale) throws Exception{
// Scaling first means getWidth and getHeight below return scaled sizes. The header's top and the
// text fields' widths are never set here, so they keep their scaled values.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designerViews);
// Sizes from the designer script; not all of them are used below.
String _gap = "";
String _smallfield = "";
String _enabledtogglew = "";
String _labelh = "";
String _rowh = "";
// Sizes are designer dip values times _scale, stored as strings and parsed back where used; at
// _scale 2, _gap is 20, _enabledtogglew is 120, _labelh is 60 and _rowh is 80.
_gap = anywheresoftware.b4a.BA.NumberToString(_scale*(10.0));
_smallfield = anywheresoftware.b4a.BA.NumberToString(_scale*(40.0));
_enabledtogglew = anywheresoftware.b4a.BA.NumberToString(_scale*(60.0));
_labelh = anywheresoftware.b4a.BA.NumberToString(_scale*(30.0));
_rowh = anywheresoftware.b4a.BA.NumberToString(_scale*(40.0));
// At _width 1000 the panel gets left 20 and width 960. A view name absent from designerViews makes
// get return null, and the call throws a NullPointerException.
designerViews.get("pnlwifiprops").vw.setTop(((int)(_scale*2.0)));
designerViews.get("pnlwifiprops").vw.setWidth(((int)(_width*0.96)));
designerViews.get("pnlwifiprops").vw.setLeft(((int)(_width*0.02)));
designerViews.get("lblheaderwifi").vw.setLeft(((int)(_scale*2.0)));
designerViews.get("lblheaderwifi").vw.setWidth((int)(designerViews.get("pnlwifiprops").vw.getWidth()-designerViews.get("lblheaderwifi").vw.getLeft()*2.0));
designerViews.get("tbwifienabled").vw.setTop((int)(designerViews.get("lblheaderwifi").vw.getTop()+designerViews.get("lblheaderwifi").vw.getHeight()+_scale*2.0));
designerViews.get("tbwifienabled").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("tbwifienabled").vw.setWidth((int)(double)Double.parseDouble(_enabledtogglew));
// The toggle is right-aligned one gap from the panel edge: 960 - 20 - 120 = 820 at _scale 2.
designerViews.get("tbwifienabled").vw.setLeft((int)(designerViews.get("pnlwifiprops").vw.getWidth()-(double)Double.parseDouble(_gap)-(double)Double.parseDouble(_enabledtogglew)));
designerViews.get("lblwifienabled").vw.setHeight((int)(double)Double.parseDouble(_labelh));
// The label is bottom-aligned with the toggle, so its height must be set before its top is
// computed: top = toggleTop + 80 - 60, which is 20 below the toggle's top at _scale 2.
designerViews.get("lblwifienabled").vw.setTop(designerViews.get("tbwifienabled").vw.getTop()+designerViews.get("tbwifienabled").vw.getHeight()-designerViews.get("lblwifienabled").vw.getHeight());
designerViews.get("lblwifienabled").vw.setLeft((int)(double)Double.parseDouble(_gap));
// The label width runs from the left gap to the toggle, 820 - 20 = 800 in the same example.
designerViews.get("lblwifienabled").vw.setWidth((int)(designerViews.get("tbwifienabled").vw.getLeft()-designerViews.get("lblwifienabled").vw.getLeft()));
// The tracking toggle stacks directly under the enabled toggle with no spacing and copies its
// left, width and height, so those values must already be final.
designerViews.get("tbwifitracking").vw.setTop(designerViews.get("tbwifienabled").vw.getTop()+designerViews.get("tbwifienabled").vw.getHeight());
designerViews.get("tbwifitracking").vw.setLeft(designerViews.get("tbwifienabled").vw.getLeft());
designerViews.get("tbwifitracking").vw.setWidth(designerViews.get("tbwifienabled").vw.getWidth());
designerViews.get("tbwifitracking").vw.setHeight(designerViews.get("tbwifienabled").vw.getHeight());
designerViews.get("lblwifitracking").vw.setHeight((int)(double)Double.parseDouble(_labelh));
designerViews.get("lblwifitracking").vw.setTop(designerViews.get("tbwifitracking").vw.getTop()+designerViews.get("tbwifitracking").vw.getHeight()-designerViews.get("lblwifitracking").vw.getHeight());
designerViews.get("lblwifitracking").vw.setLeft(designerViews.get("lblwifienabled").vw.getLeft());
designerViews.get("lblwifitracking").vw.setWidth((int)(designerViews.get("tbwifitracking").vw.getLeft()-designerViews.get("lblwifitracking").vw.getLeft()));
// Each field row starts 5*_scale below the previous row's label, not its field, and the field and
// its label share that top. The field keeps its scaled width and is right-aligned, so a 200-wide
// field sits at 960 - 20 - 200 = 740.
designerViews.get("txtwifiupdatefreq").vw.setTop((int)(designerViews.get("lblwifitracking").vw.getTop()+designerViews.get("lblwifitracking").vw.getHeight()+5.0*_scale));
designerViews.get("txtwifiupdatefreq").vw.setLeft((int)(designerViews.get("pnlwifiprops").vw.getWidth()-(double)Double.parseDouble(_gap)-designerViews.get("txtwifiupdatefreq").vw.getWidth()));
designerViews.get("txtwifiupdatefreq").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("lblwifiupdate").vw.setTop((int)(designerViews.get("lblwifitracking").vw.getTop()+designerViews.get("lblwifitracking").vw.getHeight()+5.0*_scale));
designerViews.get("lblwifiupdate").vw.setLeft((int)(double)Double.parseDouble(_gap));
// The label width depends on the field's left computed just above, here 740 - 20 = 720, so the
// field must be positioned before its label.
designerViews.get("lblwifiupdate").vw.setWidth((int)(designerViews.get("txtwifiupdatefreq").vw.getLeft()-designerViews.get("lblwifiupdate").vw.getLeft()));
designerViews.get("lblwifiupdate").vw.setHeight((int)(double)Double.parseDouble(_labelh));
// Field rows step down by _labelh plus 5*_scale, which is 70 at _scale 2, so this row's top is the
// update label's top plus 70.
designerViews.get("txtwifiapvalidtime").vw.setTop((int)(designerViews.get("lblwifiupdate").vw.getTop()+designerViews.get("lblwifiupdate").vw.getHeight()+5.0*_scale));
designerViews.get("txtwifiapvalidtime").vw.setLeft((int)(designerViews.get("pnlwifiprops").vw.getWidth()-(double)Double.parseDouble(_gap)-designerViews.get("txtwifiapvalidtime").vw.getWidth()));
designerViews.get("txtwifiapvalidtime").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("lblwifiapvalidtime").vw.setTop((int)(designerViews.get("lblwifiupdate").vw.getTop()+designerViews.get("lblwifiupdate").vw.getHeight()+5.0*_scale));
designerViews.get("lblwifiapvalidtime").vw.setLeft((int)(double)Double.parseDouble(_gap));
designerViews.get("lblwifiapvalidtime").vw.setWidth((int)(designerViews.get("txtwifiapvalidtime").vw.getLeft()-designerViews.get("lblwifiapvalidtime").vw.getLeft()));
designerViews.get("lblwifiapvalidtime").vw.setHeight((int)(double)Double.parseDouble(_labelh));
designerViews.get("txtwifiapdatarecordvalidtime").vw.setTop((int)(designerViews.get("lblwifiapvalidtime").vw.getTop()+designerViews.get("lblwifiapvalidtime").vw.getHeight()+5.0*_scale));
designerViews.get("txtwifiapdatarecordvalidtime").vw.setLeft((int)(designerViews.get("pnlwifiprops").vw.getWidth()-(double)Double.parseDouble(_gap)-designerViews.get("txtwifiapdatarecordvalidtime").vw.getWidth()));
designerViews.get("txtwifiapdatarecordvalidtime").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("lblwifiapdatarecordvalidtime").vw.setTop((int)(designerViews.get("lblwifiapvalidtime").vw.getTop()+designerViews.get("lblwifiapvalidtime").vw.getHeight()+5.0*_scale));
designerViews.get("lblwifiapdatarecordvalidtime").vw.setLeft((int)(double)Double.parseDouble(_gap));
designerViews.get("lblwifiapdatarecordvalidtime").vw.setWidth((int)(designerViews.get("txtwifiapdatarecordvalidtime").vw.getLeft()-designerViews.get("lblwifiapdatarecordvalidtime").vw.getLeft()));
designerViews.get("lblwifiapdatarecordvalidtime").vw.setHeight((int)(double)Double.parseDouble(_labelh));
// The last pair follows the same pattern, anchored to the data-record label, and that label's
// bottom sets where this row begins.
designerViews.get("txtwifiapwaittimesos").vw.setTop((int)(designerViews.get("lblwifiapdatarecordvalidtime").vw.getTop()+designerViews.get("lblwifiapdatarecordvalidtime").vw.getHeight()+5.0*_scale));
designerViews.get("txtwifiapwaittimesos").vw.setLeft((int)(designerViews.get("pnlwifiprops").vw.getWidth()-(double)Double.parseDouble(_gap)-designerViews.get("txtwifiapwaittimesos").vw.getWidth()));
designerViews.get("txtwifiapwaittimesos").vw.setHeight((int)(double)Double.parseDouble(_rowh));
designerViews.get("lblwifiapwaittimesos").vw.setTop((int)(designerViews.get("lblwifiapdatarecordvalidtime").vw.getTop()+designerViews.get("lblwifiapdatarecordvalidtime").vw.getHeight()+5.0*_scale));
designerViews.get("lblwifiapwaittimesos").vw.setLeft((int)(double)Double.parseDouble(_gap));
designerViews.get("lblwifiapwaittimesos").vw.setWidth((int)(designerViews.get("txtwifiapwaittimesos").vw.getLeft()-designerViews.get("lblwifiapwaittimesos").vw.getLeft()));
designerViews.get("lblwifiapwaittimesos").vw.setHeight((int)(double)Double.parseDouble(_labelh));
// The panel height is the last label's bottom plus 20*_scale, so this must stay after all row
// positioning.
designerViews.get("pnlwifiprops").vw.setHeight((int)(designerViews.get("lblwifiapwaittimesos").vw.getTop()+designerViews.get("lblwifiapwaittimesos").vw.getHeight()+20.0*_scale));
}
}
