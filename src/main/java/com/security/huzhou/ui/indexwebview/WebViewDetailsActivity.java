/*
 * Shows a medical visit's detail page in a WebView, loading the URL from the intent's "url" extra
 * with the app version appended as a v parameter. onCreate sets the default title, then
 * initWebView configures the WebView, exposes a JavaScriptUtils bridge as ykfAndroid and installs
 * a client that routes links, tracks the page title and shows a network-error layout on failures.
 * The back button walks WebView history or leaves the screen, and the bridge's shared status flag
 * can divert it to a page chosen by PageLogic. onDestroy detaches and destroys the WebView.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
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
 * Desc : 就诊记录详情
 */
public class WebViewDetailsActivity extends BaseActivity {

    @Nullable
    @Bind(R.id.webView_details_webView)
    WebView webViewDetailsWebView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    private Context context;
    private String url;

    /**
     * Besides returning the layout, this captures the activity as context. initWebView and the
     * back handler read that field, so they rely on this method having been called first.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_web_view_details;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("就诊详情");
        url = getIntent().getStringExtra("url");
        initWebView();
        setBack();
    }


    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                // Nothing happens while the WebView is absent or has no URL yet. An error page
                // closes the screen. When history exists, a status of "1" set through the bridge
                // sends the user to MainActivity.pageGo's destination and resets the flag to "0";
                // otherwise the WebView steps back. With no history the screen closes.
                if (webViewDetailsWebView != null && webViewDetailsWebView.getUrl() != null) {
                    if (webViewDetailsWebView.getUrl().contains("error")) {
                        finish();
                    } else if (webViewDetailsWebView.canGoBack()) {
                        if (JavaScriptUtils.status != null && JavaScriptUtils.status.equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status = "0";
                        } else {
                            webViewDetailsWebView.goBack();
                        }
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public boolean netIsConnect() {
        boolean isConnect = super.netIsConnect();
        if (isConnect) {
            errorLayout.setVisibility(View.GONE);
        } else {
            setNetError();
        }
        return false;
    }

    /**
     * Switches the error layout to its network-error type. Tapping the layout refreshes the
     * network status, and it reloads the WebView only if the device is online at tap time.
     */
    private void setNetError() {
        setTittle("就诊详情");
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refNetStatus();
                if (webViewDetailsWebView != null && Utils.isConnectInternet()) {
                    webViewDetailsWebView.reload();
                }
            }
        });
    }

    public void initWebView() {
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, webViewDetailsWebView);
        webViewDetailsWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        webViewDetailsWebView.setWebViewClient(new WebViewDetailsWebViewClient());
        webViewDetailsWebView.loadUrl(url + "?v=" + AppConfig.getVersionName(context));
    }

    private class WebViewDetailsWebViewClient extends WebViewClient {

        /**
         * @return True if the host application wants to leave the current WebView
         * and handle the url itself, otherwise return false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates on its own. tel: links open the
            // dialer, same-host links are loaded explicitly into this WebView, and any other host
            // goes to the system through ACTION_VIEW.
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
            // Cancelling refuses the page on any certificate error instead of proceeding.
            handler.cancel();
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();
            // Falls back to the default title when the page title contains the not-found text or
            // is empty; otherwise the page's own title is shown.
            if (view.getTitle().contains("找不到网页")) {
                setTittle("就诊详情");
            } else if (view.getTitle().equals("")) {
                setTittle("就诊详情");
            } else {
                setTittle(view.getTitle());
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
                setTitle("就诊记录");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This older callback fires without main-frame filtering; it blanks the page body
            // through JavaScript before showing the network-error layout.
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");
            setNetError();
            setTitle("就诊详情");
        }
    }

    @Override
    protected void onDestroy() {
        if (webViewDetailsWebView != null) {
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) webViewDetailsWebView.getParent()).removeView(webViewDetailsWebView);
            webViewDetailsWebView.destroy();
        }
        super.onDestroy();
    }
}
