/*
 * Shows the stored invoices grouped by day and acts on one day at a time. _loadlist asks
 * sqlliteclass for the list of days and stacks one card per day in the scroll view's panel,
 * tagging the card's three buttons with that day. The shared click subs read the day back from the
 * sender's tag. Viewing passes the day to page_viewitemdata through its static _create_date, and
 * sharing builds CSV text for a send chooser. Deleting a day, clearing everything and refreshing
 * all end by calling _loadlist, so the cards always match the table.
 */
package com.fenritia.fpsb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.BA;

/** The history: one card a day, to view, share or delete that day's invoices. */
public class page_history extends Activity {
public static page_history mostCurrent;
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = new anywheresoftware.b4a.objects.ActivityWrapper();

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
mostCurrent = this;
com.fenritia.fpsb.starter.startActivityModule(this);
}

public static Class<?> getObject() {
return page_history.class;
}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _clistview = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_cardtitle = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_viewdata = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_sharefile = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_deletefile = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layouthistory",mostCurrent.activityBA);
_loadlist();
return "";
}
/** Draws one card a day; each card's buttons carry the day in their Tag. */
public static String  _loadlist() throws Exception{
anywheresoftware.b4a.objects.collections.List _names = com.fenritia.fpsb.starter._sqlclass._querynamelist();
// The card height is 70 dip in pixels, and card i starts at i times that. At a density of 2 a card
// is 140 px, so the third card (i=2) has its top at 280.
int _cardheight = anywheresoftware.b4a.keywords.Common.DipToCurrent(70);
anywheresoftware.b4a.objects.PanelWrapper _p = null;
String _day = "";
// The old cards are removed first, so a redraw replaces them instead of stacking. This happens
// before the initialized check, so an uninitialized list leaves the panel empty.
mostCurrent._clistview.getPanel().RemoveAllViews();
if (_names.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) return "";
for (int _i = 0; _i < _names.getSize(); _i++) {
_day = String.valueOf(_names.Get(_i));
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._clistview.getPanel().AddView(_p.getObject(),0,_i*_cardheight,mostCurrent._clistview.getWidth(),_cardheight);
// Loading the card layout rebinds _label_cardtitle and the three button fields to this card's
// views, so the next lines touch only this card. After the loop, these fields point at the last
// card.
_p.LoadLayout("historycard",mostCurrent.activityBA);
mostCurrent._label_cardtitle.setText(_day);
// Because the day rides in the tag, one click sub per button kind serves every card.
mostCurrent._btn_viewdata.setTag(_day);
mostCurrent._btn_sharefile.setTag(_day);
mostCurrent._btn_deletefile.setTag(_day);
}
return "";
}
/** The day of the card whose button raised the event. */
public static String  _senderday() throws Exception{
// getTag returns an Object, so a view without a tag yields the text "null".
return String.valueOf(((View) anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)).getTag());
}
public static String  _btn_viewdata_click() throws Exception{
// The day must be set before StartActivity, since the new activity reads it in its
// activity_create.
com.fenritia.fpsb.page_viewitemdata._create_date = _senderday();
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,com.fenritia.fpsb.page_viewitemdata.getObject());
return "";
}
/** Shares the day's rows as CSV text: a header line, then one line a row, every value quoted. */
public static String  _btn_sharefile_click() throws Exception{
String _day = _senderday();
anywheresoftware.b4a.objects.collections.List _rows = com.fenritia.fpsb.starter._sqlclass._queryalldatabycreatedate(_day,anywheresoftware.b4a.keywords.Common.False);
// The header is the field names joined by commas, without quotes.
StringBuilder _csv = new StringBuilder(String.join(",",com.fenritia.fpsb.publiccodemodule._historyfields));
// Checking IsInitialized in the loop condition means an uninitialized result yields the header
// alone.
for (int _i = 0; _rows.IsInitialized() && _i < _rows.getSize(); _i++) {
java.util.Map _row = (java.util.Map) _rows.Get(_i);
for (int _j = 0; _j < com.fenritia.fpsb.publiccodemodule._historyfields.length; _j++) {
// Each row opens on a new line, every value is quoted, and inner quotes are doubled, so 5"x
// becomes "5""x". A key missing from the row map prints as "null".
_csv.append(_j==0 ? "\n\"" : ",\"").append(String.valueOf(_row.get(com.fenritia.fpsb.publiccodemodule._historyfields[_j])).replace("\"","\"\"")).append("\"");
}
}
Intent _in = new Intent(Intent.ACTION_SEND);
_in.setType("text/plain");
_in.putExtra(Intent.EXTRA_SUBJECT,_day);
_in.putExtra(Intent.EXTRA_TEXT,_csv.toString());
// The subject is the day, and the body is the whole CSV text.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,Intent.createChooser(_in,"分享"));
return "";
}
public static String  _btn_deletefile_click() throws Exception{
com.fenritia.fpsb.starter._sqlclass._deletedatabycreatedate(_senderday());
// The list is redrawn after the delete so that day's card disappears.
_loadlist();
return "";
}
public static String  _button_clearhistory_click() throws Exception{
com.fenritia.fpsb.starter._sqlclass._clearalldata();
_loadlist();
return "";
}
public static String  _btn_reffile_click() throws Exception{
_loadlist();
return "";
}
}
