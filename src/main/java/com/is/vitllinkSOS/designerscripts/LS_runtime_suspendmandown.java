/*
 * Places four radio-button and label rows down a panel, then trims the panel to end just below the
 * last row. The row unit comes from the panel height, read once after scaling. Each later row's
 * top is built from the previous row's top and height, so the row blocks must run in order. Each
 * label copies its button's top and height and fills the width to its right.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Lays out four rows, each a square radio button with a label beside it, inside pnlsuspendmandown.
 * Every key read here must be in views, or the lookup fails with a NullPointerException.
 */
public class LS_runtime_suspendmandown {

/**
 * The fixed offsets of 10 and 20 are multiplied by scale, so margins grow with it while row sizes
 * follow the panel height.
 */
public static void LS_general (BA ba, View rootPanel, LayoutValues _lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.300);
// Sizes are read only after scaleAll has run on views, so the row unit uses the scaled panel
// height.
LayoutBuilder.scaleAll(views);
// Each row takes a quarter of the panel height
String _ratio = BA.NumberToString((double)(views.get("pnlsuspendmandown").vw.getHeight())/(double)4);
// Vertical gap between rows
String _hmargin = BA.NumberToString(20*(double)scale);

// Buttons are 60% of a quarter of the panel height; a 400-high panel gives a ratio of 100 and
// buttons 60 high and 60 wide.
views.get("rbsuspendmd5").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
views.get("rbsuspendmd5").vw.setWidth((int) (views.get("rbsuspendmd5").vw.getHeight()));
views.get("rbsuspendmd5").vw.setLeft((int) (10*(double)scale));
// Only the first row is centred in its quarter slot: (100 - 60) / 2 = 20 from the panel top. Later
// rows stack with the margin instead of using slots.
views.get("rbsuspendmd5").vw.setTop((int) ((Double.parseDouble(_ratio)-views.get("rbsuspendmd5").vw.getHeight())/(double)2));
views.get("lblsuspendmandown5").vw.setTop((int) (views.get("rbsuspendmd5").vw.getTop()));
// The label starts after the button plus a gap equal to the button's left offset; at scale 1 that
// is 10 + 60 + 10 = 80.
views.get("lblsuspendmandown5").vw.setLeft((int) (views.get("rbsuspendmd5").vw.getLeft()+views.get("rbsuspendmd5").vw.getWidth()+views.get("rbsuspendmd5").vw.getLeft()));
// The label leaves a right margin equal to the button's left offset; a 300-wide panel gives 300 -
// 80 - 10 = 210.
views.get("lblsuspendmandown5").vw.setWidth((int) (views.get("pnlsuspendmandown").vw.getWidth()-views.get("lblsuspendmandown5").vw.getLeft()-views.get("rbsuspendmd5").vw.getLeft()));
views.get("lblsuspendmandown5").vw.setHeight((int) (views.get("rbsuspendmd5").vw.getHeight()));

// The second row is placed below the first with the scaled gap; at scale 1 this is 20 + 60 + 20 =
// 100. Its top depends only on the first row, so setting it before this row's height is harmless.
views.get("rbsuspendmd10").vw.setTop((int) (views.get("rbsuspendmd5").vw.getTop()+views.get("rbsuspendmd5").vw.getHeight()+Double.parseDouble(_hmargin)));
views.get("rbsuspendmd10").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
views.get("rbsuspendmd10").vw.setWidth((int) (views.get("rbsuspendmd10").vw.getHeight()));
views.get("rbsuspendmd10").vw.setLeft((int) (10*(double)scale));
views.get("lblsuspendmandown10").vw.setTop((int) (views.get("rbsuspendmd10").vw.getTop()));
views.get("lblsuspendmandown10").vw.setLeft((int) (views.get("rbsuspendmd10").vw.getLeft()+views.get("rbsuspendmd10").vw.getWidth()+views.get("rbsuspendmd10").vw.getLeft()));
views.get("lblsuspendmandown10").vw.setWidth((int) (views.get("pnlsuspendmandown").vw.getWidth()-views.get("lblsuspendmandown10").vw.getLeft()-views.get("rbsuspendmd10").vw.getLeft()));
views.get("lblsuspendmandown10").vw.setHeight((int) (views.get("rbsuspendmd10").vw.getHeight()));

views.get("rbsuspendmd20").vw.setTop((int) (views.get("rbsuspendmd10").vw.getTop()+views.get("rbsuspendmd10").vw.getHeight()+Double.parseDouble(_hmargin)));
views.get("rbsuspendmd20").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
views.get("rbsuspendmd20").vw.setWidth((int) (views.get("rbsuspendmd20").vw.getHeight()));
views.get("rbsuspendmd20").vw.setLeft((int) (10*(double)scale));
views.get("lblsuspendmandown20").vw.setTop((int) (views.get("rbsuspendmd20").vw.getTop()));
views.get("lblsuspendmandown20").vw.setLeft((int) (views.get("rbsuspendmd20").vw.getLeft()+views.get("rbsuspendmd20").vw.getWidth()+views.get("rbsuspendmd20").vw.getLeft()));
views.get("lblsuspendmandown20").vw.setWidth((int) (views.get("pnlsuspendmandown").vw.getWidth()-views.get("lblsuspendmandown20").vw.getLeft()-views.get("rbsuspendmd20").vw.getLeft()));
views.get("lblsuspendmandown20").vw.setHeight((int) (views.get("rbsuspendmd20").vw.getHeight()));

// The last row follows the same stacking. Its top and height decide the panel's final height, set
// at the end.
views.get("rbsuspendmd45").vw.setTop((int) (views.get("rbsuspendmd20").vw.getTop()+views.get("rbsuspendmd20").vw.getHeight()+Double.parseDouble(_hmargin)));
views.get("rbsuspendmd45").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
views.get("rbsuspendmd45").vw.setWidth((int) (views.get("rbsuspendmd45").vw.getHeight()));
views.get("rbsuspendmd45").vw.setLeft((int) (10*(double)scale));
views.get("lblsuspendmandown45").vw.setTop((int) (views.get("rbsuspendmd45").vw.getTop()));
views.get("lblsuspendmandown45").vw.setLeft((int) (views.get("rbsuspendmd45").vw.getLeft()+views.get("rbsuspendmd45").vw.getWidth()+views.get("rbsuspendmd45").vw.getLeft()));
views.get("lblsuspendmandown45").vw.setWidth((int) (views.get("pnlsuspendmandown").vw.getWidth()-views.get("lblsuspendmandown45").vw.getLeft()-views.get("rbsuspendmd45").vw.getLeft()));
views.get("lblsuspendmandown45").vw.setHeight((int) (views.get("rbsuspendmd45").vw.getHeight()));

// Shrink the panel to fit the last row plus a bottom margin
views.get("pnlsuspendmandown").vw.setHeight((int) (views.get("rbsuspendmd45").vw.getTop()+views.get("rbsuspendmd45").vw.getHeight()+10*(double)scale));
}
}
