// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone): installed packages, their labels and versions.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
    private static PackageManager pm() {
        return BA.applicationContext.getPackageManager();
    }

    /** The package names of all installed packages. */
    public List GetInstalledPackages() {
        List list = new List();
        list.Initialize();
        for (PackageInfo p : pm().getInstalledPackages(0))
            list.Add(p.packageName);
        return list;
    }

    public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getApplicationLabel(pm().getApplicationInfo(packageName, 0)).toString();
    }

    @SuppressWarnings("deprecation")
    public int GetVersionCode(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getPackageInfo(packageName, 0).versionCode;
    }

    public String GetVersionName(String packageName) throws PackageManager.NameNotFoundException {
        return pm().getPackageInfo(packageName, 0).versionName;
    }
}
