package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Each step reads positions set by earlier steps, so statements cannot be freely reordered. Every
 * view name used here must be a key in maMap; a missing key yields null and the method throws.
 */
public class LS_settings_myprofile{

// Designer script: positions and sizes the views of the "my profile" settings panel.
public static void LS_general(BA ba, View parent, LayoutValues lv, Map otherlvs, Map<String, LayoutBuilder.ViewWrapperAndAnchor> maMap, int pwidth, int pheight, float scale) throws Exception {
 // Auto-scaling runs before any explicit placement, so the setters below override it. Properties
 // never set here, such as the header label's top and height, keep whatever this scaling left.
 LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(maMap) ;
String stm = "";
 stm = BA.NumberToString(10d*scale); 
String str = "";
 // Sizes are held as strings and parsed back where used. With scale 2, str is "60", smt "80" and
 // tsm "120".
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
maMap.get("pnlprops").vw.setTop((int)(2d*scale));
// The panel takes 96% of the parent width and sits 2% in from the left, which centres it. pwidth
// 1000 gives width 960 and left 20. The casts truncate, so 1001 also gives 960.
maMap.get("pnlprops").vw.setWidth((int)(pwidth*0.96));
maMap.get("pnlprops").vw.setLeft((int)(pwidth*0.02));
maMap.get("lblmyprofile").vw.setLeft((int)(2d*scale));
// This needs the panel width set above. It leaves equal margins on both sides: at scale 2, left is
// 4 and width is 960 - 8 = 952.
maMap.get("lblmyprofile").vw.setWidth((int)(maMap.get("pnlprops").vw.getWidth()-maMap.get("lblmyprofile").vw.getLeft()*2.0));
// The voice-number label starts right under the header's bottom edge.
maMap.get("lblvoicenum").vw.setTop((int)(maMap.get("lblmyprofile").vw.getTop()+maMap.get("lblmyprofile").vw.getHeight()));
maMap.get("lblvoicenum").vw.setLeft((int)(10d*scale));
maMap.get("lblvoicenum").vw.setHeight((int)(Double.parseDouble(str)));
// Left must be set before this line. The label takes half of the remaining width, (960 - 20) / 2 =
// 470, so the retry label beside it starts at 490.
maMap.get("lblvoicenum").vw.setWidth((int)((maMap.get("pnlprops").vw.getWidth() - maMap.get("lblvoicenum").vw.getLeft())/2.0));
maMap.get("txtvoicenumber").vw.setTop((int)(maMap.get("lblvoicenum").vw.getTop()+maMap.get("lblvoicenum").vw.getHeight()));
maMap.get("txtvoicenumber").vw.setLeft(maMap.get("lblvoicenum").vw.getLeft());
maMap.get("txtvoicenumber").vw.setWidth((int)(140d*scale));
maMap.get("txtvoicenumber").vw.setHeight((int)(Double.parseDouble(smt)));
// The retry column shares the voice row's top and takes the right-hand half.
maMap.get("lblvoiceretry").vw.setTop(maMap.get("lblvoicenum").vw.getTop());
maMap.get("lblvoiceretry").vw.setWidth(maMap.get("lblvoicenum").vw.getWidth());
maMap.get("lblvoiceretry").vw.setLeft((int)(maMap.get("lblvoicenum").vw.getLeft()+maMap.get("lblvoicenum").vw.getWidth()));
maMap.get("lblvoiceretry").vw.setHeight((int)(Double.parseDouble(str)));
maMap.get("txtvoiceretry").vw.setTop(maMap.get("txtvoicenumber").vw.getTop());
maMap.get("txtvoiceretry").vw.setWidth((int)(60d*scale));
maMap.get("txtvoiceretry").vw.setLeft(maMap.get("lblvoiceretry").vw.getLeft());
maMap.get("txtvoiceretry").vw.setHeight((int)(Double.parseDouble(smt)));
// A 5*scale gap separates the voice block from the SMS block.
maMap.get("lblsmsnum").vw.setTop((int)(maMap.get("txtvoicenumber").vw.getTop()+maMap.get("txtvoicenumber").vw.getHeight()+5d*scale));
maMap.get("lblsmsnum").vw.setLeft(maMap.get("lblvoicenum").vw.getLeft());
maMap.get("lblsmsnum").vw.setHeight((int)(Double.parseDouble(str)));
maMap.get("lblsmsnum").vw.setWidth(maMap.get("lblvoicenum").vw.getWidth());
maMap.get("txtsmsnumber").vw.setTop((int)(maMap.get("lblsmsnum").vw.getTop()+maMap.get("lblsmsnum").vw.getHeight()));
maMap.get("txtsmsnumber").vw.setWidth(maMap.get("txtvoicenumber").vw.getWidth());
maMap.get("txtsmsnumber").vw.setLeft(maMap.get("txtvoicenumber").vw.getLeft());
maMap.get("txtsmsnumber").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("lblsmsretry").vw.setTop(maMap.get("lblsmsnum").vw.getTop());
maMap.get("lblsmsretry").vw.setWidth(maMap.get("lblvoiceretry").vw.getWidth());
maMap.get("lblsmsretry").vw.setLeft(maMap.get("lblvoiceretry").vw.getLeft());
maMap.get("lblsmsretry").vw.setHeight((int)(Double.parseDouble(str)));
maMap.get("txtsmsretry").vw.setTop(maMap.get("txtsmsnumber").vw.getTop());
maMap.get("txtsmsretry").vw.setWidth(maMap.get("txtvoiceretry").vw.getWidth());
maMap.get("txtsmsretry").vw.setLeft(maMap.get("txtvoiceretry").vw.getLeft());
maMap.get("txtsmsretry").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("lblsmsnum2").vw.setTop((int)(maMap.get("txtsmsnumber").vw.getTop()+maMap.get("txtsmsnumber").vw.getHeight()));
maMap.get("lblsmsnum2").vw.setLeft(maMap.get("lblsmsnum").vw.getLeft());
maMap.get("lblsmsnum2").vw.setHeight((int)(Double.parseDouble(str)));
// This width is measured from pwidth rather than the panel width: pwidth 1000 and left 20 give
// 1000 - 60 = 940.
maMap.get("lblsmsnum2").vw.setWidth((int)((pwidth*1.0)-maMap.get("lblsmsnum2").vw.getLeft()*3.0));
maMap.get("txtsmsnumber2").vw.setTop((int)(maMap.get("lblsmsnum2").vw.getTop()+maMap.get("lblsmsnum2").vw.getHeight()));
maMap.get("txtsmsnumber2").vw.setWidth(maMap.get("txtsmsnumber").vw.getWidth());
maMap.get("txtsmsnumber2").vw.setLeft(maMap.get("txtsmsnumber").vw.getLeft());
maMap.get("txtsmsnumber2").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("tblwswitch").vw.setTop((int)(maMap.get("txtsmsnumber2").vw.getTop()+maMap.get("txtsmsnumber2").vw.getHeight()+2d*scale));
maMap.get("tblwswitch").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("tblwswitch").vw.setWidth((int)(Double.parseDouble(tsm)));
// The switch's right edge sits lblvoicenum's left margin in from the panel edge: (960 - 20) - 120
// = 820, so the right edge is at 940. All later toggles copy this left.
maMap.get("tblwswitch").vw.setLeft((int)((maMap.get("pnlprops").vw.getWidth() - maMap.get("lblvoicenum").vw.getLeft())-Double.parseDouble(tsm)));
// Height is set before top because the top calculation subtracts it.
maMap.get("lblswitchofflw").vw.setHeight((int)(40d*scale));
// This bottom-aligns the label with the switch. Both are 40*scale tall, so their tops coincide.
maMap.get("lblswitchofflw").vw.setTop((int)(maMap.get("tblwswitch").vw.getTop()+maMap.get("tblwswitch").vw.getHeight()-maMap.get("lblswitchofflw").vw.getHeight()));
maMap.get("lblswitchofflw").vw.setLeft(maMap.get("lblsmsnum").vw.getLeft());
// The label fills the gap from its own left to the switch's left: 820 - 20 = 800 at scale 2.
maMap.get("lblswitchofflw").vw.setWidth((int)(maMap.get("tblwswitch").vw.getLeft()-maMap.get("lblswitchofflw").vw.getLeft()));
maMap.get("tbhwswitch").vw.setTop((int)(maMap.get("tblwswitch").vw.getTop()+maMap.get("tblwswitch").vw.getHeight()));
maMap.get("tbhwswitch").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("tbhwswitch").vw.setWidth((int)(Double.parseDouble(tsm)));
maMap.get("tbhwswitch").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("lblswitchoffhw").vw.setHeight((int)(40d*scale));
maMap.get("lblswitchoffhw").vw.setTop((int)(maMap.get("tbhwswitch").vw.getTop()+maMap.get("tbhwswitch").vw.getHeight()-maMap.get("lblswitchoffhw").vw.getHeight()));
maMap.get("lblswitchoffhw").vw.setLeft(maMap.get("lblsmsnum").vw.getLeft());
maMap.get("lblswitchoffhw").vw.setWidth((int)(maMap.get("tbhwswitch").vw.getLeft()-maMap.get("lblswitchoffhw").vw.getLeft()));
maMap.get("tbmdswitch").vw.setTop((int)(maMap.get("tbhwswitch").vw.getTop()+maMap.get("tbhwswitch").vw.getHeight()));
maMap.get("tbmdswitch").vw.setHeight((int)(Double.parseDouble(smt)));
maMap.get("tbmdswitch").vw.setWidth((int)(Double.parseDouble(tsm)));
maMap.get("tbmdswitch").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("lblswitchoffmd").vw.setHeight((int)(40d*scale));
maMap.get("lblswitchoffmd").vw.setTop((int)(maMap.get("tbmdswitch").vw.getTop()+maMap.get("tbmdswitch").vw.getHeight()-maMap.get("lblswitchoffmd").vw.getHeight()));
maMap.get("lblswitchoffmd").vw.setLeft(maMap.get("lblsmsnum").vw.getLeft());
maMap.get("lblswitchoffmd").vw.setWidth((int)(maMap.get("tbmdswitch").vw.getLeft()-maMap.get("lblswitchoffmd").vw.getLeft()));
// Each following toggle starts below the previous row's label and reuses the first switch's left,
// width and height. Resizing tblwswitch therefore moves the whole column.
maMap.get("tblwautoanswercalls").vw.setTop((int)(maMap.get("lblswitchoffmd").vw.getTop()+maMap.get("lblswitchoffmd").vw.getHeight()));
maMap.get("tblwautoanswercalls").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("tblwautoanswercalls").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("tblwautoanswercalls").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lbllwautoanswercalls").vw.setHeight((int)(40d*scale));
maMap.get("lbllwautoanswercalls").vw.setTop((int)(maMap.get("tblwautoanswercalls").vw.getTop()+maMap.get("tblwautoanswercalls").vw.getHeight()-maMap.get("lblswitchofflw").vw.getHeight()));
maMap.get("lbllwautoanswercalls").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lbllwautoanswercalls").vw.setWidth(maMap.get("lblswitchofflw").vw.getWidth());
maMap.get("tblwmutespeaker").vw.setTop((int)(maMap.get("lbllwautoanswercalls").vw.getTop()+maMap.get("lbllwautoanswercalls").vw.getHeight()));
maMap.get("tblwmutespeaker").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("tblwmutespeaker").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("tblwmutespeaker").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lbllwmutespeaker").vw.setHeight((int)(40d*scale));
// The height terms cancel, so this label's top equals its toggle's top.
maMap.get("lbllwmutespeaker").vw.setTop((int)(maMap.get("tblwmutespeaker").vw.getTop()+maMap.get("tblwmutespeaker").vw.getHeight()-maMap.get("tblwmutespeaker").vw.getHeight()));
maMap.get("lbllwmutespeaker").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lbllwmutespeaker").vw.setWidth(maMap.get("lblswitchofflw").vw.getWidth());
maMap.get("cblwunmutespeaker").vw.setTop((int)(maMap.get("lbllwmutespeaker").vw.getTop()+maMap.get("lbllwmutespeaker").vw.getHeight()));
maMap.get("cblwunmutespeaker").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("cblwunmutespeaker").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("cblwunmutespeaker").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lbllwunmutespeaker").vw.setHeight((int)(40d*scale));
maMap.get("lbllwunmutespeaker").vw.setTop((int)(maMap.get("cblwunmutespeaker").vw.getTop()+maMap.get("cblwunmutespeaker").vw.getHeight()-maMap.get("cblwunmutespeaker").vw.getHeight()));
maMap.get("lbllwunmutespeaker").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lbllwunmutespeaker").vw.setWidth(maMap.get("lblswitchofflw").vw.getWidth());
maMap.get("cbprofilesosflashlight").vw.setTop((int)(maMap.get("lbllwunmutespeaker").vw.getTop()+maMap.get("lbllwunmutespeaker").vw.getHeight()));
maMap.get("cbprofilesosflashlight").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("cbprofilesosflashlight").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("cbprofilesosflashlight").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lblprofilesosflashlight").vw.setHeight((int)(40d*scale));
maMap.get("lblprofilesosflashlight").vw.setTop((int)(maMap.get("cbprofilesosflashlight").vw.getTop()+maMap.get("cbprofilesosflashlight").vw.getHeight()-maMap.get("cblwunmutespeaker").vw.getHeight()));
maMap.get("lblprofilesosflashlight").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lblprofilesosflashlight").vw.setWidth((int)(maMap.get("cbprofilesosflashlight").vw.getLeft()-maMap.get("lblprofilesosflashlight").vw.getLeft()));
maMap.get("cbprofilesosplaytone").vw.setTop((int)(maMap.get("lblprofilesosflashlight").vw.getTop()+maMap.get("lblprofilesosflashlight").vw.getHeight()));
maMap.get("cbprofilesosplaytone").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("cbprofilesosplaytone").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("cbprofilesosplaytone").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lblprofilesosplaytone").vw.setHeight((int)(40d*scale));
maMap.get("lblprofilesosplaytone").vw.setTop((int)(maMap.get("cbprofilesosplaytone").vw.getTop()+maMap.get("cbprofilesosplaytone").vw.getHeight()-maMap.get("cblwunmutespeaker").vw.getHeight()));
maMap.get("lblprofilesosplaytone").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lblprofilesosplaytone").vw.setWidth((int)(maMap.get("cbprofilesosplaytone").vw.getLeft()-maMap.get("lblprofilesosplaytone").vw.getLeft()));
maMap.get("tbgpstracking").vw.setTop((int)(maMap.get("lblprofilesosplaytone").vw.getTop()+maMap.get("lblprofilesosplaytone").vw.getHeight()));
maMap.get("tbgpstracking").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("tbgpstracking").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("tbgpstracking").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lblsendposdata").vw.setHeight((int)(40d*scale));
maMap.get("lblsendposdata").vw.setTop((int)(maMap.get("tbgpstracking").vw.getTop()+maMap.get("tbgpstracking").vw.getHeight()-maMap.get("tbgpstracking").vw.getHeight()));
maMap.get("lblsendposdata").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lblsendposdata").vw.setWidth((int)(maMap.get("tbgpstracking").vw.getLeft()-maMap.get("lblsendposdata").vw.getLeft()));
maMap.get("tbsendalertposupdates").vw.setTop((int)(maMap.get("lblsendposdata").vw.getTop()+maMap.get("lblsendposdata").vw.getHeight()));
maMap.get("tbsendalertposupdates").vw.setLeft(maMap.get("tblwswitch").vw.getLeft());
maMap.get("tbsendalertposupdates").vw.setWidth(maMap.get("tblwswitch").vw.getWidth());
maMap.get("tbsendalertposupdates").vw.setHeight(maMap.get("tblwswitch").vw.getHeight());
maMap.get("lblsendalertposupdates").vw.setHeight((int)(40d*scale));
maMap.get("lblsendalertposupdates").vw.setTop((int)(maMap.get("tbsendalertposupdates").vw.getTop()+maMap.get("tbsendalertposupdates").vw.getHeight()-maMap.get("tbsendalertposupdates").vw.getHeight()));
maMap.get("lblsendalertposupdates").vw.setLeft(maMap.get("lblswitchofflw").vw.getLeft());
maMap.get("lblsendalertposupdates").vw.setWidth((int)(maMap.get("tbsendalertposupdates").vw.getLeft()-maMap.get("lblsendalertposupdates").vw.getLeft()));
// Panel height is set last because it wraps the bottom of the final label plus 10*scale of
// padding. A row added below must come before this line and be the one referenced here.
maMap.get("pnlprops").vw.setHeight((int)(maMap.get("lblsendalertposupdates").vw.getTop()+maMap.get("lblsendalertposupdates").vw.getHeight()+10d*scale));
return;
}
}
