/*
 * Lays out the views of a card in absolute pixels from the given width, height and scale, after
 * first scaling every view through LayoutBuilder. A square logo sits at the card's left, three
 * equal buttons are chained leftward from its right edge, and a title label fills the gap between
 * them. Each step reads bounds written by earlier steps, so the statement order matters.
 */
package com.fenritia.fpsb.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.Map;

public class LS_historycard {
public static void LS_general(BA ba, View view, anywheresoftware.b4a.keywords.LayoutValues lv, Map GlobalVariables
	, Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
		// Every view in the map is scaled at rate 0.3 before any explicit bounds are written; the
		// setters below then override those values for each view they name.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
//set cardmain
//set cardmain location
views.get("panel_cardmain").vw.setLeft((int)(0d + 5d * scale));
// Leaves a 5*scale inset on every side. Example: width 1080, height 200, scale 3 gives left 15,
// width 1050, top 15, height 170.
views.get("panel_cardmain").vw.setWidth((int)((100d *1.0d / 100 * width) - 0d - 5d * scale - (0d + 5d * scale)));
views.get("panel_cardmain").vw.setTop((int)(0d + 5d * scale));
views.get("panel_cardmain").vw.setHeight((int)((100d *1.0d / 100 * height) - 0d - 5d * scale - (0d + 5d * scale)));
//relative to parents
//set label_logo
//set label_logo location
views.get("label_logo").vw.setHeight((int)(((double)views.get("panel_cardmain").vw.getHeight())  - 0d - 10d * scale - (0d + 0d * scale)));
// Makes the logo square by copying the height just set, which is the card height minus 10*scale:
// 170 - 30 = 140 in the example.
views.get("label_logo").vw.setWidth((int)((double)views.get("label_logo").vw.getHeight()));
views.get("label_logo").vw.setTop((int)(0d + 5d * scale));
views.get("label_logo").vw.setLeft((int)(0d + 10d * scale));
//relative to parents
//set btn_sharefile
//set btn_sharefile location
views.get("btn_sharefile").vw.setHeight((int)(((double)views.get("label_logo").vw.getHeight())  - 0d - 0d * scale - (0d + 0d * scale)));
// The buttons copy the logo's size here because the left positions below subtract each button's
// width.
views.get("btn_sharefile").vw.setWidth((int)(((double)views.get("label_logo").vw.getWidth())  - 0d - 0d * scale - (0d + 0d * scale)));
//set btn_deletefile
//set btn_deletefile location
views.get("btn_deletefile").vw.setHeight((int)(((double)views.get("label_logo").vw.getHeight())  - 0d - 0d * scale - (0d + 0d * scale)));
views.get("btn_deletefile").vw.setWidth((int)(((double)views.get("label_logo").vw.getWidth())  - 0d - 0d * scale - (0d + 0d * scale)));
//set btn_viewdata
//set btn_viewdata location
views.get("btn_viewdata").vw.setHeight((int)(((double)views.get("label_logo").vw.getHeight())  - 0d - 0d * scale - (0d + 0d * scale)));
views.get("btn_viewdata").vw.setWidth((int)(((double)views.get("label_logo").vw.getWidth())  - 0d - 0d * scale - (0d + 0d * scale)));
//relative to parents
views.get("btn_sharefile").vw.setLeft((int)(((double)views.get("panel_cardmain").vw.getWidth())  - 0d - (0d + (double)views.get("btn_sharefile").vw.getWidth()) - 5d * scale - (0d + 0d * scale)));
// The buttons go right to left, each ending 5*scale before the previous one's left; with card
// width 1050 and buttons 140 the lefts are 895, 740 and 585.
views.get("btn_sharefile").vw.setTop((int)(0d + 5d * scale));
//set location relative to btn_sharefile
views.get("btn_viewdata").vw.setLeft((int)(((double)views.get("btn_sharefile").vw.getLeft())  - 0d - (0d + (double)views.get("btn_viewdata").vw.getWidth()) - 5d * scale - (0d + 0d * scale)));
views.get("btn_viewdata").vw.setTop((int)(0d + 5d * scale));
//set location relative to btn_viewdata
views.get("btn_deletefile").vw.setLeft((int)(((double)views.get("btn_viewdata").vw.getLeft())  - 0d - (0d + (double)views.get("btn_deletefile").vw.getWidth()) - 5d * scale - (0d + 0d * scale)));
views.get("btn_deletefile").vw.setTop((int)(0d + 5d * scale));
//relative to parents
//set label_cardtitle
//set label_cardtitle location
views.get("label_cardtitle").vw.setLeft((int)((0d + (double)views.get("label_logo").vw.getLeft() + (double)views.get("label_logo").vw.getWidth()) + 5d * scale - (0d + 0d * scale)));
// The title spans from 5*scale past the logo to 5*scale before btn_deletefile: left 30 + 140 + 15
// = 185, width 585 - 15 - 185 = 385.
views.get("label_cardtitle").vw.setWidth((int)(((double)views.get("btn_deletefile").vw.getLeft())  - 5d * scale - (0d + (double)views.get("label_logo").vw.getLeft() + (double)views.get("label_logo").vw.getWidth()+ 5d * scale) - (0d + 0d * scale)));
views.get("label_cardtitle").vw.setHeight((int)(((double)views.get("btn_deletefile").vw.getHeight())  - 0d - 0d * scale - (0d + 0d * scale)));
views.get("label_cardtitle").vw.setTop((int)(0d + 5d * scale));
//relative to parents
}
 }
