/*
 * Positions a single column of labels down the screen, in pairs of a caption followed by its data
 * line, with a checkbox at the bottom. The caller passes every view in the `views` map, keyed by
 * lowercase name. The method first scales all views, then derives one margin, one row height and
 * one gap from `scale`. It then places each view from the top and bottom of the view placed just
 * before it. Because every position reads the view set earlier, the statements must run in this
 * order. Any missing key makes `views.get` return null and the method throws.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_runtime_device_information {

	/**
	 * Runs once per layout pass with the parent size in `width` and `height` and the density
	 * factor in `scale`; only `views`, `width` and `scale` are used. The return type is void;
	 * views are changed in place.
	 */
	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel,
			anywheresoftware.b4a.keywords.LayoutValues lv, java.util.Map designer,
			java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width,
			int height, float scale) throws Exception {
		// Scaling must happen before the explicit positions below, otherwise `scaleAll` would
		// overwrite them; the only size it leaves in effect is the checkbox height, which is never
		// set here.
		LayoutBuilder.setScaleRate(0.300);
		LayoutBuilder.scaleAll(views);
		// All three values are kept as strings and parsed back at each use. With scale 2 they are
		// 50 (row height), 20 (left margin) and 20 (gap between groups).
		String height2 = BA.NumberToString(scale * 25d);
		String left = BA.NumberToString(scale * 10d);
		String top = BA.NumberToString(scale * 10d);
		// The first caption starts flush at the top; the margin applies only horizontally.
		views.get("lblappversion").vw.setTop((int)(0));
		views.get("lblappversion").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblappversion").vw.setHeight((int)(Double.parseDouble(height2)));
		// Width is the parent width less a margin on each side, so rows are centred. For example,
		// width 720 at scale 2 gives 720 - 40 = 680.
		views.get("lblappversion").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		// A data line sits directly under its caption with no gap; its top is the caption's top
		// plus height. At scale 2 this is 0 + 50 = 50.
		views.get("lblappversiondata").vw.setTop((int)(views.get("lblappversion").vw.getTop() + views.get("lblappversion").vw.getHeight()));
		views.get("lblappversiondata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblappversiondata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblappversiondata").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lblapppackage").vw.setTop((int)(views.get("lblappversiondata").vw.getTop() + views.get("lblappversiondata").vw.getHeight()));
		views.get("lblapppackage").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblapppackage").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblapppackage").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		// A new caption adds the `top` gap after the previous row, which separates groups. At
		// scale 2, lblapppackage ends at 100 + 50 = 150, so lblapi starts at 170 and lblapidata at
		// 220.
		views.get("lblapi").vw.setTop((int)(views.get("lblapppackage").vw.getTop() + views.get("lblapppackage").vw.getHeight() + Double.parseDouble(top)));
		views.get("lblapi").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblapi").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblapi").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lblapidata").vw.setTop((int)(views.get("lblapi").vw.getTop() + views.get("lblapi").vw.getHeight()));
		views.get("lblapidata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblapidata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblapidata").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		// Continuing the scale-2 example, lbldeviceimei starts at 220 + 50 + 20 = 290.
		views.get("lbldeviceimei").vw.setTop((int)(views.get("lblapidata").vw.getTop() + views.get("lblapidata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lbldeviceimei").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbldeviceimei").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbldeviceimei").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lbldeviceimeidata").vw.setTop((int)(views.get("lbldeviceimei").vw.getTop() + views.get("lbldeviceimei").vw.getHeight()));
		views.get("lbldeviceimeidata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbldeviceimeidata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbldeviceimeidata").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		// lbldatahost is stacked with no gap, so it forms a third line in the lbldeviceimei group
		// rather than a new group.
		views.get("lbldatahost").vw.setTop((int)(views.get("lbldeviceimeidata").vw.getTop() + views.get("lbldeviceimeidata").vw.getHeight()));
		views.get("lbldatahost").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbldatahost").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbldatahost").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lbldevicemodel").vw.setTop((int)(views.get("lbldatahost").vw.getTop() + views.get("lbldatahost").vw.getHeight() + Double.parseDouble(top)));
		views.get("lbldevicemodel").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbldevicemodel").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbldevicemodel").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lbldevicemodeldata").vw.setTop((int)(views.get("lbldevicemodel").vw.getTop() + views.get("lbldevicemodel").vw.getHeight()));
		views.get("lbldevicemodeldata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbldevicemodeldata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbldevicemodeldata").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lblappadministrator").vw.setTop((int)(views.get("lbldevicemodeldata").vw.getTop() + views.get("lbldevicemodeldata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lblappadministrator").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblappadministrator").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblappadministrator").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lblappadministratordata").vw.setTop((int)(views.get("lblappadministrator").vw.getTop() + views.get("lblappadministrator").vw.getHeight()));
		views.get("lblappadministratordata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblappadministratordata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblappadministratordata").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lblatlassoslastcheck").vw.setTop((int)(views.get("lblappadministratordata").vw.getTop() + views.get("lblappadministratordata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lblatlassoslastcheck").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblatlassoslastcheck").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblatlassoslastcheck").vw.setWidth((int)((width) * 1d - ( Double.parseDouble(left) ) * 2));
		views.get("lblatlassoslastcheckdata").vw.setTop((int)(views.get("lblatlassoslastcheck").vw.getTop() + views.get("lblatlassoslastcheck").vw.getHeight()));
		views.get("lblatlassoslastcheckdata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblatlassoslastcheckdata").vw.setHeight((int)(Double.parseDouble(height2)));
		// From here on, widths are copied from a row placed earlier instead of being recomputed.
		// They still equal the margin-based width, provided that earlier row was set first.
		views.get("lblatlassoslastcheckdata").vw.setWidth((int)(views.get("lblatlassoslastcheck").vw.getWidth()));
		views.get("lblatlassosbatterylevel").vw.setTop((int)(views.get("lblatlassoslastcheckdata").vw.getTop() + views.get("lblatlassoslastcheckdata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lblatlassosbatterylevel").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblatlassosbatterylevel").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblatlassosbatterylevel").vw.setWidth((int)(views.get("lblatlassoslastcheck").vw.getWidth()));
		views.get("lblatlassosbatteryleveldata").vw.setTop((int)(views.get("lblatlassosbatterylevel").vw.getTop() + views.get("lblatlassosbatterylevel").vw.getHeight()));
		views.get("lblatlassosbatteryleveldata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblatlassosbatteryleveldata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblatlassosbatteryleveldata").vw.setWidth((int)(views.get("lblatlassoslastcheckdata").vw.getWidth()));
		views.get("lbllastsos").vw.setTop((int)(views.get("lblatlassosbatteryleveldata").vw.getTop() + views.get("lblatlassosbatteryleveldata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lbllastsos").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbllastsos").vw.setHeight((int)(Double.parseDouble(height2)));
		// lbllastsos takes its width from lblatlassosbatterylevel, which itself copied
		// lblatlassoslastcheck. A change to that first width therefore flows down the chain.
		views.get("lbllastsos").vw.setWidth((int)(views.get("lblatlassosbatterylevel").vw.getWidth()));
		views.get("lbllastsosdata").vw.setTop((int)(views.get("lbllastsos").vw.getTop() + views.get("lbllastsos").vw.getHeight()));
		views.get("lbllastsosdata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbllastsosdata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbllastsosdata").vw.setWidth((int)(views.get("lblatlassoslastcheckdata").vw.getWidth()));
		views.get("lbloutdoorposition").vw.setTop((int)(views.get("lbllastsosdata").vw.getTop() + views.get("lbllastsosdata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lbloutdoorposition").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbloutdoorposition").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbloutdoorposition").vw.setWidth((int)(views.get("lbllastsosdata").vw.getWidth()));
		views.get("lbloutdoorpositiondata").vw.setTop((int)(views.get("lbloutdoorposition").vw.getTop() + views.get("lbloutdoorposition").vw.getHeight()));
		views.get("lbloutdoorpositiondata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbloutdoorpositiondata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbloutdoorpositiondata").vw.setWidth((int)(views.get("lbllastsosdata").vw.getWidth()));
		// lbloutdoorpositionfixdata follows the other data line with no gap, giving this group two
		// data lines under one caption.
		views.get("lbloutdoorpositionfixdata").vw.setTop((int)(views.get("lbloutdoorpositiondata").vw.getTop() + views.get("lbloutdoorpositiondata").vw.getHeight()));
		views.get("lbloutdoorpositionfixdata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lbloutdoorpositionfixdata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lbloutdoorpositionfixdata").vw.setWidth((int)(views.get("lbloutdoorpositiondata").vw.getWidth()));
		views.get("lblislesystems").vw.setTop((int)(views.get("lbloutdoorpositionfixdata").vw.getTop() + views.get("lbloutdoorpositionfixdata").vw.getHeight() + Double.parseDouble(top)));
		views.get("lblislesystems").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblislesystems").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblislesystems").vw.setWidth((int)(views.get("lbllastsos").vw.getWidth()));
		views.get("lblislesystemsdata").vw.setTop((int)(views.get("lblislesystems").vw.getTop() + views.get("lblislesystems").vw.getHeight()));
		views.get("lblislesystemsdata").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("lblislesystemsdata").vw.setHeight((int)(Double.parseDouble(height2)));
		views.get("lblislesystemsdata").vw.setWidth((int)(views.get("lblislesystems").vw.getWidth()));
		// The checkbox gets top, left and width but no height, so its height stays at what
		// `scaleAll` produced.
		views.get("cbdisablewakelock").vw.setTop((int)(views.get("lblislesystemsdata").vw.getTop() + views.get("lblislesystemsdata").vw.getHeight() + Double.parseDouble(top)));
		views.get("cbdisablewakelock").vw.setLeft((int)(Double.parseDouble(left)));
		views.get("cbdisablewakelock").vw.setWidth((int)(views.get("lblislesystemsdata").vw.getWidth()));
	}
}
