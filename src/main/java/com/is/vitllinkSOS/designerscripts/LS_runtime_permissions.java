/*
 * Lays out a permissions screen by scaling all views and then making the `pnlpermissions` panel
 * and the `clvpermissions` view share the same bounds at the top-left. For example, a 1000 × 2000
 * parent gives both views the size 960 × 1500.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_runtime_permissions {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
			anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map designer,
			java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,
			int height, float scale) throws Exception {
		String left = "";
		String width2 = "";
		String height2 = "";
		double d1 = 0;

		// Scaling runs first so the explicit bounds set below are the final ones.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		height2 = BA.NumberToString(d1 = scale * 28d);
		width2 = BA.NumberToString(d1 = scale * 50d);
		left = BA.NumberToString(d1 = scale * 5d);
		d1 = width * 1d - (Double.parseDouble(width2)) - Double.parseDouble(left);
		width2 = BA.NumberToString(Double.parseDouble(BA.NumberToString(d1)) - ( Double.parseDouble(left) ) * 1);
		views.get("pnlpermissions").vw.setTop((int)(0));
		views.get("pnlpermissions").vw.setLeft((int)(0));
		views.get("pnlpermissions").vw.setWidth((int)(width * 0.960));
		views.get("pnlpermissions").vw.setHeight((int)(height * 0.750));
		// The list copies the panel's position and size, so the panel must be placed before these
		// getters are read.
		views.get("clvpermissions").vw.setTop((int)(0 + views.get("pnlpermissions").vw.getTop()));
		views.get("clvpermissions").vw.setLeft((int)(0 + views.get("pnlpermissions").vw.getLeft()));
		views.get("clvpermissions").vw.setWidth((int)((views.get("pnlpermissions").vw.getWidth())));
		views.get("clvpermissions").vw.setHeight((int)((views.get("pnlpermissions").vw.getHeight())));
	}
}
