// Stand-in for the B4A runtime's Common keywords: logging, files, lists, toasts, starting
// activities and the event's sender.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;

    public static void LogImpl(String id, String message, int color) {
        BA.Log(message);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) {
        anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
        list.setObject(new ArrayList<Object>(Arrays.asList(array)));
        return list;
    }

    /**
     * The format is ignored here; B4A applies it, such as a number or date format.
     */
    public static String SmartStringFormatter(String format, Object o) {
        return String.valueOf(o);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Starts an activity given by its module (a Class) or by an Intent. */
    public static void StartActivity(BA ba, Object activity) {
        // A String module name fails the Class cast here, though B4A's StartActivity also accepts
        // one.
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(ba.activity, (Class<?>) activity);
        ba.activity.startActivity(intent);
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public static class File {
        public static boolean Exists(String dir, String fileName) {
            return new java.io.File(dir, fileName).exists();
        }

        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().getPath();
        }
    }
}
