// Stand-in for the AHLocale library (de.amberhome.locale): the device's current locale.
package de.amberhome.locale;

import java.util.Locale;

public class AHLocale {
    private Locale locale;

    public void Initialize() {
        locale = Locale.getDefault();
    }

    /** The ISO country code, e.g. "GB". */
    public String getCountry() {
        return locale.getCountry();
    }
}
