// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<name>.xml into a parent, runs the
// layout's designer script, sets the module's view fields and wires their events by name.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
    /** The designer's screen, in dips, that the layouts were drawn on. */
    private static final double DESIGN_WIDTH = 320, DESIGN_HEIGHT = 480;
    private static double scaleRate;
    private static double screenRatio = 1;

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double factor = 1 + scaleRate * (screenRatio - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * factor));
            v.vw.setTop((int) (v.vw.getTop() * factor));
            v.vw.setWidth((int) (v.vw.getWidth() * factor));
            v.vw.setHeight((int) (v.vw.getHeight() * factor));
        }
    }

    /**
     * Inflates an Android XML layout in this stub; B4A's LayoutBuilder reads the designer's .bal
     * file from the app's assets instead.
     */
    public static void loadLayout(String name, ViewGroup parent, BA ba) throws Exception {
        Context context = parent.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : dm.widthPixels;
        int height = lp != null && lp.height > 0 ? lp.height : dm.heightPixels;
        View root = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier(name, "layout", context.getPackageName()), parent, false);
        parent.addView(root, new AbsoluteLayout.LayoutParams(width, height, 0, 0));
        Map<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        collect(root, views, ba);
        screenRatio = (width + height) / dm.density / (DESIGN_WIDTH + DESIGN_HEIGHT);
        Class.forName(context.getPackageName() + ".designerscripts.LS_" + name)
                .getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
                .invoke(null, ba, root, new LayoutValues(), new HashMap<Object, Object>(), views, width, height, dm.density);
    }

    private static void collect(View view, Map<String, ViewWrapperAndAnchor> views, final BA ba) throws Exception {
        if (view.getTag() instanceof String) {
            final String name = (String) view.getTag();
            ViewWrapper<View> vw = new ViewWrapper<View>();
            vw.setObject(view);
            views.put(name, new ViewWrapperAndAnchor(vw));
            try {
                Field field = ba.eventsTarget.getClass().getField("_" + name);
                field.set(ba.eventsTarget, AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) field.getType().newInstance(), view));
            } catch (NoSuchFieldException e) {
                // the module keeps no field for this view
            }
            // Only Click, plus OverrideUrl on a WebView, is wired here; B4A wires any event of the
            // view type that has a matching sub in the module.
            if (ba.subExists(name + "_click")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ba.raiseEvent(v, name + "_click");
                    }
                });
            }
            if (view instanceof WebView && ba.subExists(name + "_overrideurl")) {
                ((WebView) view).setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView v, String url) {
                        return (Boolean) ba.raiseEvent(v, name + "_overrideurl", url);
                    }
                });
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views, ba);
        }
    }

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }
}
