/*
 * Exercises the history screens under Robolectric. Setup builds main, which starts the process and
 * its database, saves one row through _savedata, inserts two rows for a fixed day directly, and
 * taps the history button. next() then builds whatever activity the previous screen started. The
 * tests tap card buttons by caption and check the cards, the WebView HTML, the share intent and
 * the table contents.
 */
package com.fenritia.fpsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private page_history history;

    /**
     * Only inv_id, all_data and create_date are set. The share test expects the other columns
     * before all_data to come out as empty quoted strings.
     */
    private static void insert(String invId, String allData, String day) {
        starter._sqlclass._sqlx.ExecNonQuery2("INSERT INTO history (inv_id, all_data, create_date) VALUES (?, ?, ?)",
                Common.ArrayToList(new Object[] {invId, allData, day}));
    }

    /**
     * The latest started intent is turned back into a running activity by its class name. setup
     * runs onCreate, so startActivityModule and activity_create run as in the app.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void openHistory() throws Exception {
        main app = Robolectric.buildActivity(main.class).setup().get();
        // This row's day comes from sqlliteclass. The two-card count expects it to differ from the
        // fixed day inserted below.
        starter._sqlclass._savedata("10", "T1", "c", "1.00", "20260101", "v", "e", "01,today");
        insert("A1", "01,a1", "2026-01-01");
        insert("A2", "01,a2", "2026-01-01");
        // Views are found by tags that match their names in the layout.
        app.getWindow().getDecorView().findViewWithTag("button_historyfile").performClick();
        history = (page_history) next(app);
    }

    /** The panel inside clistview that holds the cards. */
    private ViewGroup cards() {
        // The first child of the scroll view is the panel that _loadlist fills.
        return (ViewGroup) ((ViewGroup) history.getWindow().getDecorView().findViewWithTag("clistview")).getChildAt(0);
    }

    private ArrayList<String> cardTitles() {
        ViewGroup cards = cards();
        ArrayList<String> titles = new ArrayList<String>();
        for (int i = 0; i < cards.getChildCount(); i++)
            titles.add(((TextView) cards.getChildAt(i).findViewWithTag("label_cardtitle")).getText().toString());
        return titles;
    }

    /** Taps the button with that caption on the card of that day. */
    private void tap(String day, String caption) {
        // If the day has no card, indexOf returns -1, getChildAt returns null, and the tap fails.
        View card = cards().getChildAt(cardTitles().indexOf(day));
        ArrayList<View> found = new ArrayList<View>();
        card.findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text matches the caption is clicked.
        found.get(0).performClick();
    }

    private static String html(page_viewitemdata data) {
        // The test reads what the WebView last loaded, which is where LoadHtml's page ends up.
        return shadowOf((WebView) data.getWindow().getDecorView().findViewWithTag("webv")).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aCardOpensItsDayWhoseRowsDeleteOneByOne() throws Exception {
        assertEquals(2, cardTitles().size());
        assertTrue(cardTitles().contains("2026-01-01"));
        View second = cards().getChildAt(1);
        // Card 1 sits at y = 1 × card height, so its y equals its height.
        assertEquals(second.getLayoutParams().height, ((AbsoluteLayout.LayoutParams) second.getLayoutParams()).y);

        tap("2026-01-01", "查看");
        page_viewitemdata data = (page_viewitemdata) next(history);
        assertEquals("2026-01-01", ((TextView) data.getWindow().getDecorView().findViewWithTag("label_title")).getText().toString());
        assertTrue(html(data).contains("<td>01,a1</td>") && html(data).contains("<td>01,a2</td>"));
        // The row saved through _savedata has another day, so it must not appear in this table.
        assertFalse(html(data).contains("01,today"));

        // The first row of the same query the page uses is expected to be A1, since the checks
        // below expect a1 gone and a2 kept.
        String id = String.valueOf(((Map<?, ?>) starter._sqlclass._queryalldatabycreatedate("2026-01-01", false).Get(0)).get("id"));
        WebView webv = (WebView) data.getWindow().getDecorView().findViewWithTag("webv");
        // Calling the WebView client directly stands for tapping that row's link, and true means
        // it was consumed.
        assertTrue(shadowOf(webv).getWebViewClient().shouldOverrideUrlLoading(webv, "delete:" + id));
        assertFalse(html(data).contains("<td>01,a1</td>"));
        assertTrue(html(data).contains("<td>01,a2</td>"));
        assertEquals(1, starter._sqlclass._queryalldatabycreatedate("2026-01-01", false).getSize());
    }

    @Test
    public void shareSendsTheDaysRowsAsCsvThroughAChooser() throws Exception {
        tap("2026-01-01", "分享");
        // Sharing starts the chooser, and the SEND intent is carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("2026-01-01", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String[] lines = send.getStringExtra(Intent.EXTRA_TEXT).split("\n");
        assertEquals("id,inv_type,inv_id,inv_code,inv_kpje,inv_date,inv_vacode,inv_encode,all_data,create_datetime,create_date", lines[0]);
        // A header and two rows give three lines. Splitting on newlines works because no value
        // here contains one.
        assertEquals(3, lines.length);
        // The quoted "01,a1" keeps its comma inside one CSV value.
        assertTrue(lines[1].endsWith(",\"\",\"A1\",\"\",\"\",\"\",\"\",\"\",\"01,a1\",\"\",\"2026-01-01\""));
    }

    @Test
    public void deleteClearAndRefreshRedrawTheCards() throws Exception {
        tap("2026-01-01", "删除");
        assertFalse(cardTitles().contains("2026-01-01"));
        assertEquals(0, starter._sqlclass._queryalldatabycreatedate("2026-01-01", false).getSize());

        insert("B1", "01,b1", "2026-02-02");
        // A direct insert does not redraw, so only the saved row's card remains until refresh.
        assertEquals(1, cardTitles().size());
        history.getWindow().getDecorView().findViewWithTag("btn_reffile").performClick();
        assertTrue(cardTitles().contains("2026-02-02"));

        history.getWindow().getDecorView().findViewWithTag("button_clearhistory").performClick();
        assertEquals(0, cardTitles().size());
        // After the clear, this query must come back empty.
        assertEquals(0, starter._sqlclass._queryalldatabycreatedate("", true).getSize());
    }
}
