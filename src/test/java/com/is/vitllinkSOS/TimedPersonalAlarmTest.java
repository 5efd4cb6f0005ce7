package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J24: a timed personal alarm (TPA) left running by the last run. The start loads it from table tpa
 * and starts the hub for it; without a licence the hub does not monitor it, so an overdue TPA is
 * neither expired nor escalated, while the monitor's own alarm keeps rescheduling.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedPersonalAlarmTest {
    @Test
    public void overdueTpaIsLoadedButNotMonitoredWithoutALicence() throws Exception {
        AndroidHost host = new AndroidHost();
        File dbFile = new File(host.app.getFilesDir(), "db_sos");
        long now = System.currentTimeMillis();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null)) {
            db.execSQL("CREATE TABLE tpa (tpa_id TEXT PRIMARY KEY, date_set TEXT, minutes INTEGER, escalation TEXT,"
                    + " tpa_activity TEXT, message TEXT, active INTEGER, date_close TEXT, closed_method INTEGER,"
                    + " reminder_1 TEXT, reminder_1_done INTEGER, reminder_2 TEXT, reminder_2_done INTEGER,"
                    + " reminder_3 TEXT, reminder_3_done INTEGER, reminder_4 TEXT, reminder_4_done INTEGER, tpa_time TEXT,"
                    + " quick_minute INTEGER, activity_id TEXT, tpa_activity_sub1 TEXT, activity_id_sub1 TEXT,"
                    + " unit1_count INTEGER, activity_declaration_completed INTEGER, personal_info TEXT, gpsRMC TEXT)");
            // set 40 minutes ago for 30 minutes: its escalation time has passed
            db.execSQL("INSERT INTO tpa VALUES ('1', ?, 30, ?, 'Roof work', 'On the roof', 1, '', 0, 0, 0, 0, 0, 0, 0, 0, 0,"
                    + " '30', 0, '', '', '', 0, 0, '', '')", new Object[] { now - 40 * 60000L, now - 10 * 60000L });
        }
        host.launch();
        assertEquals(main_2._tpa_mode_active, main_2._tpa_active.active);
        assertEquals("On the roof", main_2._tpa_active.message);
        assertNotNull("the hub was started for the TPA", svc_service.processBA);
        assertNull("without a licence the hub ends", host.service(svc_service.class));

        // The monitor's alarm from the last run falls due.
        host.app.sendBroadcast(new Intent(host.app, rcv_tpa_monitor.class));
        host.settle();
        assertFalse("the monitor booked its next run", host.alarmsFor(rcv_tpa_monitor.class).isEmpty());
        assertEquals("not expired without the licensed hub", "1 0|", AndroidHost.table("SELECT active, closed_method FROM tpa"));
        assertEquals(main_2._tpa_mode_active, main_2._tpa_active.active);
    }
}
