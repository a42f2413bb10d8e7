package com.security.huzhou.widget;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.security.huzhou.util.Utils;

/**
 * H5页面WebView的通用设置
 */
public class CustomWebViewSettings {

    public void webViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 有网络时按缓存规则加载，无网络时优先使用缓存
        settings.setCacheMode(Utils.isConnectInternet() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public static void clearWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
