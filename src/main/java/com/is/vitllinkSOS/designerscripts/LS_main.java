/*
 * Lays out one screen by giving every view in designerViewsMap an explicit position and size,
 * computed from the available pixel size (baseWidth, baseHeight) and the scale factor. A
 * width-versus-height test chooses portrait or landscape, and that choice sets a font size and
 * several widths and positions. Views are placed in dependency order: the toolbar first, then the
 * status row, then the full-height panels below the toolbar, each reading back geometry that was
 * just written to views placed before it. Reordering the steps therefore changes the results. A
 * key missing from the map ends the layout with a NullPointerException after the earlier views
 * have already moved.
 */
package com.is.vitllinkSOS.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

/**
 * Has no fields, so each call works only from the map and the sizes passed in, and nothing carries
 * over between calls.
 */
public class LS_main {

    /**
     * Of its parameters, only designerViewsMap, baseWidth, baseHeight and scale are read. Every
     * fixed size such as 54, 5 or 20 is multiplied by scale, so with scale 2 a value of 54 becomes
     * 108 pixels. Each step calls map.get(key).vw, so every key used below must be present. Views
     * whose size is never set here keep the size they hold after the scaling step.
     */
    public static void LS_general(BA ba, View rootPanel, LayoutValues originalSize, Map userData,
            Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViewsMap, int baseWidth, int baseHeight,
            float scale) throws Exception {
        // The scale rate is set and the whole map is scaled before any explicit placement. Sizes
        // this method never writes, such as the heights of lblqrclose or btnpiclose, are read back
        // as they stand after this call.
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(designerViewsMap);
        double height = baseHeight;
        BA.NumberToString(0.1 * height);
        double width = baseWidth;
        // Double copies of the pixel size keep the divisions below in floating point. The worked
        // numbers in later comments assume 720 by 1280 at scale 2.
        double screenWidth = 1.0 * width;
        double screenHeight = 1.0 * height;
        String mblockFontSize;
        // "0" = portrait, "1" = landscape
        String pnlInstallProgressHeightOrientation;
        // Only a strictly taller screen counts as portrait ("0", font 12). A square 800 by 800
        // screen takes the else branch and gets "1" and font 14.
        if (screenWidth < screenHeight) {
            mblockFontSize = "12";
            pnlInstallProgressHeightOrientation = "0";
        } else {
            pnlInstallProgressHeightOrientation = "1";
            mblockFontSize = "14";
        }
        // The toolbar is pinned to the top-left corner at full width and 54 * scale high, which is
        // 108 in the example.
        designerViewsMap.get("toolbar").vw.setTop(0);
        designerViewsMap.get("toolbar").vw.setLeft(0);
        int screenWidthPx = (int) screenWidth;
        designerViewsMap.get("toolbar").vw.setWidth(screenWidthPx);
        double dipScale = scale;
        int toolbarHeight = (int) (dipScale * 54.0);
        designerViewsMap.get("toolbar").vw.setHeight(toolbarHeight);
        // margin is the gap reused between stacked or adjacent views: 5 * scale, or 10 pixels in
        // the example.
        double margin = dipScale * 5.0;
        // pnlstatus sits one margin below the toolbar's bottom edge (0 + 108 + 10 = 118) and has
        // the same height as the toolbar.
        designerViewsMap.get("pnlstatus").vw.setTop((int) (designerViewsMap.get("toolbar").vw.getTop()
                + designerViewsMap.get("toolbar").vw.getHeight() + margin));
        designerViewsMap.get("pnlstatus").vw.setLeft(0);
        designerViewsMap.get("pnlstatus").vw.setWidth(screenWidthPx);
        designerViewsMap.get("pnlstatus").vw.setHeight(toolbarHeight);
        // ivstatuslw is made a square whose side is the pnlstatus height (108). The other two
        // status icons copy this size.
        designerViewsMap.get("ivstatuslw").vw.setTop(0);
        designerViewsMap.get("ivstatuslw").vw.setHeight(designerViewsMap.get("pnlstatus").vw.getHeight());
        designerViewsMap.get("ivstatuslw").vw.setWidth(designerViewsMap.get("ivstatuslw").vw.getHeight());
        // 3 is the number of equal icons in the status row: ivstatuslw, ivstatushw and ivstatusmd.
        double statusIconCount = Double.parseDouble("3");
        // The left is (720 - 3 * 108) / 2 - 10 = 188. Subtracting one margin equals taking half of
        // the two gaps, so the row from 188 to 532 (three icons plus two margins) is centered in
        // the panel.
        designerViewsMap.get("ivstatuslw").vw.setLeft((int) (((double) designerViewsMap.get("pnlstatus").vw.getWidth()
                - (double) designerViewsMap.get("ivstatuslw").vw.getWidth() * statusIconCount) / 2.0 - margin));
        // ivstatushw copies the lw icon's top and size and sits one margin to its right (188 + 108
        // + 10 = 306). ivstatusmd follows the same way at 424.
        designerViewsMap.get("ivstatushw").vw.setTop(designerViewsMap.get("ivstatuslw").vw.getTop());
        designerViewsMap.get("ivstatushw").vw.setHeight(designerViewsMap.get("ivstatuslw").vw.getHeight());
        designerViewsMap.get("ivstatushw").vw.setWidth(designerViewsMap.get("ivstatuslw").vw.getWidth());
        designerViewsMap.get("ivstatushw").vw.setLeft((int) (designerViewsMap.get("ivstatuslw").vw.getLeft()
                + designerViewsMap.get("ivstatuslw").vw.getWidth() + margin));
        designerViewsMap.get("ivstatusmd").vw.setTop(designerViewsMap.get("ivstatuslw").vw.getTop());
        designerViewsMap.get("ivstatusmd").vw.setHeight(designerViewsMap.get("ivstatuslw").vw.getHeight());
        designerViewsMap.get("ivstatusmd").vw.setWidth(designerViewsMap.get("ivstatuslw").vw.getWidth());
        designerViewsMap.get("ivstatusmd").vw.setLeft((int) (designerViewsMap.get("ivstatushw").vw.getLeft()
                + designerViewsMap.get("ivstatushw").vw.getWidth() + margin));
        // lblstatusgps is a square half the panel's height (54), flush with the panel's right edge
        // (720 - 54 = 666).
        designerViewsMap.get("lblstatusgps").vw.setTop(designerViewsMap.get("ivstatuslw").vw.getTop());
        designerViewsMap.get("lblstatusgps").vw.setHeight((int) (designerViewsMap.get("pnlstatus").vw.getHeight() / 2.0));
        designerViewsMap.get("lblstatusgps").vw.setWidth((int) (designerViewsMap.get("pnlstatus").vw.getHeight() / 2.0));
        designerViewsMap.get("lblstatusgps").vw.setLeft(
                designerViewsMap.get("pnlstatus").vw.getWidth() - designerViewsMap.get("lblstatusgps").vw.getWidth());
        // lblstatussosbutton sits directly under lblstatusgps in the same column (top 54), so
        // together the two labels span the panel height.
        designerViewsMap.get("lblstatussosbutton").vw.setTop(
                designerViewsMap.get("lblstatusgps").vw.getTop() + designerViewsMap.get("lblstatusgps").vw.getHeight());
        designerViewsMap.get("lblstatussosbutton").vw.setHeight(designerViewsMap.get("lblstatusgps").vw.getHeight());
        designerViewsMap.get("lblstatussosbutton").vw.setWidth(designerViewsMap.get("lblstatusgps").vw.getWidth());
        designerViewsMap.get("lblstatussosbutton").vw.setLeft(designerViewsMap.get("lblstatusgps").vw.getLeft());
        // ivstatusok sits just left of that column. Its top is offset 4 * scale and its side is
        // the gps height minus 3 * scale, giving top 8, a 48-pixel square and left 666 - 48 = 618.
        designerViewsMap.get("ivstatusok").vw.setTop((int) (designerViewsMap.get("lblstatusgps").vw.getTop() + 4.0 * dipScale));
        designerViewsMap.get("ivstatusok").vw.setHeight((int) (designerViewsMap.get("lblstatusgps").vw.getHeight() - 3.0 * dipScale));
        designerViewsMap.get("ivstatusok").vw.setWidth(designerViewsMap.get("ivstatusok").vw.getHeight());
        designerViewsMap.get("ivstatusok").vw.setLeft(
                designerViewsMap.get("lblstatusgps").vw.getLeft() - designerViewsMap.get("ivstatusok").vw.getWidth());
        // pnlqrsettings shares pnlstatus's top-left corner and runs to the bottom of the screen:
        // 1280 - 118 = 1162 high.
        designerViewsMap.get("pnlqrsettings").vw.setTop(designerViewsMap.get("pnlstatus").vw.getTop());
        designerViewsMap.get("pnlqrsettings").vw.setLeft(designerViewsMap.get("pnlstatus").vw.getLeft());
        designerViewsMap.get("pnlqrsettings").vw.setWidth(designerViewsMap.get("pnlstatus").vw.getWidth());
        designerViewsMap.get("pnlqrsettings").vw.setHeight((int) (screenHeight - designerViewsMap.get("pnlstatus").vw.getTop()));
        // qrcr's top follows the bottom of lblqrclose. This method never sets lblqrclose's top or
        // height, so those come from the scaled layout.
        designerViewsMap.get("qrcr").vw.setTop(
                designerViewsMap.get("lblqrclose").vw.getTop() + designerViewsMap.get("lblqrclose").vw.getHeight());
        // The 20 * scale left (40) is provisional. It only feeds the width computed below and is
        // then replaced by a centered left.
        int scaled20 = (int) (20.0 * dipScale);
        designerViewsMap.get("qrcr").vw.setLeft(scaled20);
        // aspectRatio gives qrcr the screen's own proportions: 1280 / 720, about 1.78.
        double aspectRatio = screenHeight / screenWidth;
        BA.NumberToString(aspectRatio);
        // Width is the panel width minus four times the provisional left: 720 - 160 = 560. Height
        // is 560 * 1.78, truncated to 995, and the left is then recentered to (720 - 560) / 2 =
        // 80.
        designerViewsMap.get("qrcr").vw.setWidth((int) ((double) designerViewsMap.get("pnlqrsettings").vw.getWidth()
                - (double) designerViewsMap.get("qrcr").vw.getLeft() * 4.0));
        designerViewsMap.get("qrcr").vw.setHeight((int) (designerViewsMap.get("qrcr").vw.getWidth() * aspectRatio));
        designerViewsMap.get("qrcr").vw.setLeft((int) ((designerViewsMap.get("pnlqrsettings").vw.getWidth()
                - designerViewsMap.get("qrcr").vw.getWidth()) / 2.0));
        // lblgotpa shares lblqrclose's row and right-aligns with qrcr: left = 80 + 560 minus its
        // own width. This step and lblqrclose's left alignment both need qrcr's final left, so
        // they must follow the recentering.
        designerViewsMap.get("lblgotpa").vw.setTop(designerViewsMap.get("lblqrclose").vw.getTop());
        designerViewsMap.get("lblgotpa").vw.setLeft(designerViewsMap.get("qrcr").vw.getLeft()
                + designerViewsMap.get("qrcr").vw.getWidth() - designerViewsMap.get("lblgotpa").vw.getWidth());
        designerViewsMap.get("lblqrclose").vw.setLeft(designerViewsMap.get("qrcr").vw.getLeft());
        // pnlprocessnotify fills the area from the toolbar's bottom, with no margin, to the screen
        // bottom: top 108, height 1172.
        designerViewsMap.get("pnlprocessnotify").vw.setTop(
                designerViewsMap.get("toolbar").vw.getTop() + designerViewsMap.get("toolbar").vw.getHeight());
        designerViewsMap.get("pnlprocessnotify").vw.setWidth(screenWidthPx);
        designerViewsMap.get("pnlprocessnotify").vw.setHeight(
                (int) (screenHeight - designerViewsMap.get("pnlprocessnotify").vw.getTop()));
        designerViewsMap.get("pnlprocessnotify").vw.setLeft(0);
        // mblockuiimage is centered horizontally in both branches. The three labels start at the
        // left edge with the screen width in portrait; in landscape they take the screen height as
        // their width, which is not larger than the screen width there.
        if (pnlInstallProgressHeightOrientation.equals("0")) {
            designerViewsMap.get("mblockuiimage").vw.setLeft((int) ((designerViewsMap.get("pnlprocessnotify").vw.getWidth()
                    - designerViewsMap.get("mblockuiimage").vw.getWidth()) / 2.0));
            designerViewsMap.get("mblockuilabel").vw.setLeft(0);
            designerViewsMap.get("mblockuilabel").vw.setWidth(screenWidthPx);
            designerViewsMap.get("lblprocessstatus").vw.setLeft(0);
            designerViewsMap.get("lblprocessstatus").vw.setWidth(screenWidthPx);
            designerViewsMap.get("lblprocesserror").vw.setLeft(0);
            designerViewsMap.get("lblprocesserror").vw.setWidth(screenWidthPx);
        } else {
            designerViewsMap.get("mblockuiimage").vw.setLeft((int) ((designerViewsMap.get("pnlprocessnotify").vw.getWidth()
                    - designerViewsMap.get("mblockuiimage").vw.getWidth()) / 2.0));
            designerViewsMap.get("mblockuilabel").vw.setLeft(0);
            int screenHeightPx = (int) screenHeight;
            designerViewsMap.get("mblockuilabel").vw.setWidth(screenHeightPx);
            designerViewsMap.get("lblprocessstatus").vw.setLeft(0);
            designerViewsMap.get("lblprocessstatus").vw.setWidth(screenHeightPx);
            designerViewsMap.get("lblprocesserror").vw.setLeft(0);
            designerViewsMap.get("lblprocesserror").vw.setWidth(screenHeightPx);
        }
        // pnlinstall copies pnlprocessnotify's geometry, so the two panels cover the same region.
        designerViewsMap.get("pnlinstall").vw.setTop(designerViewsMap.get("pnlprocessnotify").vw.getTop());
        designerViewsMap.get("pnlinstall").vw.setWidth(designerViewsMap.get("pnlprocessnotify").vw.getWidth());
        designerViewsMap.get("pnlinstall").vw.setLeft(designerViewsMap.get("pnlprocessnotify").vw.getLeft());
        designerViewsMap.get("pnlinstall").vw.setHeight(designerViewsMap.get("pnlprocessnotify").vw.getHeight());
        // pbinstall becomes a square whose side is the smaller screen dimension (720 in the
        // example). It is then centered in pnlinstall: left (720 - 720) / 2 = 0, top (1172 - 720)
        // / 2 = 226.
        if (pnlInstallProgressHeightOrientation.equals("0")) {
            designerViewsMap.get("pbinstall").vw.setWidth(screenWidthPx);
        } else {
            designerViewsMap.get("pbinstall").vw.setWidth((int) screenHeight);
        }
        designerViewsMap.get("pbinstall").vw.setHeight(designerViewsMap.get("pbinstall").vw.getWidth());
        designerViewsMap.get("pbinstall").vw.setLeft((int) ((designerViewsMap.get("pnlinstall").vw.getWidth()
                - designerViewsMap.get("pbinstall").vw.getWidth()) / 2.0));
        designerViewsMap.get("pbinstall").vw.setTop((int) ((designerViewsMap.get("pnlinstall").vw.getHeight()
                - designerViewsMap.get("pbinstall").vw.getHeight()) / 2.0));
        // lblinstall uses the same width rule, is 100 * scale high (200), sits at the left edge
        // and is vertically centered: (1172 - 200) / 2 = 486.
        if (pnlInstallProgressHeightOrientation.equals("0")) {
            designerViewsMap.get("lblinstall").vw.setWidth(screenWidthPx);
        } else {
            designerViewsMap.get("lblinstall").vw.setWidth((int) screenHeight);
        }
        designerViewsMap.get("lblinstall").vw.setHeight((int) (100.0 * dipScale));
        designerViewsMap.get("lblinstall").vw.setLeft(0);
        designerViewsMap.get("lblinstall").vw.setTop((int) ((designerViewsMap.get("pnlinstall").vw.getHeight()
                - designerViewsMap.get("lblinstall").vw.getHeight()) / 2.0));
        // pnlactivealert covers the same region below the toolbar as pnlprocessnotify.
        designerViewsMap.get("pnlactivealert").vw.setTop(
                designerViewsMap.get("toolbar").vw.getTop() + designerViewsMap.get("toolbar").vw.getHeight());
        designerViewsMap.get("pnlactivealert").vw.setWidth(screenWidthPx);
        designerViewsMap.get("pnlactivealert").vw.setHeight(
                (int) (screenHeight - designerViewsMap.get("pnlactivealert").vw.getTop()));
        designerViewsMap.get("pnlactivealert").vw.setLeft(0);
        // pnlactivealertsuccess is a bar at the panel's origin, full panel width and 70 * scale
        // high (140).
        designerViewsMap.get("pnlactivealertsuccess").vw.setTop(0);
        designerViewsMap.get("pnlactivealertsuccess").vw.setLeft(0);
        designerViewsMap.get("pnlactivealertsuccess").vw.setWidth(designerViewsMap.get("pnlactivealert").vw.getWidth());
        int alertBarHeight = (int) (70.0 * dipScale);
        designerViewsMap.get("pnlactivealertsuccess").vw.setHeight(alertBarHeight);
        // These shared values size both button pairs: height 60 * scale (120), left 5% of the
        // width (36), width 40% of the width (288) and top one margin (10).
        int buttonHeight = (int) (dipScale * 60.0);
        designerViewsMap.get("pnlalertclosefalse").vw.setHeight(buttonHeight);
        int buttonLeft = (int) (0.05 * width);
        designerViewsMap.get("pnlalertclosefalse").vw.setLeft(buttonLeft);
        int buttonWidth = (int) (width * 0.4);
        designerViewsMap.get("pnlalertclosefalse").vw.setWidth(buttonWidth);
        int buttonTop = (int) margin;
        designerViewsMap.get("pnlalertclosefalse").vw.setTop(buttonTop);
        // Each button label fills its own panel exactly, starting at that panel's origin.
        designerViewsMap.get("lblalertclosefalse").vw.setTop(0);
        designerViewsMap.get("lblalertclosefalse").vw.setLeft(0);
        designerViewsMap.get("lblalertclosefalse").vw.setWidth(designerViewsMap.get("pnlalertclosefalse").vw.getWidth());
        designerViewsMap.get("lblalertclosefalse").vw.setHeight(designerViewsMap.get("pnlalertclosefalse").vw.getHeight());
        designerViewsMap.get("pnlalertclose").vw.setTop(designerViewsMap.get("pnlalertclosefalse").vw.getTop());
        designerViewsMap.get("pnlalertclose").vw.setWidth(designerViewsMap.get("pnlalertclosefalse").vw.getWidth());
        designerViewsMap.get("pnlalertclose").vw.setHeight(designerViewsMap.get("pnlalertclosefalse").vw.getHeight());
        // rightEdge, at 95% of the width, mirrors the 5% left. The close button's left is 684 -
        // 288 = 396, leaving 72 pixels between the pair and 36 at each outer side.
        double rightEdge = 0.95 * width;
        designerViewsMap.get("pnlalertclose").vw.setLeft(
                (int) (rightEdge - designerViewsMap.get("pnlalertclose").vw.getWidth()));
        designerViewsMap.get("lblalertclose").vw.setTop(0);
        designerViewsMap.get("lblalertclose").vw.setLeft(0);
        designerViewsMap.get("lblalertclose").vw.setWidth(designerViewsMap.get("pnlalertclose").vw.getWidth());
        designerViewsMap.get("lblalertclose").vw.setHeight(designerViewsMap.get("pnlalertclose").vw.getHeight());
        // The failure bar repeats the success bar's geometry and button layout, so its retry and
        // cancel buttons land where the two close buttons are.
        designerViewsMap.get("pnlactivealertfailure").vw.setTop(0);
        designerViewsMap.get("pnlactivealertfailure").vw.setLeft(0);
        designerViewsMap.get("pnlactivealertfailure").vw.setWidth(designerViewsMap.get("pnlactivealert").vw.getWidth());
        designerViewsMap.get("pnlactivealertfailure").vw.setHeight(alertBarHeight);
        designerViewsMap.get("pnlactivealertfailureretry").vw.setHeight(buttonHeight);
        designerViewsMap.get("pnlactivealertfailureretry").vw.setLeft(buttonLeft);
        designerViewsMap.get("pnlactivealertfailureretry").vw.setWidth(buttonWidth);
        designerViewsMap.get("pnlactivealertfailureretry").vw.setTop(buttonTop);
        designerViewsMap.get("lblactivealertfailureretry").vw.setTop(0);
        designerViewsMap.get("lblactivealertfailureretry").vw.setLeft(0);
        designerViewsMap.get("lblactivealertfailureretry").vw.setWidth(
                designerViewsMap.get("pnlactivealertfailureretry").vw.getWidth());
        designerViewsMap.get("lblactivealertfailureretry").vw.setHeight(
                designerViewsMap.get("pnlactivealertfailureretry").vw.getHeight());
        designerViewsMap.get("pnlactivealertfailurecancel").vw.setTop(
                designerViewsMap.get("pnlactivealertfailureretry").vw.getTop());
        designerViewsMap.get("pnlactivealertfailurecancel").vw.setWidth(
                designerViewsMap.get("pnlactivealertfailureretry").vw.getWidth());
        designerViewsMap.get("pnlactivealertfailurecancel").vw.setHeight(
                designerViewsMap.get("pnlactivealertfailureretry").vw.getHeight());
        // The cancel left reads the retry width, which equals the width the cancel panel was just
        // given.
        designerViewsMap.get("pnlactivealertfailurecancel").vw.setLeft(
                (int) (rightEdge - designerViewsMap.get("pnlactivealertfailureretry").vw.getWidth()));
        designerViewsMap.get("lblactivealertfailurecancel").vw.setTop(0);
        designerViewsMap.get("lblactivealertfailurecancel").vw.setLeft(0);
        designerViewsMap.get("lblactivealertfailurecancel").vw.setWidth(
                designerViewsMap.get("pnlactivealertfailurecancel").vw.getWidth());
        designerViewsMap.get("lblactivealertfailurecancel").vw.setHeight(
                designerViewsMap.get("pnlactivealertfailurecancel").vw.getHeight());
        // lblalarmvoip sits just under the success bar (top 140), aligned with the left button.
        // Its width is the screen minus twice that left: 720 - 72 = 648. Its height is not set
        // here.
        designerViewsMap.get("lblalarmvoip").vw.setTop(designerViewsMap.get("pnlactivealertsuccess").vw.getTop()
                + designerViewsMap.get("pnlactivealertsuccess").vw.getHeight());
        designerViewsMap.get("lblalarmvoip").vw.setWidth(
                (int) (screenWidth - designerViewsMap.get("pnlalertclosefalse").vw.getLeft() * 2.0));
        designerViewsMap.get("lblalarmvoip").vw.setLeft(designerViewsMap.get("pnlalertclosefalse").vw.getLeft());
        // clvresponders starts under lblalarmvoip at full width. Its height is pnlactivealert's
        // height minus its own top, so its bottom edge lands at that height.
        designerViewsMap.get("clvresponders").vw.setTop(
                designerViewsMap.get("lblalarmvoip").vw.getTop() + designerViewsMap.get("lblalarmvoip").vw.getHeight());
        designerViewsMap.get("clvresponders").vw.setLeft(0);
        designerViewsMap.get("clvresponders").vw.setWidth(screenWidthPx);
        designerViewsMap.get("clvresponders").vw.setHeight(designerViewsMap.get("pnlactivealert").vw.getHeight() - designerViewsMap.get("clvresponders").vw.getTop());
        // pnlregistration is another full-width panel from the toolbar's bottom to the screen
        // bottom.
        designerViewsMap.get("pnlregistration").vw.setTop(
                designerViewsMap.get("toolbar").vw.getTop() + designerViewsMap.get("toolbar").vw.getHeight());
        designerViewsMap.get("pnlregistration").vw.setWidth(screenWidthPx);
        designerViewsMap.get("pnlregistration").vw.setHeight(
                (int) (screenHeight - designerViewsMap.get("pnlregistration").vw.getTop()));
        designerViewsMap.get("pnlregistration").vw.setLeft(0);
        // The header and subheader are stacked at full width from the top and keep their existing
        // heights.
        designerViewsMap.get("lblregheader").vw.setLeft(0);
        designerViewsMap.get("lblregheader").vw.setTop(0);
        designerViewsMap.get("lblregheader").vw.setWidth(screenWidthPx);
        designerViewsMap.get("lblregsubheader").vw.setTop(
                designerViewsMap.get("lblregheader").vw.getTop() + designerViewsMap.get("lblregheader").vw.getHeight());
        designerViewsMap.get("lblregsubheader").vw.setLeft(designerViewsMap.get("lblregheader").vw.getLeft());
        designerViewsMap.get("lblregsubheader").vw.setWidth(designerViewsMap.get("lblregheader").vw.getWidth());
        designerViewsMap.get("lblimeihowto").vw.setTop(
                designerViewsMap.get("lblregsubheader").vw.getTop() + designerViewsMap.get("lblregsubheader").vw.getHeight());
        // lblimeihowto is centered horizontally using its own width.
        designerViewsMap.get("lblimeihowto").vw.setLeft(
                (int) ((screenWidth - designerViewsMap.get("lblimeihowto").vw.getWidth()) / 2.0));
        // txtregcode sits one margin below lblimeihowto. It is 50 * scale narrower than the screen
        // (620) and centered (left 50). btnregonline repeats that width and left one margin lower.
        designerViewsMap.get("txtregcode").vw.setTop((int) (designerViewsMap.get("lblimeihowto").vw.getTop()
                + designerViewsMap.get("lblimeihowto").vw.getHeight() + margin));
        double scaled50 = 50.0 * dipScale;
        designerViewsMap.get("txtregcode").vw.setWidth((int) (screenWidth - scaled50));
        designerViewsMap.get("txtregcode").vw.setLeft(
                (int) ((screenWidth - designerViewsMap.get("txtregcode").vw.getWidth()) / 2.0));
        designerViewsMap.get("btnregonline").vw.setTop((int) (designerViewsMap.get("txtregcode").vw.getTop()
                + designerViewsMap.get("txtregcode").vw.getHeight() + margin));
        designerViewsMap.get("btnregonline").vw.setWidth(designerViewsMap.get("txtregcode").vw.getWidth());
        designerViewsMap.get("btnregonline").vw.setLeft(designerViewsMap.get("txtregcode").vw.getLeft());
        // lstregmonitor follows directly under the button, 10 * scale narrower than the screen
        // (700, left 10). Its height stops 50 * scale (100) above the screen bottom.
        designerViewsMap.get("lstregmonitor").vw.setTop(
                designerViewsMap.get("btnregonline").vw.getTop() + designerViewsMap.get("btnregonline").vw.getHeight());
        double scaled10 = 10.0 * dipScale;
        designerViewsMap.get("lstregmonitor").vw.setWidth((int) (screenWidth - scaled10));
        designerViewsMap.get("lstregmonitor").vw.setLeft(
                (int) ((screenWidth - designerViewsMap.get("lstregmonitor").vw.getWidth()) / 2.0));
        designerViewsMap.get("lstregmonitor").vw.setHeight(
                (int) (screenHeight - designerViewsMap.get("lstregmonitor").vw.getTop() - scaled50));
        // ivalert is a square half the shorter side: 360 in portrait, half the height in
        // landscape. The top (1280 + 108 - 360) / 2 = 514 centers it between the toolbar's bottom
        // and the screen bottom, and the left is (720 - 360) / 2 = 180.
        if (pnlInstallProgressHeightOrientation.equals("0")) {
            designerViewsMap.get("ivalert").vw.setWidth((int) (0.5 * width));
            designerViewsMap.get("ivalert").vw.setHeight(designerViewsMap.get("ivalert").vw.getWidth());
            designerViewsMap.get("ivalert").vw.setTop((int) ((screenHeight + designerViewsMap.get("toolbar").vw.getHeight()
                    - designerViewsMap.get("ivalert").vw.getHeight()) / 2.0));
            designerViewsMap.get("ivalert").vw.setLeft(
                    (int) ((screenWidth - designerViewsMap.get("ivalert").vw.getWidth()) / 2.0));
        } else {
            designerViewsMap.get("ivalert").vw.setWidth((int) (0.5 * height));
            designerViewsMap.get("ivalert").vw.setHeight(designerViewsMap.get("ivalert").vw.getWidth());
            designerViewsMap.get("ivalert").vw.setTop((int) ((screenHeight + designerViewsMap.get("toolbar").vw.getHeight()
                    - designerViewsMap.get("ivalert").vw.getHeight()) / 2.0));
            // Height is used here in place of width, but the view was just made square, so the
            // value is the same.
            designerViewsMap.get("ivalert").vw.setLeft(
                    (int) ((screenWidth - designerViewsMap.get("ivalert").vw.getHeight()) / 2.0));
        }
        // In portrait, pnlothernav starts level with ivalert's top; in landscape it starts
        // directly under pnlstatus.
        if (pnlInstallProgressHeightOrientation.equals("0")) {
            designerViewsMap.get("pnlothernav").vw.setTop(designerViewsMap.get("ivalert").vw.getTop());
        } else {
            designerViewsMap.get("pnlothernav").vw.setTop(
                    designerViewsMap.get("pnlstatus").vw.getTop() + designerViewsMap.get("pnlstatus").vw.getHeight());
        }
        designerViewsMap.get("pnlothernav").vw.setLeft(0);
        // Five square icons, each with a side equal to the ivstatuslw height (108), are stacked
        // one margin apart at tops 0, 118, 236, 354 and 472.
        designerViewsMap.get("iveolas").vw.setTop(0);
        designerViewsMap.get("iveolas").vw.setLeft(0);
        designerViewsMap.get("iveolas").vw.setWidth(designerViewsMap.get("ivstatuslw").vw.getHeight());
        designerViewsMap.get("iveolas").vw.setHeight(designerViewsMap.get("iveolas").vw.getWidth());
        designerViewsMap.get("ivactivepositioning").vw.setTop((int) (designerViewsMap.get("iveolas").vw.getTop()
                + designerViewsMap.get("iveolas").vw.getHeight() + margin));
        designerViewsMap.get("ivactivepositioning").vw.setHeight(designerViewsMap.get("iveolas").vw.getHeight());
        designerViewsMap.get("ivactivepositioning").vw.setWidth(designerViewsMap.get("iveolas").vw.getWidth());
        designerViewsMap.get("ivactivepositioning").vw.setLeft(0);
        designerViewsMap.get("ivalertbyvoice").vw.setTop((int) (designerViewsMap.get("ivactivepositioning").vw.getTop()
                + designerViewsMap.get("ivactivepositioning").vw.getHeight() + margin));
        designerViewsMap.get("ivalertbyvoice").vw.setHeight(designerViewsMap.get("iveolas").vw.getHeight());
        designerViewsMap.get("ivalertbyvoice").vw.setWidth(designerViewsMap.get("iveolas").vw.getWidth());
        designerViewsMap.get("ivalertbyvoice").vw.setLeft(0);
        designerViewsMap.get("ivdraeger").vw.setTop((int) (designerViewsMap.get("ivalertbyvoice").vw.getTop()
                + designerViewsMap.get("ivalertbyvoice").vw.getHeight() + margin));
        designerViewsMap.get("ivdraeger").vw.setHeight(designerViewsMap.get("iveolas").vw.getHeight());
        designerViewsMap.get("ivdraeger").vw.setWidth(designerViewsMap.get("iveolas").vw.getWidth());
        designerViewsMap.get("ivdraeger").vw.setLeft(0);
        designerViewsMap.get("ivamberalert").vw.setTop((int) (designerViewsMap.get("ivdraeger").vw.getTop()
                + designerViewsMap.get("ivdraeger").vw.getHeight() + margin));
        designerViewsMap.get("ivamberalert").vw.setHeight(designerViewsMap.get("iveolas").vw.getHeight());
        designerViewsMap.get("ivamberalert").vw.setWidth(designerViewsMap.get("iveolas").vw.getWidth());
        designerViewsMap.get("ivamberalert").vw.setLeft(0);
        // The panel's size is derived from the icons, so it must follow them: the width is one
        // icon (108) and the height runs to the last icon's bottom, 472 + 108 = 580.
        designerViewsMap.get("pnlothernav").vw.setWidth(designerViewsMap.get("iveolas").vw.getWidth());
        designerViewsMap.get("pnlothernav").vw.setHeight(
                designerViewsMap.get("ivamberalert").vw.getTop() + designerViewsMap.get("ivamberalert").vw.getHeight());
        // pnltpanav uses the same top rule as pnlothernav and sits flush with the right edge: 720
        // - 108 = 612.
        if (pnlInstallProgressHeightOrientation.equals("0")) {
            designerViewsMap.get("pnltpanav").vw.setTop(designerViewsMap.get("ivalert").vw.getTop());
        } else {
            designerViewsMap.get("pnltpanav").vw.setTop(
                    designerViewsMap.get("pnlstatus").vw.getTop() + designerViewsMap.get("pnlstatus").vw.getHeight());
        }
        designerViewsMap.get("pnltpanav").vw.setLeft(
                (int) (screenWidth - designerViewsMap.get("ivstatuslw").vw.getWidth()));
        // Its two square icons sit at tops 0 and 118, giving a panel height of 118 + 108 = 226 and
        // a width of one icon.
        designerViewsMap.get("ivtpa").vw.setTop(0);
        designerViewsMap.get("ivtpa").vw.setWidth(designerViewsMap.get("ivstatuslw").vw.getWidth());
        designerViewsMap.get("ivtpa").vw.setHeight(designerViewsMap.get("ivtpa").vw.getWidth());
        designerViewsMap.get("ivtpa").vw.setLeft(0);
        designerViewsMap.get("ivtpaqr").vw.setTop((int) (designerViewsMap.get("ivtpa").vw.getTop()
                + designerViewsMap.get("ivtpa").vw.getHeight() + margin));
        designerViewsMap.get("ivtpaqr").vw.setHeight(designerViewsMap.get("ivtpa").vw.getHeight());
        designerViewsMap.get("ivtpaqr").vw.setWidth(designerViewsMap.get("ivtpa").vw.getWidth());
        designerViewsMap.get("ivtpaqr").vw.setLeft(0);
        designerViewsMap.get("pnltpanav").vw.setWidth(designerViewsMap.get("ivtpa").vw.getWidth());
        designerViewsMap.get("pnltpanav").vw.setHeight(
                designerViewsMap.get("ivtpaqr").vw.getTop() + designerViewsMap.get("ivtpaqr").vw.getHeight());
        // lblcountdown is an exact overlay of ivalert, so it must come after ivalert's orientation
        // branch.
        designerViewsMap.get("lblcountdown").vw.setWidth(designerViewsMap.get("ivalert").vw.getWidth());
        designerViewsMap.get("lblcountdown").vw.setHeight(designerViewsMap.get("ivalert").vw.getHeight());
        designerViewsMap.get("lblcountdown").vw.setTop(designerViewsMap.get("ivalert").vw.getTop());
        designerViewsMap.get("lblcountdown").vw.setLeft(designerViewsMap.get("ivalert").vw.getLeft());
        // pnlcancelactivation sits 15 * scale under ivalert (514 + 360 + 30 = 904). Its left is
        // 20% of the width (144), its width is the screen minus twice that (432), and its height
        // is buttonHeight.
        designerViewsMap.get("pnlcancelactivation").vw.setTop((int) (designerViewsMap.get("ivalert").vw.getTop()
                + designerViewsMap.get("ivalert").vw.getHeight() + 15.0 * dipScale));
        designerViewsMap.get("pnlcancelactivation").vw.setLeft((int) (0.2 * width));
        designerViewsMap.get("pnlcancelactivation").vw.setWidth(
                (int) (screenWidth - designerViewsMap.get("pnlcancelactivation").vw.getLeft() * 2.0));
        designerViewsMap.get("pnlcancelactivation").vw.setHeight(buttonHeight);
        // btncancelactivation fills its panel from the panel's origin.
        designerViewsMap.get("btncancelactivation").vw.setTop(0);
        designerViewsMap.get("btncancelactivation").vw.setLeft(0);
        designerViewsMap.get("btncancelactivation").vw.setWidth(designerViewsMap.get("pnlcancelactivation").vw.getWidth());
        designerViewsMap.get("btncancelactivation").vw.setHeight(designerViewsMap.get("pnlcancelactivation").vw.getHeight());
        // lbltpmdhoursremaining starts right under ivalert (874), full width and 20 * scale high
        // (40). Its text size comes from mblockFontSize (12 portrait, 14 landscape); the cast
        // needs the view to implement DesignerTextSizeMethod, or it throws ClassCastException.
        designerViewsMap.get("lbltpmdhoursremaining").vw.setTop(
                designerViewsMap.get("ivalert").vw.getTop() + designerViewsMap.get("ivalert").vw.getHeight());
        designerViewsMap.get("lbltpmdhoursremaining").vw.setLeft(0);
        designerViewsMap.get("lbltpmdhoursremaining").vw.setHeight(scaled20);
        designerViewsMap.get("lbltpmdhoursremaining").vw.setWidth(screenWidthPx);
        ((LayoutBuilder.DesignerTextSizeMethod) designerViewsMap.get("lbltpmdhoursremaining").vw)
                .setTextSize((float) Double.parseDouble(mblockFontSize));
        // pnlactivetpa is inset 10 * scale on both sides (left 20, width 680). Its height is the
        // sum of the two labels' current heights, which this method never changes.
        designerViewsMap.get("pnlactivetpa").vw.setLeft((int) scaled10);
        designerViewsMap.get("pnlactivetpa").vw.setWidth(
                (int) (screenWidth - designerViewsMap.get("pnlactivetpa").vw.getLeft() * 2.0));
        designerViewsMap.get("pnlactivetpa").vw.setHeight(
                designerViewsMap.get("lbltparemaining").vw.getHeight() + designerViewsMap.get("lblremaining").vw.getHeight());
        // innerInset is 2 * scale (4). The inner panel's left copies its top, so it is inset by 4
        // on every side: 680 - 8 = 672 wide.
        double scaled2 = dipScale * 2.0;
        int innerInset = (int) scaled2;
        designerViewsMap.get("pnlactivetpainner").vw.setTop(innerInset);
        designerViewsMap.get("pnlactivetpainner").vw.setLeft(designerViewsMap.get("pnlactivetpainner").vw.getTop());
        designerViewsMap.get("pnlactivetpainner").vw.setWidth((int) ((double) designerViewsMap.get("pnlactivetpa").vw.getWidth()
                - (double) designerViewsMap.get("pnlactivetpainner").vw.getTop() * 2.0));
        designerViewsMap.get("pnlactivetpainner").vw.setHeight((int) ((double) designerViewsMap.get("pnlactivetpa").vw.getHeight()
                - (double) designerViewsMap.get("pnlactivetpainner").vw.getTop() * 2.0));
        // lblremaining sits at the outer panel's origin with the outer width; lbltparemaining
        // stacks directly under it with the same left and width.
        designerViewsMap.get("lblremaining").vw.setTop(0);
        designerViewsMap.get("lblremaining").vw.setLeft(0);
        designerViewsMap.get("lblremaining").vw.setWidth(designerViewsMap.get("pnlactivetpa").vw.getWidth());
        designerViewsMap.get("lbltparemaining").vw.setTop(
                designerViewsMap.get("lblremaining").vw.getTop() + designerViewsMap.get("lblremaining").vw.getHeight());
        designerViewsMap.get("lbltparemaining").vw.setLeft(designerViewsMap.get("lblremaining").vw.getLeft());
        designerViewsMap.get("lbltparemaining").vw.setWidth(designerViewsMap.get("lblremaining").vw.getWidth());
        // The top is set only now, after the height is known, so the panel's bottom sits 10 *
        // scale (20) above the screen bottom.
        designerViewsMap.get("pnlactivetpa").vw.setTop(
                (int) (screenHeight - designerViewsMap.get("pnlactivetpa").vw.getHeight() - scaled10));
        // lblpermissions keeps its own size and is anchored bottom-right: top 1280 - h - 20, left
        // 720 - w - 10.
        designerViewsMap.get("lblpermissions").vw.setTop(
                (int) (screenHeight - designerViewsMap.get("lblpermissions").vw.getHeight() - scaled10));
        designerViewsMap.get("lblpermissions").vw.setLeft(
                (int) (screenWidth - designerViewsMap.get("lblpermissions").vw.getWidth() - margin));
        // pnlpersonalinfo covers the whole screen from the origin, including the toolbar's area.
        designerViewsMap.get("pnlpersonalinfo").vw.setTop(0);
        designerViewsMap.get("pnlpersonalinfo").vw.setLeft(0);
        designerViewsMap.get("pnlpersonalinfo").vw.setWidth(screenWidthPx);
        designerViewsMap.get("pnlpersonalinfo").vw.setHeight((int) screenHeight);
        // btnpiclose is anchored bottom-left, one margin above the panel bottom and 2 * scale from
        // the left. btnpisave shares its top and ends 2 * scale from the right edge.
        designerViewsMap.get("btnpiclose").vw.setTop((int) (designerViewsMap.get("pnlpersonalinfo").vw.getHeight()
                - designerViewsMap.get("btnpiclose").vw.getHeight() - margin));
        designerViewsMap.get("btnpiclose").vw.setLeft(innerInset);
        designerViewsMap.get("btnpisave").vw.setTop(designerViewsMap.get("btnpiclose").vw.getTop());
        designerViewsMap.get("btnpisave").vw.setLeft((int) (designerViewsMap.get("pnlpersonalinfo").vw.getWidth()
                - designerViewsMap.get("btnpisave").vw.getWidth() - scaled2));
        // ivpiqr is a square 75% of btnpiclose's height, offset by 12.5% of it, so it is
        // vertically centered on the button because (1 - 0.75) / 2 = 0.125. An 80-pixel button
        // gives a 60-pixel square offset by 10. It is also centered horizontally.
        designerViewsMap.get("ivpiqr").vw.setHeight((int) (designerViewsMap.get("btnpiclose").vw.getHeight() * 0.75));
        designerViewsMap.get("ivpiqr").vw.setWidth(designerViewsMap.get("ivpiqr").vw.getHeight());
        designerViewsMap.get("ivpiqr").vw.setTop((int) (designerViewsMap.get("btnpiclose").vw.getTop()
                + designerViewsMap.get("btnpiclose").vw.getHeight() * 0.125));
        designerViewsMap.get("ivpiqr").vw.setLeft((int) ((designerViewsMap.get("pnlpersonalinfo").vw.getWidth()
                - designerViewsMap.get("ivpiqr").vw.getWidth()) / 2.0));
        // txtpersonalinfo starts at the toolbar's height and fills down to btnpiclose's top, so it
        // must follow the button's placement.
        designerViewsMap.get("txtpersonalinfo").vw.setTop(designerViewsMap.get("toolbar").vw.getHeight());
        designerViewsMap.get("txtpersonalinfo").vw.setLeft(0);
        designerViewsMap.get("txtpersonalinfo").vw.setWidth(designerViewsMap.get("pnlpersonalinfo").vw.getWidth());
        designerViewsMap.get("txtpersonalinfo").vw.setHeight(
                designerViewsMap.get("btnpiclose").vw.getTop() - designerViewsMap.get("txtpersonalinfo").vw.getTop());
    }
}
