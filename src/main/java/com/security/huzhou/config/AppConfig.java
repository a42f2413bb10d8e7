/*
 * Holds built-in avatar image data as constants and reads the app's own version name from the
 * package manager.
 */
package com.security.huzhou.config;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppConfig {

    // 参保人头像 (Base64 PNG)
    public static final String othersAvatar1 = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNQmfsOK2IYWhIA569rwUP1gdgAAAAASUVORK5CYII=";
    public static final String othersAvatar2 = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mP4ukwZK2IYWhIAxc1vgeRssqMAAAAASUVORK5CYII=";
    public static final String avater = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mPwWR+AFTEMLQkAVKhSwf/HEg8AAAAASUVORK5CYII=";

    /**
     * Asks about this app's own package, so NameNotFoundException is not expected; it is rethrown
     * unchecked as IllegalStateException.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
