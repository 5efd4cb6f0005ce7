/*
 * Lays out an SOS-button settings panel by scaling every view and then placing each one from fixed
 * margins and from the positions of views already placed. The single method first autoscales the
 * whole map, then moves down the panel: a header, two switch rows with labels, a grid of check
 * boxes with row labels, five radio rows, a second header, two more switch rows, and finally the
 * panel's height. Every statement reads positions set by the ones before it, so the order of
 * statements is the order of the layout.
 */
package com.is.vitllinkSOS.designerscripts;

/**
 * Holds only a static layout routine and no state, so nothing has to be created or set up before
 * calling it.
 */
public class LS_settings_ursos {


	/**
	 * Each name looked up must be present in views, or get returns null and the next dereference
	 * throws a NullPointerException. Horizontal sizes come from ForceWidth and Scale, while
	 * vertical positions are chained from earlier views, so a change to any height or gap shifts
	 * everything below it.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View vwpContents, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int ForceWidth, int ForceHeight, float Scale) throws Exception {
		// The rate must be set before scaleAll runs, and scaleAll must run before the explicit
		// placements, which would otherwise be rescaled. Any size not set below, such as header
		// heights, radio heights and the battery labels' widths, keeps the value scaleAll
		// produced.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		// The panel's left margin and width add up to the full width with 2% on each side, so it
		// is centered. For example, with ForceWidth 1000 it sits at left 20 with width 960.
		views.get("pnlsosbutton").vw.setTop((int) (2d * Scale));
		views.get("pnlsosbutton").vw.setWidth((int) (0.96 * ForceWidth));
		views.get("pnlsosbutton").vw.setLeft((int) (0.02 * ForceWidth));
		// The header's width subtracts its left offset twice, giving equal margins on both sides
		// of the panel's width.
		views.get("lblheadersosbutton").vw.setLeft((int) (2d * Scale));
		views.get("lblheadersosbutton").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (views.get("lblheadersosbutton").vw.getLeft() * 2d)));
		// Each row's top is the previous view's bottom plus a gap of 5 * Scale. This is why the
		// header's height must already be final when this line runs.
		views.get("tbsosbutton").vw.setTop((int) (views.get("lblheadersosbutton").vw.getTop() + views.get("lblheadersosbutton").vw.getHeight() + (5d * Scale)));
		// The value goes through B4A's number-to-string conversion and back to a double, then the
		// int cast truncates it toward zero.
		views.get("tbsosbutton").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("tbsosbutton").vw.setWidth((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale)));
		// The switch is right-aligned: panel width minus a 10 * Scale margin minus its own 60 *
		// Scale width. With Scale 2 and width 960, that gives 960 - 20 - 120 = 820. The width
		// comes from the panel, not its left edge, so these coordinates are relative to the panel.
		views.get("tbsosbutton").vw.setLeft((int) (views.get("pnlsosbutton").vw.getWidth() - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale))));
		// The label shares the switch's top and its 40 * Scale height, so the two line up on one
		// row.
		views.get("lblsosbutton").vw.setTop(views.get("tbsosbutton").vw.getTop());
		views.get("lblsosbutton").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("lblsosbutton").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		// The label stretches from its 10 * Scale left margin up to the switch's left edge. In the
		// example above that is 820 - 20 = 800.
		views.get("lblsosbutton").vw.setWidth((int) (views.get("tbsosbutton").vw.getLeft() - views.get("lblsosbutton").vw.getLeft()));
		// Repeats the switch-and-label row pattern, stacked 5 * Scale below the first switch.
		views.get("tbsosbuttonalwayson").vw.setTop((int) (views.get("tbsosbutton").vw.getTop() + views.get("tbsosbutton").vw.getHeight() + (5d * Scale)));
		views.get("tbsosbuttonalwayson").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("tbsosbuttonalwayson").vw.setWidth((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale)));
		views.get("tbsosbuttonalwayson").vw.setLeft((int) (views.get("pnlsosbutton").vw.getWidth() - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale))));
		views.get("lblsosbuttonalwayson").vw.setTop(views.get("tbsosbuttonalwayson").vw.getTop());
		views.get("lblsosbuttonalwayson").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("lblsosbuttonalwayson").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		views.get("lblsosbuttonalwayson").vw.setWidth((int) (views.get("tbsosbuttonalwayson").vw.getLeft() - views.get("lblsosbuttonalwayson").vw.getLeft()));
		// The gap above this block is 15 * Scale instead of 5, which separates the check-box grid
		// from the switch rows.
		views.get("lblsosbuttonbatcharge").vw.setTop((int) (views.get("tbsosbuttonalwayson").vw.getTop() + views.get("tbsosbuttonalwayson").vw.getHeight() + (15d * Scale)));
		// The label is right-aligned using its own current width, which comes only from scaleAll.
		// This width then sets the width of the whole right check-box column below.
		views.get("lblsosbuttonbatcharge").vw.setLeft((int) (views.get("pnlsosbutton").vw.getWidth() - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) - views.get("lblsosbuttonbatcharge").vw.getWidth()));
		views.get("lblsosbuttonbatdischarge").vw.setTop(views.get("lblsosbuttonbatcharge").vw.getTop());
		// This second column header sits 10 * Scale to the left of the first one and keeps its own
		// autoscaled width.
		views.get("lblsosbuttonbatdischarge").vw.setLeft((int) (views.get("lblsosbuttonbatcharge").vw.getLeft() - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) - views.get("lblsosbuttonbatdischarge").vw.getWidth()));
		views.get("lblheadersosbuttonactivatealert").vw.setTop(views.get("lblsosbuttonbatdischarge").vw.getTop());
		views.get("lblheadersosbuttonactivatealert").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		// The alert header fills the space between the left margin and the second column, on the
		// same top line as both column headers.
		views.get("lblheadersosbuttonactivatealert").vw.setWidth((int) (views.get("lblsosbuttonbatdischarge").vw.getLeft() - views.get("lblheadersosbuttonactivatealert").vw.getLeft()));
		// Each check box in the right column takes the left edge and width of the label above it.
		// Its top chains from the heights in that same column.
		views.get("cbsosbutton_poweron_dc").vw.setTop((int) (views.get("lblsosbuttonbatcharge").vw.getTop() + views.get("lblsosbuttonbatcharge").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_poweron_dc").vw.setWidth(views.get("lblsosbuttonbatcharge").vw.getWidth());
		views.get("cbsosbutton_poweron_dc").vw.setLeft(views.get("lblsosbuttonbatcharge").vw.getLeft());
		// The left column chains its tops from its own heights, so the two columns can drift apart
		// if their autoscaled heights differ.
		views.get("cbsosbutton_poweron_dd").vw.setTop((int) (views.get("lblsosbuttonbatdischarge").vw.getTop() + views.get("lblsosbuttonbatdischarge").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_poweron_dd").vw.setWidth(views.get("lblsosbuttonbatdischarge").vw.getWidth());
		views.get("cbsosbutton_poweron_dd").vw.setLeft(views.get("lblsosbuttonbatdischarge").vw.getLeft());
		// Row labels take the top of the left-column check box on their row, not the right one.
		views.get("lblsosbuttonactivatepoweron").vw.setTop(views.get("cbsosbutton_poweron_dd").vw.getTop());
		// Row labels are indented by twice the 10 * Scale margin, which sets them in from the
		// headers.
		views.get("lblsosbuttonactivatepoweron").vw.setLeft((int) (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d));
		views.get("lblsosbuttonactivatepoweron").vw.setWidth((int) (views.get("cbsosbutton_poweron_dd").vw.getLeft() - views.get("lblsosbuttonactivatepoweron").vw.getLeft()));
		// Each later check box copies the width and left edge of the one above it, so every check
		// box in a column shares the same x-range as its column header.
		views.get("cbsosbutton_singleclick_dc").vw.setTop((int) (views.get("cbsosbutton_poweron_dc").vw.getTop() + views.get("cbsosbutton_poweron_dc").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_singleclick_dc").vw.setWidth(views.get("cbsosbutton_poweron_dc").vw.getWidth());
		views.get("cbsosbutton_singleclick_dc").vw.setLeft(views.get("cbsosbutton_poweron_dc").vw.getLeft());
		views.get("cbsosbutton_singleclick_dd").vw.setTop((int) (views.get("cbsosbutton_poweron_dd").vw.getTop() + views.get("cbsosbutton_poweron_dd").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_singleclick_dd").vw.setWidth(views.get("cbsosbutton_poweron_dd").vw.getWidth());
		views.get("cbsosbutton_singleclick_dd").vw.setLeft(views.get("cbsosbutton_poweron_dd").vw.getLeft());
		views.get("lblsosbuttonactivatesingleclick").vw.setTop(views.get("cbsosbutton_singleclick_dd").vw.getTop());
		views.get("lblsosbuttonactivatesingleclick").vw.setLeft(views.get("lblsosbuttonactivatepoweron").vw.getLeft());
		// The label's width ends at the left-column check box, so its text cannot run under the
		// check boxes.
		views.get("lblsosbuttonactivatesingleclick").vw.setWidth((int) (views.get("cbsosbutton_singleclick_dd").vw.getLeft() - views.get("lblsosbuttonactivatesingleclick").vw.getLeft()));
		views.get("cbsosbutton_doubleclick_dc").vw.setTop((int) (views.get("cbsosbutton_singleclick_dc").vw.getTop() + views.get("cbsosbutton_singleclick_dc").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_doubleclick_dc").vw.setWidth(views.get("cbsosbutton_singleclick_dc").vw.getWidth());
		views.get("cbsosbutton_doubleclick_dc").vw.setLeft(views.get("cbsosbutton_singleclick_dc").vw.getLeft());
		views.get("cbsosbutton_doubleclick_dd").vw.setTop((int) (views.get("cbsosbutton_singleclick_dd").vw.getTop() + views.get("cbsosbutton_singleclick_dd").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_doubleclick_dd").vw.setWidth(views.get("cbsosbutton_singleclick_dd").vw.getWidth());
		views.get("cbsosbutton_doubleclick_dd").vw.setLeft(views.get("cbsosbutton_singleclick_dd").vw.getLeft());
		views.get("lblsosbuttonactivatedoubleclick").vw.setTop(views.get("cbsosbutton_doubleclick_dd").vw.getTop());
		views.get("lblsosbuttonactivatedoubleclick").vw.setLeft(views.get("lblsosbuttonactivatepoweron").vw.getLeft());
		// This width uses the single-click check box's left edge. That is the same value as the
		// double-click one, because the double-click check box copied its left edge.
		views.get("lblsosbuttonactivatedoubleclick").vw.setWidth((int) (views.get("cbsosbutton_singleclick_dd").vw.getLeft() - views.get("lblsosbuttonactivatedoubleclick").vw.getLeft()));
		views.get("cbsosbutton_tripleclick_dc").vw.setTop((int) (views.get("cbsosbutton_doubleclick_dc").vw.getTop() + views.get("cbsosbutton_doubleclick_dc").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_tripleclick_dc").vw.setWidth(views.get("cbsosbutton_doubleclick_dc").vw.getWidth());
		views.get("cbsosbutton_tripleclick_dc").vw.setLeft(views.get("cbsosbutton_doubleclick_dc").vw.getLeft());
		views.get("cbsosbutton_tripleclick_dd").vw.setTop((int) (views.get("cbsosbutton_doubleclick_dd").vw.getTop() + views.get("cbsosbutton_doubleclick_dd").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_tripleclick_dd").vw.setWidth(views.get("cbsosbutton_doubleclick_dd").vw.getWidth());
		views.get("cbsosbutton_tripleclick_dd").vw.setLeft(views.get("cbsosbutton_doubleclick_dd").vw.getLeft());
		views.get("lblsosbuttonactivatetripleclick").vw.setTop(views.get("cbsosbutton_tripleclick_dd").vw.getTop());
		views.get("lblsosbuttonactivatetripleclick").vw.setLeft(views.get("lblsosbuttonactivatepoweron").vw.getLeft());
		views.get("lblsosbuttonactivatetripleclick").vw.setWidth((int) (views.get("cbsosbutton_tripleclick_dd").vw.getLeft() - views.get("lblsosbuttonactivatetripleclick").vw.getLeft()));
		views.get("cbsosbutton_longpress_dc").vw.setTop((int) (views.get("cbsosbutton_tripleclick_dc").vw.getTop() + views.get("cbsosbutton_tripleclick_dc").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_longpress_dc").vw.setWidth(views.get("cbsosbutton_tripleclick_dc").vw.getWidth());
		views.get("cbsosbutton_longpress_dc").vw.setLeft(views.get("cbsosbutton_tripleclick_dc").vw.getLeft());
		views.get("cbsosbutton_longpress_dd").vw.setTop((int) (views.get("cbsosbutton_tripleclick_dd").vw.getTop() + views.get("cbsosbutton_tripleclick_dd").vw.getHeight() + (5d * Scale)));
		views.get("cbsosbutton_longpress_dd").vw.setWidth(views.get("cbsosbutton_tripleclick_dd").vw.getWidth());
		views.get("cbsosbutton_longpress_dd").vw.setLeft(views.get("cbsosbutton_tripleclick_dd").vw.getLeft());
		views.get("lblsosbuttonactivatelongpress").vw.setTop(views.get("cbsosbutton_longpress_dd").vw.getTop());
		views.get("lblsosbuttonactivatelongpress").vw.setLeft(views.get("lblsosbuttonactivatepoweron").vw.getLeft());
		views.get("lblsosbuttonactivatelongpress").vw.setWidth((int) (views.get("cbsosbutton_longpress_dd").vw.getLeft() - views.get("lblsosbuttonactivatelongpress").vw.getLeft()));
		// The transmit-status header is placed under the right column's last check box. It spans
		// the panel with a 10 * Scale margin on each side.
		views.get("lblheadersosbuttontransmitstatus").vw.setTop((int) (views.get("cbsosbutton_longpress_dc").vw.getTop() + views.get("cbsosbutton_longpress_dc").vw.getHeight() + (5d * Scale)));
		views.get("lblheadersosbuttontransmitstatus").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		views.get("lblheadersosbuttontransmitstatus").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d)));
		// The five radio rows stack with 5 * Scale gaps. Each keeps its autoscaled height, so its
		// top depends on that height.
		views.get("rbsosbuttontransmit1").vw.setTop((int) (views.get("lblheadersosbuttontransmitstatus").vw.getTop() + views.get("lblheadersosbuttontransmitstatus").vw.getHeight() + (5d * Scale)));
		views.get("rbsosbuttontransmit1").vw.setLeft((int) (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d));
		// The width subtracts the 20 * Scale indent twice, keeping a margin on the right equal to
		// the one on the left.
		views.get("rbsosbuttontransmit1").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (views.get("rbsosbuttontransmit1").vw.getLeft() * 2d)));
		views.get("rbsosbuttontransmit2").vw.setTop((int) (views.get("rbsosbuttontransmit1").vw.getTop() + views.get("rbsosbuttontransmit1").vw.getHeight() + (5d * Scale)));
		views.get("rbsosbuttontransmit2").vw.setLeft((int) (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d));
		views.get("rbsosbuttontransmit2").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (views.get("rbsosbuttontransmit2").vw.getLeft() * 2d)));
		views.get("rbsosbuttontransmit3").vw.setTop((int) (views.get("rbsosbuttontransmit2").vw.getTop() + views.get("rbsosbuttontransmit2").vw.getHeight() + (5d * Scale)));
		views.get("rbsosbuttontransmit3").vw.setLeft((int) (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d));
		views.get("rbsosbuttontransmit3").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (views.get("rbsosbuttontransmit3").vw.getLeft() * 2d)));
		views.get("rbsosbuttontransmit4").vw.setTop((int) (views.get("rbsosbuttontransmit3").vw.getTop() + views.get("rbsosbuttontransmit3").vw.getHeight() + (5d * Scale)));
		views.get("rbsosbuttontransmit4").vw.setLeft((int) (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d));
		views.get("rbsosbuttontransmit4").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (views.get("rbsosbuttontransmit4").vw.getLeft() * 2d)));
		views.get("rbsosbuttontransmit5").vw.setTop((int) (views.get("rbsosbuttontransmit4").vw.getTop() + views.get("rbsosbuttontransmit4").vw.getHeight() + (5d * Scale)));
		views.get("rbsosbuttontransmit5").vw.setLeft((int) (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d));
		views.get("rbsosbuttontransmit5").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (views.get("rbsosbuttontransmit5").vw.getLeft() * 2d)));
		// A larger 10 * Scale gap separates the audio-notification header from the last radio row.
		views.get("lblheadersosbuttonaudionotify").vw.setTop((int) (views.get("rbsosbuttontransmit5").vw.getTop() + views.get("rbsosbuttontransmit5").vw.getHeight() + (10d * Scale)));
		views.get("lblheadersosbuttonaudionotify").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		views.get("lblheadersosbuttonaudionotify").vw.setWidth((int) (views.get("pnlsosbutton").vw.getWidth() - (Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) * 2d)));
		// The two battery switch rows reuse the right-aligned switch and left label pattern, with
		// a fixed 40 * Scale height.
		views.get("tbsosbuttonbattgood").vw.setTop((int) (views.get("lblheadersosbuttonaudionotify").vw.getTop() + views.get("lblheadersosbuttonaudionotify").vw.getHeight() + (5d * Scale)));
		views.get("tbsosbuttonbattgood").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("tbsosbuttonbattgood").vw.setWidth((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale)));
		views.get("tbsosbuttonbattgood").vw.setLeft((int) (views.get("pnlsosbutton").vw.getWidth() - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale))));
		views.get("lblsosbuttonbattgood").vw.setTop(views.get("tbsosbuttonbattgood").vw.getTop());
		views.get("lblsosbuttonbattgood").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("lblsosbuttonbattgood").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		views.get("lblsosbuttonbattgood").vw.setWidth((int) (views.get("tbsosbuttonbattgood").vw.getLeft() - views.get("lblsosbuttonbattgood").vw.getLeft()));
		// This row's top reads the good-battery switch's height, which is set just above, so these
		// lines cannot be reordered.
		views.get("tbsosbuttonbattbad").vw.setTop((int) (views.get("tbsosbuttonbattgood").vw.getTop() + views.get("tbsosbuttonbattgood").vw.getHeight() + (5d * Scale)));
		views.get("tbsosbuttonbattbad").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("tbsosbuttonbattbad").vw.setWidth((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale)));
		views.get("tbsosbuttonbattbad").vw.setLeft((int) (views.get("pnlsosbutton").vw.getWidth() - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)) - Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(60d * Scale))));
		views.get("lblsosbuttonbattbad").vw.setTop(views.get("tbsosbuttonbattbad").vw.getTop());
		views.get("lblsosbuttonbattbad").vw.setHeight((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(40d * Scale)));
		views.get("lblsosbuttonbattbad").vw.setLeft((int) Double.parseDouble(anywheresoftware.b4a.BA.NumberToString(10d * Scale)));
		views.get("lblsosbuttonbattbad").vw.setWidth((int) (views.get("tbsosbuttonbattbad").vw.getLeft() - views.get("lblsosbuttonbattbad").vw.getLeft()));
		// The panel's height is set last because it depends on the final row. It is the bottom of
		// the bad-battery switch plus a 20 * Scale margin. For example, with top 900, height 80
		// and Scale 2, that is 900 + 80 + 40 = 1020.
		views.get("pnlsosbutton").vw.setHeight((int) (views.get("tbsosbuttonbattbad").vw.getTop() + views.get("tbsosbuttonbattbad").vw.getHeight() + (20d * Scale)));
	}
}
