/*
 * Shared WebView configuration, plus helpers for comparing hosts and deleting WebView database
 * files.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.security.huzhou.util.Utils;

/**
 * H5页面WebView的通用设置
 */
public class CustomWebViewSettings {

    public void webViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and database storage are enabled for every WebView set up here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 有网络时按缓存规则加载，无网络时优先使用缓存
        settings.setCacheMode(Utils.isConnectInternet() ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * 链接与WebView当前页面同一主机时返回true，只有这样的链接才在注册了ykfAndroid接口的WebView中打开
     */
    public static boolean sameHost(WebView view, String url) {
        // Hosts are compared without regard to case. A URL without a host, such as a relative
        // path, or a WebView with no page loaded yet gives false.
        String host = Uri.parse(url).getHost();
        return host != null && view.getUrl() != null && host.equalsIgnoreCase(Uri.parse(view.getUrl()).getHost());
    }

    public static void clearWebViewCache(Context context) {
        // Only these two database files are deleted by name.
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
    }
}
