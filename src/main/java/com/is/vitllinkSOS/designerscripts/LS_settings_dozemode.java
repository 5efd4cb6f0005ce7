/*
 * Lays out a notifications panel with two toggle rows after rescaling every view. The panel takes
 * 96% of the container width at 2% from its left, and a header is centred inside it. Each row has
 * a fixed-size toggle at the right edge and a label filling the space to its left. The second
 * row's top comes from the first toggle's top plus height plus a 5-unit gap, and the panel height
 * from the second label's bottom plus a 20-unit pad, so the steps must stay in order.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_dozemode {
/**
 * Every name looked up must exist in views, or the .vw access throws. With scale 2 and
 * containerWidth 1000, the panel is 960 wide. Each toggle is 120 wide at left 960 - 20 - 120 =
 * 820, and each label is 800 wide.
 */
public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int containerWidth, int containerHeight, float scale) throws Exception {

    double iCurrent;
    String sItemHeight;
    String sButtonWidth;
    String sRightMargin;

    // Must come before scaleAll so that call uses this rate.
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    // Runs first so the explicit placements below override it. The header's top and height are
    // never set here, so they keep what this leaves.
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
    double designScale = (double) (scale);
    // Stored as text and parsed back at each use: margin 20, item height 80 and toggle width 120
    // at scale 2.
    sRightMargin = BA.NumberToString(10.0d * designScale);
    sItemHeight = BA.NumberToString(40.0d * designScale);
    sButtonWidth = BA.NumberToString(60.0d * designScale);
    // Values computed by the designer script but never used
    BA.NumberToString(30.0d * designScale);
    BA.NumberToString(150.0d * designScale);
    BA.NumberToString(30.0d * designScale);
    BA.NumberToString(30.0d * designScale);
    BA.NumberToString(32.0d * designScale);
    // Also the header's left inset, which is subtracted twice from the panel width to centre the
    // header.
    iCurrent = designScale * 2.0d;
    (views.get("pnlnotifications")).vw.setTop((int) iCurrent);
    // Panel spans 96% of the container width, centred
    (views.get("pnlnotifications")).vw.setWidth((int) (containerWidth * 0.96d));
    (views.get("pnlnotifications")).vw.setLeft((int) (containerWidth * 0.02d));
    // Header positioning
    (views.get("lblheadernotify")).vw.setLeft((int) (iCurrent));
    (views.get("lblheadernotify")).vw.setWidth((int) ((views.get("pnlnotifications")).vw.getWidth() - ((views.get("lblheadernotify")).vw.getLeft() * 2d)));
    (views.get("tbdozesos")).vw.setTop((int) ((views.get("lblheadernotify")).vw.getTop() + (views.get("lblheadernotify")).vw.getHeight()
            + 5d * designScale));
    (views.get("tbdozesos")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("tbdozesos")).vw.setWidth((int) Double.parseDouble(sButtonWidth));
    (views.get("tbdozesos")).vw.setLeft((int) ((views.get("pnlnotifications")).vw.getWidth() - Double.parseDouble(sRightMargin) - Double.parseDouble(sButtonWidth)));
    (views.get("lbldozesos")).vw.setTop((views.get("tbdozesos")).vw.getTop());
    (views.get("lbldozesos")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lbldozesos")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lbldozesos")).vw.setWidth((views.get("tbdozesos")).vw.getLeft() - (views.get("lbldozesos")).vw.getLeft());
    (views.get("tbdozemd")).vw.setTop((int) ((views.get("tbdozesos")).vw.getTop() + (views.get("tbdozesos")).vw.getHeight()
            + 5d * designScale));
    (views.get("tbdozemd")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("tbdozemd")).vw.setWidth((int) Double.parseDouble(sButtonWidth));
    (views.get("tbdozemd")).vw.setLeft((int) ((views.get("pnlnotifications")).vw.getWidth() - Double.parseDouble(sRightMargin) - Double.parseDouble(sButtonWidth)));
    (views.get("lbldozemd")).vw.setTop((views.get("tbdozemd")).vw.getTop());
    (views.get("lbldozemd")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lbldozemd")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lbldozemd")).vw.setWidth((views.get("tbdozemd")).vw.getLeft() - (views.get("lbldozemd")).vw.getLeft());
    // Panel height tail
    (views.get("pnlnotifications")).vw.setHeight((int) ((views.get("lbldozemd")).vw.getTop() + (views.get("lbldozemd")).vw.getHeight() + 20d * designScale));


}
}
