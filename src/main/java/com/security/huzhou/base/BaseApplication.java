/*
 * Keeps the running Application in a static field so static helpers reach preferences and toasts
 * without a context; both helpers need onCreate to have run.
 */
package com.security.huzhou.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class BaseApplication extends Application {

    private static BaseApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Preferences sp() {
        // Makes a new wrapper on each call, over the private preferences file named after the
        // package.
        return new Preferences(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE));
    }

    public static void showToast(String message) {
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    public static class Preferences {
        private final SharedPreferences preferences;

        Preferences(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean getBoolean(String key) {
            // A missing key reads as false.
            return preferences.getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return preferences.getBoolean(key, defValue);
        }

        public String getString(String key, String defValue) {
            return preferences.getString(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            // apply updates memory at once and writes to disk in the background, so a read right
            // after sees the new value.
            preferences.edit().putBoolean(key, value).apply();
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void clear() {
            preferences.edit().clear().apply();
        }
    }
}
