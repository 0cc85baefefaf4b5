/*
 * Checks that starting the process creates history.db. It also checks that a row saved through
 * _savedata and a row inserted directly through _sqlx both read back through a second sqlliteclass
 * opened on the same file, with non-ASCII text intact.
 */
package com.fenritia.fpsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlliteclassTest {
    @Test
    public void theProcessStartCreatesTheDatabaseAndEveryRowReadsBack() throws Exception {
        starter.initializeProcessIfNeeded(RuntimeEnvironment.getApplication());
        assertTrue(Common.File.Exists(Common.File.getDirInternal(), "history.db"));
        sqlliteclass sql = starter._sqlclass;
        // The second argument is read back as inv_id and the last argument as all_data; the
        // non-ASCII characters show that the text survives being stored.
        assertTrue(sql._savedata("10", "12345678", "033001", "100.00", "20260101", "1234", "abc", "01,10,中文"));
        // a row written without the Base64 step, as older rows were
        sql._sqlx.ExecNonQuery2("INSERT INTO history (all_data, create_date) VALUES (?, ?)",
                Common.ArrayToList(new Object[] {"01,raw,text", "2026-01-02"}));

        // a second instance opens the existing file and keeps the table
        sqlliteclass reopened = new sqlliteclass();
        reopened._initialize(starter.processBA);
        // Commas are outside the Base64 alphabet, so the stub's DecodeStoS would throw on the raw
        // row. The test still expects that row back unchanged, after the saved row.
        List rows = reopened._queryalldatabycreatedate("", Common.True);
        assertEquals(2, rows.getSize());
        assertEquals("01,10,中文", ((Map<?, ?>) rows.Get(0)).get("all_data"));
        assertEquals("12345678", ((Map<?, ?>) rows.Get(0)).get("inv_id"));
        assertEquals("01,raw,text", ((Map<?, ?>) rows.Get(1)).get("all_data"));
    }
}
