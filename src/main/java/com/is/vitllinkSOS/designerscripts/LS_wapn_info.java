/*
 * Lays out a panel of beacon properties after scaling all views: a header row with a wide title
 * and a distance label, a row of three captions (major, RSSI, TX) and a data row beneath whose
 * columns copy the caption columns. Widths are percentages of the panel width, every label is
 * 20*scale high, and rows stack with 5*scale gaps. The panel's own height is set last from the
 * bottom of the data row, so that statement must stay after the rows are placed.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;

public class LS_wapn_info {

    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int PlaceWid, int PlaceHei, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        String rowHeight_s = BA.NumberToString(10d * scale);
		String headerHeight_s = BA.NumberToString(40d * scale);
		String headerOnlyHeight_s = BA.NumberToString(60d * scale);
		String rowIncPadding = BA.NumberToString(30d * scale);
		String dataRowHeight = BA.NumberToString(150d * scale);
		String buttonHeight = BA.NumberToString(30d * scale);
		// buttonWidth (20*scale) is converted back with Double.parseDouble below and used as the
		// height of every label.
		String buttonWidth = BA.NumberToString(20d * scale);
		String edtHeight = BA.NumberToString(32d * scale);
		views.get("pnlibeaconprops").vw.setTop((int)((0d * scale)));
		// The panel spans 96% of the place width with a 2% left margin; its height waits until the
		// rows exist.
		views.get("pnlibeaconprops").vw.setWidth((int)(PlaceWid * 96d / 100));
		views.get("pnlibeaconprops").vw.setLeft((int)(PlaceWid * 2d / 100));
		views.get("lblibeaconheader").vw.setTop((int)((views.get("pnlibeaconprops").vw.getTop())));
		// The header takes 70% and the distance label 26% of the panel width from a 2% inset, so
		// the row ends at 98% of the panel.
		views.get("lblibeaconheader").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth() * 2d / 100)));
		views.get("lblibeaconheader").vw.setWidth((int)((views.get("pnlibeaconprops").vw.getWidth() * 70d / 100)));
		views.get("lblibeaconheader").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		views.get("lblibeacondistance").vw.setTop((int)((views.get("lblibeaconheader").vw.getTop())));
		views.get("lblibeacondistance").vw.setLeft((int)((views.get("lblibeaconheader").vw.getLeft() + views.get("lblibeaconheader").vw.getWidth())));
		views.get("lblibeacondistance").vw.setWidth((int)((views.get("pnlibeaconprops").vw.getWidth() * 26d / 100)));
		views.get("lblibeacondistance").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		views.get("lblmajor").vw.setTop((int)((views.get("lblibeaconheader").vw.getTop() + views.get("lblibeaconheader").vw.getHeight() + (5d * scale))));
		views.get("lblmajor").vw.setLeft((int)((views.get("pnlibeaconprops").vw.getWidth() * 2d / 100)));
		// Caption columns are major at 46%, then rssi and tx at 20% each, covering 2% to 88% of
		// the panel width.
		views.get("lblmajor").vw.setWidth((int)((views.get("pnlibeaconprops").vw.getWidth() * 46d / 100)));
		views.get("lblmajor").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		views.get("lblrssi").vw.setTop((int)((views.get("lblmajor").vw.getTop())));
		views.get("lblrssi").vw.setLeft((int)((views.get("lblmajor").vw.getLeft() + views.get("lblmajor").vw.getWidth())));
		views.get("lblrssi").vw.setWidth((int)((views.get("pnlibeaconprops").vw.getWidth() * 20d / 100)));
		views.get("lblrssi").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		views.get("lbltx").vw.setTop((int)((views.get("lblrssi").vw.getTop())));
		views.get("lbltx").vw.setLeft((int)((views.get("lblrssi").vw.getLeft() + views.get("lblrssi").vw.getWidth())));
		views.get("lbltx").vw.setWidth((int)((views.get("pnlibeaconprops").vw.getWidth() * 20d / 100)));
		views.get("lbltx").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		// With scale 2 each label is 40 high, so the header top is 0, the caption row top is 50
		// and the data row top is 100.
		views.get("lblmajordata").vw.setTop((int)((views.get("lblmajor").vw.getTop() + views.get("lblmajor").vw.getHeight() + (5d * scale))));
		views.get("lblmajordata").vw.setLeft((int)((views.get("lblmajor").vw.getLeft())));
		views.get("lblmajordata").vw.setWidth((int)((views.get("lblmajor").vw.getWidth())));
		views.get("lblmajordata").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		views.get("lblrssidata").vw.setTop((int)((views.get("lblmajordata").vw.getTop())));
		// The left is taken from lblmajor's right edge, which equals lblrssi's left because
		// lblrssi starts where lblmajor ends.
		views.get("lblrssidata").vw.setLeft((int)((views.get("lblmajor").vw.getLeft() + views.get("lblmajor").vw.getWidth())));
		views.get("lblrssidata").vw.setWidth((int)((views.get("lblrssi").vw.getWidth())));
		views.get("lblrssidata").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		views.get("lbltxdata").vw.setTop((int)((views.get("lblrssidata").vw.getTop())));
		views.get("lbltxdata").vw.setLeft((int)((views.get("lblrssidata").vw.getLeft() + views.get("lblrssidata").vw.getWidth())));
		views.get("lbltxdata").vw.setWidth((int)((views.get("lbltx").vw.getWidth())));
		views.get("lbltxdata").vw.setHeight((int)(Double.parseDouble(buttonWidth)));
		// Continuing the example, 100 + 40 + 10 gives a panel height of 150.
		views.get("pnlibeaconprops").vw.setHeight((int)((views.get("lblmajordata").vw.getTop() + views.get("lblmajordata").vw.getHeight() + (5d * scale))));
	
    }
}
