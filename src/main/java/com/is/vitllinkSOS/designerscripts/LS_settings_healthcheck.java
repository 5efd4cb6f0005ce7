/*
 * Sizes and places the views of a health-check settings panel, stacking them top to bottom inside
 * the panel pnlhealthcheck. Every size comes from the density factor scale and the screen width,
 * and most tops are derived from the view placed just before. The steps must run in the order
 * written, because each line reads the top and height that an earlier line wrote. The panel's own
 * height is set last, so that it fits everything placed inside it.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_healthcheck {

	/**
	 * Receives all views in the map keyed by lowercase name; each lookup dereferences .vw straight
	 * away, so a name missing from the map makes get return null and the call throws a
	 * NullPointerException, which this method lets propagate.
	 */
	public static void LS_general (BA ba, View rootPanel, LayoutValues lv, Map otherLayoutValues, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// The rate is set before scaleAll so that the automatic scaling uses it; every explicit position
// and size set further down then overrides that scaled value for the view it touches.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
String insets;
String textheight;
String rowheight;
String rowtowidth;
String lblwidth;
String rowwidth;
String buttonwidth;
String buttonheight;
// Dimensions are kept as strings and parsed back with Double.parseDouble wherever they are used;
// for example, with scale 1.5 insets parses back to 15 and buttonheight to 60.
insets=BA.NumberToString(10*(double)scale);
rowheight=BA.NumberToString(30*(double)scale);
buttonheight=BA.NumberToString(40*(double)scale);
buttonwidth=BA.NumberToString(60*(double)scale);
rowtowidth=BA.NumberToString(30*(double)scale);
lblwidth=BA.NumberToString(150*(double)scale);
rowwidth=BA.NumberToString(30*(double)scale);
rowheight = BA.NumberToString(30*(double)scale);
textheight = BA.NumberToString(40*(double)scale);
// The panel spans 96% of the screen with a 2% margin each side; for width 1000 that gives left 20
// and width 960, and the int cast truncates, so width 1001 also gives 960.
views.get("pnlhealthcheck").vw.setTop((int)(2*(double)scale));
views.get("pnlhealthcheck").vw.setWidth((int)(width * 0.96));
views.get("pnlhealthcheck").vw.setLeft((int)(width * 0.02));
views.get("lblokheader").vw.setLeft((int)(2*(double)scale));
// Uses the header's left as an equal margin on both sides; with scale 2 the left is 4, so the
// width is 960 - 8 = 952.
views.get("lblokheader").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()-views.get("lblokheader").vw.getLeft()*2.0));
// Rows stack by one rule: top = previous view's top + its height + 5*scale. Inserting a row means
// repointing the next line at the new view, or the two will overlap.
views.get("lblokstatuscheckminutes").vw.setTop((int)(views.get("lblokheader").vw.getTop()+views.get("lblokheader").vw.getHeight()+(5*(double)scale)));
views.get("lblokstatuscheckminutes").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatuscheckminutes").vw.setHeight((int)(Double.parseDouble(rowheight)));
// Full-width labels sit inside one inset on each side; at scale 1 in a 960 panel the width is 960
// - 10 - 10 = 940.
views.get("lblokstatuscheckminutes").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(insets)));
views.get("txtokstatuscheckminutes").vw.setTop((int)(views.get("lblokstatuscheckminutes").vw.getTop()+views.get("lblokstatuscheckminutes").vw.getHeight()+(5*(double)scale)));
views.get("txtokstatuscheckminutes").vw.setLeft((int)(Double.parseDouble(insets)));
// Text boxes take half the panel width (480 of 960) and are left-aligned with the labels at the
// inset.
views.get("txtokstatuscheckminutes").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()*0.5));
views.get("txtokstatuscheckminutes").vw.setHeight((int)(Double.parseDouble(textheight)));
views.get("lblokstatusprewarningseconds").vw.setTop((int)(views.get("txtokstatuscheckminutes").vw.getTop()+views.get("txtokstatuscheckminutes").vw.getHeight()+(5*(double)scale)));
views.get("lblokstatusprewarningseconds").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatusprewarningseconds").vw.setHeight((int)(Double.parseDouble(rowheight)));
views.get("lblokstatusprewarningseconds").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(insets)));
views.get("txtokstatusprewarningseconds").vw.setTop((int)(views.get("lblokstatusprewarningseconds").vw.getTop()+views.get("lblokstatusprewarningseconds").vw.getHeight()+(5*(double)scale)));
views.get("txtokstatusprewarningseconds").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("txtokstatusprewarningseconds").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()*0.5));
views.get("txtokstatusprewarningseconds").vw.setHeight((int)(Double.parseDouble(textheight)));
views.get("lblokstatusmagnitude").vw.setTop((int)(views.get("txtokstatusprewarningseconds").vw.getTop()+views.get("txtokstatusprewarningseconds").vw.getHeight()+(5*(double)scale)));
views.get("lblokstatusmagnitude").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatusmagnitude").vw.setHeight((int)(Double.parseDouble(rowheight)));
views.get("lblokstatusmagnitude").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(insets)));
views.get("txtokstatusmagnitude").vw.setTop((int)(views.get("lblokstatusmagnitude").vw.getTop()+views.get("lblokstatusmagnitude").vw.getHeight()+(5*(double)scale)));
views.get("txtokstatusmagnitude").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("txtokstatusmagnitude").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()*0.5));
views.get("txtokstatusmagnitude").vw.setHeight((int)(Double.parseDouble(textheight)));
// Buttons are right-aligned: left = panel width - inset - button width, so at scale 1 in a 960
// panel left = 960 - 10 - 60 = 890. Because buttonheight and textheight are both 40*scale, the
// centring offset applied next works out to zero and the button top equals the text box top.
views.get("btnokstatusmagnitudetest").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("btnokstatusmagnitudetest").vw.setWidth((int)(Double.parseDouble(buttonwidth)));
views.get("btnokstatusmagnitudetest").vw.setLeft((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(buttonwidth)));
// vertically centred on the magnitude text box
views.get("btnokstatusmagnitudetest").vw.setTop((int)(views.get("txtokstatusmagnitude").vw.getTop()-((Double.parseDouble(buttonheight)-views.get("txtokstatusmagnitude").vw.getHeight())/ (double)2)));
// The gap below the magnitude row is 10*scale, not 5, and it is measured from the text box, so the
// button beside it plays no part in this position.
views.get("tbokstatushome").vw.setTop((int)(views.get("txtokstatusmagnitude").vw.getTop()+views.get("txtokstatusmagnitude").vw.getHeight()+ 		(10*(double)scale)));
views.get("tbokstatushome").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("tbokstatushome").vw.setWidth((int)(Double.parseDouble(buttonwidth)));
views.get("tbokstatushome").vw.setLeft((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(buttonwidth)));
// Each toggle's caption label copies the toggle's top and height, then runs from the inset up to
// the toggle's left edge; at scale 1 that is 890 - 10 = 880 wide.
views.get("lblokstatushome").vw.setTop(views.get("tbokstatushome").vw.getTop());
views.get("lblokstatushome").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("lblokstatushome").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatushome").vw.setWidth((int)(views.get("tbokstatushome").vw.getLeft()-views.get("lblokstatushome").vw.getLeft()));
// Stacks directly below the home toggle, again with a 5*scale gap, and is right-aligned the same
// way.
views.get("tbokstatusloneworking").vw.setTop((int)(views.get("tbokstatushome").vw.getTop()+views.get("tbokstatushome").vw.getHeight()+ (5*(double)scale)));
views.get("tbokstatusloneworking").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("tbokstatusloneworking").vw.setWidth((int)(Double.parseDouble(buttonwidth)));
views.get("tbokstatusloneworking").vw.setLeft((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(buttonwidth)));
views.get("lblokstatusloneworking").vw.setTop(views.get("tbokstatusloneworking").vw.getTop());
views.get("lblokstatusloneworking").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("lblokstatusloneworking").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatusloneworking").vw.setWidth((int)(views.get("tbokstatusloneworking").vw.getLeft()-views.get("lblokstatusloneworking").vw.getLeft()));
// Starts the take-a-break group below the lone-working row; the label's top depends on
// lblokstatusloneworking, which shares its top and height with its toggle.
views.get("lblokstatustakeabreak").vw.setTop((int)(views.get("lblokstatusloneworking").vw.getTop()+views.get("lblokstatusloneworking").vw.getHeight()+(5*(double)scale)));
views.get("lblokstatustakeabreak").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatustakeabreak").vw.setHeight((int)(Double.parseDouble(rowheight)));
views.get("lblokstatustakeabreak").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(insets)));
views.get("txtokstatustakeabreakminutes").vw.setTop((int)(views.get("lblokstatustakeabreak").vw.getTop()+views.get("lblokstatustakeabreak").vw.getHeight()+(5*(double)scale)));
views.get("txtokstatustakeabreakminutes").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("txtokstatustakeabreakminutes").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()*0.5));
views.get("txtokstatustakeabreakminutes").vw.setHeight((int)(Double.parseDouble(textheight)));
views.get("txtokstatustakeabreakminutesmessage").vw.setTop((int)(views.get("txtokstatustakeabreakminutes").vw.getTop()+views.get("txtokstatustakeabreakminutes").vw.getHeight()+(5*(double)scale)));
views.get("txtokstatustakeabreakminutesmessage").vw.setLeft((int)(Double.parseDouble(insets)));
// The message box copies the label width (panel minus two insets) and is twice textheight tall, so
// at scale 1 it is 80 high.
views.get("txtokstatustakeabreakminutesmessage").vw.setWidth((int)(views.get("lblokstatustakeabreak").vw.getWidth()));
views.get("txtokstatustakeabreakminutesmessage").vw.setHeight((int)(2*Double.parseDouble(textheight)));
// Placed under the two-line message box, so a change to the message height moves this toggle and
// everything below it.
views.get("tbokstatustakeabreakaudio").vw.setTop((int)(views.get("txtokstatustakeabreakminutesmessage").vw.getTop()+views.get("txtokstatustakeabreakminutesmessage").vw.getHeight()+(5*(double)scale)));
views.get("tbokstatustakeabreakaudio").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("tbokstatustakeabreakaudio").vw.setWidth((int)(Double.parseDouble(buttonwidth)));
views.get("tbokstatustakeabreakaudio").vw.setLeft((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(buttonwidth)));
views.get("lblokstatustakeabreakaudio").vw.setTop(views.get("tbokstatustakeabreakaudio").vw.getTop());
views.get("lblokstatustakeabreakaudio").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("lblokstatustakeabreakaudio").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblokstatustakeabreakaudio").vw.setWidth((int)(views.get("tbokstatustakeabreakaudio").vw.getLeft()-views.get("lblokstatustakeabreakaudio").vw.getLeft()));
// The finish-for-the-day group repeats the take-a-break pattern: label, half-width text box,
// two-line message, then a toggle with a caption label.
views.get("lblfinish4theday").vw.setTop((int)(views.get("lblokstatustakeabreakaudio").vw.getTop()+views.get("lblokstatustakeabreakaudio").vw.getHeight()+(5*(double)scale)));
views.get("lblfinish4theday").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("lblfinish4theday").vw.setHeight((int)(Double.parseDouble(rowheight)));
views.get("lblfinish4theday").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(insets)));
views.get("txtfinish4theday").vw.setTop((int)(views.get("lblfinish4theday").vw.getTop()+views.get("lblfinish4theday").vw.getHeight()+(5*(double)scale)));
views.get("txtfinish4theday").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("txtfinish4theday").vw.setWidth((int)(views.get("pnlhealthcheck").vw.getWidth()*0.5));
views.get("txtfinish4theday").vw.setHeight((int)(Double.parseDouble(textheight)));
views.get("txtfinish4thedaymessage").vw.setTop((int)(views.get("txtfinish4theday").vw.getTop()+views.get("txtfinish4theday").vw.getHeight()+(5*(double)scale)));
views.get("txtfinish4thedaymessage").vw.setLeft((int)(Double.parseDouble(insets)));
views.get("txtfinish4thedaymessage").vw.setWidth((int)(views.get("lblfinish4theday").vw.getWidth()));
views.get("txtfinish4thedaymessage").vw.setHeight((int)(2*Double.parseDouble(textheight)));
views.get("tbfinish4thedayaudio").vw.setTop((int)(views.get("txtfinish4thedaymessage").vw.getTop()+views.get("txtfinish4thedaymessage").vw.getHeight()+(5*(double)scale)));
views.get("tbfinish4thedayaudio").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("tbfinish4thedayaudio").vw.setWidth((int)(Double.parseDouble(buttonwidth)));
views.get("tbfinish4thedayaudio").vw.setLeft((int)(views.get("pnlhealthcheck").vw.getWidth()-Double.parseDouble(insets)-Double.parseDouble(buttonwidth)));
views.get("lblfinish4thedayaudio").vw.setTop(views.get("tbfinish4thedayaudio").vw.getTop());
views.get("lblfinish4thedayaudio").vw.setHeight((int)(Double.parseDouble(buttonheight)));
views.get("lblfinish4thedayaudio").vw.setLeft((int)(Double.parseDouble(insets)));
// The caption width ends at the left of tbokstatustakeabreakaudio; that value equals the left of
// tbfinish4thedayaudio only while the two are computed alike, as they are here.
views.get("lblfinish4thedayaudio").vw.setWidth((int)(views.get("tbokstatustakeabreakaudio").vw.getLeft()-views.get("lblfinish4thedayaudio").vw.getLeft()));
// Set last so it can read the final toggle; height = its top + its height + 20*scale bottom
// margin. For example, a toggle at top 700 with height 40 at scale 1 gives a panel 760 high.
views.get("pnlhealthcheck").vw.setHeight((int)(views.get("tbfinish4thedayaudio").vw.getTop()+views.get("tbfinish4thedayaudio").vw.getHeight()+(20*(double)scale)));
}
}
