// Stand-in for androidx.appcompat.app.AppCompatActivity: a plain android.app.Activity, because the real AppCompat AAR's resources can't be linked with Debian's API-29 aapt.
package androidx.appcompat.app;

import android.app.Activity;

/** Adds nothing: gasscan only overrides and calls the android.app.Activity members. */
public class AppCompatActivity extends Activity {
}
