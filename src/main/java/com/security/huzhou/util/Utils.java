/*
 * Static helpers used across the app: device identity, hashing, JSON decoding, input checks,
 * connectivity and location status, hiding the keyboard, image encoding and installed-app lookups.
 * Several read the application context from AppContext.getInstance instead of taking a Context.
 */
package com.security.huzhou.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.security.huzhou.config.AppContext;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * 设备标识
     */
    public static String getIMEI() {
        // Returns the ANDROID_ID secure setting, not an IMEI.
        return Settings.Secure.getString(AppContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String md5(String s) {
        try {
            // Hashes the string's UTF-8 bytes; a null s throws NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads with leading
            // zeros, so the result is always 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    public static <T> T decodeJSON(String json, Class<T> cls) {
        // Gson returns null for null or empty input and throws JsonSyntaxException when the JSON
        // does not match the class.
        return new Gson().fromJson(json, cls);
    }

    public static boolean isMobileNO(String mobile) {
        // matches requires the whole string to fit: a 1, a digit from 3 to 9, then nine digits, 11
        // in all. For example 13812345678 passes, while 12812345678 or any string containing
        // spaces fails. A null argument throws.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isConnectInternet() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(View view) {
        // Null views are ignored; otherwise the keyboard is hidden for that view's window.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 定位服务是否打开
     */
    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either the GPS or the network provider is on; false only when both are off.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 打开定位设置
     */
    public static void openGPS(Context context) {
        // Started without FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an Activity.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 图片文件转Base64字符串
     */
    public static String getImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 80 whatever the source format was, then Base64 without
        // line breaks because of NO_WRAP.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for basic package info only; a missing package raises
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 第三方应用的版本号
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 stands for a package that is not installed.
            return 0;
        }
    }
}
