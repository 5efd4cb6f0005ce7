/*
 * Lays out a data-connection settings panel at runtime by placing its views one below another
 * inside a panel that spans 96% of the parent width. The single method first scales every view,
 * then turns dip sizes into pixel sizes with the density scale. It then sets each view's position
 * from the view placed just before it, so the statements must run in their written order. Host
 * fields take 70% of a row and port fields fill the other 30% beside them; toggles sit at the
 * right edge with their labels stretched to meet them. The panel's height is set last, from the
 * bottom of the final row.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_settings_dataconnection {

	/**
	 * Views are looked up by lowercase name, and each lookup is dereferenced at once, so a view
	 * missing from the map throws a NullPointerException. width is the parent width in pixels and
	 * scale converts dip values to pixels.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues _lv,Map props,Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// The rate must be set before scaleAll so the scaling uses it; the explicit setters below
		// then overwrite whatever scaleAll gave the properties they touch.
		LayoutBuilder.setScaleRate(0.3);
		 LayoutBuilder.scaleAll(views);
		 // Each size is stored as a string and parsed back with Double.parseDouble where it is
		 // used; with scale 2, SpaceBetween is 20 pixels, FieldHeight 80, ToggleWidth 120 and
		 // ToggleHeight 80.
		 String SpaceBetween = BA.NumberToString((10d * scale));
		 String ToggleHeight = BA.NumberToString((40d * scale));
		 String ToggleWidth = BA.NumberToString((60d * scale));
		 String LableHeight = BA.NumberToString((30d * scale));
		 String LableWidth = BA.NumberToString((150d * scale));
		 String LineHeight = BA.NumberToString((30d * scale));
		 String FieldHeight = BA.NumberToString((40d * scale));
		 
		 //pnldataconnection
		 views.get("pnldataconnection").vw.setTop((int)(2d * scale));
		 // With width 1000, the panel becomes 960 wide at left 20, leaving an equal 20-pixel
		 // margin on each side; the int casts truncate fractions.
		 views.get("pnldataconnection").vw.setWidth((int)(width*0.96));
		 views.get("pnldataconnection").vw.setLeft((int)(width*0.02));
		 //lbldcheader
		 views.get("lbldcheader").vw.setLeft((int)(2d * scale));
		 // Subtracting the left inset twice keeps equal margins; with scale 2 the header sits at
		 // left 4 and is 960 - 8 = 952 wide.
		 views.get("lbldcheader").vw.setWidth((int)(views.get("pnldataconnection").vw.getWidth() - (views.get("lbldcheader").vw.getLeft() * 2)));
		 //lblwifihost
		 views.get("lblwifihost").vw.setTop((int)(views.get("lbldcheader").vw.getTop() + views.get("lbldcheader").vw.getHeight() + (5d*scale)));
		 views.get("lblwifihost").vw.setHeight((int)(Double.parseDouble(LableHeight)));
		 views.get("lblwifihost").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 // The label width is the panel width minus a gap on each side (960 - 40 = 920 at scale
		 // 2), and it sets the row width for the host, port and retry fields below.
		 views.get("lblwifihost").vw.setWidth((int)(views.get("pnldataconnection").vw.getWidth() - (Double.parseDouble(SpaceBetween)*2)));
		 //txtwifihost
		 views.get("txtwifihost").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 // The host field starts directly under its label with no gap, so the label's height must
		 // already be set.
		 views.get("txtwifihost").vw.setTop((int)(views.get("lblwifihost").vw.getTop() + views.get("lblwifihost").vw.getHeight()));
		 views.get("txtwifihost").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 // The host takes 70% of the row: 920 gives 644, so the port field starts at 20 + 644 =
		 // 664, is 276 wide and ends at 940, keeping the right margin equal to the left.
		 views.get("txtwifihost").vw.setWidth((int)(views.get("lblwifihost").vw.getWidth() * 0.7));
		 //txtwifiport
		 views.get("txtwifiport").vw.setTop((int)(views.get("txtwifihost").vw.getTop()));
		 views.get("txtwifiport").vw.setLeft((int)(views.get("txtwifihost").vw.getLeft() + views.get("txtwifihost").vw.getWidth()));
		 views.get("txtwifiport").vw.setWidth((int)(views.get("lblwifihost").vw.getWidth() * 0.3));
		 views.get("txtwifiport").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 //lbldatasynchost
		 views.get("lbldatasynchost").vw.setTop((int)(views.get("txtwifihost").vw.getTop() + views.get("txtwifihost").vw.getHeight() + (5d*scale)));
		 views.get("lbldatasynchost").vw.setHeight((int)(Double.parseDouble(LableHeight)));
		 // The data-sync row repeats the Wi-Fi label, host and port pattern, chained 5*scale below
		 // the Wi-Fi host field.
		 views.get("lbldatasynchost").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 views.get("lbldatasynchost").vw.setWidth((int)(views.get("pnldataconnection").vw.getWidth() - (Double.parseDouble(SpaceBetween)*2)));
		 //txtdatasynchost
		 views.get("txtdatasynchost").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 views.get("txtdatasynchost").vw.setTop((int)(views.get("lbldatasynchost").vw.getTop() + views.get("lbldatasynchost").vw.getHeight()));
		 views.get("txtdatasynchost").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 views.get("txtdatasynchost").vw.setWidth((int)(views.get("lbldatasynchost").vw.getWidth() * 0.7));
		 //txtdatasyncport
		 views.get("txtdatasyncport").vw.setTop((int)(views.get("txtdatasynchost").vw.getTop()));
		 views.get("txtdatasyncport").vw.setLeft((int)(views.get("txtdatasynchost").vw.getLeft() + views.get("txtdatasynchost").vw.getWidth()));
		 views.get("txtdatasyncport").vw.setWidth((int)(views.get("lbldatasynchost").vw.getWidth() * 0.3));
		 views.get("txtdatasyncport").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 //lblstatuseventhost
		 views.get("lblstatuseventhost").vw.setTop((int)(views.get("txtdatasyncport").vw.getTop() + views.get("txtdatasyncport").vw.getHeight() + (5d*scale)));
		 // The status-event row is placed below the data-sync port field, which shares the host
		 // field's top and height, so the spacing matches the rows above.
		 views.get("lblstatuseventhost").vw.setHeight((int)(Double.parseDouble(LableHeight)));
		 views.get("lblstatuseventhost").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 views.get("lblstatuseventhost").vw.setWidth((int)(views.get("pnldataconnection").vw.getWidth() - (Double.parseDouble(SpaceBetween)*2)));
		 //txtstatuseventhost
		 views.get("txtstatuseventhost").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 views.get("txtstatuseventhost").vw.setTop((int)(views.get("lblstatuseventhost").vw.getTop() + views.get("lblstatuseventhost").vw.getHeight()));
		 views.get("txtstatuseventhost").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 views.get("txtstatuseventhost").vw.setWidth((int)(views.get("lblstatuseventhost").vw.getWidth() * 0.7));
		 //txtstatuseventport
		 views.get("txtstatuseventport").vw.setTop((int)(views.get("txtstatuseventhost").vw.getTop()));
		 views.get("txtstatuseventport").vw.setLeft((int)(views.get("txtstatuseventhost").vw.getLeft() + views.get("txtstatuseventhost").vw.getWidth()));
		 views.get("txtstatuseventport").vw.setWidth((int)(views.get("lblstatuseventhost").vw.getWidth() * 0.3));
		 views.get("txtstatuseventport").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 //lblstatuseventretrycount
		 views.get("lblstatuseventretrycount").vw.setTop((int)(views.get("txtstatuseventhost").vw.getTop() + views.get("txtstatuseventhost").vw.getHeight() + (5d*scale)));
		 // The retry-count label shares one line with its field, taking 70% of the row beside the
		 // field's 30%. It uses FieldHeight rather than LableHeight so both views have equal
		 // height.
		 views.get("lblstatuseventretrycount").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 views.get("lblstatuseventretrycount").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 views.get("lblstatuseventretrycount").vw.setWidth((int)(views.get("lblstatuseventhost").vw.getWidth() * 0.7));
		 //txtstatuseventretrycount
		 views.get("txtstatuseventretrycount").vw.setTop((int)(views.get("lblstatuseventretrycount").vw.getTop()));
		 views.get("txtstatuseventretrycount").vw.setLeft((int)(views.get("lblstatuseventretrycount").vw.getLeft() + views.get("lblstatuseventretrycount").vw.getWidth()));
		 views.get("txtstatuseventretrycount").vw.setWidth((int)(views.get("lblstatuseventhost").vw.getWidth() * 0.3));
		 views.get("txtstatuseventretrycount").vw.setHeight((int)(Double.parseDouble(FieldHeight)));
		 //tbwifialertdelivery
		 views.get("tbwifialertdelivery").vw.setTop((int)(views.get("lblstatuseventretrycount").vw.getTop() + views.get("lblstatuseventretrycount").vw.getHeight() + (20d*scale)));
		 // The toggle rows start 20*scale below the retry-count line, a wider gap than the 5*scale
		 // between the text rows.
		 views.get("tbwifialertdelivery").vw.setHeight((int)(Double.parseDouble(ToggleHeight)));
		 views.get("tbwifialertdelivery").vw.setWidth((int)(Double.parseDouble(ToggleWidth)));
		 // The toggle is right-aligned using the Wi-Fi label's left as the margin: 960 - 20 - 120
		 // = 820 at scale 2, so its right edge lands at 940, matching the fields above.
		 views.get("tbwifialertdelivery").vw.setLeft((int)(views.get("pnldataconnection").vw.getWidth() - views.get("lblwifihost").vw.getLeft() - (Double.parseDouble(ToggleWidth))));
		 //lblwifiusehostalertdelivery
		 views.get("lblwifiusehostalertdelivery").vw.setHeight((int)(Double.parseDouble(ToggleHeight)));
		 // The label's height is set first, so its top can be the toggle's bottom minus that
		 // height, which aligns their bottom edges; since both use ToggleHeight, the tops also
		 // match.
		 views.get("lblwifiusehostalertdelivery").vw.setTop((int)(views.get("tbwifialertdelivery").vw.getTop() + views.get("tbwifialertdelivery").vw.getHeight() - views.get("lblwifiusehostalertdelivery").vw.getHeight()));
		 views.get("lblwifiusehostalertdelivery").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 // The label fills the space from its left edge to the toggle's left edge, 820 - 20 = 800
		 // pixels at scale 2, so long text cannot run under the toggle.
		 views.get("lblwifiusehostalertdelivery").vw.setWidth((int)(views.get("tbwifialertdelivery").vw.getLeft() - views.get("lblwifiusehostalertdelivery").vw.getLeft()));
		 //tbwifialertdelivery2
		 views.get("tbwifialertdelivery2").vw.setTop((int)(views.get("lblwifiusehostalertdelivery").vw.getTop() + views.get("lblwifiusehostalertdelivery").vw.getHeight() + (5d*scale)));
		 // The second toggle row repeats the first one's layout, 5*scale below the previous label.
		 views.get("tbwifialertdelivery2").vw.setHeight((int)(Double.parseDouble(ToggleHeight)));
		 views.get("tbwifialertdelivery2").vw.setWidth((int)(Double.parseDouble(ToggleWidth)));
		 views.get("tbwifialertdelivery2").vw.setLeft((int)(views.get("pnldataconnection").vw.getWidth() - views.get("lblwifihost").vw.getLeft() - (Double.parseDouble(ToggleWidth))));
		 //lblwifiusehostalertdelivery2
		 views.get("lblwifiusehostalertdelivery2").vw.setHeight((int)(Double.parseDouble(ToggleHeight)));
		 views.get("lblwifiusehostalertdelivery2").vw.setTop((int)(views.get("tbwifialertdelivery2").vw.getTop() + views.get("tbwifialertdelivery2").vw.getHeight() - views.get("lblwifiusehostalertdelivery2").vw.getHeight()));
		 views.get("lblwifiusehostalertdelivery2").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 views.get("lblwifiusehostalertdelivery2").vw.setWidth((int)(views.get("tbwifialertdelivery2").vw.getLeft() - views.get("lblwifiusehostalertdelivery2").vw.getLeft()));
		 //tbingorewifinointernet
		 views.get("tbingorewifinointernet").vw.setTop((int)(views.get("lblwifiusehostalertdelivery2").vw.getTop() + views.get("lblwifiusehostalertdelivery2").vw.getHeight() + (5d*scale)));
		 // The third toggle row follows the same pattern again and is the last row in the panel.
		 views.get("tbingorewifinointernet").vw.setHeight((int)(Double.parseDouble(ToggleHeight)));
		 views.get("tbingorewifinointernet").vw.setWidth((int)(Double.parseDouble(ToggleWidth)));
		 views.get("tbingorewifinointernet").vw.setLeft((int)(views.get("pnldataconnection").vw.getWidth() - views.get("lblwifihost").vw.getLeft() - (Double.parseDouble(ToggleWidth))));
		 //lblignorewifinointernet
		 views.get("lblignorewifinointernet").vw.setHeight((int)(Double.parseDouble(ToggleHeight)));
		 views.get("lblignorewifinointernet").vw.setTop((int)(views.get("tbingorewifinointernet").vw.getTop() + views.get("tbingorewifinointernet").vw.getHeight() - views.get("lblignorewifinointernet").vw.getHeight()));
		 views.get("lblignorewifinointernet").vw.setLeft((int)(Double.parseDouble(SpaceBetween)));
		 // After this width is set, the panel height is computed from this label's bottom plus
		 // 20*scale, so that statement must stay after every row above it.
		 views.get("lblignorewifinointernet").vw.setWidth((int)(views.get("tbingorewifinointernet").vw.getLeft() - views.get("lblignorewifinointernet").vw.getLeft()));
		 //pnldataconnection
		 views.get("pnldataconnection").vw.setHeight((int)(views.get("lblignorewifinointernet").vw.getTop() + views.get("lblignorewifinointernet").vw.getHeight() + (20d*scale)));
	}
}
