/*
 * Shows the service guide page in a WebView and keeps navigation inside it. onCreate binds the
 * views. initWebView then applies the shared settings, exposes a JavaScriptUtils bridge as
 * ykfAndroid, installs HandGuideWebViewClient and loads the guide page with the app version
 * appended. The client routes links, drives the progress dialog and shows a retryable
 * network-error layout on failure. The toolbar back button and the hardware back key share rules
 * that read and reset the static JavaScriptUtils.status flag, and onDestroy tears the WebView
 * down.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

/**
 * 办事指南
 */
public class HandlingGuidelineWebActivity extends BaseActivity {

    /**
     * Set in getLayoutId, so initWebView and the back handlers depend on getLayoutId having run
     * before them.
     */
    private Context context;
    @Nullable
    @Bind(R.id.hand_guide_webView)
    WebView handGuideWebView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTittle("办事指南");
        initWebView();
        setBack();
    }

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_handling_guideline_web;
    }

    @Override
    public boolean netIsConnect() {
        // Uses the base class connectivity check to hide the error layout when online, or to show
        // its network-error state when offline.
        boolean netIsConnect = super.netIsConnect();
        if(netIsConnect){
            errorLayout.setVisibility(View.GONE);
        }else{
            setNetError();
        }

        return false;
    }

    /**
     * A tap on the error layout refreshes the stored network status, then reloads the current page
     * only if the WebView exists and the device is online. While offline, a tap only refreshes the
     * status.
     */
    private void setNetError() {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNetStatus();
                if(null!=handGuideWebView && Utils.isConnectInternet()){
                    handGuideWebView.reload();
                }
            }
        });
    }



    public void initWebView() {
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, handGuideWebView);
        handGuideWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        handGuideWebView.setWebViewClient(new HandGuideWebViewClient());
        handGuideWebView.loadUrl("https://test.service.example:7080/h5/guide/guide.html?v=" + AppConfig.getVersionName(context));
    }

    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        // If the WebView or its address is null, nothing happens. A page whose address contains
        // "error" closes the screen. If there is history, a status of "1" goes to the main-page
        // target once and is reset to "0", and any other status steps back. With no history, the
        // screen closes.
        switch (view.getId()) {
            case R.id.rl_click_back:
                if (handGuideWebView != null && handGuideWebView.getUrl()!=null){
                    if(handGuideWebView.getUrl().contains("error")){
                        finish();
                        return;
                    }

                    if (handGuideWebView.canGoBack() ) {
                        if (null!= JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status="0";
                        } else {
                            handGuideWebView.goBack();
                        }
                    } else {
                        finish();
                    }
                }

                break;
        }
    }

    private class HandGuideWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch ends in returning true, so the WebView never loads a URL by itself. tel
            // links open the dialer with the number filled in, same-host links are loaded
            // explicitly, and every other link opens in another app.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (CustomWebViewSettings.sameHost(view, url)) {
                view.loadUrl(url);
            } else {
                // 其他主机的页面交给系统打开，不在注册了ykfAndroid接口的WebView中加载
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog, and the matching onPageFinished hides it.
            startProgressDialog();
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The framework's default passes main-frame errors on to the four-argument overload
            // below, so a failed main page is also blanked there.
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Runs a javascript: URL that replaces the page body with blank text before the error
            // layout is shown.
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");
            setNetError();
        }
    }

    /**
     * 监听手机自带的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the toolbar rules for the back key and returns true whenever it navigates or
        // closes the screen. Other keys, a null WebView, and back with no history fall through to
        // the base class.
        if(handGuideWebView!=null){
            if (keyCode == KeyEvent.KEYCODE_BACK && handGuideWebView.getUrl()!=null){
                if(handGuideWebView.getUrl().contains("error")){
                    finish();
                    return true;
                }
            }
            if ((keyCode == KeyEvent.KEYCODE_BACK)   && handGuideWebView.canGoBack()) {
                if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status="0";
                } else {
                    handGuideWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (null != handGuideWebView) {
            handGuideWebView.clearCache(true);
            handGuideWebView.clearFormData();
            handGuideWebView.clearHistory();
            handGuideWebView.clearMatches();
            handGuideWebView.clearSslPreferences();
            handGuideWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) handGuideWebView.getParent()).removeView(handGuideWebView);
            handGuideWebView.destroy();
        }
        // The shared WebView cache is cleared even when the view is null. Fields are unbound only
        // after the WebView is destroyed, and the base class runs last.
        CustomWebViewSettings.clearWebViewCache(context);
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
