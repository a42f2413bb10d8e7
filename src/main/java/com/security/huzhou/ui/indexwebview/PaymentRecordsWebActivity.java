/*
 * Shows the payment-records page in a WebView for a card number chosen by the launching intent.
 * onCreate reads the "i" and "siCardNo" extras and calls initWebView, which configures the view,
 * exposes a JavaScriptUtils bridge as "ykfAndroid", installs the inner client and loads a URL
 * carrying the version, session value, card number and a date range. The back row and the hardware
 * back key share one rule set, which reads the static JavaScriptUtils.status flag. The inner
 * client toggles the progress dialog per page and switches errorLayout to its network-error state
 * on failure.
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

import com.orhanobut.logger.Logger;
import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.DateUtils;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

/**
 *         description  ：缴费记录
 */

public class PaymentRecordsWebActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.payment_records_webView)
    WebView paymentRecordsWebView;
    @Bind(R.id.error_layout)
    @Nullable
    EmptyLayout errorLayout;
    private String url;
    private Context context;
    /**
     * Selects where initWebView takes the card number from: 0 the user's SI card, 1 the user's
     * card, 2 the siCardNo extra.
     */
    private int i;
    private String siCardNo;

    /**
     * context is assigned here rather than in onCreate, so it stays null until getLayoutId has
     * been called; initWebView and both back handlers pass it on.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_payment_records;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("缴费记录");
        setBack();
        // A missing "i" extra defaults to 0, the logged-in user's SI card number.
        i = getIntent().getIntExtra("i", 0);
        siCardNo = getIntent().getStringExtra("siCardNo");
        initWebView(siCardNo, i);
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                // When the WebView is absent or has no URL yet the tap does nothing. Otherwise a
                // URL containing "error" closes the screen, a page with history steps back, and a
                // page without history also closes.
                if (paymentRecordsWebView != null && paymentRecordsWebView.getUrl() != null) {
                    if (paymentRecordsWebView.getUrl().contains("error")) {
                        finish();
                    } else if (paymentRecordsWebView.canGoBack()) {
                        // status is a static field shared with other screens; resetting it to "0"
                        // means only one back action is redirected to PageLogic.
                        if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status = "0";
                        } else {
                            paymentRecordsWebView.goBack();
                        }
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Shows or hides the error layout from the base class's connectivity check, but returns false
     * in both cases.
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
     * Tapping the error layout re-checks connectivity and reloads the current page only when
     * online; otherwise the error layout stays as it is.
     */
    private void setNetError() {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNetStatus();
                if (null != paymentRecordsWebView && Utils.isConnectInternet()) {
                    paymentRecordsWebView.reload();
                }
            }
        });
    }


    public void initWebView(String siCardNo, int i) {
        CustomWebViewSettings settings = new CustomWebViewSettings();
        settings.webViewSettings(context, paymentRecordsWebView);
        paymentRecordsWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        paymentRecordsWebView.setWebViewClient(new PaymentRecordsWebViewClient());
        String cardNo = null;
        // An i other than 0, 1 or 2 leaves cardNo null, and the concatenation below then sends the
        // text "null" as siCardNo.
        switch (i){
            case 0:
                cardNo = User.getInstance().getSiCardNo();
                break;
            case 1:
                cardNo = User.getInstance().getCardNo();
                break;
            case 2:
                cardNo = siCardNo;
                break;
        }
        url = "";
        // Example: with i=2 and extra "A1", the query contains "&siCardNo=A1", followed by
        // startYear from DateUtils.getOneYear() and endYear from DateUtils.getTheCurrentMonth().
        url = "https://h5.example:7080/h5/payment_list.html" + "?v=" + AppConfig.getVersionName(context) + "&s=" + User.getInstance().getS() + "&siCardNo=" + cardNo + "&startYear=" + DateUtils.getOneYear() + "&endYear=" + DateUtils.getTheCurrentMonth();
        Logger.e(url);
        paymentRecordsWebView.loadUrl(url);
    }


    /**
     * The back key follows the same rules as the back row and is consumed when they apply. Any
     * other key, or back on a page with no history, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (paymentRecordsWebView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && paymentRecordsWebView.getUrl() != null) {
                if (paymentRecordsWebView.getUrl().contains("error")) {
                    finish();
                    return true;
                }
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && paymentRecordsWebView.canGoBack()) {
                if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                } else {
                    paymentRecordsWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The cast assumes the WebView is still attached to a ViewGroup parent at this point.
        if (paymentRecordsWebView != null) {
            paymentRecordsWebView.clearCache(true);
            paymentRecordsWebView.clearFormData();
            paymentRecordsWebView.clearHistory();
            paymentRecordsWebView.clearMatches();
            paymentRecordsWebView.clearSslPreferences();
            paymentRecordsWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) paymentRecordsWebView.getParent()).removeView(paymentRecordsWebView);
            paymentRecordsWebView.destroy();
        }
        // Runs even when the WebView was never bound. ButterKnife.unbind then nulls the bound
        // fields, so it has to come after all WebView use above.
        CustomWebViewSettings.clearWebViewCache(context);
        ButterKnife.unbind(this);
        super.onDestroy();
    }


    /**
     * Keeps navigation inside the WebView only for URLs that CustomWebViewSettings.sameHost
     * accepts for the current view.
     */
    private class PaymentRecordsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // ACTION_DIAL opens the dialer with the number filled in; the call itself is left to
            // the user.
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
            // Because every branch returns true, the WebView never follows a link on its own;
            // same-host pages load only through the explicit loadUrl above.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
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

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
            }
        }

        /**
         * This older callback reacts to every failure, not only the main frame. It blanks the page
         * body through a script URL before showing the error layout, so the failed content is
         * cleared behind it.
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
