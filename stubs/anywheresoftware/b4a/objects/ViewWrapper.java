// Stand-in for the B4A runtime's ViewWrapper: a view's place and size, read from and written to its
// layout parameters, so a value set is read back at once.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    private ViewGroup.LayoutParams params() {
        return getObject().getLayoutParams();
    }

    private void apply() {
        getObject().setLayoutParams(params());
    }

    public int getLeft() {
        return ((AbsoluteLayout.LayoutParams) params()).x;
    }

    public void setLeft(int left) {
        ((AbsoluteLayout.LayoutParams) params()).x = left;
        apply();
    }

    public int getTop() {
        return ((AbsoluteLayout.LayoutParams) params()).y;
    }

    public void setTop(int top) {
        ((AbsoluteLayout.LayoutParams) params()).y = top;
        apply();
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        params().width = width;
        apply();
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        params().height = height;
        apply();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }
}
