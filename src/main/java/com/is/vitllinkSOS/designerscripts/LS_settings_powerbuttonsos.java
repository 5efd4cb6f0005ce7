/*
 * Lays out a settings panel for power-button SOS. It holds a header, a right-aligned checkbox with
 * its caption, and two label and text-field pairs. LS_general scales every view in the map first,
 * then builds spacing from the scale factor. It places each view below the bottom of the one
 * positioned just before it, so the statements depend on their order. The panel height is set last
 * so the panel encloses the final text field.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_powerbuttonsos {


/**
 * Each view is found by its lowercase key in the map. The width parameter sets the panel width,
 * and scale multiplies each fixed gap and height. A key missing from the map gives null from get,
 * and the .vw access then throws NullPointerException.
 */
public static void LS_general (BA ba, View f, LayoutValues LV, Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
    // The scaling pass must come first. The widths and heights read further down, such as the
    // checkbox width and the header height, are the values scaleAll left, unless a setter here has
    // since replaced them.
    LayoutBuilder.setScaleRate(0.3d);
	LayoutBuilder.scaleAll(views);
	// Distances are stored as text and turned back into doubles with Double.parseDouble at each
	// use. With scale 1.5, padding gives 15 pixels and extra_tall gives 60.
	String padding = BA.NumberToString(10d*scale);
	String tall = BA.NumberToString(30d*scale);
	String extra_tall = BA.NumberToString(40d*scale);
	String super_tall = BA.NumberToString(60d*scale);
	String tall_label = BA.NumberToString(30d*scale);
	String extra_long = BA.NumberToString(150d*scale);
	String tall_button = BA.NumberToString(30d*scale);
	String tall_field = BA.NumberToString(30d*scale);
	String field_height = BA.NumberToString(40d*scale);



                                //pnlPowerSOS
                                    
                                views.get("pnlpowersos").vw.setTop((int)(2d*scale));
                                    
                                // The panel takes 96% of the parent width at a 2% offset, so both
                                // side margins are equal. A 1000-wide parent gives a 960-wide
                                // panel at left 20.
                                views.get("pnlpowersos").vw.setWidth((int)(0.96d*width));
                                    
                                views.get("pnlpowersos").vw.setLeft((int)(0.02d*width));
                                    
                                                  

                                //lblpower_header
                                    
                                views.get("lblpowerheader").vw.setLeft((int)(2d*scale));
                                    
                                // The header's top is not set here, so it keeps the position
                                // scaleAll gave it. Its left is 2*scale, and its width subtracts
                                // that offset twice. With scale 1.5 and a 960 panel, the header is
                                // 954 wide.
                                views.get("lblpowerheader").vw.setWidth((int)(views.get("pnlpowersos").vw.getWidth() - views.get("lblpowerheader").vw.getLeft()*2.0));
                                    
                                                  

                                //cbopowersosenabled
                                    
                                views.get("cbpowersosenabled").vw.setTop((int)(views.get("lblpowerheader").vw.getTop() + views.get("lblpowerheader").vw.getHeight()+5d*scale));
                                    
                                // The checkbox sits 5*scale below the header and keeps its scaled
                                // width, with its right edge one padding inside the panel. With
                                // padding 15 and an 80-wide checkbox in a 960 panel, its left is
                                // 865.
                                views.get("cbpowersosenabled").vw.setLeft((int)(views.get("pnlpowersos").vw.getWidth() -Double.parseDouble(padding) - views.get("cbpowersosenabled").vw.getWidth()));
                                    
                                                  

                                //lblpowersosenabled
                                    
                                views.get("lblpowersosenabled").vw.setTop((int)(views.get("cbpowersosenabled").vw.getTop()));
                                    
                                views.get("lblpowersosenabled").vw.setHeight((int)(Double.parseDouble(extra_tall)));
                                    
                                views.get("lblpowersosenabled").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                // The caption shares the checkbox top and has a fixed height of
                                // extra_tall. It spans from its padding left edge to the
                                // checkbox's left edge, which must be set beforehand. In the
                                // example its width is 865 - 15 = 850.
                                views.get("lblpowersosenabled").vw.setWidth((int)(views.get("cbpowersosenabled").vw.getLeft() - views.get("lblpowersosenabled").vw.getLeft()));
                                    
                                                  

                                //lblpowerclick
                                    
                                views.get("lblpowerclick").vw.setTop((int)(views.get("lblpowersosenabled").vw.getTop() + views.get("lblpowersosenabled").vw.getHeight()+5d*scale));
                                    
                                views.get("lblpowerclick").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                views.get("lblpowerclick").vw.setHeight((int)(Double.parseDouble(tall)));
                                    
                                // This label and the time-span label below it span the panel minus
                                // one padding on each side. A 960 panel with padding 15 gives 930.
                                views.get("lblpowerclick").vw.setWidth((int)(views.get("pnlpowersos").vw.getWidth() -Double.parseDouble(padding) - Double.parseDouble(padding)));
                                    
                                                  

                                //txtpowerclick
                                    
                                views.get("txtpowerclick").vw.setTop((int)(views.get("lblpowerclick").vw.getTop() + views.get("lblpowerclick").vw.getHeight() + 5d*scale));
                                    
                                views.get("txtpowerclick").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                // Each text field is half the panel width and starts at the
                                // padding offset, so it covers the left half. A 960 panel makes it
                                // 480 wide. It sits 5*scale below its label.
                                views.get("txtpowerclick").vw.setWidth((int)(views.get("pnlpowersos").vw.getWidth() * 0.5d));
                                    
                                views.get("txtpowerclick").vw.setHeight((int)(Double.parseDouble(extra_tall)));
                                    
                                                  

                                //lblpowertimespan
                                    
                                views.get("lblpowertimespan").vw.setTop((int)(views.get("txtpowerclick").vw.getTop() + views.get("txtpowerclick").vw.getHeight()+5d*scale));
                                    
                                views.get("lblpowertimespan").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                views.get("lblpowertimespan").vw.setHeight((int)(Double.parseDouble(tall)));
                                    
                                views.get("lblpowertimespan").vw.setWidth((int)(views.get("pnlpowersos").vw.getWidth() -Double.parseDouble(padding) - Double.parseDouble(padding)));
                                    
                                                  

                                //txtpowertimespan
                                    
                                views.get("txtpowertimespan").vw.setTop((int)(views.get("lblpowertimespan").vw.getTop() + views.get("lblpowertimespan").vw.getHeight() + 5d*scale));
                                    
                                views.get("txtpowertimespan").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                views.get("txtpowertimespan").vw.setWidth((int)(views.get("pnlpowersos").vw.getWidth() * 0.5d));
                                    
                                // The panel height comes next. It is the time-span field's bottom
                                // plus 20*scale, so a view added below that field must become the
                                // new measure.
                                views.get("txtpowertimespan").vw.setHeight((int)(Double.parseDouble(extra_tall)));
                                    
                                                  

                                //pnlPowerSOS
                                    
                                views.get("pnlpowersos").vw.setHeight((int)(views.get("txtpowertimespan").vw.getTop() + views.get("txtpowertimespan").vw.getHeight()+20d*scale));
                                    
}}
