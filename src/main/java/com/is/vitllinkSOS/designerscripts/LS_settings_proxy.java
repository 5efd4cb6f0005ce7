/*
 * Lays out a proxy settings panel with a header label and two host-and-port groups. Each group has
 * a host label, a full-width host field, a port label, a half-width port field and a switch
 * aligned with the port field. LS_general scales every view first, then builds heights from the
 * scale factor. It positions each view from the bottom of one placed earlier, so the statement
 * order holds the layout together. The panel height is computed last from the lowest port field.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_proxy {


/**
 * Views are fetched by lowercase key. The width parameter sets the panel width, and scale
 * multiplies each fixed margin and height. A key not present in the map returns null from get, and
 * the .vw access that follows throws NullPointerException.
 */
public static void LS_general (BA ba, View f, LayoutValues LV, Map tag, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
    // Scaling is applied to every view before any explicit setter runs. The header height and
    // switch widths read later are the values scaleAll produced, unless a setter has since
    // overwritten them.
    LayoutBuilder.setScaleRate(0.3d);
	LayoutBuilder.scaleAll(views);
	// Distances are held as text and parsed back with Double.parseDouble where used. Labels and
	// fields both get 40*scale, so with scale 1.5 each is 60 pixels tall.
	String padding = BA.NumberToString(10d*scale);
	String tall = BA.NumberToString(30d*scale);
	String extra_tall = BA.NumberToString(40d*scale);
	String super_tall = BA.NumberToString(60d*scale);
	String tall_label = BA.NumberToString(30d*scale);
	String extra_long = BA.NumberToString(150d*scale);
	String tall_button = BA.NumberToString(30d*scale);
	String tall_field = BA.NumberToString(30d*scale);
	String w30 = BA.NumberToString(32d*scale);
	String label_height = BA.NumberToString(40d*scale);
	String field_height = BA.NumberToString(40d*scale);



                                //pnlproxy
                                    
                                views.get("pnlproxy").vw.setTop((int)(2d*scale));
                                    
                                // The panel is 96% of the parent width at a 2% offset, so the side
                                // margins match. A 1000-wide parent gives 960 wide at left 20.
                                views.get("pnlproxy").vw.setWidth((int)(0.96d*width));
                                    
                                views.get("pnlproxy").vw.setLeft((int)(0.02d*width));
                                    
                                                  

                                //lblproxy
                                    
                                views.get("lblproxy").vw.setTop((int)(Double.parseDouble(padding)));
                                    
                                views.get("lblproxy").vw.setLeft((int)(Double.parseDouble(padding)));
                                    
                                // The header width removes its padding left offset on both sides.
                                // With padding 15 in a 960 panel, it is 930 wide.
                                views.get("lblproxy").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() - views.get("lblproxy").vw.getLeft()*2.0));
                                    
                                                  

                                //lbl_alshost
                                    
                                views.get("lblalshost").vw.setTop((int)(views.get("lblproxy").vw.getTop() + views.get("lblproxy").vw.getHeight()+10d*scale));
                                    
                                // The host label starts 10*scale below the header. It sits 5*scale
                                // from the left and is 10*scale narrower than the panel, which
                                // leaves 5*scale on each side. With scale 1.5 and a 960 panel, it
                                // is 945 wide at left 7.
                                views.get("lblalshost").vw.setLeft((int)(5d*scale));
                                    
                                views.get("lblalshost").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() -10d*scale));
                                    
                                views.get("lblalshost").vw.setHeight((int)(Double.parseDouble(label_height)));
                                    
                                                  

                                //txtalshost
                                    
                                views.get("txtalshost").vw.setTop((int)(views.get("lblalshost").vw.getTop() + views.get("lblalshost").vw.getHeight()));
                                    
                                // The host field has no gap above it and copies the label's left
                                // and width. The label must therefore be fully placed before this
                                // point.
                                views.get("txtalshost").vw.setLeft((int)(views.get("lblalshost").vw.getLeft()));
                                    
                                views.get("txtalshost").vw.setWidth((int)(views.get("lblalshost").vw.getWidth()));
                                    
                                views.get("txtalshost").vw.setHeight((int)(Double.parseDouble(field_height)));
                                    
                                                  

                                //lblalshttpport
                                    
                                views.get("lblalshttpport").vw.setTop((int)(views.get("txtalshost").vw.getTop() + views.get("txtalshost").vw.getHeight()));
                                    
                                // The port label follows the host field with no gap and reuses
                                // that field's left offset. Its width is recomputed from the
                                // panel, not copied.
                                views.get("lblalshttpport").vw.setLeft((int)(views.get("txtalshost").vw.getLeft()));
                                    
                                views.get("lblalshttpport").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() -10d*scale));
                                    
                                views.get("lblalshttpport").vw.setHeight((int)(Double.parseDouble(label_height)));
                                    
                                                  

                                //txtalshttpport
                                    
                                views.get("txtalshttpport").vw.setTop((int)(views.get("lblalshttpport").vw.getTop() + views.get("lblalshttpport").vw.getHeight()));
                                    
                                views.get("txtalshttpport").vw.setLeft((int)(views.get("lblalshttpport").vw.getLeft()));
                                    
                                // The port field gets half the panel minus 10*scale. A 960 panel
                                // with scale 1.5 gives 480 - 15 = 465.
                                views.get("txtalshttpport").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() /2d-10d*scale));
                                    
                                views.get("txtalshttpport").vw.setHeight((int)(Double.parseDouble(field_height)));
                                    
                                                  

                                //sb_alshttpenabled
                                    
                                views.get("sbalshttpenabled").vw.setTop((int)(views.get("txtalshttpport").vw.getTop()));
                                    
                                // The switch shares the port field's top and keeps its scaled
                                // width, with its right edge 10*scale inside the panel. A 100-wide
                                // switch in a 960 panel at scale 1.5 gets left 960 - 15 - 100 =
                                // 845.
                                views.get("sbalshttpenabled").vw.setLeft((int)(views.get("pnlproxy").vw.getWidth() -10d*scale - views.get("sbalshttpenabled").vw.getWidth()));
                                    
                                // The switch height equals field_height, like the port field, so
                                // both share a bottom edge. The next group can therefore be
                                // measured from the switch.
                                views.get("sbalshttpenabled").vw.setHeight((int)(Double.parseDouble(field_height)));
                                    
                                                  

                                //lblsshost
                                    
                                views.get("lblsshost").vw.setTop((int)(views.get("sbalshttpenabled").vw.getTop() + views.get("sbalshttpenabled").vw.getHeight()+10d*scale));
                                    
                                // The second host group starts 10*scale below the switch. It
                                // repeats the first group's margins: a 5*scale left offset and a
                                // width 10*scale less than the panel.
                                views.get("lblsshost").vw.setLeft((int)(5d*scale));
                                    
                                views.get("lblsshost").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() -10d*scale));
                                    
                                views.get("lblsshost").vw.setHeight((int)(Double.parseDouble(label_height)));
                                    
                                                  

                                //txtsshost
                                    
                                views.get("txtsshost").vw.setTop((int)(views.get("lblsshost").vw.getTop() + views.get("lblsshost").vw.getHeight()));
                                    
                                views.get("txtsshost").vw.setLeft((int)(views.get("lblsshost").vw.getLeft()));
                                    
                                views.get("txtsshost").vw.setWidth((int)(views.get("lblsshost").vw.getWidth()));
                                    
                                views.get("txtsshost").vw.setHeight((int)(Double.parseDouble(field_height)));
                                    
                                                  

                                //lblsshttpport
                                    
                                views.get("lblsshttpport").vw.setTop((int)(views.get("txtsshost").vw.getTop() + views.get("txtsshost").vw.getHeight()));
                                    
                                views.get("lblsshttpport").vw.setLeft((int)(views.get("txtsshost").vw.getLeft()));
                                    
                                views.get("lblsshttpport").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() -10d*scale));
                                    
                                views.get("lblsshttpport").vw.setHeight((int)(Double.parseDouble(label_height)));
                                    
                                                  

                                //txtsshttpport
                                    
                                views.get("txtsshttpport").vw.setTop((int)(views.get("lblsshttpport").vw.getTop() + views.get("lblsshttpport").vw.getHeight()));
                                    
                                views.get("txtsshttpport").vw.setLeft((int)(views.get("lblsshttpport").vw.getLeft()));
                                    
                                // This port field, like the first, is half the panel minus
                                // 10*scale. It stays in the panel's left half, clear of the switch
                                // on the right.
                                views.get("txtsshttpport").vw.setWidth((int)(views.get("pnlproxy").vw.getWidth() /2d-10d*scale));
                                    
                                views.get("txtsshttpport").vw.setHeight((int)(Double.parseDouble(field_height)));
                                    
                                                  

                                //sb_sshttpenabled
                                    
                                views.get("sbsshttpenabled").vw.setTop((int)(views.get("txtsshttpport").vw.getTop()));
                                    
                                views.get("sbsshttpenabled").vw.setLeft((int)(views.get("pnlproxy").vw.getWidth() -10d*scale - views.get("sbsshttpenabled").vw.getWidth()));
                                    
                                // The panel height comes next. It is the second port field's
                                // bottom plus 20*scale, so any view added below must replace that
                                // field as the measure.
                                views.get("sbsshttpenabled").vw.setHeight((int)(Double.parseDouble(field_height)));
                                    
                                                  

                                //pnlproxy
                                    
                                views.get("pnlproxy").vw.setHeight((int)(views.get("txtsshttpport").vw.getTop() + views.get("txtsshttpport").vw.getHeight()+20d*scale));
                                    
}}
