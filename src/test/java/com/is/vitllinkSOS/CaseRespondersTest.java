package com.is.vitllinkSOS;

import static com.is.vitllinkSOS.LoopbackServers.RS;
import static com.is.vitllinkSOS.LoopbackServers.STX;
import static com.is.vitllinkSOS.LoopbackServers.US;
import static com.is.vitllinkSOS.LoopbackServers.await;
import static com.is.vitllinkSOS.LoopbackServers.frame;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * During an alert: once the alert has reached the server, the hub asks for the case it opened
 * (svc_alert_query; its id goes with the voice channel) and for the case's responders
 * (svc_alert_responders), which the main screen lists on the alert panel.
 */
@RunWith(RobolectricTestRunner.class)
public class CaseRespondersTest {
    @Test
    public void anAlertListsItsCaseResponders() throws Exception {
        AndroidHost host = new AndroidHost();
        // alerts over data, as the settings store them
        host.storeSettings("send_alert_via_wifi", 1);
        host.launch();
        AndroidHost.licensed();
        main_2._tsettings s = starter._appsettings;
        try (LoopbackServers.Tcp server = new LoopbackServers.Tcp(req -> req.startsWith(STX + "$get_lastcase_information")
                ? frame("C-1042", "open") : req.startsWith(STX + "$get_my_case_responders")
                ? STX + "r1" + US + "Ann" + US + "0771" + US + "1" + RS + "r2" + US + "Bob" + US + "0772" + US + "2" + (char) 4
                : "$ok_data")) {
            s.RT_WIFI.ws.host = "127.0.0.1";
            s.RT_WIFI.ws.port = server.port();
            s.RT_WIFI.wsDataSync.host = "127.0.0.1";
            s.RT_WIFI.wsDataSync.port = server.port();
            // lone working on, then the SOS button
            s.userLWswitch = 1;
            main_2.mostCurrent._ivstatuslw.getObject().performClick();
            host.settle();
            main_2.mostCurrent._ivalert.getObject().performClick();

            await(host, "the responders listed", () -> responders().size() == 2);
            assertEquals(List.of("Ann  0771", "Bob  0772"), responders());
            assertEquals("C-1042", s.ActiveCaseID);
            assertEquals(main_2._alert_mode_active, s.alert_mode);
        }
    }

    private static List<String> responders() {
        ViewGroup list = main_2.mostCurrent._clvresponders.getObject();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            lines.add(((TextView) list.getChildAt(i)).getText().toString());
        return lines;
    }
}
