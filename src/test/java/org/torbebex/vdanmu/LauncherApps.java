/*
 * Registers each given package as a launcher activity in Robolectric's shadow package manager, so
 * that the launcher query in PacInfo.load finds it.
 */
package org.torbebex.vdanmu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

/** Installs launcher apps into Robolectric's package manager, as a device would list them. */
public class LauncherApps {

    public static void install(String... packageNames) {
        // PacInfo.load keeps a list that is already filled, so the list must be cleared here or
        // the next load would not see the new apps.
        PacInfo.packInfoList.clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String packageName : packageNames) {
            ResolveInfo resolveInfo = new ResolveInfo();
            resolveInfo.activityInfo = new ActivityInfo();
            resolveInfo.activityInfo.packageName = packageName;
            resolveInfo.activityInfo.name = packageName + ".Main";
            resolveInfo.activityInfo.applicationInfo = new ApplicationInfo();
            resolveInfo.activityInfo.applicationInfo.packageName = packageName;
            // nonLocalizedLabel makes loadLabel return the package name, which the tests then read
            // as the app name.
            resolveInfo.nonLocalizedLabel = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(launcher, resolveInfo);
        }
    }
}
