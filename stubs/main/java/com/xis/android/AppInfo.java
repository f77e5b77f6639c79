// Stand-in for the game engine's AppInfo: reads the app's versionCode from its package.
package com.xis.android;

import android.app.Activity;
import android.content.pm.PackageManager;

public class AppInfo {
    public static int getVerCode() {
        Activity activity = AppContext.getCurrentActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
