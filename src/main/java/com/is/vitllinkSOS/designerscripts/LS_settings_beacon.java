/*
 * Lays out a beacon settings panel: a header, four toggle rows with labels beside them, and five
 * text-field rows with labels, all placed from the screen width and the scale factor. One static
 * method reads and writes positions on the views in the map it is passed. Each row is placed from
 * the one before it, and the panel's height is set last from the bottom of the final row. Sizes
 * are kept as strings of scale multiples and parsed back to doubles wherever they are used.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

/**
 * Has no fields, so the layout routine keeps no state between calls.
 */
public class LS_settings_beacon 
{

/**
 * Each view is placed relative to views already set above it, so the statement order is part of
 * the layout. Every name must exist in views, because Map.get returns null for a missing key and the
 * .vw access would then throw.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The rate has to be set before scaleAll runs, because scaleAll applies it to each view in the
// map. Any size set explicitly below then replaces the scaled value for that property.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Every size is a scale multiple turned into a string, then read back with Double.parseDouble at
// each use. With scale 2, the margin is 20, the switch is 120 wide and a label is 60 tall.
String _defaultmargin = BA.NumberToString(scale*10.0);
String _checkboxheight = BA.NumberToString(scale*40.0);
String _switchwidth = BA.NumberToString(scale*60.0);
String _labelheight = BA.NumberToString(scale*30.0);
String _smalbuttonwidth = BA.NumberToString(scale*150.0);
String _buttonheight = BA.NumberToString(scale*30.0);
String _smalbuttonheight = BA.NumberToString(scale*40.0);
// The panel is 96% of the screen width with 2% on each side. For a width of 1000, that gives width
// 960 and left 20, which leaves 20 on the right.
views.get("pnlibeaconprops").vw.setTop((int)(2.0*scale));
views.get("pnlibeaconprops").vw.setWidth((int)((width)*0.96));
views.get("pnlibeaconprops").vw.setLeft((int)((width)*0.02));
views.get("lblibeaconheader").vw.setLeft((int)(2.0*scale));
// The header is inset by its own left offset on both sides. With scale 2, left is 4 and width is
// 960 - 8 = 952. Its top and height are not set here, so they keep whatever the view already had.
views.get("lblibeaconheader").vw.setWidth((int)((views.get("pnlibeaconprops").vw.getWidth())-((views.get("lblibeaconheader").vw.getLeft())*2)));
// The first toggle sits 2*scale below the header's bottom edge.
views.get("tbibeaconenabled").vw.setTop((int)((views.get("lblibeaconheader").vw.getTop()+views.get("lblibeaconheader").vw.getHeight())+2.0*scale));
views.get("tbibeaconenabled").vw.setHeight((int)(Double.parseDouble(_checkboxheight)));
views.get("tbibeaconenabled").vw.setWidth((int)(Double.parseDouble(_switchwidth)));
// Right-aligns the toggle inside the header's width, leaving a default margin on the right. With
// scale 2 and a header width of 952, left is 952 - 20 - 120 = 812.
views.get("tbibeaconenabled").vw.setLeft((int)((views.get("lblibeaconheader").vw.getWidth())-(Double.parseDouble(_defaultmargin))-Double.parseDouble(_switchwidth)));
// The label height must be set before the next line, because the label's top is computed from it.
views.get("lblibeaconenabled").vw.setHeight((int)(Double.parseDouble(_labelheight)));
// Bottom-aligns the label with the toggle by taking the toggle's bottom minus the label height.
// For a toggle 80 tall and a label 60 tall, the label starts 20 below the toggle's top.
views.get("lblibeaconenabled").vw.setTop((int)((views.get("tbibeaconenabled").vw.getTop()+views.get("tbibeaconenabled").vw.getHeight())-views.get("lblibeaconenabled").vw.getHeight()));
views.get("lblibeaconenabled").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
// The label fills the space from the left margin up to the toggle's left edge, so it depends on
// the toggle's left being set first.
views.get("lblibeaconenabled").vw.setWidth((int)(views.get("tbibeaconenabled").vw.getLeft()-views.get("lblibeaconenabled").vw.getLeft()));
// The second toggle starts at the first toggle's bottom with no gap, and copies its left, width
// and height.
views.get("tbibeacontracking").vw.setTop((int)(views.get("tbibeaconenabled").vw.getTop()+views.get("tbibeaconenabled").vw.getHeight()));
views.get("tbibeacontracking").vw.setLeft((int)(views.get("tbibeaconenabled").vw.getLeft()));
views.get("tbibeacontracking").vw.setWidth((int)(views.get("tbibeaconenabled").vw.getWidth()));
views.get("tbibeacontracking").vw.setHeight((int)(views.get("tbibeaconenabled").vw.getHeight()));
views.get("lblibeacontracking").vw.setHeight((int)(Double.parseDouble(_labelheight)));
views.get("lblibeacontracking").vw.setTop((int)((views.get("tbibeacontracking").vw.getTop()+views.get("tbibeacontracking").vw.getHeight())-views.get("lblibeacontracking").vw.getHeight()));
views.get("lblibeacontracking").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeacontracking").vw.setWidth((int)(views.get("tbibeacontracking").vw.getLeft()-views.get("lblibeacontracking").vw.getLeft()));
// This toggle takes the row directly below tbibeacontracking and copies tbibeaconenabled's left, width and height.
views.get("tbibeaconquickscan").vw.setTop((int)(views.get("tbibeacontracking").vw.getTop()+views.get("tbibeacontracking").vw.getHeight()));
views.get("tbibeaconquickscan").vw.setLeft((int)(views.get("tbibeaconenabled").vw.getLeft()));
views.get("tbibeaconquickscan").vw.setWidth((int)(views.get("tbibeaconenabled").vw.getWidth()));
views.get("tbibeaconquickscan").vw.setHeight((int)(views.get("tbibeaconenabled").vw.getHeight()));
views.get("lblibeaconscanquick").vw.setHeight((int)(Double.parseDouble(_labelheight)));
views.get("lblibeaconscanquick").vw.setTop((int)((views.get("tbibeaconquickscan").vw.getTop()+views.get("tbibeaconquickscan").vw.getHeight())-views.get("lblibeaconscanquick").vw.getHeight()));
views.get("lblibeaconscanquick").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeaconscanquick").vw.setWidth((int)(views.get("tbibeaconquickscan").vw.getLeft()-views.get("lblibeaconscanquick").vw.getLeft()));
// Copies from the quick-scan toggle rather than the first one. The values are the same either way,
// since that toggle copied the first.
views.get("tbibeaconscanscreenon").vw.setTop((int)(views.get("tbibeaconquickscan").vw.getTop()+views.get("tbibeaconquickscan").vw.getHeight()));
views.get("tbibeaconscanscreenon").vw.setLeft((int)(views.get("tbibeaconquickscan").vw.getLeft()));
views.get("tbibeaconscanscreenon").vw.setWidth((int)(views.get("tbibeaconquickscan").vw.getWidth()));
views.get("tbibeaconscanscreenon").vw.setHeight((int)(views.get("tbibeaconquickscan").vw.getHeight()));
views.get("lblibeaconscanturnscreenon").vw.setHeight((int)(Double.parseDouble(_labelheight)));
views.get("lblibeaconscanturnscreenon").vw.setTop((int)((views.get("tbibeaconscanscreenon").vw.getTop()+views.get("tbibeaconscanscreenon").vw.getHeight())-views.get("lblibeaconscanturnscreenon").vw.getHeight()));
views.get("lblibeaconscanturnscreenon").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeaconscanturnscreenon").vw.setWidth((int)(views.get("tbibeaconscanscreenon").vw.getLeft()-views.get("lblibeaconscanturnscreenon").vw.getLeft()));
// Text-field rows start 5*scale below the last label. That label's bottom equals the last toggle's
// bottom.
views.get("txtibeaconupdatefreq").vw.setTop((int)(views.get("lblibeaconscanturnscreenon").vw.getTop()+views.get("lblibeaconscanturnscreenon").vw.getHeight()+5.0*scale));
// Right-aligns the field against the panel's width, not the header's. The field's own width is
// never set here, so it keeps the value it had after scaleAll.
views.get("txtibeaconupdatefreq").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-views.get("txtibeaconupdatefreq").vw.getWidth()));
views.get("txtibeaconupdatefreq").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
// Label and field share the same top. The label is 30*scale tall and the field 40*scale, so they
// are top-aligned rather than bottom-aligned.
views.get("lblibeaconupdate").vw.setTop((int)(views.get("lblibeaconscanturnscreenon").vw.getTop()+views.get("lblibeaconscanturnscreenon").vw.getHeight()+5.0*scale));
views.get("lblibeaconupdate").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
// This width reads the field's left, so it must run after the field's left is set two lines above.
views.get("lblibeaconupdate").vw.setWidth((int)(views.get("txtibeaconupdatefreq").vw.getLeft()-views.get("lblibeaconupdate").vw.getLeft()));
views.get("lblibeaconupdate").vw.setHeight((int)(Double.parseDouble(_labelheight)));
// Each following row is placed below the previous label, not the previous field. The step per row
// is label height plus gap, 35*scale, which is 70 at scale 2.
views.get("txtibeaconapvalidtime").vw.setTop((int)(views.get("lblibeaconupdate").vw.getTop()+views.get("lblibeaconupdate").vw.getHeight()+5.0*scale));
views.get("txtibeaconapvalidtime").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-views.get("txtibeaconapvalidtime").vw.getWidth()));
views.get("txtibeaconapvalidtime").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
views.get("lblibeaconapvalidtime").vw.setTop((int)(views.get("lblibeaconupdate").vw.getTop()+views.get("lblibeaconupdate").vw.getHeight()+5.0*scale));
views.get("lblibeaconapvalidtime").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeaconapvalidtime").vw.setWidth((int)(views.get("txtibeaconapvalidtime").vw.getLeft()-views.get("lblibeaconapvalidtime").vw.getLeft()));
views.get("lblibeaconapvalidtime").vw.setHeight((int)(Double.parseDouble(_labelheight)));
views.get("txtibeaconapdatarecordvalidtime").vw.setTop((int)(views.get("lblibeaconapvalidtime").vw.getTop()+views.get("lblibeaconapvalidtime").vw.getHeight()+5.0*scale));
// The same right-aligned pattern repeats for each field, each using its own existing width.
views.get("txtibeaconapdatarecordvalidtime").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-views.get("txtibeaconapdatarecordvalidtime").vw.getWidth()));
views.get("txtibeaconapdatarecordvalidtime").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
views.get("lblibeaconapdatarecordvalidtime").vw.setTop((int)(views.get("lblibeaconapvalidtime").vw.getTop()+views.get("lblibeaconapvalidtime").vw.getHeight()+5.0*scale));
views.get("lblibeaconapdatarecordvalidtime").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeaconapdatarecordvalidtime").vw.setWidth((int)(views.get("txtibeaconapdatarecordvalidtime").vw.getLeft()-views.get("lblibeaconapdatarecordvalidtime").vw.getLeft()));
views.get("lblibeaconapdatarecordvalidtime").vw.setHeight((int)(Double.parseDouble(_labelheight)));
views.get("txtibeaconapwaittimesos").vw.setTop((int)(views.get("lblibeaconapdatarecordvalidtime").vw.getTop()+views.get("lblibeaconapdatarecordvalidtime").vw.getHeight()+5.0*scale));
views.get("txtibeaconapwaittimesos").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-views.get("txtibeaconapwaittimesos").vw.getWidth()));
views.get("txtibeaconapwaittimesos").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
views.get("lblibeaconapwaittimesos").vw.setTop((int)(views.get("lblibeaconapdatarecordvalidtime").vw.getTop()+views.get("lblibeaconapdatarecordvalidtime").vw.getHeight()+5.0*scale));
views.get("lblibeaconapwaittimesos").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeaconapwaittimesos").vw.setWidth((int)(views.get("txtibeaconapwaittimesos").vw.getLeft()-views.get("lblibeaconapwaittimesos").vw.getLeft()));
views.get("lblibeaconapwaittimesos").vw.setHeight((int)(Double.parseDouble(_labelheight)));
// The last row follows the same chain, and its label sets where the panel ends.
views.get("txtibeaconscantimeout").vw.setTop((int)(views.get("lblibeaconapwaittimesos").vw.getTop()+views.get("lblibeaconapwaittimesos").vw.getHeight()+5.0*scale));
views.get("txtibeaconscantimeout").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-views.get("txtibeaconscantimeout").vw.getWidth()));
views.get("txtibeaconscantimeout").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
views.get("lblibeaconscantimeout").vw.setTop((int)(views.get("lblibeaconapwaittimesos").vw.getTop()+views.get("lblibeaconapwaittimesos").vw.getHeight()+5.0*scale));
views.get("lblibeaconscantimeout").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
views.get("lblibeaconscantimeout").vw.setWidth((int)(views.get("txtibeaconscantimeout").vw.getLeft()-views.get("lblibeaconscantimeout").vw.getLeft()));
views.get("lblibeaconscantimeout").vw.setHeight((int)(Double.parseDouble(_labelheight)));
// Sizes the panel to contain every row plus 20*scale of bottom padding. For a last label at top
// 800 and height 60 with scale 2, the height is 900. This must stay after every row is placed, or
// the panel would use stale positions.
views.get("pnlibeaconprops").vw.setHeight((int)(views.get("lblibeaconscantimeout").vw.getTop()+views.get("lblibeaconscantimeout").vw.getHeight()+20.0*scale));
}
}
