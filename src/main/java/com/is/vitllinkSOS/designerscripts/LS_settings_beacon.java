package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_settings_beacon 
{

/**
 * Each view is placed relative to views already set above it, so the statement order is part of
 * the layout. Every name must exist in vaa, because Map.get returns null for a missing key and the
 * .vw access would then throw.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View views, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vaa, int width, int height, float scale) throws Exception{
// Scaling runs first, so the explicit sizes below replace the scaled values. Any size not set
// here, such as the text fields' widths, keeps its scaled value.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vaa);
// Sizes are kept as strings and parsed back with Double.parseDouble wherever they are used.
String _defaultmargin = BA.NumberToString(scale*10.0);
String _checkboxheight = BA.NumberToString(scale*40.0);
String _switchwidth = BA.NumberToString(scale*60.0);
String _labelheight = BA.NumberToString(scale*30.0);
String _smalbuttonwidth = BA.NumberToString(scale*150.0);
String _buttonheight = BA.NumberToString(scale*30.0);
String _smalbuttonheight = BA.NumberToString(scale*40.0);
vaa.get("pnlibeaconprops").vw.setTop((int)(2.0*scale));
// The panel takes 96% of the width and starts at 2%, leaving equal side gaps. For width 1000 this
// gives width 960 and left 20.
vaa.get("pnlibeaconprops").vw.setWidth((int)((width)*0.96));
vaa.get("pnlibeaconprops").vw.setLeft((int)((width)*0.02));
vaa.get("lblibeaconheader").vw.setLeft((int)(2.0*scale));
// The header is inset by its own left offset on both sides. For a panel of 960 and scale 1 this
// gives 960 - 2*2 = 956.
vaa.get("lblibeaconheader").vw.setWidth((int)((vaa.get("pnlibeaconprops").vw.getWidth())-((vaa.get("lblibeaconheader").vw.getLeft())*2)));
vaa.get("tbibeaconenabled").vw.setTop((int)((vaa.get("lblibeaconheader").vw.getTop()+vaa.get("lblibeaconheader").vw.getHeight())+2.0*scale));
vaa.get("tbibeaconenabled").vw.setHeight((int)(Double.parseDouble(_checkboxheight)));
vaa.get("tbibeaconenabled").vw.setWidth((int)(Double.parseDouble(_switchwidth)));
// The toggle's left is measured from the header's width minus one margin and the switch width. For
// scale 1: 956 - 10 - 60 = 886.
vaa.get("tbibeaconenabled").vw.setLeft((int)((vaa.get("lblibeaconheader").vw.getWidth())-(Double.parseDouble(_defaultmargin))-Double.parseDouble(_switchwidth)));
vaa.get("lblibeaconenabled").vw.setHeight((int)(Double.parseDouble(_labelheight)));
// The label's bottom lines up with the toggle's bottom. A 40 tall toggle at top 50 with a 30 tall
// label puts the label at top 60.
vaa.get("lblibeaconenabled").vw.setTop((int)((vaa.get("tbibeaconenabled").vw.getTop()+vaa.get("tbibeaconenabled").vw.getHeight())-vaa.get("lblibeaconenabled").vw.getHeight()));
vaa.get("lblibeaconenabled").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
// The label fills the space from the margin up to the toggle's left edge, so it ends where the
// toggle begins.
vaa.get("lblibeaconenabled").vw.setWidth((int)(vaa.get("tbibeaconenabled").vw.getLeft()-vaa.get("lblibeaconenabled").vw.getLeft()));
vaa.get("tbibeacontracking").vw.setTop((int)(vaa.get("tbibeaconenabled").vw.getTop()+vaa.get("tbibeaconenabled").vw.getHeight()));
vaa.get("tbibeacontracking").vw.setLeft((int)(vaa.get("tbibeaconenabled").vw.getLeft()));
vaa.get("tbibeacontracking").vw.setWidth((int)(vaa.get("tbibeaconenabled").vw.getWidth()));
vaa.get("tbibeacontracking").vw.setHeight((int)(vaa.get("tbibeaconenabled").vw.getHeight()));
vaa.get("lblibeacontracking").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("lblibeacontracking").vw.setTop((int)((vaa.get("tbibeacontracking").vw.getTop()+vaa.get("tbibeacontracking").vw.getHeight())-vaa.get("lblibeacontracking").vw.getHeight()));
vaa.get("lblibeacontracking").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeacontracking").vw.setWidth((int)(vaa.get("tbibeacontracking").vw.getLeft()-vaa.get("lblibeacontracking").vw.getLeft()));
// This toggle takes the row directly below tbibeacontracking and copies tbibeaconenabled's left, width and height.
vaa.get("tbibeaconquickscan").vw.setTop((int)(vaa.get("tbibeacontracking").vw.getTop()+vaa.get("tbibeacontracking").vw.getHeight()));
vaa.get("tbibeaconquickscan").vw.setLeft((int)(vaa.get("tbibeaconenabled").vw.getLeft()));
vaa.get("tbibeaconquickscan").vw.setWidth((int)(vaa.get("tbibeaconenabled").vw.getWidth()));
vaa.get("tbibeaconquickscan").vw.setHeight((int)(vaa.get("tbibeaconenabled").vw.getHeight()));
vaa.get("lblibeaconscanquick").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("lblibeaconscanquick").vw.setTop((int)((vaa.get("tbibeaconquickscan").vw.getTop()+vaa.get("tbibeaconquickscan").vw.getHeight())-vaa.get("lblibeaconscanquick").vw.getHeight()));
vaa.get("lblibeaconscanquick").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconscanquick").vw.setWidth((int)(vaa.get("tbibeaconquickscan").vw.getLeft()-vaa.get("lblibeaconscanquick").vw.getLeft()));
vaa.get("tbibeaconscanscreenon").vw.setTop((int)(vaa.get("tbibeaconquickscan").vw.getTop()+vaa.get("tbibeaconquickscan").vw.getHeight()));
vaa.get("tbibeaconscanscreenon").vw.setLeft((int)(vaa.get("tbibeaconquickscan").vw.getLeft()));
vaa.get("tbibeaconscanscreenon").vw.setWidth((int)(vaa.get("tbibeaconquickscan").vw.getWidth()));
vaa.get("tbibeaconscanscreenon").vw.setHeight((int)(vaa.get("tbibeaconquickscan").vw.getHeight()));
vaa.get("lblibeaconscanturnscreenon").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("lblibeaconscanturnscreenon").vw.setTop((int)((vaa.get("tbibeaconscanscreenon").vw.getTop()+vaa.get("tbibeaconscanscreenon").vw.getHeight())-vaa.get("lblibeaconscanturnscreenon").vw.getHeight()));
vaa.get("lblibeaconscanturnscreenon").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconscanturnscreenon").vw.setWidth((int)(vaa.get("tbibeaconscanscreenon").vw.getLeft()-vaa.get("lblibeaconscanturnscreenon").vw.getLeft()));
// The text field and its label share the same top, 5*scale below the previous row's label. Each
// later row is chained from its own label in the same way.
vaa.get("txtibeaconupdatefreq").vw.setTop((int)(vaa.get("lblibeaconscanturnscreenon").vw.getTop()+vaa.get("lblibeaconscanturnscreenon").vw.getHeight()+5.0*scale));
// The field is right-aligned at one margin inside the panel and uses its current width. Its width
// is never set in this method.
vaa.get("txtibeaconupdatefreq").vw.setLeft((int)((vaa.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-vaa.get("txtibeaconupdatefreq").vw.getWidth()));
vaa.get("txtibeaconupdatefreq").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
vaa.get("lblibeaconupdate").vw.setTop((int)(vaa.get("lblibeaconscanturnscreenon").vw.getTop()+vaa.get("lblibeaconscanturnscreenon").vw.getHeight()+5.0*scale));
vaa.get("lblibeaconupdate").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconupdate").vw.setWidth((int)(vaa.get("txtibeaconupdatefreq").vw.getLeft()-vaa.get("lblibeaconupdate").vw.getLeft()));
vaa.get("lblibeaconupdate").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("txtibeaconapvalidtime").vw.setTop((int)(vaa.get("lblibeaconupdate").vw.getTop()+vaa.get("lblibeaconupdate").vw.getHeight()+5.0*scale));
vaa.get("txtibeaconapvalidtime").vw.setLeft((int)((vaa.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-vaa.get("txtibeaconapvalidtime").vw.getWidth()));
vaa.get("txtibeaconapvalidtime").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
vaa.get("lblibeaconapvalidtime").vw.setTop((int)(vaa.get("lblibeaconupdate").vw.getTop()+vaa.get("lblibeaconupdate").vw.getHeight()+5.0*scale));
vaa.get("lblibeaconapvalidtime").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconapvalidtime").vw.setWidth((int)(vaa.get("txtibeaconapvalidtime").vw.getLeft()-vaa.get("lblibeaconapvalidtime").vw.getLeft()));
vaa.get("lblibeaconapvalidtime").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("txtibeaconapdatarecordvalidtime").vw.setTop((int)(vaa.get("lblibeaconapvalidtime").vw.getTop()+vaa.get("lblibeaconapvalidtime").vw.getHeight()+5.0*scale));
vaa.get("txtibeaconapdatarecordvalidtime").vw.setLeft((int)((vaa.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-vaa.get("txtibeaconapdatarecordvalidtime").vw.getWidth()));
vaa.get("txtibeaconapdatarecordvalidtime").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
vaa.get("lblibeaconapdatarecordvalidtime").vw.setTop((int)(vaa.get("lblibeaconapvalidtime").vw.getTop()+vaa.get("lblibeaconapvalidtime").vw.getHeight()+5.0*scale));
vaa.get("lblibeaconapdatarecordvalidtime").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconapdatarecordvalidtime").vw.setWidth((int)(vaa.get("txtibeaconapdatarecordvalidtime").vw.getLeft()-vaa.get("lblibeaconapdatarecordvalidtime").vw.getLeft()));
vaa.get("lblibeaconapdatarecordvalidtime").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("txtibeaconapwaittimesos").vw.setTop((int)(vaa.get("lblibeaconapdatarecordvalidtime").vw.getTop()+vaa.get("lblibeaconapdatarecordvalidtime").vw.getHeight()+5.0*scale));
vaa.get("txtibeaconapwaittimesos").vw.setLeft((int)((vaa.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-vaa.get("txtibeaconapwaittimesos").vw.getWidth()));
vaa.get("txtibeaconapwaittimesos").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
vaa.get("lblibeaconapwaittimesos").vw.setTop((int)(vaa.get("lblibeaconapdatarecordvalidtime").vw.getTop()+vaa.get("lblibeaconapdatarecordvalidtime").vw.getHeight()+5.0*scale));
vaa.get("lblibeaconapwaittimesos").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconapwaittimesos").vw.setWidth((int)(vaa.get("txtibeaconapwaittimesos").vw.getLeft()-vaa.get("lblibeaconapwaittimesos").vw.getLeft()));
vaa.get("lblibeaconapwaittimesos").vw.setHeight((int)(Double.parseDouble(_labelheight)));
vaa.get("txtibeaconscantimeout").vw.setTop((int)(vaa.get("lblibeaconapwaittimesos").vw.getTop()+vaa.get("lblibeaconapwaittimesos").vw.getHeight()+5.0*scale));
vaa.get("txtibeaconscantimeout").vw.setLeft((int)((vaa.get("pnlibeaconprops").vw.getWidth())-(Double.parseDouble(_defaultmargin))-vaa.get("txtibeaconscantimeout").vw.getWidth()));
vaa.get("txtibeaconscantimeout").vw.setHeight((int)(Double.parseDouble(_smalbuttonheight)));
vaa.get("lblibeaconscantimeout").vw.setTop((int)(vaa.get("lblibeaconapwaittimesos").vw.getTop()+vaa.get("lblibeaconapwaittimesos").vw.getHeight()+5.0*scale));
vaa.get("lblibeaconscantimeout").vw.setLeft((int)(Double.parseDouble(_defaultmargin)));
vaa.get("lblibeaconscantimeout").vw.setWidth((int)(vaa.get("txtibeaconscantimeout").vw.getLeft()-vaa.get("lblibeaconscantimeout").vw.getLeft()));
vaa.get("lblibeaconscantimeout").vw.setHeight((int)(Double.parseDouble(_labelheight)));
// The panel height follows the last row's bottom plus 20*scale of padding. This line must stay
// after every row has been placed.
vaa.get("pnlibeaconprops").vw.setHeight((int)(vaa.get("lblibeaconscantimeout").vw.getTop()+vaa.get("lblibeaconscantimeout").vw.getHeight()+20.0*scale));
}
}
