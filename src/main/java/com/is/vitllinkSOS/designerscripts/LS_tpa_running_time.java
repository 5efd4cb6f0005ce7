package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_tpa_running_time{

/**
 * Builds two half-width columns of 25-unit rows for start and finish, two square end-time buttons
 * over the finish column, and a full-width remaining-time pair below.
 */
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwm1, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwm1);
// height of each text row
final double _rh = (scale)*(25d);
vwm1.get("pnltime").vw.setTop((int)((scale)*(20d)));
vwm1.get("pnltime").vw.setLeft((int)((width)*(0.02d)));
vwm1.get("pnltime").vw.setWidth((int)((width)*(0.96d)));
vwm1.get("pnltime").vw.setHeight((int)((height)*(1d)));
vwm1.get("lblstart").vw.setTop((int)(0d));
vwm1.get("lblstart").vw.setLeft((int)(0d));
vwm1.get("lblstart").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
// Each column takes half the panel: 960 gives 480.
vwm1.get("lblstart").vw.setWidth((int)((vwm1.get("pnltime").vw.getWidth())/(double)2));
vwm1.get("lbltpastartdate").vw.setTop((int)((vwm1.get("lblstart").vw.getTop())+(vwm1.get("lblstart").vw.getHeight())));
vwm1.get("lbltpastartdate").vw.setLeft((int)(vwm1.get("lblstart").vw.getLeft()));
vwm1.get("lbltpastartdate").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lblstart").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lbltpastartdate").vw.setWidth((vwm1.get("lblstart").vw.getWidth()));
vwm1.get("lbltpastart").vw.setTop((int)((vwm1.get("lbltpastartdate").vw.getTop())+(vwm1.get("lbltpastartdate").vw.getHeight())));
vwm1.get("lbltpastart").vw.setLeft((int)(0d));
vwm1.get("lbltpastart").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lbltpastart").vw.setWidth((vwm1.get("lblstart").vw.getWidth()));
// lblfinish gets its left only after lbltpafinishdate is placed, since it copies that left.
vwm1.get("lblfinish").vw.setTop((int)(vwm1.get("lblstart").vw.getTop()));
vwm1.get("lblfinish").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lblfinish").vw.setWidth((vwm1.get("lblstart").vw.getWidth()));
vwm1.get("lbltpafinishdate").vw.setTop((int)(vwm1.get("lbltpastartdate").vw.getTop()));
// The right column begins where the left one ends, at half the panel width.
vwm1.get("lbltpafinishdate").vw.setLeft((int)(vwm1.get("lblstart").vw.getWidth()));
vwm1.get("lbltpafinishdate").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lbltpafinishdate").vw.setWidth((vwm1.get("lblfinish").vw.getWidth()));
vwm1.get("lblfinish").vw.setLeft((int)(vwm1.get("lbltpafinishdate").vw.getLeft()));
vwm1.get("lbltpafinish").vw.setTop((int)((vwm1.get("lbltpafinishdate").vw.getTop())+(vwm1.get("lbltpafinishdate").vw.getHeight())));
vwm1.get("lbltpafinish").vw.setLeft((int)(vwm1.get("lbltpafinishdate").vw.getLeft()));
vwm1.get("lbltpafinish").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lbltpafinish").vw.setWidth((vwm1.get("lblfinish").vw.getWidth()));
vwm1.get("lblendtimeplus15").vw.setTop((int)(vwm1.get("lblfinish").vw.getTop()));
// The end-time buttons are squares two rows tall. At scale 1 they are 50 by 50, covering the
// finish header and date rows.
vwm1.get("lblendtimeplus15").vw.setHeight((int)((vwm1.get("lbltpafinishdate").vw.getHeight())*(2d)));
vwm1.get("lblendtimeplus15").vw.setWidth((vwm1.get("lblendtimeplus15").vw.getHeight()));
// The plus button sits flush with the panel's right edge, and the minus button at the start of the
// right column.
vwm1.get("lblendtimeplus15").vw.setLeft((int)((vwm1.get("pnltime").vw.getWidth())-(vwm1.get("lblendtimeplus15").vw.getWidth())));
vwm1.get("lblendtimeminus15").vw.setTop((int)(vwm1.get("lblendtimeplus15").vw.getTop()));
vwm1.get("lblendtimeminus15").vw.setHeight((vwm1.get("lblendtimeplus15").vw.getHeight()));
vwm1.get("lblendtimeminus15").vw.setWidth((vwm1.get("lblendtimeplus15").vw.getWidth()));
vwm1.get("lblendtimeminus15").vw.setLeft((int)(vwm1.get("lbltpafinishdate").vw.getLeft()));
vwm1.get("lblremaining").vw.setTop((int)((vwm1.get("lbltpafinish").vw.getTop())+(vwm1.get("lbltpafinish").vw.getHeight())));
vwm1.get("lblremaining").vw.setLeft((int)(0d));
vwm1.get("lblremaining").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
// With left at 0 this spans the full panel; the subtraction keeps a symmetric inset if left
// changes.
vwm1.get("lblremaining").vw.setWidth((int)((vwm1.get("pnltime").vw.getWidth())-((vwm1.get("lblremaining").vw.getLeft()))*(2d)));
vwm1.get("lbltparemaining").vw.setTop((int)((vwm1.get("lblremaining").vw.getTop())+(vwm1.get("lblremaining").vw.getHeight())));
vwm1.get("lbltparemaining").vw.setLeft((int)(vwm1.get("lblremaining").vw.getLeft()));
vwm1.get("lbltparemaining").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
vwm1.get("lbltparemaining").vw.setWidth((vwm1.get("lblremaining").vw.getWidth()));
// Five stacked rows. At scale 1 the last one ends at 100 + 25 = 125, which becomes the panel
// height.
vwm1.get("pnltime").vw.setHeight((int)((vwm1.get("lbltparemaining").vw.getTop())+(vwm1.get("lbltparemaining").vw.getHeight())));
}
}
