/*
 * Shows the fixed software licence and service agreement page in a WebView that exposes the
 * ykfAndroid JavaScript bridge. initWebView sets up the view and loads the page. The inner client
 * keeps same-host links inside it, hands tel: links to the dialer and other URLs to the system,
 * and switches to the error layout when the main page fails to load. The back arrow and the
 * hardware Back key follow the same order of checks: error URL, then history, then the shared
 * JavaScriptUtils.status flag. onDestroy clears the WebView, detaches it and destroys it.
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

public class AgreementWebActivity extends BaseActivity {
    /**
     * Bound by the view binder as a required view, and nulled again by ButterKnife.unbind in
     * onDestroy.
     */
    @Bind(R.id.agreement_webView)
    WebView agreementWebView;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;

    /**
     * Unlike the about screen, this is set in onCreate, not in getLayoutId.
     */
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("软件许可及服务协议");
        setBack();
        // Must come before initWebView, which passes context to the settings, the bridge and the
        // version lookup.
        context = this;
        initWebView();
    }

    public void initWebView() {
        // Settings, then the bridge, then the client, then the load: this order makes the first
        // navigation run with the interface and the link rules already installed.
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, agreementWebView);
        // Page scripts call into this JavaScriptUtils instance through the global name ykfAndroid.
        agreementWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        agreementWebView.setWebViewClient(new AgreementWebViewClient());
        // Adds the version name from AppConfig as the v query value, so a different version name
        // gives a different request URL.
        agreementWebView.loadUrl("https://test.app.example:7080/h5/agreement.html?v=" + AppConfig.getVersionName(context));
    }

    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                // If the WebView is missing or has no URL yet, the tap is ignored.
                if (agreementWebView != null && agreementWebView.getUrl() != null) {
                    // Any URL that contains "error" ends the screen right away.
                    if (agreementWebView.getUrl().contains("error")) {
                        finish();
                    } else {
                        if (agreementWebView.canGoBack()) {
                            // When the static flag JavaScriptUtils.status is "1", Back opens
                            // MainActivity.pageGo through PageLogic.main instead of going back.
                            // Setting the flag to "0" means the next Back uses goBack, unless the
                            // flag becomes "1" again.
                            if (JavaScriptUtils.status != null && JavaScriptUtils.status.equals("1")) {
                                PageLogic.main(context, MainActivity.pageGo);
                                JavaScriptUtils.status = "0";
                            } else {
                                agreementWebView.goBack();
                            }
                        } else {
                            // With nothing left in history, the arrow closes the screen.
                            finish();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean netIsConnect() {
        // Shows or hides the error layout based on the superclass check; this method itself always
        // returns false.
        boolean netIsConnect = super.netIsConnect();
        if (netIsConnect) {
            errorLayout.setVisibility(View.GONE);
        } else {
            setNetError();
        }
        return false;
    }

    //设置网络错误时候的布局
    private void setNetError() {
        // Used by netIsConnect and by both onReceivedError overloads. Each call sets the error
        // type and attaches a fresh retry listener.
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后，刷新网络状态
                refNetStatus();
                // No reload unless the view exists and Utils reports an internet connection.
                if (agreementWebView != null&&Utils.isConnectInternet()) {
                    agreementWebView.reload();
                }
            }
        });
    }

    /**
     * Mirrors onClick for the Back key, returning true when handled so the key is consumed.
     * Anything else goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (agreementWebView != null) {
            // When getUrl is null, this check is skipped and only the history branch below
            // applies.
            if (keyCode == KeyEvent.KEYCODE_BACK && agreementWebView.getUrl() != null && agreementWebView.getUrl().contains("error")) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && agreementWebView.canGoBack()) {
                if (JavaScriptUtils.status != null && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                } else {
                    agreementWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * As an inner class it uses the outer activity to start intents, run the progress dialog and
     * show the error layout.
     */
    private class AgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The dialer opens with the number from the tel: URL and does not call it.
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
            // Always true, so the WebView never follows a link on its own; only the branches above
            // act.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error stops that load with no prompt.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress dialog stays up from each page start until onPageFinished.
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
         * The default newer overload calls this one for main-frame errors, so it runs there too,
         * followed by a second setNetError from that overload.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A javascript: URL sets the body to two spaces, wiping the failed page's content
            // before the error layout is set.
            view.loadUrl("javascript:document.body.innerHTML=\"" + "  " + "\"");
            setNetError();
        }
    }

    @Override
    protected void onDestroy() {
        if (agreementWebView != null) {
            // true includes the disk cache files.
            agreementWebView.clearCache(true);
            agreementWebView.clearFormData();
            agreementWebView.clearHistory();
            agreementWebView.clearMatches();
            agreementWebView.clearSslPreferences();
            agreementWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) agreementWebView.getParent()).removeView(agreementWebView);
            agreementWebView.destroy();
        }
        // Runs even if the WebView was already null; it needs only the context.
        CustomWebViewSettings.clearWebViewCache(context);
        // Nulls both bound fields, so nothing after this may touch them; super.onDestroy comes
        // last.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
