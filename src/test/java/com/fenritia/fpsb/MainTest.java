/*
 * Drives the main activity under Robolectric the way a user would: it taps views found by their
 * tag, answers the scanner activity that main starts with a result Intent, and reads the text
 * fields and toasts that follow. The scan helpers are public and static so ScannerTest can reuse
 * them with its own activity. With a null result they only check that CaptureActivity was started
 * and return its Intent. The save test then checks the row that starter's sqlliteclass holds for
 * the current date.
 */
package com.fenritia.fpsb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Map;

import ohh.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Eight comma-separated fields starting with 01. The tests read fields 1 to 7 back in order
     * from txt_invtype, txt_invcode, txt_invid, txt_kpje, txt_invdate, txt_vailcode and
     * txt_encode, and ScannerTest uses the same string as the text of a generated QR code.
     */
    public static final String INVOICE = "01,10,033001900211,12345678,1000.00,20260101,12345678901234567890,ABC";
    private main activity;

    @Before
    public void start() {
        // Granted before the activity is built, because setup() runs onCreate through onResume in
        // one call, so the permission is already in place while the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(main.class).setup().get();
    }

    /**
     * Finds a view by its layout tag, which the LayoutBuilder stub also uses as the view's field
     * and event name. A tag that is not found gives null, and then a NullPointerException here.
     */
    public static String text(Activity activity, String tag) {
        return ((TextView) activity.getWindow().getDecorView().findViewWithTag(tag)).getText().toString();
    }

    /** Taps the scan button and hands the scanner's result back, as Android does. */
    public static Intent scan(Activity activity, Intent result) {
        activity.getWindow().getDecorView().findViewWithTag("button_scanqrcode").performClick();
        // Robolectric records activities started for a result instead of launching them; this
        // takes the one the click started, so its Intent and request code can be answered.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        if (result != null) shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        return started.intent;
    }

    /**
     * Builds the Intent that a scan result arrives in here: atype QR_CODE and the decoded text in
     * value. A null value stands for a result with no text.
     */
    private void scan(String value) {
        scan(activity, new Intent().putExtra("atype", "QR_CODE").putExtra("value", value));
    }

    @Test
    public void aScanFillsTheFieldsAndOnlyAnInvoiceCodeChangesThem() {
        // A different earlier code with an empty last field, so any value it left behind would
        // fail the checks below unless the second scan overwrote every field.
        scan("01,04,111,222,3.00,20250101,999,");
        scan(INVOICE);
        assertEquals("10", text(activity, "txt_invtype"));
        assertEquals("033001900211", text(activity, "txt_invcode"));
        assertEquals("12345678", text(activity, "txt_invid"));
        assertEquals("1000.00", text(activity, "txt_kpje"));
        assertEquals("20260101", text(activity, "txt_invdate"));
        assertEquals("12345678901234567890", text(activity, "txt_vailcode"));
        assertEquals("ABC", text(activity, "txt_encode"));

        // A URL, a first field other than 01, only seven fields, and no text at all. Each must
        // show the not-an-invoice toast and leave INVOICE's fields in place, which txt_invid
        // stands in for.
        for (String notAnInvoice : new String[] {"https://example.com", "02,10,1,2,3,4,5,6", "01,10,1,2,3,4,5", null}) {
            // Cleared each round so the check fails if this scan shows no toast, rather than
            // passing on the previous round's toast.
            ShadowToast.reset();
            scan(notAnInvoice);
            assertEquals("不是发票二维码", ShadowToast.getTextOfLatestToast());
            assertEquals("12345678", text(activity, "txt_invid"));
        }
    }

    @Test
    public void saveStoresTheScannedInvoiceForToday() throws Exception {
        // Saving before any scan must only warn with a toast, leaving _querynamelist empty.
        activity.getWindow().getDecorView().findViewWithTag("button_savedata").performClick();
        assertEquals("请先扫描发票二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, starter._sqlclass._querynamelist().getSize());

        scan(INVOICE);
        activity.getWindow().getDecorView().findViewWithTag("button_savedata").performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // DateTime keeps one process-wide format, so setting it here builds today's key in
        // yyyy-MM-dd, and it stays set until something changes it.
        DateTime.setDateFormat("yyyy-MM-dd");
        List rows = starter._sqlclass._queryalldatabycreatedate(DateTime.Date(DateTime.getNow()), Common.False);
        assertEquals(1, rows.getSize());
        // all_data holds the whole scanned text, and the amount comes back separately as inv_kpje.
        assertEquals(INVOICE, ((Map<?, ?>) rows.Get(0)).get("all_data"));
        assertEquals("1000.00", ((Map<?, ?>) rows.Get(0)).get("inv_kpje"));
    }
}
