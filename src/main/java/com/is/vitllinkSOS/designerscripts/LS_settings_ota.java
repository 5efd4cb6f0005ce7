/*
 * Lays out an over-the-air update settings panel by stacking its views from top to bottom.
 * LS_general first runs the layout builder's scaling over every view in the map, then builds fixed
 * distances from the scale factor. It places each view relative to the view placed before it, so
 * the statements must keep their order. The panel height is set last, so that the panel ends below
 * its final button.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_ota {


/**
 * Views are looked up by lowercase key. The width parameter drives every horizontal size, and
 * scale multiplies every fixed distance. If a key is absent, get returns null and the .vw access
 * throws NullPointerException.
 */
public static void LS_general (BA ba, View f, LayoutValues LV, Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
    // Scaling runs before any explicit placement. Each getWidth or getHeight read below returns
    // the size scaleAll left, unless a setter here has already changed it.
    LayoutBuilder.setScaleRate(0.3d);
	LayoutBuilder.scaleAll(views);
	// Distances are held as text and parsed back with Double.parseDouble where they are used. With
	// scale 2, padding becomes 20 pixels after the int cast.
	String padding = BA.NumberToString(10d*scale);
	String tall = BA.NumberToString(30d*scale);
	String extra_tall = BA.NumberToString(40d*scale);
	String super_tall = BA.NumberToString(60d*scale);
	String tall_label = BA.NumberToString(30d*scale);
	String extra_long = BA.NumberToString(150d*scale);
	String tall_button = BA.NumberToString(30d*scale);
	String tall_field = BA.NumberToString(30d*scale);
	String w30 = BA.NumberToString(32d*scale);



                                //pnlOTA
                                    
                                views.get("pnlota").vw.setTop((int)(2d*scale));
                                    
                                // The panel is 96% of the parent width, starting at 2%, which
                                // leaves equal side margins. With width 1000 it is 960 wide at
                                // left 20.
                                views.get("pnlota").vw.setWidth((int)(0.96d*width));
                                    
                                views.get("pnlota").vw.setLeft((int)(0.02d*width));
                                    
                                                  

                                //lbl_ota
                                    
                                views.get("lblota").vw.setTop((int)(Double.parseDouble(padding)));
                                    
                                views.get("lblota").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                // Subtracting the left offset twice makes the right margin match
                                // the left one. With a 960 panel and padding 20, the label is 920
                                // wide.
                                views.get("lblota").vw.setWidth((int)(views.get("pnlota").vw.getWidth() - views.get("lblota").vw.getLeft()*2.0));
                                    
                                                  

                                //cbo_TAGET_ON_APP_START
                                    
                                views.get("cbotagetonappstart").vw.setTop((int)(views.get("lblota").vw.getTop() + views.get("lblota").vw.getHeight()+5d*scale));
                                    
                                // The checkbox keeps its scaled width, and its right edge sits one
                                // padding inside the panel. With a 960 panel, padding 20 and a
                                // 100-wide checkbox, its left is 840.
                                views.get("cbotagetonappstart").vw.setLeft((int)(views.get("pnlota").vw.getWidth() -Double.parseDouble(padding) - views.get("cbotagetonappstart").vw.getWidth()));
                                    
                                                  

                                //lbl_getOTAonStart
                                    
                                views.get("lblgetotaonstart").vw.setTop((int)(views.get("cbotagetonappstart").vw.getTop()));
                                    
                                views.get("lblgetotaonstart").vw.setHeight((int)(Double.parseDouble(extra_tall)));
                                    
                                views.get("lblgetotaonstart").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                // The caption shares the checkbox top and fills the gap up to the
                                // checkbox's left edge, so the checkbox must already be placed. In
                                // the example its width is 840 - 20 = 820.
                                views.get("lblgetotaonstart").vw.setWidth((int)(views.get("cbotagetonappstart").vw.getLeft() - views.get("lblgetotaonstart").vw.getLeft()));
                                    
                                                  

                                //btn_ota_send
                                    
                                views.get("btnotasend").vw.setTop((int)(views.get("cbotagetonappstart").vw.getTop() + views.get("cbotagetonappstart").vw.getHeight()+10d*scale));
                                    
                                // Each button is 60% of the panel wide and starts at 20%, which
                                // centres it. A 960 panel gives 576 wide at left 192. Buttons are
                                // stacked 10*scale apart.
                                views.get("btnotasend").vw.setWidth((int)(views.get("pnlota").vw.getWidth() * 0.6d));
                                    
                                views.get("btnotasend").vw.setLeft((int)(views.get("pnlota").vw.getWidth() * 0.2d));
                                    
                                                  

                                //btn_ota_send_personal
                                    
                                views.get("btnotasendpersonal").vw.setTop((int)(views.get("btnotasend").vw.getTop() + views.get("btnotasend").vw.getHeight()+10d*scale));
                                    
                                views.get("btnotasendpersonal").vw.setWidth((int)(views.get("pnlota").vw.getWidth() * 0.6d));
                                    
                                views.get("btnotasendpersonal").vw.setLeft((int)(views.get("pnlota").vw.getWidth() * 0.2d));
                                    
                                                  

                                //btn_ota_reset
                                    
                                views.get("btnotareset").vw.setTop((int)(views.get("btnotasendpersonal").vw.getTop() + views.get("btnotasendpersonal").vw.getHeight()+10d*scale));
                                    
                                views.get("btnotareset").vw.setWidth((int)(views.get("pnlota").vw.getWidth() * 0.6d));
                                    
                                // The panel height comes next, measured to the reset button's
                                // bottom plus 20*scale. A view added below that button must
                                // replace it as the measure.
                                views.get("btnotareset").vw.setLeft((int)(views.get("pnlota").vw.getWidth() * 0.2d));
                                    
                                                  

                                //pnlOTA
                                    
                                views.get("pnlota").vw.setHeight((int)(views.get("btnotareset").vw.getTop() + views.get("btnotareset").vw.getHeight()+20d*scale));
                                    
}}
