/*
 * Positions the views of the voice alert configuration screen after scaling them: a toolbar across
 * the top, a panel filling the height below it, and inside that two equal-height labels stacked, a
 * pair of side-by-side radio buttons and a centred row of buttons. Each position is computed from
 * views already placed, so the statements must keep this order. Heights not set here, such as
 * those of the radio buttons and the close, mode and save buttons, keep the values left by
 * scaleAll.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_voicealert_config {

    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int PlaceWid, int PlaceHei, float scale) throws Exception{
        // The scale rate is set before scaleAll resizes every view in the map; the explicit
        // placements below then override parts of that result.
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		views.get("toolbar").vw.setTop((int)((0d * scale)));
		views.get("toolbar").vw.setLeft((int)((0d * scale)));
		views.get("toolbar").vw.setWidth((int)(PlaceWid * 100d / 100));
		views.get("toolbar").vw.setHeight((int)((54d * scale)));
		// The panel starts at the toolbar's bottom; with scale 2 the toolbar is 108 high, so the
		// panel top is 108.
		views.get("pnlvaconfig").vw.setTop((int)((views.get("toolbar").vw.getTop() + views.get("toolbar").vw.getHeight())));
		views.get("pnlvaconfig").vw.setLeft((int)((0d * scale)));
		views.get("pnlvaconfig").vw.setWidth((int)(PlaceWid * 100d / 100));
		// The panel fills the rest of the height: with PlaceHei 800 and top 108 its height is 692.
		views.get("pnlvaconfig").vw.setHeight((int)(PlaceHei * 100d / 100 - views.get("pnlvaconfig").vw.getTop()));
		views.get("lblcurrentphrase").vw.setTop((int)(PlaceHei * 1d / 100));
		views.get("lblcurrentphrase").vw.setLeft((int)(PlaceWid * 2d / 100));
		views.get("lblcurrentphrase").vw.setWidth((int)(PlaceWid * 96d / 100));
		// The btnclose height is read before btnclose is positioned, so it is the size left by
		// scaleAll; with panel 692, btnclose 100 and scale 2 this gives (692 - 100) / 3 - 40 =
		// 157.33, cast down to 157.
		views.get("lblcurrentphrase").vw.setHeight((int)((views.get("pnlvaconfig").vw.getHeight() - views.get("btnclose").vw.getHeight()) / 3d - 20d * scale));
		views.get("lblresult").vw.setTop((int)((views.get("lblcurrentphrase").vw.getTop() + views.get("lblcurrentphrase").vw.getHeight() + (10d * scale))));
		views.get("lblresult").vw.setLeft((int)((views.get("lblcurrentphrase").vw.getLeft())));
		views.get("lblresult").vw.setWidth((int)((views.get("lblcurrentphrase").vw.getWidth())));
		views.get("lblresult").vw.setHeight((int)((views.get("lblcurrentphrase").vw.getHeight())));
		views.get("rbtest").vw.setTop((int)((views.get("lblresult").vw.getTop() + views.get("lblresult").vw.getHeight() + (5d * scale))));
		views.get("rbtest").vw.setLeft((int)((views.get("lblresult").vw.getLeft())));
		// rbtest takes the left half of the label width, and rbnew, placed next, takes the right
		// half, so rbnew needs rbtest set first.
		views.get("rbtest").vw.setWidth((int)(views.get("lblresult").vw.getWidth() / 2d));
		views.get("rbnew").vw.setTop((int)((views.get("rbtest").vw.getTop())));
		views.get("rbnew").vw.setLeft((int)((views.get("rbtest").vw.getLeft() + views.get("rbtest").vw.getWidth())));
		views.get("rbnew").vw.setWidth((int)((views.get("rbtest").vw.getWidth())));
		views.get("btnsttmode").vw.setTop((int)((views.get("rbtest").vw.getTop() + views.get("rbtest").vw.getHeight() + (5d * scale))));
		// btnsttmode and lblsttmode get the same top and are both centred in the panel width, so
		// they occupy the same spot.
		views.get("btnsttmode").vw.setLeft((int)((views.get("pnlvaconfig").vw.getWidth() - views.get("btnsttmode").vw.getWidth()) / 2d));
		views.get("lblsttmode").vw.setTop((int)((views.get("rbtest").vw.getTop() + views.get("rbtest").vw.getHeight() + (5d * scale))));
		views.get("lblsttmode").vw.setLeft((int)((views.get("pnlvaconfig").vw.getWidth() - views.get("lblsttmode").vw.getWidth()) / 2d));
		// btnclose is centred vertically on btnsttmode and sits 5*scale to its left, and btnsave
		// mirrors it on the right, so both need btnsttmode's final position.
		views.get("btnclose").vw.setTop((int)((views.get("btnsttmode").vw.getTop() + (views.get("btnsttmode").vw.getHeight() - views.get("btnclose").vw.getHeight()) / 2d)));
		views.get("btnclose").vw.setLeft((int)((views.get("btnsttmode").vw.getLeft() - views.get("btnclose").vw.getWidth() - (5d * scale))));
		views.get("btnsave").vw.setTop((int)((views.get("btnclose").vw.getTop())));
		views.get("btnsave").vw.setLeft((int)((views.get("btnsttmode").vw.getLeft() + views.get("btnsttmode").vw.getWidth() + (5d * scale))));
	
    }
}
