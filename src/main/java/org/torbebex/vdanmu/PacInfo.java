package org.torbebex.vdanmu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class PacInfo {
    public static List<Info> packInfoList = new ArrayList<Info>();

    /**
     * Fills packInfoList with the device's launcher apps, every one on. A list already filled is
     * kept, with the on states that the user chose. Each icon is mutated, so that dimming one app
     * leaves another with the same icon as it is.
     */
    public static void load(Context context) {
        if (!packInfoList.isEmpty()) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(launcher, 0)) {
            packInfoList.add(new Info(resolveInfo.loadLabel(pm).toString(), resolveInfo.loadIcon(pm).mutate(),
                    resolveInfo.activityInfo.packageName));
        }
    }

    public static class Info {
        private String appname;
        private Drawable icon;
        private String packname;
        private boolean on = true;

        public Info(String appname, Drawable icon, String packname) {
            this.appname = appname;
            this.icon = icon;
            this.packname = packname;
        }

        public String getAppname() {
            return appname;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getPackname() {
            return packname;
        }

        public boolean isOn() {
            return on;
        }

        public void setOn(boolean on) {
            this.on = on;
        }
    }
}
