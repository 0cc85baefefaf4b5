// Stand-in for the B4A runtime's Panel: a view group whose children are placed by left, top, width
// and height, and that loads designer layouts.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    /**
     * eventName is ignored here; B4A's Panel raises its Click and Touch events under it.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new AbsoluteLayout(ba.activity));
    }

    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        LayoutBuilder.loadLayout(layoutFile, getObject(), ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }
}
