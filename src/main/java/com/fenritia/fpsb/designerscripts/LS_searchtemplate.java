/*
 * Only scales every view of this layout at the shared rate and sets no exact bounds, so each view
 * keeps its designer position once scaled.
 */
package com.fenritia.fpsb.designerscripts;

import android.view.View;

public class LS_searchtemplate {
		public static void LS_general(anywheresoftware.b4a.BA ba, View rootPane, anywheresoftware.b4a.keywords.LayoutValues lv,
		final java.util.Map parameters,
		final java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
		int width, int height, float scale) throws Exception {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
}
}
