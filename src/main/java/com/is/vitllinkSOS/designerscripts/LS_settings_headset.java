/*
 * Lays out the headset settings panel the same way. Every view is scaled first, then views are
 * placed from top to bottom, with each top taken from the bottom of a view set earlier, so the
 * statements must stay in this order. A checkbox sits at the panel's right edge, and its label
 * fills the space to its left. Two label and input pairs follow: each label takes a full-width
 * row, and its input sits below it at half the panel width. The panel's height is set last so that
 * it encloses the final input.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_headset{

public static void LS_general(BA ba, View vw, LayoutValues lv, Map m, Map<String, LayoutBuilder.ViewWrapperAndAnchor> vwAndAnchor, int width, int height, float Scale) throws Exception{

  LayoutBuilder.setScaleRate(0.3);
    LayoutBuilder.scaleAll(vwAndAnchor);
    String dm = BA.NumberToString(10.0 * Scale);
    String labelheight = BA.NumberToString(30.0 * Scale);
    String tbheight = BA.NumberToString(40.0 * Scale);
    String tbwidth = BA.NumberToString(60.0 * Scale);
    String rowheight = BA.NumberToString(30.0 * Scale);
    String lblspintextheight = BA.NumberToString(150.0 * Scale);
    String lblcbheight = BA.NumberToString(30.0 * Scale);
    String basementtxtheight = BA.NumberToString(30.0 * Scale);
    String basementbutheight = BA.NumberToString(32.0 * Scale);
    // panel with the headset settings
    vwAndAnchor.get("pnlheadphonejack").vw.setTop((int) (2.0 * Scale));
    // The panel spans 96% of the screen width at a 2% left margin, so for width 1000 it is 960
    // wide at left 20.
    vwAndAnchor.get("pnlheadphonejack").vw.setWidth((int) (0.96* (int) (width)));
    vwAndAnchor.get("pnlheadphonejack").vw.setLeft((int) ((0.02* (int)(width))));
    vwAndAnchor.get("lblheadsetheader").vw.setLeft((int) (2.0 * Scale));
    vwAndAnchor.get("lblheadsetheader").vw.setWidth((int) (vwAndAnchor.get("pnlheadphonejack").vw.getWidth()-2*vwAndAnchor.get("lblheadsetheader").vw.getLeft()));


    // SOS checkbox on the right, its label on the left
    vwAndAnchor.get("cbheadsetsosenabled").vw.setTop((int) (vwAndAnchor.get("lblheadsetheader").vw.getTop()+vwAndAnchor.get("lblheadsetheader").vw.getHeight()+5.0*Scale));
    // The checkbox keeps the width that scaleAll gave it and is right-aligned with margin dm. For
    // panel width 960 and dm 20, its left is 940 minus that width.
    vwAndAnchor.get("cbheadsetsosenabled").vw.setLeft((int) (vwAndAnchor.get("pnlheadphonejack").vw.getWidth()-Double.parseDouble(dm)-vwAndAnchor.get("cbheadsetsosenabled").vw.getWidth()));

    vwAndAnchor.get("lblheadsetsosenabled").vw.setTop((int) (vwAndAnchor.get("cbheadsetsosenabled").vw.getTop()));
    // The label shares the checkbox's top and is given a height of 40*Scale. The next row is
    // measured from the bottom of this label, not from the checkbox.
    vwAndAnchor.get("lblheadsetsosenabled").vw.setHeight((int) Double.parseDouble(tbheight));
    vwAndAnchor.get("lblheadsetsosenabled").vw.setLeft((int) Double.parseDouble(dm));
    // The label's width runs from dm to the checkbox's left edge.
    vwAndAnchor.get("lblheadsetsosenabled").vw.setWidth((int) (vwAndAnchor.get("cbheadsetsosenabled").vw.getLeft()-vwAndAnchor.get("lblheadsetsosenabled").vw.getLeft()));

    // label / input pairs stacked below each other
    vwAndAnchor.get("lblheadsetclick").vw.setTop((int) (vwAndAnchor.get("lblheadsetsosenabled").vw.getTop()+vwAndAnchor.get("lblheadsetsosenabled").vw.getHeight()+5.0*Scale));
    vwAndAnchor.get("lblheadsetclick").vw.setLeft((int) Double.parseDouble(dm));
    vwAndAnchor.get("lblheadsetclick").vw.setHeight((int) Double.parseDouble(basementtxtheight));
    vwAndAnchor.get("lblheadsetclick").vw.setWidth((int) (vwAndAnchor.get("pnlheadphonejack").vw.getWidth()-2*Double.parseDouble(dm)));
    vwAndAnchor.get("txtheadsetclick").vw.setTop((int) (vwAndAnchor.get("lblheadsetclick").vw.getTop()+vwAndAnchor.get("lblheadsetclick").vw.getHeight()+5.0*Scale));
    vwAndAnchor.get("txtheadsetclick").vw.setLeft((int) Double.parseDouble(dm));
    vwAndAnchor.get("txtheadsetclick").vw.setHeight((int) Double.parseDouble(basementbutheight));
    // Inputs are left-aligned at dm and take half the panel width, for example 480 for a panel 960
    // wide. Their height is 32*Scale, while their labels are 30*Scale.
    vwAndAnchor.get("txtheadsetclick").vw.setWidth((int) (vwAndAnchor.get("pnlheadphonejack").vw.getWidth()*0.5));

    vwAndAnchor.get("lblheadsettimespan").vw.setTop((int) (vwAndAnchor.get("txtheadsetclick").vw.getTop()+vwAndAnchor.get("txtheadsetclick").vw.getHeight()+5.0*Scale));
    vwAndAnchor.get("lblheadsettimespan").vw.setLeft((int) Double.parseDouble(dm));
    vwAndAnchor.get("lblheadsettimespan").vw.setHeight((int) Double.parseDouble(basementtxtheight));
    vwAndAnchor.get("lblheadsettimespan").vw.setWidth((int) (vwAndAnchor.get("pnlheadphonejack").vw.getWidth()-2*Double.parseDouble(dm)));
    // This input is placed 5*Scale below its label, following the same spacing as the pair above.
    vwAndAnchor.get("txtheadsettimespan").vw.setTop((int) (vwAndAnchor.get("lblheadsettimespan").vw.getTop()+vwAndAnchor.get("lblheadsettimespan").vw.getHeight()+5.0*Scale));
    vwAndAnchor.get("txtheadsettimespan").vw.setLeft((int) Double.parseDouble(dm));
   vwAndAnchor.get("txtheadsettimespan").vw.setHeight((int) Double.parseDouble(basementbutheight));
    vwAndAnchor.get("txtheadsettimespan").vw.setWidth((int) (vwAndAnchor.get("pnlheadphonejack").vw.getWidth()*0.5));

    // panel grows to enclose the last row
    vwAndAnchor.get("pnlheadphonejack").vw.setHeight((int) (vwAndAnchor.get("txtheadsettimespan").vw.getTop()+vwAndAnchor.get("txtheadsettimespan").vw.getHeight()+20.0*Scale));

}
}
