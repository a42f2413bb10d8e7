/*
 * Shows a caller-chosen page in a WebView that exposes the ykfAndroid JavaScript bridge, taking
 * the address and the title from the launching Intent's "url" and "title" extras. initWebView adds
 * the app version to the address, installs the bridge and a client, and loads the result. The
 * client keeps same-host links in the view, sends tel: links to the dialer and other URLs to the
 * system, and shows the error layout when the main page fails. Back handling on the arrow and the
 * hardware key checks the error URL, then history, then the shared JavaScriptUtils.status flag.
 * onDestroy clears the WebView, detaches it and destroys it.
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

public class BannerWebActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.banner_webView)
    WebView bannerWebView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;

    /**
     * Set in getLayoutId and used by initWebView, the back handlers and onDestroy.
     */
    private Context context;
    /**
     * The "url" extra. initWebView appends the version to it, so it must be read before
     * initWebView runs.
     */
    private String url;
    /**
     * The "title" extra, passed unchanged to setTittle; it is null if the extra is absent.
     */
    private String title;


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_banner_web;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null when the Intent has no such extra.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        setTittle(title);
        // Must follow the extra reads above, because initWebView builds its address from url.
        initWebView();
        setBack();
    }

    /**
     * An empty override, so nothing extra is loaded besides the page.
     */
    @Override
    public void initData() {

    }


    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                // With no view or no loaded URL, the tap does nothing.
                if (bannerWebView != null && bannerWebView.getUrl() != null) {
                    // A URL containing "error" closes the screen instead of going back.
                    if (bannerWebView.getUrl().contains("error")) {
                        finish();
                    } else {
                        if (bannerWebView.canGoBack()) {
                            // JavaScriptUtils.status is static and shared across screens. When it
                            // is "1", Back opens MainActivity.pageGo through PageLogic.main.
                            // Resetting it to "0" returns the next Back to goBack, unless it is
                            // set to "1" again.
                            if (JavaScriptUtils.status != null && JavaScriptUtils.status.equals("1")) {
                                PageLogic.main(context, MainActivity.pageGo);
                                JavaScriptUtils.status = "0";
                            } else {
                                bannerWebView.goBack();
                            }
                        } else {
                            // No history left means the arrow closes the activity.
                            finish();
                        }
                    }
                }
                break;
        }
    }

    public void initWebView() {
        // The order sets up the settings, the bridge and the client before loadUrl, so the first
        // page already has all three.
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, bannerWebView);
        // Scripts on the loaded page reach this JavaScriptUtils object as the global ykfAndroid.
        bannerWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        bannerWebView.setWebViewClient(new BannerWebViewClient());
        // The address is url followed by "?v=" and the version name; for example, an extra of A
        // with version 3.0 loads A?v=3.0.
        bannerWebView.loadUrl(url + "?v=" + AppConfig.getVersionName(context));
    }

    @Override
    public boolean netIsConnect() {
        // Hides the error layout when the superclass sees a connection, and otherwise shows the
        // network error; the return value is false in both cases.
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
        // Called from netIsConnect and from both error callbacks. Each call sets the error type
        // and registers a new retry listener.
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击之后，刷新网络状态
                refNetStatus();
                // Reloads only when the view exists and Utils reports an internet connection.
                if (bannerWebView != null && Utils.isConnectInternet()) {
                    bannerWebView.reload();
                }
            }
        });
    }

    /**
     * Applies the back-arrow rules to the Back key and returns true when one of them handles it.
     * Other keys, and Back with no history, go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (bannerWebView != null) {
            // A null URL skips this branch, so only the history check applies.
            if (keyCode == KeyEvent.KEYCODE_BACK && bannerWebView.getUrl() != null && bannerWebView.getUrl().contains("error")) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && bannerWebView.canGoBack()) {
                if (JavaScriptUtils.status != null && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                } else {
                    bannerWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so it can use the activity's startActivity, its progress dialog and
     * setNetError.
     */
    private class BannerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // ACTION_DIAL fills in the number from the tel: URL without calling it.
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
            // Returning true for every URL means the WebView never navigates by itself; same-host
            // loads happen only through the loadUrl above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, with no prompt to the user.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress dialog covers each page load until onPageFinished dismisses it.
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
         * The default newer overload forwards main-frame errors here, so this also runs on newer
         * platforms, before that overload calls setNetError a second time.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Setting the body to two spaces through a javascript: URL clears the failed page's
            // content before the error layout is set.
            view.loadUrl("javascript:document.body.innerHTML=\"" + "  " + "\"");
            setNetError();
        }
    }

    @Override
    protected void onDestroy() {
        if (bannerWebView != null) {
            // Passing true also removes the disk cache files.
            bannerWebView.clearCache(true);
            bannerWebView.clearFormData();
            bannerWebView.clearHistory();
            bannerWebView.clearMatches();
            bannerWebView.clearSslPreferences();
            bannerWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) bannerWebView.getParent()).removeView(bannerWebView);
            bannerWebView.destroy();
        }
        // Runs whether or not the view existed, since it needs only the context.
        CustomWebViewSettings.clearWebViewCache(context);
        // Both bound fields are null after this; super.onDestroy runs last.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
