/*
 * Shows the rows of one day, named by the static _create_date, as an HTML table in a WebView.
 * _showtable rebuilds the whole page from sqlliteclass each time it runs. Every row ends in a
 * "delete:<id>" link, which _webv_overrideurl catches: it deletes that row and calls _showtable
 * again. page_history sets _create_date before it starts this activity.
 */
package com.fenritia.fpsb;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/** One day's invoices as a table, each row with a link that deletes it. */
public class page_viewitemdata extends Activity {
public static page_viewitemdata mostCurrent;
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = new anywheresoftware.b4a.objects.ActivityWrapper();

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
com.fenritia.fpsb.starter.startActivityModule(this);
}

public static Class<?> getObject() {
return page_viewitemdata.class;
}

public anywheresoftware.b4a.keywords.Common __c = null;
/** The day to show, set by page_history before it starts this activity. */
public static String _create_date = "";
public anywheresoftware.b4a.objects.LabelWrapper _label_title = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webv = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layoutviewdata",mostCurrent.activityBA);
// The title shows the day as it was when the activity was created.
mostCurrent._label_title.setText(_create_date);
_showtable();
return "";
}
public static String  _showtable() throws Exception{
anywheresoftware.b4a.objects.collections.List _rows = com.fenritia.fpsb.starter._sqlclass._queryalldatabycreatedate(_create_date,anywheresoftware.b4a.keywords.Common.False);
StringBuilder _html = new StringBuilder("<html><body><table border=\"1\"><tr>");
// The header cells are the fixed field names, so they are written unescaped.
for (String _field : com.fenritia.fpsb.publiccodemodule._historyfields) _html.append("<th>").append(_field).append("</th>");
_html.append("<th></th></tr>");
for (int _i = 0; _rows.IsInitialized() && _i < _rows.getSize(); _i++) {
java.util.Map _row = (java.util.Map) _rows.Get(_i);
_html.append("<tr>");
// Cell values are HTML-encoded so that quotes or angle brackets in scanned text cannot break the
// table. A missing key shows as "null".
for (String _field : com.fenritia.fpsb.publiccodemodule._historyfields) _html.append("<td>").append(android.text.TextUtils.htmlEncode(String.valueOf(_row.get(_field)))).append("</td>");
// The row id goes straight into the link, and _webv_overrideurl strips the 7-character "delete:"
// prefix, so "delete:12" deletes id 12.
_html.append("<td><a href=\"delete:").append(_row.get("id")).append("\">删除</a></td></tr>");
}
// Each call replaces the whole page, so a redraw after a delete shows the current rows.
mostCurrent._webv.LoadHtml(_html.append("</table></body></html>").toString());
return "";
}
/** A delete link's URL is "delete:<id>": that row is deleted and the table drawn again. */
public static boolean  _webv_overrideurl(String _url) throws Exception{
// Returning false for any other URL leaves the WebView to load it as usual.
if (_url.startsWith("delete:")==anywheresoftware.b4a.keywords.Common.False) return anywheresoftware.b4a.keywords.Common.False;
com.fenritia.fpsb.starter._sqlclass._deletedatabyid(_url.substring(7));
_showtable();
// Returning true consumes the link, so the WebView never tries to open the delete: URL.
return anywheresoftware.b4a.keywords.Common.True;
}
}
