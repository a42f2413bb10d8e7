/*
 * Shows a web page whose title and URL arrive as intent extras. createData stores them, and
 * createView sets the title and back button and then calls initWebView, which applies
 * CustomWebViewSettings, registers the JavaScriptUtils bridge as "ykfAndroid", installs
 * WebCountWebViewClient and loads the URL. WebAuthActivity extends this screen and reuses
 * webCountWebView. Back handling, the network-error layout and teardown follow the same rules as
 * the card loss screen, including the shared static JavaScriptUtils.status flag.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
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
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

public class WebCountActivity extends BaseActivity {

    @Nullable
    @Bind(R.id.web_count_webView)
    WebView webCountWebView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    /**
     * Set in getLayoutId; initWebView and the PageLogic calls read it later.
     */
    private Context context;
    private String title;
    private String url;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_web_count;
    }

    /**
     * Only stores the extras; createView relies on createData having filled title and url first,
     * and a missing "url" extra leaves url null for loadUrl.
     */
    @Override
    public void createData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void createView() {
        // 设置标题
        setTittle(title);
        // 设置返回键
        setBack();

        initWebView();
    }

    /**
     * Does nothing while the WebView or its URL is null. A URL containing "error" closes the
     * screen, a page with history goes back, and otherwise the screen finishes.
     */
    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                if (webCountWebView != null && webCountWebView.getUrl() != null) {
                    if (webCountWebView.getUrl().contains("error")) {
                        finish();
                    } else if (webCountWebView.canGoBack()) {
                        // When the flag is "1" the press goes to PageLogic.main with
                        // MainActivity.pageGo instead of going back, and the flag is reset to "0"
                        // for later presses.
                        if (JavaScriptUtils.status .equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status = "0";
                        } else {
                            webCountWebView.goBack();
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
        boolean state = super.netIsConnect();
        if (state) {
            errorLayout.setType(EmptyLayout.HIDE_LAYOUT);
        } else {
            setNetError();
        }
        return false;
    }


    /**
     * Each call replaces the error layout's click listener. A tap refreshes the network status and
     * reloads the page only if Utils reports a connection.
     */
    private void setNetError() {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNetStatus();
                if (webCountWebView != null && Utils.isConnectInternet()) {
                    webCountWebView.reload();
                }
            }
        });
    }


    /**
     * The bridge and the client are installed before loadUrl, so the first page can already call
     * ykfAndroid and its navigation goes through WebCountWebViewClient.
     */
    public void initWebView() {
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, webCountWebView);
        webCountWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        webCountWebView.setWebViewClient(new WebCountWebViewClient());
        webCountWebView.loadUrl(url);
    }


    /**
     * Handles only the back key: an error URL finishes the screen, and a page with history applies
     * the status rule. Any other key, or back with no history, goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webCountWebView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webCountWebView.getUrl() != null && webCountWebView.getUrl().contains("error")) {
                finish();
                return true;
            }

            if ((keyCode == KeyEvent.KEYCODE_BACK) && webCountWebView.canGoBack()) {
                if (JavaScriptUtils.status != null && JavaScriptUtils.status .equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                } else {
                    webCountWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Clears and then destroys the WebView before super.onDestroy; detaching it requires a
     * ViewGroup parent.
     */
    @Override
    protected void onDestroy() {
        if (webCountWebView != null) {
            webCountWebView.clearCache(true);
            webCountWebView.clearFormData();
            webCountWebView.clearHistory();
            webCountWebView.clearMatches();
            webCountWebView.clearSslPreferences();
            webCountWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) webCountWebView.getParent()).removeView(webCountWebView);
            webCountWebView.destroy();
        }
        CustomWebViewSettings.clearWebViewCache(context);
        super.onDestroy();
    }

    private class WebCountWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so same-host links are loaded explicitly, tel: links open
         * the dialer, and other hosts open through ACTION_VIEW.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (CustomWebViewSettings.sameHost(view, url)) {
                // Logs each same-host URL before loading it.
                Logger.e(url);
                view.loadUrl(url);
            } else {
                // 其他主机的页面交给系统打开，不在注册了ykfAndroid接口的WebView中加载
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        /**
         * Every navigation, including a reload from the error layout, opens the dialog that
         * onPageFinished closes.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
            }
        }

        /**
         * Blanks the page body so the failed content is not left visible, then shows the
         * network-error layout for every error this callback reports.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");

            setNetError();
        }
    }
}
