/*
 * Lays out a panel with a full-width header, an entry field and a label to its right, in pixels
 * derived from the screen width and the scale factor. Positions are set in order so each view can
 * read the ones above it, and the panel's height comes last so that it wraps the content.
 */
package com.is.vitllinkSOS.designerscripts;

public class LS_tpa_groupcount{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnlgroupcount").vw.setTop((int)((scale)*(20d)));
views.get("pnlgroupcount").vw.setLeft((int)((width)*(0.02d)));
views.get("pnlgroupcount").vw.setWidth((int)((width)*(0.96d)));
views.get("lblgroup").vw.setTop((int)(0d));
views.get("lblgroup").vw.setLeft((int)(0d));
views.get("lblgroup").vw.setWidth((views.get("pnlgroupcount").vw.getWidth()));
views.get("lblgroup").vw.setHeight((int)((scale)*(40d)));
views.get("txtgroupcount").vw.setTop((int)((views.get("lblgroup").vw.getTop())+(views.get("lblgroup").vw.getHeight())));
views.get("txtgroupcount").vw.setLeft((int)((scale)*(5d)));
views.get("txtgroupcount").vw.setHeight((int)((scale)*(60d)));
views.get("lblgroupcount").vw.setTop((int)(views.get("txtgroupcount").vw.getTop()));
views.get("lblgroupcount").vw.setHeight((views.get("txtgroupcount").vw.getHeight()));
// The label starts 2 scaled units to the right of the field, whose width this method never sets.
views.get("lblgroupcount").vw.setLeft((int)((((views.get("txtgroupcount").vw.getLeft())+(views.get("txtgroupcount").vw.getWidth()))+(scale)*(2d))));
// The right margin mirrors the field's left margin: width 1000 and scale 2 give a panel 960 wide
// and a field left of 10, so the label ends at 950.
views.get("lblgroupcount").vw.setWidth((int)((views.get("pnlgroupcount").vw.getWidth())-(views.get("lblgroupcount").vw.getLeft())-(views.get("txtgroupcount").vw.getLeft())));
views.get("pnlgroupcount").vw.setHeight((int)(((views.get("txtgroupcount").vw.getTop())+(views.get("txtgroupcount").vw.getHeight()))+(scale)*(20d)));
}
}
