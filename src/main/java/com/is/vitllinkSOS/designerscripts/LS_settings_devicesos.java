/*
 * Lays out a settings panel of labelled toggle rows at runtime. Every view is rescaled first, then
 * a panel is sized to 96% of the container width at 2% from its left, and a header, three checkbox
 * rows, a sub-header and four more checkbox rows are stacked downwards inside it. Each row puts
 * its checkbox against the panel's right edge less a margin, and stretches its label from that
 * same margin to the checkbox's left edge. Each row's top is read from the row above (label top
 * plus height plus a 5-unit gap), so the statements must keep their order. The panel height is set
 * last, from the F4 label's bottom plus a 20-unit pad.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Has no fields; every call recomputes the whole layout from the current view sizes.
 */
public class LS_settings_devicesos {
/**
 * containerWidth drives the panel width, and scale multiplies every fixed design length. Every
 * name looked up must be present in views, because a missing key makes get return null and the
 * following .vw access throws. parent, _lv, props and containerHeight are not read. With scale 2
 * and containerWidth 1000, the panel is 960 wide, at left 20 and top 4.
 */
public static void LS_general(BA ba, View parent, LayoutValues _lv, Map props, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int containerWidth, int containerHeight, float scale) throws Exception {

    // Panel top and header left inset; the header width subtracts this inset twice so the header
    // is centred in the panel.
    double iCurrent;
    // Height given to every row label and to the F1 to F4 checkboxes; the first three checkboxes
    // keep their existing height.
    String sItemHeight;
    // Width given only to the F1 to F4 checkboxes; the first three checkboxes are right-aligned
    // using their own current width.
    String sButtonWidth;
    // A checkbox's left is panel width minus this margin minus the checkbox width, and its label
    // spans from this margin up to that left. At panel width 960, margin 20 and width 60, the
    // checkbox sits at 880 and the label is 860 wide.
    String sRightMargin;

    // Sets the rate for the scaleAll call that follows, so it has to come first.
    anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
    // Runs before any explicit placement, so the set calls below override it. Properties never set
    // later, such as the header's top and height, keep what this leaves.
    anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
    double designScale = (double) (scale);
    // These lengths are stored as text and read back with Double.parseDouble at each use. At scale
    // 2 they give a margin of 20, a button width of 60 and an item height of 80.
    sRightMargin = BA.NumberToString(10.0d * designScale);
    sButtonWidth = BA.NumberToString(30.0d * designScale);
    // A row's label takes the checkbox's top and this height, and the next row starts below that
    // label. Rows therefore step by this height plus the gap: 80 + 10 = 90 at scale 2.
    sItemHeight = BA.NumberToString(40.0d * designScale);
    // Values computed by the designer script but never used
    BA.NumberToString(60.0d * designScale);
    BA.NumberToString(30.0d * designScale);
    BA.NumberToString(150.0d * designScale);
    BA.NumberToString(30.0d * designScale);
    BA.NumberToString(30.0d * designScale);
    BA.NumberToString(40.0d * designScale);
    // Two units scaled, which is 4 at scale 2.
    iCurrent = designScale * 2.0d;
    (views.get("pnlhardwaresos")).vw.setTop((int) iCurrent);
    // Panel spans 96% of the container width, centred
    (views.get("pnlhardwaresos")).vw.setWidth((int) (containerWidth * 0.96d));
    (views.get("pnlhardwaresos")).vw.setLeft((int) (containerWidth * 0.02d));
    // Header positioning
    (views.get("lblhardwaresos")).vw.setLeft((int) (iCurrent));
    (views.get("lblhardwaresos")).vw.setWidth((int) ((views.get("pnlhardwaresos")).vw.getWidth() - ((views.get("lblhardwaresos")).vw.getLeft() * 2d)));
    // Enabled row
    (views.get("cbhardwaresosenabled")).vw.setTop((int) ((views.get("lblhardwaresos")).vw.getTop() + (views.get("lblhardwaresos")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresosenabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - (views.get("cbhardwaresosenabled")).vw.getWidth()));
    (views.get("lblhardwaresosenabled")).vw.setTop((views.get("cbhardwaresosenabled")).vw.getTop());
    (views.get("lblhardwaresosenabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresosenabled")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresosenabled")).vw.setWidth((views.get("cbhardwaresosenabled")).vw.getLeft() - (views.get("lblhardwaresosenabled")).vw.getLeft());
    // 1Sec row (checkbox + label) mirrors Enabled
    (views.get("cbhardwaresos1secondenabled")).vw.setTop((int) ((views.get("lblhardwaresosenabled")).vw.getTop() + (views.get("lblhardwaresosenabled")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresos1secondenabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - (views.get("cbhardwaresos1secondenabled")).vw.getWidth()));
    (views.get("lblhardwaresos1secondenabled")).vw.setTop((views.get("cbhardwaresos1secondenabled")).vw.getTop());
    (views.get("lblhardwaresos1secondenabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresos1secondenabled")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresos1secondenabled")).vw.setWidth((views.get("cbhardwaresos1secondenabled")).vw.getLeft() - (views.get("lblhardwaresos1secondenabled")).vw.getLeft());
    // PTT row
    (views.get("cbhardwaresospttenabled")).vw.setTop((int) ((views.get("lblhardwaresos1secondenabled")).vw.getTop() + (views.get("lblhardwaresos1secondenabled")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresospttenabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - (views.get("cbhardwaresospttenabled")).vw.getWidth()));
    (views.get("lblhardwaresospttenabled")).vw.setTop((views.get("cbhardwaresospttenabled")).vw.getTop());
    (views.get("lblhardwaresospttenabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresospttenabled")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresospttenabled")).vw.setWidth((views.get("cbhardwaresospttenabled")).vw.getLeft() - (views.get("lblhardwaresospttenabled")).vw.getLeft());
    // BX5 label + F1..F4
    (views.get("lblhardwaresos_bx5")).vw.setTop((int) ((views.get("lblhardwaresospttenabled")).vw.getTop() + (views.get("lblhardwaresospttenabled")).vw.getHeight()
            + 5d * designScale));
    (views.get("lblhardwaresos_bx5")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresos_bx5")).vw.setWidth((int) ((views.get("pnlhardwaresos")).vw.getWidth() - ((views.get("lblhardwaresos_bx5")).vw.getLeft() * 2d)));
    // F1
    (views.get("cbhardwaresos_f1_enabled")).vw.setTop((int) ((views.get("lblhardwaresos_bx5")).vw.getTop() + (views.get("lblhardwaresos_bx5")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresos_f1_enabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("cbhardwaresos_f1_enabled")).vw.setWidth((int) Double.parseDouble(sButtonWidth));
    (views.get("cbhardwaresos_f1_enabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - Double.parseDouble(sButtonWidth)));
    (views.get("lblhardwaresos_f1")).vw.setTop((views.get("cbhardwaresos_f1_enabled")).vw.getTop());
    (views.get("lblhardwaresos_f1")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresos_f1")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresos_f1")).vw.setWidth((views.get("cbhardwaresos_f1_enabled")).vw.getLeft() - (views.get("lblhardwaresos_f1")).vw.getLeft());
    // F2
    (views.get("cbhardwaresos_f2_enabled")).vw.setTop((int) ((views.get("lblhardwaresos_f1")).vw.getTop() + (views.get("lblhardwaresos_f1")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresos_f2_enabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("cbhardwaresos_f2_enabled")).vw.setWidth((int) Double.parseDouble(sButtonWidth));
    (views.get("cbhardwaresos_f2_enabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - Double.parseDouble(sButtonWidth)));
    (views.get("lblhardwaresos_f2")).vw.setTop((views.get("cbhardwaresos_f2_enabled")).vw.getTop());
    (views.get("lblhardwaresos_f2")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresos_f2")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresos_f2")).vw.setWidth((views.get("cbhardwaresos_f2_enabled")).vw.getLeft() - (views.get("lblhardwaresos_f2")).vw.getLeft());
    // F3
    (views.get("cbhardwaresos_f3_enabled")).vw.setTop((int) ((views.get("lblhardwaresos_f2")).vw.getTop() + (views.get("lblhardwaresos_f2")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresos_f3_enabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("cbhardwaresos_f3_enabled")).vw.setWidth((int) Double.parseDouble(sButtonWidth));
    (views.get("cbhardwaresos_f3_enabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - Double.parseDouble(sButtonWidth)));
    (views.get("lblhardwaresos_f3")).vw.setTop((views.get("cbhardwaresos_f3_enabled")).vw.getTop());
    (views.get("lblhardwaresos_f3")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresos_f3")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresos_f3")).vw.setWidth((views.get("cbhardwaresos_f3_enabled")).vw.getLeft() - (views.get("lblhardwaresos_f3")).vw.getLeft());
    // F4
    (views.get("cbhardwaresos_f4_enabled")).vw.setTop((int) ((views.get("lblhardwaresos_f3")).vw.getTop() + (views.get("lblhardwaresos_f3")).vw.getHeight()
            + 5d * designScale));
    (views.get("cbhardwaresos_f4_enabled")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("cbhardwaresos_f4_enabled")).vw.setWidth((int) Double.parseDouble(sButtonWidth));
    (views.get("cbhardwaresos_f4_enabled")).vw.setLeft((int) ((views.get("pnlhardwaresos")).vw.getWidth() - Double.parseDouble(sRightMargin) - Double.parseDouble(sButtonWidth)));

    (views.get("lblhardwaresos_f4")).vw.setTop((views.get("cbhardwaresos_f4_enabled")).vw.getTop());
    (views.get("lblhardwaresos_f4")).vw.setHeight((int) Double.parseDouble(sItemHeight));
    (views.get("lblhardwaresos_f4")).vw.setLeft((int) Double.parseDouble(sRightMargin));
    (views.get("lblhardwaresos_f4")).vw.setWidth((views.get("cbhardwaresos_f4_enabled")).vw.getLeft() - (views.get("lblhardwaresos_f4")).vw.getLeft());

    // Panel height tail
    (views.get("pnlhardwaresos")).vw.setHeight((int) ((views.get("lblhardwaresos_f4")).vw.getTop() + (views.get("lblhardwaresos_f4")).vw.getHeight() + 20d * designScale));


}
}
