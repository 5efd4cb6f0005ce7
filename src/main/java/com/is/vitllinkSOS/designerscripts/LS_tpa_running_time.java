/*
 * Lays out a two-column time panel with start labels on the left half, finish labels on the right
 * half, a pair of square labels spanning two rows in the right half, and a full-width
 * remaining-time block beneath. Rows are stacked by reading the top and height of the row above,
 * so the setters must keep their order. The panel starts at full height and ends fitted to the
 * last row.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_tpa_running_time{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// height of each text row
final double _rh = (scale)*(25d);
views.get("pnltime").vw.setTop((int)((scale)*(20d)));
views.get("pnltime").vw.setLeft((int)((width)*(0.02d)));
views.get("pnltime").vw.setWidth((int)((width)*(0.96d)));
// Placeholder height, replaced once the bottom of the last row is known.
views.get("pnltime").vw.setHeight((int)((height)*(1d)));
views.get("lblstart").vw.setTop((int)(0d));
views.get("lblstart").vw.setLeft((int)(0d));
views.get("lblstart").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
// This is half the panel width, and every column width below copies it; the int cast truncates, so
// an odd width of 961 gives columns of 480.
views.get("lblstart").vw.setWidth((int)((views.get("pnltime").vw.getWidth())/(double)2));
views.get("lbltpastartdate").vw.setTop((int)((views.get("lblstart").vw.getTop())+(views.get("lblstart").vw.getHeight())));
views.get("lbltpastartdate").vw.setLeft((int)(views.get("lblstart").vw.getLeft()));
views.get("lbltpastartdate").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lblstart").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lbltpastartdate").vw.setWidth((views.get("lblstart").vw.getWidth()));
views.get("lbltpastart").vw.setTop((int)((views.get("lbltpastartdate").vw.getTop())+(views.get("lbltpastartdate").vw.getHeight())));
views.get("lbltpastart").vw.setLeft((int)(0d));
views.get("lbltpastart").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lbltpastart").vw.setWidth((views.get("lblstart").vw.getWidth()));
views.get("lblfinish").vw.setTop((int)(views.get("lblstart").vw.getTop()));
views.get("lblfinish").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lblfinish").vw.setWidth((views.get("lblstart").vw.getWidth()));
views.get("lbltpafinishdate").vw.setTop((int)(views.get("lbltpastartdate").vw.getTop()));
// The left column starts at 0, so its width is also where the right column begins.
views.get("lbltpafinishdate").vw.setLeft((int)(views.get("lblstart").vw.getWidth()));
views.get("lbltpafinishdate").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lbltpafinishdate").vw.setWidth((views.get("lblfinish").vw.getWidth()));
// Set only after the left of the finish-date label is known, because it copies that value.
views.get("lblfinish").vw.setLeft((int)(views.get("lbltpafinishdate").vw.getLeft()));
views.get("lbltpafinish").vw.setTop((int)((views.get("lbltpafinishdate").vw.getTop())+(views.get("lbltpafinishdate").vw.getHeight())));
views.get("lbltpafinish").vw.setLeft((int)(views.get("lbltpafinishdate").vw.getLeft()));
views.get("lbltpafinish").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lbltpafinish").vw.setWidth((views.get("lblfinish").vw.getWidth()));
views.get("lblendtimeplus15").vw.setTop((int)(views.get("lblfinish").vw.getTop()));
// Each label is two rows tall and square: with scale 2 a row is 50, so the labels are 100 by 100,
// and with width 1000 the plus label sits at 960 - 100 = 860.
views.get("lblendtimeplus15").vw.setHeight((int)((views.get("lbltpafinishdate").vw.getHeight())*(2d)));
views.get("lblendtimeplus15").vw.setWidth((views.get("lblendtimeplus15").vw.getHeight()));
views.get("lblendtimeplus15").vw.setLeft((int)((views.get("pnltime").vw.getWidth())-(views.get("lblendtimeplus15").vw.getWidth())));
views.get("lblendtimeminus15").vw.setTop((int)(views.get("lblendtimeplus15").vw.getTop()));
views.get("lblendtimeminus15").vw.setHeight((views.get("lblendtimeplus15").vw.getHeight()));
views.get("lblendtimeminus15").vw.setWidth((views.get("lblendtimeplus15").vw.getWidth()));
// Aligns with the left edge of the right column, the same x as the finish labels.
views.get("lblendtimeminus15").vw.setLeft((int)(views.get("lbltpafinishdate").vw.getLeft()));
views.get("lblremaining").vw.setTop((int)((views.get("lbltpafinish").vw.getTop())+(views.get("lbltpafinish").vw.getHeight())));
views.get("lblremaining").vw.setLeft((int)(0d));
views.get("lblremaining").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
// Left is 0, so this spans the whole panel width.
views.get("lblremaining").vw.setWidth((int)((views.get("pnltime").vw.getWidth())-((views.get("lblremaining").vw.getLeft()))*(2d)));
views.get("lbltparemaining").vw.setTop((int)((views.get("lblremaining").vw.getTop())+(views.get("lblremaining").vw.getHeight())));
views.get("lbltparemaining").vw.setLeft((int)(views.get("lblremaining").vw.getLeft()));
views.get("lbltparemaining").vw.setHeight((int)(Double.parseDouble(BA.NumberToString(_rh))));
views.get("lbltparemaining").vw.setWidth((views.get("lblremaining").vw.getWidth()));
// With scale 2 the rows sit at 0, 50, 100, 150 and 200, so the panel ends 250 pixels tall.
views.get("pnltime").vw.setHeight((int)((views.get("lbltparemaining").vw.getTop())+(views.get("lbltparemaining").vw.getHeight())));
}
}
