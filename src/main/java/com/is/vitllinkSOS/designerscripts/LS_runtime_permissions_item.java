/*
 * Lays out one row of the permissions list. A panel spans 96% of the width, with a square icon on
 * its left and a square label of the same size on its right. A title fills the area from the icon
 * to the panel's right edge. The panel height comes from `scaleAll`, and every other size is
 * derived from it.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_runtime_permissions_item {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
			anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map designer,
			java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,
			int height, float scale) throws Exception {
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// Only top, width and left are set on the panel; its height stays as scaled and drives
		// every size below.
		views.get("pnlmnuitem").vw.setTop((int)(0 * scale));
		views.get("pnlmnuitem").vw.setWidth((int)(width * 0.960));
		views.get("pnlmnuitem").vw.setLeft((int)(width * 0.0));
		views.get("lblicon").vw.setLeft((int)(0));
		views.get("lblicon").vw.setHeight((int)((views.get("pnlmnuitem").vw.getHeight())));
		// The icon is made square by copying the height set on the previous line, so these two
		// lines must stay in this order.
		views.get("lblicon").vw.setWidth((int)((views.get("lblicon").vw.getHeight())));
		views.get("lbl_permission_title").vw.setLeft((int)((views.get("lblicon").vw.getLeft() + views.get("lblicon").vw.getWidth())));
		// The title starts at the icon's right edge and runs to the panel's right edge. With a
		// panel 960 wide and 100 high, the title spans 100 to 960.
		views.get("lbl_permission_title").vw.setWidth((int)(views.get("pnlmnuitem").vw.getWidth() - views.get("lbl_permission_title").vw.getLeft()));
		views.get("lbl_permission_title").vw.setHeight((int)((views.get("pnlmnuitem").vw.getHeight())));
		views.get("lblpermissioninfo").vw.setTop((int)(views.get("lblicon").vw.getTop()));
		views.get("lblpermissioninfo").vw.setHeight((int)((views.get("lblicon").vw.getHeight())));
		views.get("lblpermissioninfo").vw.setWidth((int)((views.get("lblicon").vw.getHeight())));
		// The info label is placed flush with the panel's right edge using the width set just
		// above. In the same example it spans 860 to 960, the same range as the last 100 of the
		// title.
		views.get("lblpermissioninfo").vw.setLeft((int)((views.get("pnlmnuitem").vw.getWidth() - views.get("lblpermissioninfo").vw.getWidth())));
	}
}
