/*
 * Sets up the process and every activity module. The first initializeProcessIfNeeded of a process
 * records the application context, creates processBA and the set of started modules, then creates
 * and initializes the shared sqlliteclass. Each activity's onCreate calls startActivityModule,
 * which attaches a fresh BA and an AbsoluteLayout content view to that activity and raises its
 * subs.
 */
package com.fenritia.fpsb;

import anywheresoftware.b4a.BA;

/**
 * The process's start (B4A's starter service): it runs once per process, before the first
 * activity, and creates the one sqlliteclass that every screen uses.
 */
public class starter {
public static BA processBA;
public anywheresoftware.b4a.keywords.Common __c = null;
public static com.fenritia.fpsb.sqlliteclass _sqlclass = null;
/** The activity modules created so far in this process, for Activity_Create's FirstTime. */
private static java.util.HashSet<Class<?>> startedModules;

/** Called by every activity's onCreate; only the first call of a process does anything. */
public static void initializeProcessIfNeeded(android.content.Context context) throws Exception {
// Static state starts out empty in a new process, so only the first call gets past this check.
if (BA.applicationContext == context.getApplicationContext()) return;
BA.applicationContext = context.getApplicationContext();
processBA = new BA(null, null, null, "com.fenritia.fpsb.starter");
startedModules = new java.util.HashSet<Class<?>>();
// _process_globals creates _sqlclass before _service_create initializes it, so this order must
// stay.
_process_globals();
_service_create();
}
public static String  _process_globals() throws Exception{
_sqlclass = new com.fenritia.fpsb.sqlliteclass();
return "";
}
public static String  _service_create() throws Exception{
_sqlclass._initialize(processBA);
return "";
}
/**
 * The glue that B4A generates into every activity module, run from its onCreate: it starts the
 * process if needed, gives the module its BA and its content panel, raises Process_Globals the
 * first time and then Activity_Create.
 */
public static void startActivityModule(android.app.Activity activity) {
try {
initializeProcessIfNeeded(activity);
BA ba = new BA(processBA, activity, null, activity.getClass().getName());
ba.loadHtSubs(activity.getClass());
// Reflection requires every activity to declare public fields named activityBA and _activity. A
// missing field throws, and the catch below rethrows it unchecked.
activity.getClass().getField("activityBA").set(activity, ba);
anywheresoftware.b4a.objects.ActivityWrapper content = (anywheresoftware.b4a.objects.ActivityWrapper) activity.getClass().getField("_activity").get(activity);
content.setObject(new android.widget.AbsoluteLayout(activity));
activity.setContentView(content.getObject());
// add returns true only the first time a class is seen, so a recreated activity gets FirstTime
// false and process_globals is not raised again.
boolean firstTime = startedModules.add(activity.getClass());
if (firstTime) ba.raiseEvent(null, "process_globals");
ba.raiseEvent(null, "activity_create", firstTime);
} catch (Exception e) {
// onCreate cannot throw checked exceptions, so they are wrapped.
throw new RuntimeException(e);
}
}
}
