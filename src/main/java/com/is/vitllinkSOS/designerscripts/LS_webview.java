/*
 * Stretches the single web view to cover the whole placement area after the standard scaling pass,
 * from the top-left corner to the full width and height.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_webview {

    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map additionalData, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int PlaceWid, int PlaceHei, float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
        views.get("webview1").vw.setTop((int)((0d * scale)));
		views.get("webview1").vw.setLeft((int)((0d * scale)));
		// PlaceHei * 100 / 100 is just the full height, so 800 stays 800.
		views.get("webview1").vw.setHeight((int)(PlaceHei * 100d / 100));
		views.get("webview1").vw.setWidth((int)(PlaceWid * 100d / 100));
	
    }
}
