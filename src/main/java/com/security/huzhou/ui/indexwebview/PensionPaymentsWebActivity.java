/*
 * Shows the pension-payment page in a WebView at a fixed URL with no query parameters, exposing a
 * JavaScriptUtils bridge as "ykfAndroid". The back row and the hardware back key share one rule
 * set: a URL containing "error" closes the screen. With history, a static JavaScriptUtils.status
 * of "1" hands navigation to PageLogic and resets the flag, "4" loads JavaScriptUtils.url, and
 * anything else steps back. The inner client toggles the progress dialog per page, shows the
 * network-error layout on failure, and sends other-host links and tel: links out of the app.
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
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

/**
 * 养老金发放
 */

public class PensionPaymentsWebActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.pension_payments_webView)
    WebView pensionPaymentsWebView;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    private Context context;
    private String url;


    /**
     * context is set here, not in onCreate, so it is null until getLayoutId has been called;
     * initWebView and the back handlers use it.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_pension_payments;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("养老金发放");
        // initWebView dereferences pensionPaymentsWebView without a null check, so the view has to
        // be bound by the time super.onCreate returns.
        initWebView();
        setBack();
    }


    @SuppressWarnings("unused")
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                if (pensionPaymentsWebView != null && pensionPaymentsWebView.getUrl() != null) {
                    if (pensionPaymentsWebView.getUrl().contains("error")) {
                        finish();
                    } else if (pensionPaymentsWebView.canGoBack()) {
                        // Status "1" is reset to "0" after redirecting, so only one back action
                        // goes to PageLogic.
                        if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status = "0";
                        } else if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("4")) {
                            String url = JavaScriptUtils.url;
                            if (null != url) {
                                pensionPaymentsWebView.loadUrl(url);
                            }
                        } else {
                            pensionPaymentsWebView.goBack();
                        }
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Toggles the error layout from the base class's connectivity result, yet returns false
     * whichever branch runs.
     */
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
     * Tapping the error layout refreshes the network status and reloads the page only if the
     * device is online.
     */
    private void setNetError() {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNetStatus();
                if (null != pensionPaymentsWebView && Utils.isConnectInternet()) {
                    pensionPaymentsWebView.reload();
                }
            }
        });
    }

    /**
     * Unlike the payment-records screen, the URL carries no version, session or card parameters.
     */
    public void initWebView() {
        CustomWebViewSettings settings = new CustomWebViewSettings();
        settings.webViewSettings(context, pensionPaymentsWebView);
        pensionPaymentsWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        pensionPaymentsWebView.setWebViewClient(new PensionPaymentsWebViewClient());
        url = "";
        url = "https://h5.example:7080/h5/pension_pay.html";
        pensionPaymentsWebView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pensionPaymentsWebView != null) {
            // The URL check and the "error" test sit in one condition, so back on an error page
            // closes the screen even when history exists.
            if (keyCode == KeyEvent.KEYCODE_BACK && pensionPaymentsWebView.getUrl() != null && pensionPaymentsWebView.getUrl().contains("error")) {
                finish();
                return true;
            }
            // Back with history is always consumed. Other keys, or back with no history, go to the
            // superclass.
            if (keyCode == KeyEvent.KEYCODE_BACK && pensionPaymentsWebView.canGoBack()) {
                if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                } else if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("4")) {
                    String url = JavaScriptUtils.url;
                    if (null != url) {
                        pensionPaymentsWebView.loadUrl(url);
                    }
                } else {
                    pensionPaymentsWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (pensionPaymentsWebView != null) {
            pensionPaymentsWebView.clearCache(true);
            pensionPaymentsWebView.clearFormData();
            pensionPaymentsWebView.clearHistory();
            pensionPaymentsWebView.clearMatches();
            pensionPaymentsWebView.clearSslPreferences();
            pensionPaymentsWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) pensionPaymentsWebView.getParent()).removeView(pensionPaymentsWebView);
            pensionPaymentsWebView.destroy();
        }
        // Runs whether or not the WebView was bound; unbind then nulls the fields, so it must
        // follow all WebView use.
        CustomWebViewSettings.clearWebViewCache(context);
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    private class PensionPaymentsWebViewClient extends WebViewClient {
        /**
         * tel: links open the dialer, and sameHost decides whether a link stays in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
            // Returning true on every branch means the WebView never navigates on its own.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors cancel the load rather than continuing it.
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
        }


        /**
         * Subresource failures are ignored here, so a missing image does not replace a loaded page
         * with the error layout.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
            }
        }

        /**
         * The older callback handles every failure. It first empties the document body by script,
         * then shows the network-error layout.
         */
        @SuppressWarnings("deprecated")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");
            setNetError();
        }

    }

}
