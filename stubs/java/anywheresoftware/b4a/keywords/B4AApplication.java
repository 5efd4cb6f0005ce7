// Stand-in for the B4A runtime (anywheresoftware.b4a.keywords): the Application keyword (the app's label, package and version).
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class B4AApplication {
    public static String getLabelName() {
        return String.valueOf(BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()));
    }

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }

    public static String getVersionName() {
        try {
            return BA.applicationContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
