/*
 * Lays out the "my profile" settings panel by first applying the layout builder's auto-scaling at
 * rate 0.3 and then overriding the position and size of each named view. Horizontal positions come
 * from pwidth and the panel's own width. Vertical positions are chained, so each row's top is read
 * from the bottom of the row above. Two columns hold the number fields and the retry fields, and
 * below them a stack of toggles is right-aligned, with each toggle's label filling the space to
 * its left. The panel's height is set last so that it wraps the final label.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Each step reads positions set by earlier steps, so statements cannot be freely reordered. Every
 * view name used here must be a key in views; a missing key yields null and the method throws.
 */
public class LS_settings_myprofile{

// Designer script: positions and sizes the views of the "my profile" settings panel.
public static void LS_general(BA ba, View parent, LayoutValues lv, Map otherlvs, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int pwidth, int pheight, float scale) throws Exception {
 // The rate is set before scaleAll so that the call uses it; the explicit setters below then
 // replace the scaled values only for the properties they touch, and untouched ones keep their
 // scaled designer values.
 LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views) ;
// Each length is computed in scaled pixels, kept as text, and turned back into a double with
// Double.parseDouble before the int cast truncates it; with scale 1.5, str is 45 and smt is 60.
String stm = "";
 stm = BA.NumberToString(10d*scale); 
String str = "";
 str = BA.NumberToString(30d*scale); 
String smt = "";
 smt = BA.NumberToString(40d*scale); 
String tsm = "";
 tsm = BA.NumberToString(60d*scale); 
String sw = "";
 sw = BA.NumberToString(30d*scale); 
String ls = "";
 ls = BA.NumberToString(150d*scale); 
String wh = "";
 wh = BA.NumberToString(30d*scale); 
String wo = "";
 wo = BA.NumberToString(30d*scale); 
String ws = "";
 ws = BA.NumberToString(40d*scale); 
// The panel spans 96% of the parent and starts at 2%, leaving equal margins; with pwidth 1000 it
// is 960 wide at left 20.
views.get("pnlprops").vw.setTop((int)(2d*scale));
views.get("pnlprops").vw.setWidth((int)(pwidth*0.96));
views.get("pnlprops").vw.setLeft((int)(pwidth*0.02));
views.get("lblmyprofile").vw.setLeft((int)(2d*scale));
// The header keeps equal margins on both sides of the panel; with scale 2 its left is 4 and its
// width is 960 - 8 = 952. This must come after the panel width is set, because it reads that
// width.
views.get("lblmyprofile").vw.setWidth((int)(views.get("pnlprops").vw.getWidth()-views.get("lblmyprofile").vw.getLeft()*2.0));
// The header's top and height are not set here, so this row starts below wherever scaling left the
// header.
views.get("lblvoicenum").vw.setTop((int)(views.get("lblmyprofile").vw.getTop()+views.get("lblmyprofile").vw.getHeight()));
views.get("lblvoicenum").vw.setLeft((int)(10d*scale));
views.get("lblvoicenum").vw.setHeight((int)(Double.parseDouble(str)));
// The voice label takes half of the panel width that remains after its indent; with scale 2, (960
// - 20) / 2 = 470. The retry column then starts at 20 + 470 = 490.
views.get("lblvoicenum").vw.setWidth((int)((views.get("pnlprops").vw.getWidth() - views.get("lblvoicenum").vw.getLeft())/2.0));
views.get("txtvoicenumber").vw.setTop((int)(views.get("lblvoicenum").vw.getTop()+views.get("lblvoicenum").vw.getHeight()));
views.get("txtvoicenumber").vw.setLeft(views.get("lblvoicenum").vw.getLeft());
views.get("txtvoicenumber").vw.setWidth((int)(140d*scale));
views.get("txtvoicenumber").vw.setHeight((int)(Double.parseDouble(smt)));
// The retry label shares the voice label's row and width and sits directly to its right, which
// makes it the second column.
views.get("lblvoiceretry").vw.setTop(views.get("lblvoicenum").vw.getTop());
views.get("lblvoiceretry").vw.setWidth(views.get("lblvoicenum").vw.getWidth());
views.get("lblvoiceretry").vw.setLeft((int)(views.get("lblvoicenum").vw.getLeft()+views.get("lblvoicenum").vw.getWidth()));
views.get("lblvoiceretry").vw.setHeight((int)(Double.parseDouble(str)));
// The retry field lines up with the number field's top and with the retry label's left edge.
views.get("txtvoiceretry").vw.setTop(views.get("txtvoicenumber").vw.getTop());
views.get("txtvoiceretry").vw.setWidth((int)(60d*scale));
views.get("txtvoiceretry").vw.setLeft(views.get("lblvoiceretry").vw.getLeft());
views.get("txtvoiceretry").vw.setHeight((int)(Double.parseDouble(smt)));
// The SMS block starts 5*scale below the voice number field and copies the voice rows' lefts and
// widths, so both blocks stay in the same columns.
views.get("lblsmsnum").vw.setTop((int)(views.get("txtvoicenumber").vw.getTop()+views.get("txtvoicenumber").vw.getHeight()+5d*scale));
views.get("lblsmsnum").vw.setLeft(views.get("lblvoicenum").vw.getLeft());
views.get("lblsmsnum").vw.setHeight((int)(Double.parseDouble(str)));
views.get("lblsmsnum").vw.setWidth(views.get("lblvoicenum").vw.getWidth());
views.get("txtsmsnumber").vw.setTop((int)(views.get("lblsmsnum").vw.getTop()+views.get("lblsmsnum").vw.getHeight()));
views.get("txtsmsnumber").vw.setWidth(views.get("txtvoicenumber").vw.getWidth());
views.get("txtsmsnumber").vw.setLeft(views.get("txtvoicenumber").vw.getLeft());
views.get("txtsmsnumber").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("lblsmsretry").vw.setTop(views.get("lblsmsnum").vw.getTop());
views.get("lblsmsretry").vw.setWidth(views.get("lblvoiceretry").vw.getWidth());
views.get("lblsmsretry").vw.setLeft(views.get("lblvoiceretry").vw.getLeft());
views.get("lblsmsretry").vw.setHeight((int)(Double.parseDouble(str)));
views.get("txtsmsretry").vw.setTop(views.get("txtsmsnumber").vw.getTop());
views.get("txtsmsretry").vw.setWidth(views.get("txtvoiceretry").vw.getWidth());
views.get("txtsmsretry").vw.setLeft(views.get("txtvoiceretry").vw.getLeft());
views.get("txtsmsretry").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("lblsmsnum2").vw.setTop((int)(views.get("txtsmsnumber").vw.getTop()+views.get("txtsmsnumber").vw.getHeight()));
views.get("lblsmsnum2").vw.setLeft(views.get("lblsmsnum").vw.getLeft());
views.get("lblsmsnum2").vw.setHeight((int)(Double.parseDouble(str)));
// This width is measured from pwidth, the parent width, and not from the panel width; with pwidth
// 1000 and left 20 it is 1000 - 60 = 940.
views.get("lblsmsnum2").vw.setWidth((int)((pwidth*1.0)-views.get("lblsmsnum2").vw.getLeft()*3.0));
views.get("txtsmsnumber2").vw.setTop((int)(views.get("lblsmsnum2").vw.getTop()+views.get("lblsmsnum2").vw.getHeight()));
views.get("txtsmsnumber2").vw.setWidth(views.get("txtsmsnumber").vw.getWidth());
views.get("txtsmsnumber2").vw.setLeft(views.get("txtsmsnumber").vw.getLeft());
views.get("txtsmsnumber2").vw.setHeight((int)(Double.parseDouble(smt)));
// The toggle stack starts 2*scale below the second SMS field, and each toggle is tsm wide and smt
// high.
views.get("tblwswitch").vw.setTop((int)(views.get("txtsmsnumber2").vw.getTop()+views.get("txtsmsnumber2").vw.getHeight()+2d*scale));
views.get("tblwswitch").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("tblwswitch").vw.setWidth((int)(Double.parseDouble(tsm)));
// With scale 2 the left is 960 - 20 - 120 = 820, so the toggle's right edge sits 20 in from the
// panel's edge, the same as the left indent. Every later toggle copies this left, so changing it
// moves the whole column.
views.get("tblwswitch").vw.setLeft((int)((views.get("pnlprops").vw.getWidth() - views.get("lblvoicenum").vw.getLeft())-Double.parseDouble(tsm)));
views.get("lblswitchofflw").vw.setHeight((int)(40d*scale));
// The height is set before the top because the top subtracts it, which bottom-aligns the label
// with its toggle; with toggle top T, toggle height 80 and label height 80, the label's top is T.
// The label's width then runs up to the toggle: 820 - 20 = 800.
views.get("lblswitchofflw").vw.setTop((int)(views.get("tblwswitch").vw.getTop()+views.get("tblwswitch").vw.getHeight()-views.get("lblswitchofflw").vw.getHeight()));
views.get("lblswitchofflw").vw.setLeft(views.get("lblsmsnum").vw.getLeft());
views.get("lblswitchofflw").vw.setWidth((int)(views.get("tblwswitch").vw.getLeft()-views.get("lblswitchofflw").vw.getLeft()));
// Each following toggle is placed directly under the previous one with no gap and reuses the first
// toggle's left.
views.get("tbhwswitch").vw.setTop((int)(views.get("tblwswitch").vw.getTop()+views.get("tblwswitch").vw.getHeight()));
views.get("tbhwswitch").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("tbhwswitch").vw.setWidth((int)(Double.parseDouble(tsm)));
views.get("tbhwswitch").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("lblswitchoffhw").vw.setHeight((int)(40d*scale));
views.get("lblswitchoffhw").vw.setTop((int)(views.get("tbhwswitch").vw.getTop()+views.get("tbhwswitch").vw.getHeight()-views.get("lblswitchoffhw").vw.getHeight()));
views.get("lblswitchoffhw").vw.setLeft(views.get("lblsmsnum").vw.getLeft());
views.get("lblswitchoffhw").vw.setWidth((int)(views.get("tbhwswitch").vw.getLeft()-views.get("lblswitchoffhw").vw.getLeft()));
views.get("tbmdswitch").vw.setTop((int)(views.get("tbhwswitch").vw.getTop()+views.get("tbhwswitch").vw.getHeight()));
views.get("tbmdswitch").vw.setHeight((int)(Double.parseDouble(smt)));
views.get("tbmdswitch").vw.setWidth((int)(Double.parseDouble(tsm)));
views.get("tbmdswitch").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("lblswitchoffmd").vw.setHeight((int)(40d*scale));
views.get("lblswitchoffmd").vw.setTop((int)(views.get("tbmdswitch").vw.getTop()+views.get("tbmdswitch").vw.getHeight()-views.get("lblswitchoffmd").vw.getHeight()));
views.get("lblswitchoffmd").vw.setLeft(views.get("lblsmsnum").vw.getLeft());
views.get("lblswitchoffmd").vw.setWidth((int)(views.get("tbmdswitch").vw.getLeft()-views.get("lblswitchoffmd").vw.getLeft()));
// The top is taken from the label's bottom, which equals the previous toggle's bottom because the
// labels are bottom-aligned.
views.get("tblwautoanswercalls").vw.setTop((int)(views.get("lblswitchoffmd").vw.getTop()+views.get("lblswitchoffmd").vw.getHeight()));
views.get("tblwautoanswercalls").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("tblwautoanswercalls").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("tblwautoanswercalls").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lbllwautoanswercalls").vw.setHeight((int)(40d*scale));
// The subtracted height is lblswitchofflw's height, and since every label here is 40*scale, this
// label still ends at its toggle's bottom.
views.get("lbllwautoanswercalls").vw.setTop((int)(views.get("tblwautoanswercalls").vw.getTop()+views.get("tblwautoanswercalls").vw.getHeight()-views.get("lblswitchofflw").vw.getHeight()));
views.get("lbllwautoanswercalls").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lbllwautoanswercalls").vw.setWidth(views.get("lblswitchofflw").vw.getWidth());
// From here on, each toggle copies tblwswitch's left, width and height and starts below the label
// of the row above.
views.get("tblwmutespeaker").vw.setTop((int)(views.get("lbllwautoanswercalls").vw.getTop()+views.get("lbllwautoanswercalls").vw.getHeight()));
views.get("tblwmutespeaker").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("tblwmutespeaker").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("tblwmutespeaker").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lbllwmutespeaker").vw.setHeight((int)(40d*scale));
// The toggle's height is added and then subtracted, so the label's top equals the toggle's top;
// because both heights are 40*scale, this matches bottom alignment. Its width is copied from
// lblswitchofflw, which fits because the toggle shares tblwswitch's left.
views.get("lbllwmutespeaker").vw.setTop((int)(views.get("tblwmutespeaker").vw.getTop()+views.get("tblwmutespeaker").vw.getHeight()-views.get("tblwmutespeaker").vw.getHeight()));
views.get("lbllwmutespeaker").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lbllwmutespeaker").vw.setWidth(views.get("lblswitchofflw").vw.getWidth());
views.get("cblwunmutespeaker").vw.setTop((int)(views.get("lbllwmutespeaker").vw.getTop()+views.get("lbllwmutespeaker").vw.getHeight()));
views.get("cblwunmutespeaker").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("cblwunmutespeaker").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("cblwunmutespeaker").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lbllwunmutespeaker").vw.setHeight((int)(40d*scale));
views.get("lbllwunmutespeaker").vw.setTop((int)(views.get("cblwunmutespeaker").vw.getTop()+views.get("cblwunmutespeaker").vw.getHeight()-views.get("cblwunmutespeaker").vw.getHeight()));
views.get("lbllwunmutespeaker").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lbllwunmutespeaker").vw.setWidth(views.get("lblswitchofflw").vw.getWidth());
views.get("cbprofilesosflashlight").vw.setTop((int)(views.get("lbllwunmutespeaker").vw.getTop()+views.get("lbllwunmutespeaker").vw.getHeight()));
views.get("cbprofilesosflashlight").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("cbprofilesosflashlight").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("cbprofilesosflashlight").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lblprofilesosflashlight").vw.setHeight((int)(40d*scale));
// The subtracted height is cblwunmutespeaker's (smt), which equals this label's 40*scale, so the
// label again lines up with its toggle. Its width is computed from this toggle's left instead of
// being copied.
views.get("lblprofilesosflashlight").vw.setTop((int)(views.get("cbprofilesosflashlight").vw.getTop()+views.get("cbprofilesosflashlight").vw.getHeight()-views.get("cblwunmutespeaker").vw.getHeight()));
views.get("lblprofilesosflashlight").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lblprofilesosflashlight").vw.setWidth((int)(views.get("cbprofilesosflashlight").vw.getLeft()-views.get("lblprofilesosflashlight").vw.getLeft()));
views.get("cbprofilesosplaytone").vw.setTop((int)(views.get("lblprofilesosflashlight").vw.getTop()+views.get("lblprofilesosflashlight").vw.getHeight()));
views.get("cbprofilesosplaytone").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("cbprofilesosplaytone").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("cbprofilesosplaytone").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lblprofilesosplaytone").vw.setHeight((int)(40d*scale));
views.get("lblprofilesosplaytone").vw.setTop((int)(views.get("cbprofilesosplaytone").vw.getTop()+views.get("cbprofilesosplaytone").vw.getHeight()-views.get("cblwunmutespeaker").vw.getHeight()));
views.get("lblprofilesosplaytone").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lblprofilesosplaytone").vw.setWidth((int)(views.get("cbprofilesosplaytone").vw.getLeft()-views.get("lblprofilesosplaytone").vw.getLeft()));
views.get("tbgpstracking").vw.setTop((int)(views.get("lblprofilesosplaytone").vw.getTop()+views.get("lblprofilesosplaytone").vw.getHeight()));
views.get("tbgpstracking").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("tbgpstracking").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("tbgpstracking").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lblsendposdata").vw.setHeight((int)(40d*scale));
// The height is added and then subtracted, which leaves the label level with the GPS toggle's top.
views.get("lblsendposdata").vw.setTop((int)(views.get("tbgpstracking").vw.getTop()+views.get("tbgpstracking").vw.getHeight()-views.get("tbgpstracking").vw.getHeight()));
views.get("lblsendposdata").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lblsendposdata").vw.setWidth((int)(views.get("tbgpstracking").vw.getLeft()-views.get("lblsendposdata").vw.getLeft()));
views.get("tbsendalertposupdates").vw.setTop((int)(views.get("lblsendposdata").vw.getTop()+views.get("lblsendposdata").vw.getHeight()));
views.get("tbsendalertposupdates").vw.setLeft(views.get("tblwswitch").vw.getLeft());
views.get("tbsendalertposupdates").vw.setWidth(views.get("tblwswitch").vw.getWidth());
views.get("tbsendalertposupdates").vw.setHeight(views.get("tblwswitch").vw.getHeight());
views.get("lblsendalertposupdates").vw.setHeight((int)(40d*scale));
views.get("lblsendalertposupdates").vw.setTop((int)(views.get("tbsendalertposupdates").vw.getTop()+views.get("tbsendalertposupdates").vw.getHeight()-views.get("tbsendalertposupdates").vw.getHeight()));
views.get("lblsendalertposupdates").vw.setLeft(views.get("lblswitchofflw").vw.getLeft());
views.get("lblsendalertposupdates").vw.setWidth((int)(views.get("tbsendalertposupdates").vw.getLeft()-views.get("lblsendalertposupdates").vw.getLeft()));
// The panel ends 10*scale below the last label; with that label at top 900 and height 80 at scale
// 2, the height is 1000. A row added below it must be named here instead, or it falls outside the
// panel.
views.get("pnlprops").vw.setHeight((int)(views.get("lblsendalertposupdates").vw.getTop()+views.get("lblsendalertposupdates").vw.getHeight()+10d*scale));
return;
}
}
