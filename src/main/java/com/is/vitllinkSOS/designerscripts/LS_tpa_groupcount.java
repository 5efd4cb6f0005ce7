package com.is.vitllinkSOS.designerscripts;

/**
 * Lays out the group count card: a full-width header label, then a text field and a count label
 * sharing one row beneath it.
 */
public class LS_tpa_groupcount{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map refs, java.util.Map<String,anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> vwm1, int width, int height, float scale) throws Exception{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(vwm1);
vwm1.get("pnlgroupcount").vw.setTop((int)((scale)*(20d)));
vwm1.get("pnlgroupcount").vw.setLeft((int)((width)*(0.02d)));
vwm1.get("pnlgroupcount").vw.setWidth((int)((width)*(0.96d)));
vwm1.get("lblgroup").vw.setTop((int)(0d));
vwm1.get("lblgroup").vw.setLeft((int)(0d));
vwm1.get("lblgroup").vw.setWidth((vwm1.get("pnlgroupcount").vw.getWidth()));
vwm1.get("lblgroup").vw.setHeight((int)((scale)*(40d)));
vwm1.get("txtgroupcount").vw.setTop((int)((vwm1.get("lblgroup").vw.getTop())+(vwm1.get("lblgroup").vw.getHeight())));
vwm1.get("txtgroupcount").vw.setLeft((int)((scale)*(5d)));
vwm1.get("txtgroupcount").vw.setHeight((int)((scale)*(60d)));
vwm1.get("lblgroupcount").vw.setTop((int)(vwm1.get("txtgroupcount").vw.getTop()));
vwm1.get("lblgroupcount").vw.setHeight((vwm1.get("txtgroupcount").vw.getHeight()));
// The count label starts 2 scaled units right of the text field, which keeps the width it had
// before this method.
vwm1.get("lblgroupcount").vw.setLeft((int)((((vwm1.get("txtgroupcount").vw.getLeft())+(vwm1.get("txtgroupcount").vw.getWidth()))+(scale)*(2d))));
// The right margin mirrors the text field's left inset. For example, a panel of 960, left 300 and
// inset 5 give 655.
vwm1.get("lblgroupcount").vw.setWidth((int)((vwm1.get("pnlgroupcount").vw.getWidth())-(vwm1.get("lblgroupcount").vw.getLeft())-(vwm1.get("txtgroupcount").vw.getLeft())));
// The panel height is set last, after its children, to wrap the row plus 20 scaled units of bottom
// padding.
vwm1.get("pnlgroupcount").vw.setHeight((int)(((vwm1.get("txtgroupcount").vw.getTop())+(vwm1.get("txtgroupcount").vw.getHeight()))+(scale)*(20d)));
}
}
