/*
 * Positions and sizes the views of a settings panel for the given screen width and scale. Each row
 * pairs a label on the left with an input on the right. LS_general first scales every view and
 * then sets the panel frame. It then walks down the rows, taking each row's top from the bottom of
 * the row above plus a 5*scale gap, so the statements must stay in this order. Labels start at the
 * left margin and stretch to their field, while fields end one margin inside the panel's right
 * edge. The panel's height is set last, from the bottom of the final row.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_settings_mandown {

/**
 * The views map is keyed by lower-case view name. Every name looked up below must be present: a
 * missing key makes get return null, and the following .vw access then throws.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View view, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// scaleAll runs before the explicit setters, so each setter below wins for the property it sets.
// Properties left alone, such as the header label's top and height read further down, keep
// whatever scaleAll produced.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Sizes are kept as strings and parsed back with Double.parseDouble where they are used. With
// scale 2, the margin is 20, a row is 40 high and a text field is 120 wide.
String _margin = BA.NumberToString(scale*10.0);
String _rowheight = BA.NumberToString(scale*40.0);
String _txtwidth = BA.NumberToString(scale*60.0);
String _rbheight = BA.NumberToString(scale*30.0);
String _spinnerwidth = BA.NumberToString(scale*150.0);
String _spinnerheight = BA.NumberToString(scale*30.0);
String _checkboxheight = BA.NumberToString(scale*30.0);
String _labelwidth = BA.NumberToString(scale*40.0);
// The panel sits 2*scale from the top and spans 96% of the width with 2% on the left, which
// centres it. A width of 1000 gives a panel 960 wide at left 20, and the int casts truncate any
// fraction.
views.get("pnlmandown").vw.setTop(((int)(scale*2.0)));
views.get("pnlmandown").vw.setWidth(((int)(0.96*width)));
views.get("pnlmandown").vw.setLeft(((int)(width*0.02)));
views.get("lblheadermd").vw.setLeft(((int)(scale*2.0)));
// The header width is the panel width less its left offset on both sides, which centres it in the
// panel: with scale 2 that is 960 - 2*4 = 952. This needs the panel width already set, which is
// why the panel lines come first.
views.get("lblheadermd").vw.setWidth((int)((views.get("pnlmandown").vw.getWidth())-((double)(views.get("lblheadermd").vw.getLeft()))*2));
// The first row starts 5*scale below the header's bottom, using the header's top and height as
// left by scaleAll.
views.get("txtmandownangle").vw.setTop((int)((views.get("lblheadermd").vw.getTop()+views.get("lblheadermd").vw.getHeight())+(scale*5.0)));
views.get("txtmandownangle").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
// The field's right edge sits one margin inside the panel. With scale 2 its left is 960 - 20 - 120
// = 820.
views.get("txtmandownangle").vw.setLeft((int)((views.get("pnlmandown").vw.getWidth())-(Double.parseDouble(_margin))-(double)(views.get("txtmandownangle").vw.getWidth())));
views.get("txtmandownangle").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandownangle").vw.setTop((int)((views.get("lblheadermd").vw.getTop()+views.get("lblheadermd").vw.getHeight())+(scale*5.0)));
views.get("lblmandownangle").vw.setLeft(((int)(Double.parseDouble(_margin))));
// The label width runs from its left margin up to the field, 820 - 20 = 800 in the example. The
// field's left must therefore be set before this line.
views.get("lblmandownangle").vw.setWidth((int)((views.get("txtmandownangle").vw.getLeft())-(views.get("lblmandownangle").vw.getLeft())));
views.get("lblmandownangle").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
((anywheresoftware.b4a.objects.TextViewWrapper)views.get("lblmandownangle").vw).setText("Angle \u00b0");
// Each following row chains off the previous field's top plus height plus the same gap. Reordering
// or removing a row means updating the next row's reference.
views.get("txtmandownwarning").vw.setTop((int)((views.get("txtmandownangle").vw.getTop()+views.get("txtmandownangle").vw.getHeight())+(scale*5.0)));
views.get("txtmandownwarning").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
// Fields copy the left of the field above rather than recomputing it, keeping the column aligned
// with the first field.
views.get("txtmandownwarning").vw.setLeft(views.get("txtmandownangle").vw.getLeft());
views.get("txtmandownwarning").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandownwarning").vw.setTop((int)((views.get("txtmandownangle").vw.getTop()+views.get("txtmandownangle").vw.getHeight())+(scale*5.0)));
views.get("lblmandownwarning").vw.setLeft(views.get("lblmandownangle").vw.getLeft());
views.get("lblmandownwarning").vw.setWidth((int)((views.get("txtmandownwarning").vw.getLeft())-(views.get("lblmandownwarning").vw.getLeft())));
views.get("lblmandownwarning").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("txtmandowntimeout").vw.setTop((int)((views.get("txtmandownwarning").vw.getTop()+views.get("txtmandownwarning").vw.getHeight())+(scale*5.0)));
views.get("txtmandowntimeout").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
views.get("txtmandowntimeout").vw.setLeft(views.get("txtmandownwarning").vw.getLeft());
views.get("txtmandowntimeout").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandowntimeout").vw.setTop((int)((views.get("txtmandownwarning").vw.getTop()+views.get("txtmandownwarning").vw.getHeight())+(scale*5.0)));
views.get("lblmandowntimeout").vw.setLeft(views.get("lblmandownwarning").vw.getLeft());
views.get("lblmandowntimeout").vw.setWidth((int)((views.get("txtmandowntimeout").vw.getLeft())-(views.get("lblmandowntimeout").vw.getLeft())));
views.get("lblmandowntimeout").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
// The toggle rows reuse the text-field width and the row height. Each label takes its top from its
// toggle, so the toggle must be placed first.
views.get("tbmandownvoicecalldisable").vw.setTop((int)((views.get("txtmandowntimeout").vw.getTop()+views.get("txtmandowntimeout").vw.getHeight())+(scale*5.0)));
views.get("tbmandownvoicecalldisable").vw.setLeft(views.get("txtmandowntimeout").vw.getLeft());
views.get("tbmandownvoicecalldisable").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
views.get("tbmandownvoicecalldisable").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandowndisablevoicecall").vw.setTop(views.get("tbmandownvoicecalldisable").vw.getTop());
views.get("lblmandowndisablevoicecall").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandowndisablevoicecall").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmandowndisablevoicecall").vw.setWidth((int)((views.get("tbmandownvoicecalldisable").vw.getLeft())-(views.get("lblmandowndisablevoicecall").vw.getLeft())));
views.get("tbmandownvolumeautoincrease").vw.setTop((int)((views.get("tbmandownvoicecalldisable").vw.getTop()+views.get("tbmandownvoicecalldisable").vw.getHeight())+(scale*5.0)));
views.get("tbmandownvolumeautoincrease").vw.setLeft(views.get("tbmandownvoicecalldisable").vw.getLeft());
views.get("tbmandownvolumeautoincrease").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
views.get("tbmandownvolumeautoincrease").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandownvolumeautoincrease").vw.setTop(views.get("tbmandownvolumeautoincrease").vw.getTop());
views.get("lblmandownvolumeautoincrease").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandownvolumeautoincrease").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmandownvolumeautoincrease").vw.setWidth((int)((views.get("tbmandownvolumeautoincrease").vw.getLeft())-(views.get("lblmandownvolumeautoincrease").vw.getLeft())));
views.get("tbmandownresetonmotion").vw.setTop((int)((views.get("tbmandownvolumeautoincrease").vw.getTop()+views.get("tbmandownvolumeautoincrease").vw.getHeight())+(scale*5.0)));
views.get("tbmandownresetonmotion").vw.setLeft(views.get("tbmandownvolumeautoincrease").vw.getLeft());
views.get("tbmandownresetonmotion").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
views.get("tbmandownresetonmotion").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandownresetonmotion").vw.setTop(views.get("tbmandownresetonmotion").vw.getTop());
views.get("lblmandownresetonmotion").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmandownresetonmotion").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmandownresetonmotion").vw.setWidth((int)((views.get("tbmandownresetonmotion").vw.getLeft())-(views.get("lblmandownresetonmotion").vw.getLeft())));
views.get("spnrmandownmotionrange").vw.setTop((int)((views.get("tbmandownresetonmotion").vw.getTop()+views.get("tbmandownresetonmotion").vw.getHeight())+(scale*5.0)));
// The spinner is 80*scale wide rather than the text-field width. Its height is copied from the
// toggle row above, which was set to the row height.
views.get("spnrmandownmotionrange").vw.setWidth(((int)(scale*80.0)));
// The margin is subtracted here, so the spinner's right edge lines up with the text fields.
views.get("spnrmandownmotionrange").vw.setLeft((int)((views.get("pnlmandown").vw.getWidth())-(Double.parseDouble(_margin))-(views.get("spnrmandownmotionrange").vw.getWidth())));
views.get("spnrmandownmotionrange").vw.setHeight(views.get("tbmandownresetonmotion").vw.getHeight());
views.get("lblmandownsensitivityrange").vw.setTop(views.get("spnrmandownmotionrange").vw.getTop());
views.get("lblmandownsensitivityrange").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmandownsensitivityrange").vw.setWidth((int)((views.get("spnrmandownmotionrange").vw.getLeft())-(views.get("lblmandownsensitivityrange").vw.getLeft())));
// Two small labels, 20*scale high and 50*scale wide, sit stacked against the spinner's left edge,
// inside the right end of the sensitivity label. With scale 2, the spinner's left is 960 - 20 -
// 160 = 780, so these labels start at 780 - 100 = 680.
views.get("lblmandownsensitivityrangex").vw.setHeight(((int)(scale*20.0)));
views.get("lblmandownsensitivityrangex").vw.setWidth(((int)(scale*50.0)));
views.get("lblmandownsensitivityrangex").vw.setTop(views.get("lblmandownsensitivityrange").vw.getTop());
views.get("lblmandownsensitivityrangex").vw.setLeft((int)((views.get("spnrmandownmotionrange").vw.getLeft())-(views.get("lblmandownsensitivityrangex").vw.getWidth())));
views.get("lblmandownsensitivityrangey").vw.setHeight(views.get("lblmandownsensitivityrangex").vw.getHeight());
views.get("lblmandownsensitivityrangey").vw.setWidth(views.get("lblmandownsensitivityrangex").vw.getWidth());
// The second small label sits directly under the first. Their combined height of 40*scale matches
// the spinner's row height.
views.get("lblmandownsensitivityrangey").vw.setTop((int)((views.get("lblmandownsensitivityrangex").vw.getTop())+(views.get("lblmandownsensitivityrangex").vw.getHeight())));
views.get("lblmandownsensitivityrangey").vw.setLeft(views.get("lblmandownsensitivityrangex").vw.getLeft());
// The orientation header is placed below the sensitivity label, whose height is not set here and
// so comes from scaleAll.
views.get("lblmdheaderorientation").vw.setTop((int)((views.get("lblmandownsensitivityrange").vw.getTop()+views.get("lblmandownsensitivityrange").vw.getHeight())+(scale*5.0)));
views.get("lblmdheaderorientation").vw.setLeft(((int)(Double.parseDouble(_margin))));
// The header width spans the panel minus a margin on each side: 960 - 40 = 920 with scale 2.
views.get("lblmdheaderorientation").vw.setWidth((int)((views.get("pnlmandown").vw.getWidth())-((double)(Double.parseDouble(_margin)))*2));
views.get("rbmdlandscape").vw.setTop((int)((views.get("lblmdheaderorientation").vw.getTop()+views.get("lblmdheaderorientation").vw.getHeight())+(scale*5.0)));
views.get("rbmdlandscape").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("rbmdlandscape").vw.setHeight(((int)(Double.parseDouble(_rbheight))));
// Each radio button takes half the header width, 460 in the example. For an odd width the int cast
// drops the half pixel.
views.get("rbmdlandscape").vw.setWidth((int)((views.get("lblmdheaderorientation").vw.getWidth())/(double)2));
views.get("rbmdportrait").vw.setTop(views.get("rbmdlandscape").vw.getTop());
// Portrait starts where landscape ends, so the two buttons share one row side by side.
views.get("rbmdportrait").vw.setLeft((int)((views.get("rbmdlandscape").vw.getLeft())+(views.get("rbmdlandscape").vw.getWidth())));
views.get("rbmdportrait").vw.setHeight(((int)(Double.parseDouble(_rbheight))));
views.get("rbmdportrait").vw.setWidth(views.get("rbmdlandscape").vw.getWidth());
views.get("lblmdheadernomotion").vw.setTop((int)((views.get("rbmdportrait").vw.getTop()+views.get("rbmdportrait").vw.getHeight())+(scale*5.0)));
views.get("lblmdheadernomotion").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmdheadernomotion").vw.setWidth(views.get("lblmdheaderorientation").vw.getWidth());
// The checkbox gets its own row spanning the full header width.
views.get("cbmdnomotionenabled").vw.setTop((int)((views.get("lblmdheadernomotion").vw.getTop()+views.get("lblmdheadernomotion").vw.getHeight())+(scale*5.0)));
views.get("cbmdnomotionenabled").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("cbmdnomotionenabled").vw.setWidth(views.get("lblmdheadernomotion").vw.getWidth());
views.get("cbmdnomotionenabled").vw.setHeight(((int)(Double.parseDouble(_rbheight))));
views.get("txtmdnomotionwarning").vw.setTop((int)((views.get("cbmdnomotionenabled").vw.getTop()+views.get("cbmdnomotionenabled").vw.getHeight())+(scale*5.0)));
// The delay fields align with the first field's left, not with a field directly above. This is
// because the header and checkbox rows in between have no field.
views.get("txtmdnomotionwarning").vw.setLeft(views.get("txtmandownangle").vw.getLeft());
views.get("txtmdnomotionwarning").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
views.get("txtmdnomotionwarning").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmdnomotionwarningdelay").vw.setTop(views.get("txtmdnomotionwarning").vw.getTop());
views.get("lblmdnomotionwarningdelay").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmdnomotionwarningdelay").vw.setWidth((int)((views.get("txtmdnomotionwarning").vw.getLeft())-(views.get("lblmdnomotionwarningdelay").vw.getLeft())));
views.get("lblmdnomotionwarningdelay").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("txtmdnomotionactivation").vw.setTop((int)((views.get("txtmdnomotionwarning").vw.getTop()+views.get("txtmdnomotionwarning").vw.getHeight())+(scale*5.0)));
views.get("txtmdnomotionactivation").vw.setLeft(views.get("txtmandownangle").vw.getLeft());
views.get("txtmdnomotionactivation").vw.setWidth(((int)(Double.parseDouble(_txtwidth))));
views.get("txtmdnomotionactivation").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
views.get("lblmdnomotionactivationdelay").vw.setTop(views.get("txtmdnomotionactivation").vw.getTop());
views.get("lblmdnomotionactivationdelay").vw.setLeft(((int)(Double.parseDouble(_margin))));
views.get("lblmdnomotionactivationdelay").vw.setWidth((int)((views.get("txtmdnomotionactivation").vw.getLeft())-(views.get("lblmdnomotionactivationdelay").vw.getLeft())));
views.get("lblmdnomotionactivationdelay").vw.setHeight(((int)(Double.parseDouble(_rowheight))));
// The panel height is the bottom of the last field plus 20*scale of padding, so this line must
// stay last and point at whichever row is lowest. If a new row were added below without updating
// it, that row would fall outside the panel.
views.get("pnlmandown").vw.setHeight((int)((views.get("txtmdnomotionactivation").vw.getTop()+views.get("txtmdnomotionactivation").vw.getHeight())+(scale*20.0)));
return;
}
}
