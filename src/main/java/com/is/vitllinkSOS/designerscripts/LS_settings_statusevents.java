/*
 * Lays out a status-events settings panel for the current screen. It scales every view, places the
 * panel and its header, stacks rows that each pair a control with a label, and then sizes the
 * panel to fit those rows. All state passes through the _views map. Each step reads tops, lefts,
 * widths and heights that earlier steps wrote, so the order of the statements is part of the
 * logic. Rows chain downward, each starting 5*scale below the bottom of the row above it. Sizes
 * are held as strings from BA.NumberToString and parsed back to double wherever they are used.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_settings_statusevents{

/**
 * Every name looked up in _views must be present, because each lookup is dereferenced straight
 * away with .vw. _width is the parent width used for the panel's horizontal placement, and _scale
 * multiplies every fixed pixel amount.
 */
public static void  LS_general(anywheresoftware.b4a.BA ba, android.view.View _activity, anywheresoftware.b4a.keywords.LayoutValues _lv, java.util.Map _tags, 
java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views, int _width, int _height, float _scale) throws Exception{
// The scale rate is set before scaleAll runs, so the automatic scaling uses 0.3 as its rate.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
// This has to run before any explicit placement. It resizes the views from their designer values,
// and the setters below then overwrite only the properties they name. Widths that are never set
// explicitly, such as those of the checkboxes, toggles and spinner, keep their scaled values, and
// the right-alignment below reads those widths.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(_views);
// At scale 2 the margin is 20 px, and the values used below are 80 px for control height and 120
// px for control width.
String _margin = BA.NumberToString(10.0*_scale);
String _fieldheight = BA.NumberToString(30.0*_scale);
String _controlheight = BA.NumberToString(40.0*_scale);
String _controlwidth = BA.NumberToString(60.0*_scale);
String _checkboxwidth = BA.NumberToString(30.0*_scale);
String _switchwidth = BA.NumberToString(150.0*_scale);
String _txtheight = BA.NumberToString(30.0*_scale);
String _fieldwidth = BA.NumberToString(30.0*_scale);
String _spinnerwidth = BA.NumberToString(40.0*_scale);
// The panel's top is set, but not its height, until the very end, because the height depends on
// where the last row lands.
_views.get("pnlstatusevents" /*String*/ ).vw.setTop((int) (2*_scale));
// The panel takes 96% of the parent width and sits 2% in from the left, which leaves an equal 2%
// gap on each side. With _width 1000 it is 960 wide at left 20. Every row below is positioned
// against this width, so it must be set first.
_views.get("pnlstatusevents" /*String*/ ).vw.setWidth((int) (_width*0.96));
_views.get("pnlstatusevents" /*String*/ ).vw.setLeft((int) (_width*0.02));
// The header's top is left as scaleAll produced it, and the first row hangs off that top.
_views.get("lblstatuseventheader" /*String*/ ).vw.setLeft((int) (2*_scale));
// The header is inset by its own left on both sides. For example, a panel width of 960 with the
// header at left 4 gives a width of 960 - 2*4 = 952. This reads the panel width set above and the
// left set on the line before, so these two lines cannot be swapped.
_views.get("lblstatuseventheader" /*String*/ ).vw.setWidth((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-_views.get("lblstatuseventheader" /*String*/ ).vw.getLeft()*2));
// Each row: the control is right-aligned in the panel, its label fills the space to its left
_views.get("cbse_low_bat_sms" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventheader" /*String*/ ).vw.getTop()+_views.get("lblstatuseventheader" /*String*/ ).vw.getHeight()+5.0*_scale));
// The control's right edge sits one margin inside the panel. A panel width of 960, a margin of 20
// and a scaled checkbox width of 100 give a left of 960 - 20 - 100 = 840.
_views.get("cbse_low_bat_sms" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("cbse_low_bat_sms" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventlowbattery" /*String*/ ).vw.setTop(_views.get("cbse_low_bat_sms" /*String*/ ).vw.getTop());
// The label's height is always controlheight. Because the next row's top is measured from this
// label rather than from the control, the row pitch is a fixed 45*scale whatever height the
// control has, which is 90 px at scale 2.
_views.get("lblstatuseventlowbattery" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventlowbattery" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
// The label runs from the margin to the control's left edge. This reads the left computed two
// lines above, so the control must be placed before its label. With the control at 840, the label
// width is 840 - 20 = 820.
_views.get("lblstatuseventlowbattery" /*String*/ ).vw.setWidth((int) (_views.get("cbse_low_bat_sms" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventlowbattery" /*String*/ ).vw.getLeft()));
// Each following row starts 5*scale below the previous label's bottom. That label's height was set
// on the line before the previous one, so these rows must stay in top-to-bottom order.
_views.get("cbse_charger_connected_sms" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventlowbattery" /*String*/ ).vw.getTop()+_views.get("lblstatuseventlowbattery" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("cbse_charger_connected_sms" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("cbse_charger_connected_sms" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.setTop(_views.get("cbse_charger_connected_sms" /*String*/ ).vw.getTop());
_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.setWidth((int) (_views.get("cbse_charger_connected_sms" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.getLeft()));
_views.get("cbse_charger_disconnected_sms" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.getTop()+_views.get("lblstatuseventchargerconnected" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("cbse_charger_disconnected_sms" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("cbse_charger_disconnected_sms" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.setTop(_views.get("cbse_charger_disconnected_sms" /*String*/ ).vw.getTop());
_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.setWidth((int) (_views.get("cbse_charger_disconnected_sms" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.getLeft()));
_views.get("cbse_lw_activated_sms" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.getTop()+_views.get("lblstatuseventchargerdisconnected" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("cbse_lw_activated_sms" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("cbse_lw_activated_sms" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventlwactivated" /*String*/ ).vw.setTop(_views.get("cbse_lw_activated_sms" /*String*/ ).vw.getTop());
_views.get("lblstatuseventlwactivated" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventlwactivated" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventlwactivated" /*String*/ ).vw.setWidth((int) (_views.get("cbse_lw_activated_sms" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventlwactivated" /*String*/ ).vw.getLeft()));
_views.get("cbse_lw_deactivated_sms" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventlwactivated" /*String*/ ).vw.getTop()+_views.get("lblstatuseventlwactivated" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("cbse_lw_deactivated_sms" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("cbse_lw_deactivated_sms" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.setTop(_views.get("cbse_lw_deactivated_sms" /*String*/ ).vw.getTop());
_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.setWidth((int) (_views.get("cbse_lw_deactivated_sms" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.getLeft()));
_views.get("cbse_app_status_sms" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.getTop()+_views.get("lblstatuseventlwdeactivated" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("cbse_app_status_sms" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("cbse_app_status_sms" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventappstatus" /*String*/ ).vw.setTop(_views.get("cbse_app_status_sms" /*String*/ ).vw.getTop());
_views.get("lblstatuseventappstatus" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventappstatus" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventappstatus" /*String*/ ).vw.setWidth((int) (_views.get("cbse_app_status_sms" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventappstatus" /*String*/ ).vw.getLeft()));
// This row holds a text field instead of a checkbox, and the field gets an explicit height and
// width.
_views.get("txtstatuseventsignalcheck" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventappstatus" /*String*/ ).vw.getTop()+_views.get("lblstatuseventappstatus" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("txtstatuseventsignalcheck" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
// The width is fixed at controlwidth, 60*scale, so it no longer depends on the designer width.
_views.get("txtstatuseventsignalcheck" /*String*/ ).vw.setWidth((int) (Double.parseDouble(_controlwidth)));
// The left edge is computed from the fixed controlwidth, not from the view's own width. At scale 2
// it comes to 960 - 20 - 120 = 820, so the label to its left is 800 wide.
_views.get("txtstatuseventsignalcheck" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-(double)(Double.parseDouble(_controlwidth))));
_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.setTop(_views.get("txtstatuseventsignalcheck" /*String*/ ).vw.getTop());
_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.setWidth((int) (_views.get("txtstatuseventsignalcheck" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.getLeft()));
// The spinner's height is set to controlheight, so its bottom lines up with the bottom of its
// label.
_views.get("spsesendfreq" /*String*/ ).vw.setTop((int) (_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.getTop()+_views.get("lblstatuseventsignalcheck" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("spsesendfreq" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
// The margin is subtracted here, so the spinner's right edge lines up with the other rows.
_views.get("spsesendfreq" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("spsesendfreq" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventsendfrequency" /*String*/ ).vw.setTop(_views.get("spsesendfreq" /*String*/ ).vw.getTop());
_views.get("lblstatuseventsendfrequency" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventsendfrequency" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventsendfrequency" /*String*/ ).vw.setWidth((int) (_views.get("spsesendfreq" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventsendfrequency" /*String*/ ).vw.getLeft()));
// This top is measured from the spinner, not from its label. Both have the same top and the same
// controlheight, so the pitch stays 45*scale.
_views.get("tbadvancedstatuseventsenabled" /*String*/ ).vw.setTop((int) (_views.get("spsesendfreq" /*String*/ ).vw.getTop()+_views.get("spsesendfreq" /*String*/ ).vw.getHeight()+5.0*_scale));
// The toggle keeps its scaled designer width, and this right-aligns it in the same way as the
// checkboxes.
_views.get("tbadvancedstatuseventsenabled" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("tbadvancedstatuseventsenabled" /*String*/ ).vw.getWidth()));
_views.get("lbladvancedstatusevents" /*String*/ ).vw.setTop(_views.get("tbadvancedstatuseventsenabled" /*String*/ ).vw.getTop());
_views.get("lbladvancedstatusevents" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lbladvancedstatusevents" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lbladvancedstatusevents" /*String*/ ).vw.setWidth((int) (_views.get("tbadvancedstatuseventsenabled" /*String*/ ).vw.getLeft()-_views.get("lbladvancedstatusevents" /*String*/ ).vw.getLeft()));
// The second text field uses the same fixed-size rule as the signal-check field, so both fields
// share a left edge.
_views.get("txtadvancedstatuseventsreportinterval" /*String*/ ).vw.setTop((int) (_views.get("lbladvancedstatusevents" /*String*/ ).vw.getTop()+_views.get("lbladvancedstatusevents" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("txtadvancedstatuseventsreportinterval" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("txtadvancedstatuseventsreportinterval" /*String*/ ).vw.setWidth((int) (Double.parseDouble(_controlwidth)));
_views.get("txtadvancedstatuseventsreportinterval" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-(double)(Double.parseDouble(_controlwidth))));
_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.setTop(_views.get("txtadvancedstatuseventsreportinterval" /*String*/ ).vw.getTop());
_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.setWidth((int) (_views.get("txtadvancedstatuseventsreportinterval" /*String*/ ).vw.getLeft()-_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.getLeft()));
// This is the last row. Its label's top and height set the panel height that is computed after
// this block.
_views.get("tbstatuseventnotlwhw" /*String*/ ).vw.setTop((int) (_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.getTop()+_views.get("lbladvancedstatuseventsreportinterval" /*String*/ ).vw.getHeight()+5.0*_scale));
_views.get("tbstatuseventnotlwhw" /*String*/ ).vw.setLeft((int) (_views.get("pnlstatusevents" /*String*/ ).vw.getWidth()-(double)(Double.parseDouble(_margin))-_views.get("tbstatuseventnotlwhw" /*String*/ ).vw.getWidth()));
_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.setTop(_views.get("tbstatuseventnotlwhw" /*String*/ ).vw.getTop());
_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.setHeight((int) (Double.parseDouble(_controlheight)));
_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.setLeft((int) (Double.parseDouble(_margin)));
_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.setWidth((int) (_views.get("tbstatuseventnotlwhw" /*String*/ ).vw.getLeft()-_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.getLeft()));
// Panel ends below the last row, padded by the margin
_views.get("pnlstatusevents" /*String*/ ).vw.setHeight((int) (_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.getTop()+_views.get("lblstatuseventnotlwhw" /*String*/ ).vw.getHeight()+10.0*_scale));
}
}
