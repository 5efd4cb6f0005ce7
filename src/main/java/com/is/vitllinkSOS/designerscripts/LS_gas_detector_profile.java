/*
 * Lays out a gas detector profile form: a warning heading at the top, then a full-width
 * manufacturer label and text row, then three equal columns for model number, serial and hardware,
 * each a label above a text view. Each view's top is read from the bottom of the view placed
 * before it, so the statements must run in this order. The enclosing panel's height is set last,
 * from the finished rows.
 */
package com.is.vitllinkSOS.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_gas_detector_profile 
{
    public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map parameters, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception{
// Scaling runs before the explicit placement below. Any size set afterwards replaces the scaled
// value, while sizes left unset keep whatever scaling produced.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);
{
// Each row is 30 scaled units high, so 90 pixels when Scale is 3. Sizes are kept as strings and
// parsed back with Double.parseDouble wherever they are used.
String RowHeight= 
 BA.NumberToString(30d * Scale );
// 96% of the panel width, which is itself 96% of the screen width
String PanelWidth= 
 BA.NumberToString(0.96 * (Width * 0.96));
// Left margin of 2% of the width: 21.6 for a Width of 1080, which the int casts below truncate to
// 21.
String Offset= 
 BA.NumberToString(Width * 0.02);
// Extra space below the last row. It is added only to the panel height at the end, and is 30 when
// Scale is 3.
String Padding= 
 BA.NumberToString(10d * Scale );
// With Width 1080 the panel is 1036 wide and starts at 21, leaving roughly 2% free on each side.
views.get("pnlprofile").vw.setTop((int)((5d * (Scale))));
views.get("pnlprofile").vw.setLeft((int)(Double.parseDouble(Offset)));
views.get("pnlprofile").vw.setWidth((int)((Width * 0.96)));

// The heading's height is never set here, so it keeps its scaled height, and every row below moves
// down by that amount.
views.get("lblgaswarning").vw.setTop((int)((0)));
views.get("lblgaswarning").vw.setLeft((int)(Double.parseDouble(Offset)));
views.get("lblgaswarning").vw.setWidth((int)(Double.parseDouble(PanelWidth)));

// Stacking rule: top equals the previous view's top plus its height. Moving or removing a view
// means updating the reference in the next one.
views.get("lblmanufacturer").vw.setTop((int)((views.get("lblgaswarning").vw.getTop() + views.get("lblgaswarning").vw.getHeight())));
views.get("lblmanufacturer").vw.setLeft((int)(Double.parseDouble(Offset)));
views.get("lblmanufacturer").vw.setWidth((int)(Double.parseDouble(PanelWidth)));
views.get("lblmanufacturer").vw.setHeight((int)(Double.parseDouble(RowHeight)));

views.get("txtmanufacturer").vw.setTop((int)((views.get("lblmanufacturer").vw.getTop() + views.get("lblmanufacturer").vw.getHeight())));
views.get("txtmanufacturer").vw.setLeft((int)(Double.parseDouble(Offset)));
views.get("txtmanufacturer").vw.setWidth((int)(Double.parseDouble(PanelWidth)));
views.get("txtmanufacturer").vw.setHeight((int)(Double.parseDouble(RowHeight)));

views.get("lblmodelnumber").vw.setTop((int)((views.get("txtmanufacturer").vw.getTop() + views.get("txtmanufacturer").vw.getHeight())));
views.get("lblmodelnumber").vw.setLeft((int)(Double.parseDouble(Offset)));
// Each column gets a third of PanelWidth: 995.328 / 3 is 331 after truncation for Width 1080.
views.get("lblmodelnumber").vw.setWidth((int)(Double.parseDouble(PanelWidth) / 3));
views.get("lblmodelnumber").vw.setHeight((int)(Double.parseDouble(RowHeight)));

views.get("txtmodelnumber").vw.setTop((int)((views.get("lblmodelnumber").vw.getTop() + views.get("lblmodelnumber").vw.getHeight())));
views.get("txtmodelnumber").vw.setLeft((int)(Double.parseDouble(Offset)));
views.get("txtmodelnumber").vw.setWidth((int)(Double.parseDouble(PanelWidth) / 3));
views.get("txtmodelnumber").vw.setHeight((int)(Double.parseDouble(RowHeight)));

// The serial label shares the model label's row and starts at that label's right edge: 21 + 331 =
// 352.
views.get("lblserial").vw.setTop((int)((views.get("lblmodelnumber").vw.getTop())));
views.get("lblserial").vw.setLeft((int)((views.get("lblmodelnumber").vw.getLeft() + views.get("lblmodelnumber").vw.getWidth())));
views.get("lblserial").vw.setWidth((int)(Double.parseDouble(PanelWidth) / 3));
views.get("lblserial").vw.setHeight((int)(Double.parseDouble(RowHeight)));

views.get("txtserial").vw.setTop((int)((views.get("lblserial").vw.getTop() + views.get("lblserial").vw.getHeight())));
views.get("txtserial").vw.setLeft((int)((views.get("lblserial").vw.getLeft())));
views.get("txtserial").vw.setWidth((int)(Double.parseDouble(PanelWidth) / 3));
views.get("txtserial").vw.setHeight((int)(Double.parseDouble(RowHeight)));

// The third column starts at 352 + 331 = 683 and ends at 1014.
views.get("lblhardware").vw.setTop((int)((views.get("lblmodelnumber").vw.getTop())));
views.get("lblhardware").vw.setLeft((int)((views.get("lblserial").vw.getLeft() + views.get("lblserial").vw.getWidth())));
views.get("lblhardware").vw.setWidth((int)(Double.parseDouble(PanelWidth) / 3));
views.get("lblhardware").vw.setHeight((int)(Double.parseDouble(RowHeight)));

views.get("txthardware").vw.setTop((int)((views.get("lblhardware").vw.getTop() + views.get("lblhardware").vw.getHeight())));
views.get("txthardware").vw.setLeft((int)((views.get("lblhardware").vw.getLeft())));
views.get("txthardware").vw.setWidth((int)(Double.parseDouble(PanelWidth) / 3));
views.get("txthardware").vw.setHeight((int)(Double.parseDouble(RowHeight)));

// The panel height is taken from txtmodelnumber because all three text views share its top and
// height. With heading height H and Scale 3 the rows end at H + 360, so the panel is H + 390 high.
views.get("pnlprofile").vw.setHeight((int)(((views.get("txtmodelnumber").vw.getTop() + views.get("txtmodelnumber").vw.getHeight()) + Double.parseDouble(Padding))));

}
}
}
