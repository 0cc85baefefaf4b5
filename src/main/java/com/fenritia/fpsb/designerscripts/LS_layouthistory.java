/*
 * Positions the views of the history layout from the screen width, height and scale. Every view is
 * scaled first, and then exact bounds are set for some of them: a title bar 55 units tall across
 * the full width at the top, a label filling that bar, and a list filling the rest of the screen
 * below it. Two square buttons, each 49 units, sit inside the title bar's right end, side by side.
 * The steps must run in this order because later positions read the bounds that earlier steps have
 * already set.
 */
package com.fenritia.fpsb.designerscripts;

import android.view.View;

public class LS_layouthistory extends Object{
		public static void LS_general(anywheresoftware.b4a.BA ba, View rootPane, anywheresoftware.b4a.keywords.LayoutValues lv,
		final java.util.Map parameters,
		final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Scaling every view first means the exact bounds set below take effect over the scaled ones.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
double l = 0.0 * scale;
double t = 0.0 * scale;
double w = 1.0 * width  - 0 * scale - l;
// Gives the title bar its fixed height: with scale 2 it is 55 × 2 = 110 pixels.
double h = 55.0 * scale - 0 * scale - t;
(views.get("panel_title")).vw.setLeft((int)(l));
(views.get("panel_title")).vw.setWidth((int)(w));
(views.get("panel_title")).vw.setTop((int)(t));
(views.get("panel_title")).vw.setHeight((int)(h));
l = 0.0 * scale;
t = 0.0 * scale;
// The label's size is read back from the title bar, so the bar must be placed first.
w = (views.get("panel_title")).vw.getWidth() - 0 * scale - l;
h = (views.get("panel_title")).vw.getHeight() - 0 * scale - t;
(views.get("label_title")).vw.setLeft((int)(l));
(views.get("label_title")).vw.setWidth((int)(w));
(views.get("label_title")).vw.setTop((int)(t));
(views.get("label_title")).vw.setHeight((int)(h));
l = 0.0 * scale;
// The list starts at the bottom of the title bar: top 0 plus height 110 gives 110.
t = (views.get("panel_title")).vw.getTop() + ((int)((views.get("panel_title")).vw.getHeight()));
w = 1.0 * width  - 0 * scale - l;
// The list takes the height that is left: on an 800-pixel screen, 800 − 110 = 690.
h = 1.0 * height  - ((views.get("panel_title")).vw.getTop() + ((int)((views.get("panel_title")).vw.getHeight())));
(views.get("clistview")).vw.setLeft((int)(l));
(views.get("clistview")).vw.setWidth((int)(w));
(views.get("clistview")).vw.setTop((int)(t));
(views.get("clistview")).vw.setHeight((int)(h));
(views.get("button_clearhistory")).vw.setHeight((int)(49.0 * scale));
(views.get("button_clearhistory")).vw.setWidth((int)(49.0 * scale));
(views.get("btn_reffile")).vw.setHeight((int)(49.0 * scale));
(views.get("btn_reffile")).vw.setWidth((int)(49.0 * scale));
(views.get("button_clearhistory")).vw.setLeft((int)((views.get("panel_title")).vw.getWidth() - 1.0 * 55.0 * scale));
(views.get("button_clearhistory")).vw.setTop((int)(3.0 * scale));
(views.get("btn_reffile")).vw.setLeft((int)((views.get("button_clearhistory")).vw.getLeft() - (views.get("btn_reffile")).vw.getWidth()));
(views.get("btn_reffile")).vw.setTop((int)(3.0 * scale));
}
}
