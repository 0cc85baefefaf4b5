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

/** Called by every activity's onCreate; only the first call of a process does anything. */
public static void initializeProcessIfNeeded(android.content.Context context) throws Exception {
if (BA.applicationContext == context.getApplicationContext()) return;
BA.applicationContext = context.getApplicationContext();
processBA = new BA(null, null, null, "com.fenritia.fpsb.starter");
processBA.loadHtSubs(starter.class);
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
}
