/*
 * Runs LS_buttons_scan.LS_general on a 600x1024 dp xhdpi screen against four plain 48x48 pixel
 * views inside a BALayout. It then reads back their layout params: the toolbar spans the width and
 * is 54 dp tall, the panel and list fill the rest, and the progress bar is scaled and centred.
 * byName keeps each view by name, so lp can read what the script set.
 */
package com.is.vitllinkSOS.designerscripts;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LS_buttons_scanTest {
    private final Map<String, View> byName = new HashMap<>();

    private Map<String, LayoutBuilder.ViewWrapperAndAnchor> views(Context context) {
        BALayout root = new BALayout(context);
        Map<String, LayoutBuilder.ViewWrapperAndAnchor> views = new HashMap<>();
        // These names must match the ones the script looks up in the views map.
        for (String name : new String[] {"toolbar", "pnlbuttonscan", "clvbuttons", "pbscan1"}) {
            View v = new View(context);
            // MarginLayoutParams, so that the margins the script sets can be read back.
            root.addView(v, new ViewGroup.MarginLayoutParams(48, 48));
            ViewWrapper<View> vw = new ViewWrapper<>();
            vw.setObject(v);
            views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(vw));
            byName.put(name, v);
        }
        return views;
    }

    private ViewGroup.MarginLayoutParams lp(String name) {
        return (ViewGroup.MarginLayoutParams) byName.get(name).getLayoutParams();
    }

    @Test
    @Config(qualifiers = "w600dp-h1024dp-xhdpi")
    public void placesAndScalesTheViewsForTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels, height = dm.heightPixels;
        LS_buttons_scan.LS_general(null, null, new LayoutValues(), new HashMap<>(), views(context), width, height, dm.density);

        // At xhdpi density 2 this is 108 px.
        int toolbarHeight = (int) (54 * dm.density);
        assertEquals(width, lp("toolbar").width);
        assertEquals(toolbarHeight, lp("toolbar").height);
        assertEquals(toolbarHeight, lp("pnlbuttonscan").topMargin);
        assertEquals(height - toolbarHeight, lp("pnlbuttonscan").height);
        assertEquals(height - toolbarHeight, lp("clvbuttons").height);
        assertEquals(width, lp("clvbuttons").width);
        // The progress bar keeps its designer size, scaled up with the screen, and sits in the middle of the list.
        double factor = 1 + 0.3 * ((width + height) / dm.density / 800 - 1);
        int bar = (int) (48 * factor);
        assertEquals(bar, lp("pbscan1").width);
        // Centred in the list's height: (2048 − 108 − 62) / 2 = 939, and the left margin is (1200
        // − 62) / 2 = 569.
        assertEquals((height - toolbarHeight - bar) / 2, lp("pbscan1").topMargin);
        assertEquals((width - bar) / 2, lp("pbscan1").leftMargin);
    }
}
