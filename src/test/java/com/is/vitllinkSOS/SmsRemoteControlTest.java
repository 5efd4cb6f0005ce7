package com.is.vitllinkSOS;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An SMS from the configured number controls the app (svc_sms_interceptor); others are ignored. */
@RunWith(RobolectricTestRunner.class)
public class SmsRemoteControlTest {
    @Test
    public void onlyTheConfiguredNumberGetsItsPositionRequestServed() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        starter._appsettings.smsNum = "07700900123";
        starter._appsettings.RT_GPS.enabled = 1;

        host.app.sendBroadcast(AndroidHost.sms("+447700900999", "GetPosReq"));
        host.settle();
        assertFalse(starter._appsettings.RT_DS.pos_request_gps);
        assertNull(host.service(svc_gps.class));

        // the same number in international form: the last five digits decide
        host.app.sendBroadcast(AndroidHost.sms("+447700900123", "GetPosReq"));
        host.settle();
        assertTrue(starter._appsettings.RT_DS.pos_request_gps);
        assertNotNull("the GPS is started for the position reply", host.service(svc_gps.class));
    }
}
