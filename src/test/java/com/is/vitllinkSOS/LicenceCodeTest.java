package com.is.vitllinkSOS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A licence code typed on the registration panel is checked as the stored code is at start-up
 * (mod_licence). A wrong code is refused: nothing is stored and the panel stays.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceCodeTest {
    @Test
    public void aWrongLicenceCodeIsRefused() throws Exception {
        AndroidHost host = new AndroidHost();
        host.launch();
        EditText code = (EditText) main_2.mostCurrent._txtregcode.getObject();

        code.setText("1A2B-3C4D-5E6F-7A8B-9C0D");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();

        assertEquals(Arrays.asList("Invalid Licence Code"), LicenceRegistrationTest.monitor());
        assertFalse(starter._appsettings.licence.valid);
        assertEquals("", starter._appsettings.licence.licence_code);
        assertEquals("", mod_settings.kvStore.getString("licence_code"));
        assertEquals(View.VISIBLE, main_2.mostCurrent._pnlregistration.getObject().getVisibility());
        assertTrue("the code was checked", AndroidHost.logged("mod_licence::", "1A2B-3C4D-5E6F-7A8B-9C0D"));
    }
}
