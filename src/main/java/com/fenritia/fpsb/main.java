/*
 * Lets the user scan an invoice QR code and store it. The scan button checks the camera permission
 * and starts a ZXing scan, and the scanned text comes back to _scan_result. There it is split by
 * publiccodemodule._parseinvoicecode and spread over seven edit fields, while the raw text is kept
 * in _all_data. The save button then hands the seven field texts and the raw text to the shared
 * sqlliteclass and shows a toast with the outcome. onCreate runs everything through
 * starter.startActivityModule, which sets activityBA and then raises process_globals and
 * activity_create.
 */
package com.fenritia.fpsb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/** The launcher activity: scans an invoice's QR code into the fields and saves it. */
public class main extends Activity {
/**
 * The static subs reach the views through this, so they always act on the most recently created
 * main.
 */
public static main mostCurrent;
public BA activityBA;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = new anywheresoftware.b4a.objects.ActivityWrapper();

@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
// This must be set before startActivityModule, because the activity_create it raises reads
// mostCurrent._activity.
mostCurrent = this;
com.fenritia.fpsb.starter.startActivityModule(this);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
// Only resultCode and data reach the BA, and the request code is dropped.
activityBA.onActivityResult(resultCode, data);
}

public static Class<?> getObject() {
return main.class;
}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * This is static and created in _process_globals, which startActivityModule raises only for the
 * first main of a process, so a recreated activity keeps the same scanner object.
 */
public static ohh.zxing.b4aZXingLib _ohhzxing = null;
/**
 * Holds the raw text of the last accepted scan, which is saved next to the split fields.
 */
public String _all_data = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txt_invtype = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_invid = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_invcode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_kpje = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_invdate = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_vailcode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_encode = null;
public static String  _process_globals() throws Exception{
_ohhzxing = new ohh.zxing.b4aZXingLib();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout",mostCurrent.activityBA);
return "";
}
public static String  _button_historyfile_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,com.fenritia.fpsb.page_history.getObject());
return "";
}
public static String  _button_scanqrcode_click() throws Exception{
// The camera needs the runtime permission; once it is granted the button starts the scan.
if (mostCurrent.checkSelfPermission(Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED) {
// After asking, the sub returns without scanning, so the user must tap again once the permission
// is given.
mostCurrent.requestPermissions(new String[] {Manifest.permission.CAMERA},0);
return "";
}
// The "scan" prefix matches _scan_result below, which receives the scanned text.
_ohhzxing.BeginScanCode(mostCurrent.activityBA,"scan");
return "";
}
public static String  _scan_result(String _atype,String _value) throws Exception{
String[] _fields = com.fenritia.fpsb.publiccodemodule._parseinvoicecode(mostCurrent.activityBA,_value);
if (_fields.length==0) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("不是发票二维码",anywheresoftware.b4a.keywords.Common.False);
return "";
}
// Field 0 is the "01" marker, and fields past index 7 are ignored. Field 2 goes to the code box
// and field 3 to the number box: "01,10,C1,N1,1.00,D,V,E" puts C1 in _txt_invcode and N1 in
// _txt_invid.
mostCurrent._txt_invtype.setText(_fields[1]);
mostCurrent._txt_invcode.setText(_fields[2]);
mostCurrent._txt_invid.setText(_fields[3]);
mostCurrent._txt_kpje.setText(_fields[4]);
mostCurrent._txt_invdate.setText(_fields[5]);
mostCurrent._txt_vailcode.setText(_fields[6]);
mostCurrent._txt_encode.setText(_fields[7]);
// This is reached only for valid codes, so a rejected scan leaves the previous fields and raw text
// in place.
mostCurrent._all_data = _value;
return "";
}
public static String  _button_savedata_click() throws Exception{
// Only the number box is checked, so the other boxes may be empty or hand-edited when saving.
if ((mostCurrent._txt_invid.getText()).equals("")) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("请先扫描发票二维码",anywheresoftware.b4a.keywords.Common.False);
return "";
}
// The argument order is type, number, code, amount, date, check code, crypt, raw text, and the
// returned boolean picks the toast.
if (com.fenritia.fpsb.starter._sqlclass._savedata(mostCurrent._txt_invtype.getText(),mostCurrent._txt_invid.getText(),mostCurrent._txt_invcode.getText(),mostCurrent._txt_kpje.getText(),mostCurrent._txt_invdate.getText(),mostCurrent._txt_vailcode.getText(),mostCurrent._txt_encode.getText(),mostCurrent._all_data)) {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("保存成功",anywheresoftware.b4a.keywords.Common.False);
} else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("保存失败",anywheresoftware.b4a.keywords.Common.False);
};
return "";
}
}
