// Stand-in for the B4A runtime's BA (no registry serves it): finds a module's subs by name and
// raises events on them, keeps the sender and the last exception, and hands activity results back.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
    public static Context applicationContext;
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    public HashMap<String, Method> htSubs;
    public final Activity activity;
    public final Object eventsTarget;
    private Exception lastException;
    private IOnActivityResult pendingResult;

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
        this.activity = eventsTarget instanceof Activity ? (Activity) eventsTarget : parent == null ? null : parent.activity;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<String, Method>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1), m);
    }

    /**
     * Always false in this stub; B4A's check is true when the app runs in its rapid-debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase());
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause and throwErrorIfMissingSub are ignored, so a missing sub always gives null
     * here, whereas B4A raises an error for it when that flag is set.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        Method m = htSubs == null ? null : htSubs.get(event.toLowerCase());
        if (m == null) return null;
        senderHolder.set(sender);
        try {
            return m.invoke(eventsTarget, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        pendingResult = callback;
        activity.startActivityForResult(intent, 1);
    }

    /** Called by the activity's onActivityResult. */
    public void onActivityResult(int resultCode, Intent data) {
        IOnActivityResult callback = pendingResult;
        pendingResult = null;
        if (callback != null) callback.ResultArrived(resultCode, data);
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static void LogError(String message) {
        android.util.Log.e("B4A", message);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public @interface Version {
        float value();
    }

    public @interface Author {
        String value();
    }

    public @interface ShortName {
        String value();
    }
}
