package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Lays out four rows, each a square radio button with a label beside it, inside pnlsuspendmandown.
 * Every key read here must be in _id, or the lookup fails with a NullPointerException.
 */
public class LS_runtime_suspendmandown {

/**
 * Sizes come from the panel height at call time, and the panel is resized at the end. A repeat
 * call therefore starts from the height an earlier run left.
 */
public static void LS_general (BA ba, View _activity, LayoutValues _lv, Map _dy, Map<String, LayoutBuilder.ViewWrapperAndAnchor> _id, int _rs, int _rv, float _ems) throws Exception{
// The rate is set before scaleAll so that the scaling uses it.
LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(_id);
// Each row takes a quarter of the panel height
String _ratio = BA.NumberToString((double)(_id.get("pnlsuspendmandown").vw.getHeight())/(double)4);
// Vertical gap between rows
String _hmargin = BA.NumberToString(20*(double)_ems);

// The button is 60% of a row and centred in it: a panel of 400 gives ratio 100, height 60, top 20.
_id.get("rbsuspendmd5").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
_id.get("rbsuspendmd5").vw.setWidth((int) (_id.get("rbsuspendmd5").vw.getHeight()));
_id.get("rbsuspendmd5").vw.setLeft((int) (10*(double)_ems));
_id.get("rbsuspendmd5").vw.setTop((int) ((Double.parseDouble(_ratio)-_id.get("rbsuspendmd5").vw.getHeight())/(double)2));
_id.get("lblsuspendmandown5").vw.setTop((int) (_id.get("rbsuspendmd5").vw.getTop()));
// The gap between button and label equals the button's left margin. With left 10 and width 60, the
// label starts at 80.
_id.get("lblsuspendmandown5").vw.setLeft((int) (_id.get("rbsuspendmd5").vw.getLeft()+_id.get("rbsuspendmd5").vw.getWidth()+_id.get("rbsuspendmd5").vw.getLeft()));
// This leaves a right margin equal to the left one.
_id.get("lblsuspendmandown5").vw.setWidth((int) (_id.get("pnlsuspendmandown").vw.getWidth()-_id.get("lblsuspendmandown5").vw.getLeft()-_id.get("rbsuspendmd5").vw.getLeft()));
_id.get("lblsuspendmandown5").vw.setHeight((int) (_id.get("rbsuspendmd5").vw.getHeight()));

// Each row is placed below the previous one, so the rows must be set in this order. Only the first
// row is centred in its quarter.
_id.get("rbsuspendmd10").vw.setTop((int) (_id.get("rbsuspendmd5").vw.getTop()+_id.get("rbsuspendmd5").vw.getHeight()+Double.parseDouble(_hmargin)));
_id.get("rbsuspendmd10").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
_id.get("rbsuspendmd10").vw.setWidth((int) (_id.get("rbsuspendmd10").vw.getHeight()));
_id.get("rbsuspendmd10").vw.setLeft((int) (10*(double)_ems));
_id.get("lblsuspendmandown10").vw.setTop((int) (_id.get("rbsuspendmd10").vw.getTop()));
_id.get("lblsuspendmandown10").vw.setLeft((int) (_id.get("rbsuspendmd10").vw.getLeft()+_id.get("rbsuspendmd10").vw.getWidth()+_id.get("rbsuspendmd10").vw.getLeft()));
_id.get("lblsuspendmandown10").vw.setWidth((int) (_id.get("pnlsuspendmandown").vw.getWidth()-_id.get("lblsuspendmandown10").vw.getLeft()-_id.get("rbsuspendmd10").vw.getLeft()));
_id.get("lblsuspendmandown10").vw.setHeight((int) (_id.get("rbsuspendmd10").vw.getHeight()));

_id.get("rbsuspendmd20").vw.setTop((int) (_id.get("rbsuspendmd10").vw.getTop()+_id.get("rbsuspendmd10").vw.getHeight()+Double.parseDouble(_hmargin)));
_id.get("rbsuspendmd20").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
_id.get("rbsuspendmd20").vw.setWidth((int) (_id.get("rbsuspendmd20").vw.getHeight()));
_id.get("rbsuspendmd20").vw.setLeft((int) (10*(double)_ems));
_id.get("lblsuspendmandown20").vw.setTop((int) (_id.get("rbsuspendmd20").vw.getTop()));
_id.get("lblsuspendmandown20").vw.setLeft((int) (_id.get("rbsuspendmd20").vw.getLeft()+_id.get("rbsuspendmd20").vw.getWidth()+_id.get("rbsuspendmd20").vw.getLeft()));
_id.get("lblsuspendmandown20").vw.setWidth((int) (_id.get("pnlsuspendmandown").vw.getWidth()-_id.get("lblsuspendmandown20").vw.getLeft()-_id.get("rbsuspendmd20").vw.getLeft()));
_id.get("lblsuspendmandown20").vw.setHeight((int) (_id.get("rbsuspendmd20").vw.getHeight()));

_id.get("rbsuspendmd45").vw.setTop((int) (_id.get("rbsuspendmd20").vw.getTop()+_id.get("rbsuspendmd20").vw.getHeight()+Double.parseDouble(_hmargin)));
_id.get("rbsuspendmd45").vw.setHeight((int) (Double.parseDouble(_ratio)*0.6));
_id.get("rbsuspendmd45").vw.setWidth((int) (_id.get("rbsuspendmd45").vw.getHeight()));
_id.get("rbsuspendmd45").vw.setLeft((int) (10*(double)_ems));
_id.get("lblsuspendmandown45").vw.setTop((int) (_id.get("rbsuspendmd45").vw.getTop()));
_id.get("lblsuspendmandown45").vw.setLeft((int) (_id.get("rbsuspendmd45").vw.getLeft()+_id.get("rbsuspendmd45").vw.getWidth()+_id.get("rbsuspendmd45").vw.getLeft()));
_id.get("lblsuspendmandown45").vw.setWidth((int) (_id.get("pnlsuspendmandown").vw.getWidth()-_id.get("lblsuspendmandown45").vw.getLeft()-_id.get("rbsuspendmd45").vw.getLeft()));
_id.get("lblsuspendmandown45").vw.setHeight((int) (_id.get("rbsuspendmd45").vw.getHeight()));

// Shrink the panel to fit the last row plus a bottom margin
_id.get("pnlsuspendmandown").vw.setHeight((int) (_id.get("rbsuspendmd45").vw.getTop()+_id.get("rbsuspendmd45").vw.getHeight()+10*(double)_ems));
}
}
