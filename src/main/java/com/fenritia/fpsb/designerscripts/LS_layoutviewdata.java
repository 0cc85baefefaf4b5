/*
 * Lays out the data-viewing screen after scaling every view. A full-width title bar 55 units tall
 * sits at the top with its label filling it. The web view fills the rest of the screen, 5 units
 * below the bar.
 */
package com.fenritia.fpsb.designerscripts;

import android.view.View;

public class LS_layoutviewdata extends Object{
		public static void LS_general(anywheresoftware.b4a.BA ba, View rootPane, anywheresoftware.b4a.keywords.LayoutValues lv,
		final java.util.Map parameters,
		final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
double l = 0.0 * scale;
double t = 0.0 * scale;
double w = 1.0 * width  - 0 * scale - l;
double h = 55.0 * scale - 0 * scale - t;
(views.get("panel_title")).vw.setLeft((int)(l));
(views.get("panel_title")).vw.setWidth((int)(w));
(views.get("panel_title")).vw.setTop((int)(t));
(views.get("panel_title")).vw.setHeight((int)(h));
l = 0.0 * scale;
t = 0.0 * scale;
// The label copies the title bar's size, which the steps above have just set.
w = (views.get("panel_title")).vw.getWidth() - 0 * scale - l;
h = (views.get("panel_title")).vw.getHeight() - 0 * scale - t;
(views.get("label_title")).vw.setLeft((int)(l));
(views.get("label_title")).vw.setWidth((int)(w));
(views.get("label_title")).vw.setTop((int)(t));
(views.get("label_title")).vw.setHeight((int)(h));
l = 0.0 * scale;
// The web view starts 5 units below the bar: with scale 2 that is 0 + 110 + 10 = 120.
t = (views.get("panel_title")).vw.getTop() + ((int)((views.get("panel_title")).vw.getHeight())) + 5.0 * scale;
w = 1.0 * width  - 0.0 * scale - l;
// The height leaves out the same gap, so the bottom edge stays on the screen edge: 800 − 120 =
// 680.
h = 1.0 * height  - ((views.get("panel_title")).vw.getTop() + ((int)((views.get("panel_title")).vw.getHeight())) + 5.0 * scale);
(views.get("webv")).vw.setLeft((int)(l));
(views.get("webv")).vw.setWidth((int)(w));
(views.get("webv")).vw.setTop((int)(t));
(views.get("webv")).vw.setHeight((int)(h));
}
}
