/*
 * Lays out an entry screen in absolute pixels from the given width, height and scale, after
 * scaling all views through LayoutBuilder. A full-width title bar with a square button at its
 * right sits on top. Below it, a fixed-height panel holds seven rows, each with a label on the
 * left and a text view on the right, separated by six thin divider lines. Two full-width buttons
 * are stacked under that panel, and a footer label is pinned to the bottom edge. Most bounds are
 * read back from views set earlier, so the order of the statements is part of the layout.
 */
package com.fenritia.fpsb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_layout {
public static void LS_general(BA ba, View view, anywheresoftware.b4a.keywords.LayoutValues lv, Map GlobalVariables
	, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// Every view in the map is scaled at rate 0.3 first; the explicit setters that follow
		// override the bounds of each view they name. A name absent from the map makes get return
		// null, and the vw access then throws.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
//set panel_title
//set panel_title location
views.get("panel_title").vw.setLeft((int)(0d - 0d));
// The title bar spans the full width at the top edge and is 55*scale tall; the later vertical
// positions of panel_main and button_historyfile are derived from it.
views.get("panel_title").vw.setWidth((int)((100d *1.0d / 100 * width) - 0d - 0d - (0d - 0d)));
views.get("panel_title").vw.setTop((int)(0d - 0d));
views.get("panel_title").vw.setHeight((int)((55d * scale) - 0d - 0d - (0d - 0d)));
//relative to parents
//set label_title
//set label_title location
views.get("label_title").vw.setLeft((int)(0d - 0d));
// label_title copies the title bar's width and height, so panel_title must be sized before this
// point.
views.get("label_title").vw.setWidth((int)(((double)views.get("panel_title").vw.getWidth())  - 0d - 0d - (0d - 0d)));
views.get("label_title").vw.setTop((int)(0d - 0d));
views.get("label_title").vw.setHeight((int)(((double)views.get("panel_title").vw.getHeight())  - 0d - 0d - (0d - 0d)));
//relative to parents
views.get("panel_main").vw.setLeft((int)(0d + 3d / 100d * width));
// panel_main runs from 3% to 97% of the width. Example: width 1080 gives left 32.4, truncated to
// 32, and width 1047.6 - 32.4 = 1015.2, truncated to 1015.
views.get("panel_main").vw.setWidth((int)((97d *1.0d / 100 * width) - 0d - (0d + 3d / 100d * width)));
//set location relative to panel_title
views.get("panel_main").vw.setTop((int)((0d + (double)views.get("panel_title").vw.getTop() + (double)views.get("panel_title").vw.getHeight()) + 3d / 100d * width));
// The top, set just above, is the title bar's bottom plus a gap of 3% of the width (165 + 32.4 =
// 197 at scale 3). The height expression adds that same top and then subtracts it, so the height
// is 372*scale (1116 at scale 3).
views.get("panel_main").vw.setHeight((int)(((0d + (double)views.get("panel_title").vw.getTop() + (double)views.get("panel_title").vw.getHeight())) + 3d / 100d * width + 372d * scale - ((0d + (double)views.get("panel_title").vw.getTop() + (double)views.get("panel_title").vw.getHeight()) + 3d / 100d * width)));
//relative to parents
//set panel_line_a
//set panel_line_a location
views.get("panel_line_a").vw.setLeft((int)(0d + 5d * scale));
// Each divider line is inset 5*scale from both sides of panel_main. Its vertical position is set
// only further down, after the label above it has been placed.
views.get("panel_line_a").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 5d * scale - 5d * scale));
views.get("panel_line_b").vw.setLeft((int)(0d + 5d * scale));
views.get("panel_line_b").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 5d * scale - 5d * scale));
views.get("panel_line_c").vw.setLeft((int)(0d + 5d * scale));
views.get("panel_line_c").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 5d * scale - 5d * scale));
views.get("panel_line_d").vw.setLeft((int)(0d + 5d * scale));
views.get("panel_line_d").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 5d * scale - 5d * scale));
views.get("panel_line_e").vw.setLeft((int)(0d + 5d * scale));
views.get("panel_line_e").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 5d * scale - 5d * scale));
views.get("panel_line_f").vw.setLeft((int)(0d + 5d * scale));
views.get("panel_line_f").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 5d * scale - 5d * scale));
// Divider lines are 2*scale tall. Together with the 50*scale rows, this gives a row pitch of
// 52*scale, which the vertical chain below depends on.
views.get("panel_line_a").vw.setHeight((int)(2d * scale));
views.get("panel_line_b").vw.setHeight((int)(2d * scale));
views.get("panel_line_c").vw.setHeight((int)(2d * scale));
views.get("panel_line_d").vw.setHeight((int)(2d * scale));
views.get("panel_line_e").vw.setHeight((int)(2d * scale));
views.get("panel_line_f").vw.setHeight((int)(2d * scale));
//relative to panel_main
//set label_invtype
//set label_invtype location
views.get("label_invtype").vw.setLeft((int)(0d + 15d * scale));
// Every label starts at 15*scale and ends at 105*scale, so it is 90*scale wide; at scale 3 that is
// left 45 and width 270.
views.get("label_invtype").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_invid").vw.setLeft((int)(0d + 15d * scale));
views.get("label_invid").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_invcode").vw.setLeft((int)(0d + 15d * scale));
views.get("label_invcode").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_kpje").vw.setLeft((int)(0d + 15d * scale));
views.get("label_kpje").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_invdate").vw.setLeft((int)(0d + 15d * scale));
views.get("label_invdate").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_vailcode").vw.setLeft((int)(0d + 15d * scale));
views.get("label_vailcode").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_encode").vw.setLeft((int)(0d + 15d * scale));
views.get("label_encode").vw.setWidth((int)((105d * scale) - (0d + 15d * scale) - 0d));
views.get("label_invtype").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("label_invid").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("label_invcode").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("label_kpje").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("label_invdate").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("label_vailcode").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("label_encode").vw.setHeight((int)((50d * scale) - 0d - 0d));
// Starts the vertical chain: label, line, label, and so on, each top being the previous view's
// bottom. label_encode lands at 5 + 6*52 = 317 times scale and ends at 367*scale, leaving 5*scale
// inside the 372*scale panel; taller rows or an extra row would overflow it.
views.get("label_invtype").vw.setTop((int)(0d + 5d * scale));
//set location relative to label_invtype
views.get("panel_line_a").vw.setTop((int)(((double)views.get("label_invtype").vw.getTop())  - 0d + (double)views.get("label_invtype").vw.getHeight() - 0d));
//set location relative to panel_line_a
views.get("label_invid").vw.setTop((int)(((double)views.get("panel_line_a").vw.getTop())  - 0d + (double)views.get("panel_line_a").vw.getHeight() - 0d));
//set location relative to label_invid
views.get("panel_line_b").vw.setTop((int)(((double)views.get("label_invid").vw.getTop())  - 0d + (double)views.get("label_invid").vw.getHeight() - 0d));
//set location relative to panel_line_b
views.get("label_invcode").vw.setTop((int)(((double)views.get("panel_line_b").vw.getTop())  - 0d + (double)views.get("panel_line_b").vw.getHeight() - 0d));
//set location relative to label_invcode
views.get("panel_line_c").vw.setTop((int)(((double)views.get("label_invcode").vw.getTop())  - 0d + (double)views.get("label_invcode").vw.getHeight() - 0d));
//set location relative to panel_line_c
views.get("label_kpje").vw.setTop((int)(((double)views.get("panel_line_c").vw.getTop())  - 0d + (double)views.get("panel_line_c").vw.getHeight() - 0d));
//set location relative to label_kpje
views.get("panel_line_d").vw.setTop((int)(((double)views.get("label_kpje").vw.getTop())  - 0d + (double)views.get("label_kpje").vw.getHeight() - 0d));
//set location relative to panel_line_d
views.get("label_invdate").vw.setTop((int)(((double)views.get("panel_line_d").vw.getTop())  - 0d + (double)views.get("panel_line_d").vw.getHeight() - 0d));
//set location relative to label_invdate
views.get("panel_line_e").vw.setTop((int)(((double)views.get("label_invdate").vw.getTop())  - 0d + (double)views.get("label_invdate").vw.getHeight() - 0d));
//set location relative to panel_line_e
views.get("label_vailcode").vw.setTop((int)(((double)views.get("panel_line_e").vw.getTop())  - 0d + (double)views.get("panel_line_e").vw.getHeight() - 0d));
//set location relative to label_vailcode
views.get("panel_line_f").vw.setTop((int)(((double)views.get("label_vailcode").vw.getTop())  - 0d + (double)views.get("label_vailcode").vw.getHeight() - 0d));
//set location relative to panel_line_f
views.get("label_encode").vw.setTop((int)(((double)views.get("panel_line_f").vw.getTop())  - 0d + (double)views.get("panel_line_f").vw.getHeight() - 0d));
//relative to panel_main
views.get("button_scanqrcode").vw.setLeft((int)(0d + 3d / 100d * width));
// Both buttons take the same 3%..97% horizontal span as panel_main.
views.get("button_scanqrcode").vw.setWidth((int)((97d *1.0d / 100 * width) - 0d - (0d + 3d / 100d * width)));
views.get("button_savedata").vw.setLeft((int)(0d + 3d / 100d * width));
views.get("button_savedata").vw.setWidth((int)((97d *1.0d / 100 * width) - 0d - (0d + 3d / 100d * width)));
views.get("button_scanqrcode").vw.setHeight((int)((50d * scale) - 0d - 0d));
// After the heights are set, button_scanqrcode is placed 15*scale below panel_main's bottom, and
// button_savedata 5*scale below button_scanqrcode; these steps must follow panel_main's height.
views.get("button_savedata").vw.setHeight((int)((50d * scale) - 0d - 0d));
//set location relative to panel_main
views.get("button_scanqrcode").vw.setTop((int)((0d + (double)views.get("panel_main").vw.getTop() + (double)views.get("panel_main").vw.getHeight()) + 15d * scale));
//set location relative to button_scanqrcode
views.get("button_savedata").vw.setTop((int)(((double)views.get("button_scanqrcode").vw.getTop())  - 0d + (double)views.get("button_scanqrcode").vw.getHeight() + 5d * scale));
//relative to parents
views.get("button_historyfile").vw.setHeight((int)(49d * scale - 0d - 0d));
// The square 49*scale button sits 55*scale in from the title bar's right edge, which leaves a
// 6*scale right margin. Its 3*scale top keeps it inside the 55*scale bar.
views.get("button_historyfile").vw.setWidth((int)(49d * scale - 0d - 0d));
views.get("button_historyfile").vw.setLeft((int)(((double)views.get("panel_title").vw.getWidth())  - 0d - 55d * scale - (0d + 0d)));
views.get("button_historyfile").vw.setTop((int)(0d + 3d * scale));
//relative to parents
//set txt_invtype
//set txt_invtype location
views.get("txt_invtype").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
// Text views start where label_invtype ends and stop 15*scale before panel_main's right edge.
// Example at scale 3: 1015 - 45 - (45 + 270) = 655. All seven use label_invtype as the reference,
// so only its bounds matter here.
views.get("txt_invtype").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_invid").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
views.get("txt_invid").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_invcode").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
views.get("txt_invcode").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_kpje").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
views.get("txt_kpje").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_invdate").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
views.get("txt_invdate").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_vailcode").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
views.get("txt_vailcode").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_encode").vw.setLeft((int)((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth()) + 0d));
views.get("txt_encode").vw.setWidth((int)(((double)views.get("panel_main").vw.getWidth())  - 15d * scale - ((0d + (double)views.get("label_invtype").vw.getLeft() + (double)views.get("label_invtype").vw.getWidth())+ 0d)));
views.get("txt_invtype").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("txt_invid").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("txt_invcode").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("txt_kpje").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("txt_invdate").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("txt_vailcode").vw.setHeight((int)((50d * scale) - 0d - 0d));
views.get("txt_encode").vw.setHeight((int)((50d * scale) - 0d - 0d));
// A second chain follows the text views and rewrites every panel_line top set earlier; the later
// write wins. Because each text view has the same top and height as its label, both chains give
// the same values unless the two are resized apart.
views.get("txt_invtype").vw.setTop((int)(0d + 5d * scale));
//set location relative to txt_invtype
views.get("panel_line_a").vw.setTop((int)(((double)views.get("txt_invtype").vw.getTop())  - 0d + (double)views.get("txt_invtype").vw.getHeight() - 0d));
//set location relative to panel_line_a
views.get("txt_invid").vw.setTop((int)(((double)views.get("panel_line_a").vw.getTop())  - 0d + (double)views.get("panel_line_a").vw.getHeight() - 0d));
//set location relative to txt_invid
views.get("panel_line_b").vw.setTop((int)(((double)views.get("txt_invid").vw.getTop())  - 0d + (double)views.get("txt_invid").vw.getHeight() - 0d));
//set location relative to panel_line_b
views.get("txt_invcode").vw.setTop((int)(((double)views.get("panel_line_b").vw.getTop())  - 0d + (double)views.get("panel_line_b").vw.getHeight() - 0d));
//set location relative to txt_invcode
views.get("panel_line_c").vw.setTop((int)(((double)views.get("txt_invcode").vw.getTop())  - 0d + (double)views.get("txt_invcode").vw.getHeight() - 0d));
//set location relative to panel_line_c
views.get("txt_kpje").vw.setTop((int)(((double)views.get("panel_line_c").vw.getTop())  - 0d + (double)views.get("panel_line_c").vw.getHeight() - 0d));
//set location relative to txt_kpje
views.get("panel_line_d").vw.setTop((int)(((double)views.get("txt_kpje").vw.getTop())  - 0d + (double)views.get("txt_kpje").vw.getHeight() - 0d));
//set location relative to panel_line_d
views.get("txt_invdate").vw.setTop((int)(((double)views.get("panel_line_d").vw.getTop())  - 0d + (double)views.get("panel_line_d").vw.getHeight() - 0d));
//set location relative to txt_invdate
views.get("panel_line_e").vw.setTop((int)(((double)views.get("txt_invdate").vw.getTop())  - 0d + (double)views.get("txt_invdate").vw.getHeight() - 0d));
//set location relative to panel_line_e
views.get("txt_vailcode").vw.setTop((int)(((double)views.get("panel_line_e").vw.getTop())  - 0d + (double)views.get("panel_line_e").vw.getHeight() - 0d));
//set location relative to txt_vailcode
views.get("panel_line_f").vw.setTop((int)(((double)views.get("txt_vailcode").vw.getTop())  - 0d + (double)views.get("txt_vailcode").vw.getHeight() - 0d));
//set location relative to panel_line_f
views.get("txt_encode").vw.setTop((int)(((double)views.get("panel_line_f").vw.getTop())  - 0d + (double)views.get("panel_line_f").vw.getHeight() - 0d));
//set label_cpoy
//set label_cpoy location
views.get("label_cpoy").vw.setLeft((int)(0d + 0d));
// The footer spans the full width and is 55*scale tall.
views.get("label_cpoy").vw.setWidth((int)((100d *1.0d / 100 * width) - 0d - 0d - (0d + 0d)));
views.get("label_cpoy").vw.setHeight((int)((55d * scale) - 0d - 0d - (0d + 0d)));
// The footer is bottom-aligned by subtracting its own height from the full height, so the
// setHeight on the line above must come first. Example: height 1920 at scale 3 gives top 1920 -
// 165 = 1755.
views.get("label_cpoy").vw.setTop((int)((100d *1.0d  * height / 100) - (0d - 0d + (double)views.get("label_cpoy").vw.getHeight())));
//relative to parents
}
 }
