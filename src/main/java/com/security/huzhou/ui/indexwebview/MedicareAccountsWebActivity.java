/*
 * Shows the 医保账户 web page for one identity, which the caller picks through the "i" and "siCardNo"
 * intent extras. onCreate reads the extras and passes them to initWebView. initWebView configures
 * the view, attaches the ykfAndroid bridge and loads a URL built from User.getInstance().getS(),
 * the chosen card number and the app version name. MedicareAccountsWebViewClient routes links,
 * runs the progress dialog and shows the network-error layout when loading fails. Back handling
 * and teardown follow the same rules as MedicalRecordsWebActivity.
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
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.EmptyLayout;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.JavaScriptUtils;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CustomWebViewSettings;

/**
 * 说明:首页功能模块  --  医保 -- 医保账户
 */

public class MedicareAccountsWebActivity extends BaseActivity {
    /**
     * Both fields are bound with findOptionalView, so either can be null if the layout lacks the
     * id; onClick, onKeyDown and onDestroy null-check the web view before using it.
     */
    @Nullable
    @Bind(R.id.medicare_Accounts_webView)
    WebView medicareAccountsWebView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    private String url;
    private Context context;
    /**
     * Picks which card number goes into the URL (see initWebView); it is 0 when the "i" extra is
     * absent.
     */
    private int i;
    /**
     * Read only when i is 2; it is null when the "siCardNo" extra is absent.
     */
    private String siCardNo;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_medicare_accounts;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTittle("医保账户");
        setBack();
        i = getIntent().getIntExtra("i", 0);
        siCardNo = getIntent().getStringExtra("siCardNo");
        initWebView(siCardNo, i);
    }

    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                // If nothing has loaded yet, the click is ignored. A URL containing "error" closes
                // the screen right away.
                if (null != medicareAccountsWebView && null != medicareAccountsWebView.getUrl()) {
                    if (medicareAccountsWebView.getUrl().contains("error")) {
                        finish();
                        break;
                    }
                    if (medicareAccountsWebView.canGoBack()) {
                        // When the shared static flag is "1", navigation goes to PageLogic.main
                        // and the flag is reset to "0", so only one back press is redirected.
                        if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status = "0";
                        } else {
                            medicareAccountsWebView.goBack();
                        }
                    } else finish();
                }
                break;
        }
    }

    @Override
    public boolean netIsConnect() {
        // Uses the HIDE_LAYOUT type rather than changing visibility to clear the error state when
        // connected; the method returns false either way.
        if (super.netIsConnect()) {
            errorLayout.setType(EmptyLayout.HIDE_LAYOUT);
        } else {
            setNetError();
        }
        return false;
    }

    /**
     * Each call installs a fresh tap listener that refreshes the network status and reloads the
     * web view only when Utils.isConnectInternet reports a connection.
     */
    private void setNetError() {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNetStatus();
                if (null != medicareAccountsWebView && Utils.isConnectInternet()) {
                    medicareAccountsWebView.reload();
                }
            }
        });
    }
    /**
     * i == 0 用户
     * i == 1 市民卡
     * i == 2 社保号
     *
     * @param siCardNo 身份信息
     * @param i        身份信息类型
     */
    public void initWebView(String siCardNo, int i) {
        //WebView加载Web资源
        // WebView精简版配置
        CustomWebViewSettings webViewSettings = new CustomWebViewSettings();
        webViewSettings.webViewSettings(context, medicareAccountsWebView);
        // 注册JS接口，ykfAndroid为JS中使用的对象名
        medicareAccountsWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        medicareAccountsWebView.setWebViewClient(new MedicareAccountsWebViewClient());

        // cardNo stays null for any i other than 0, 1 or 2, and string concatenation then writes
        // the text "null" into the URL. Example: i = 1 takes User's getCardNo(), so the query
        // reads s=<getS()>&siCardNo=<that card number>&v=<version name>, with the siCardNo
        // parameter name used for every case.
        String cardNo = null;
        switch (i) {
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
        url = "https://h5test.example:7080/h5/host_acct.html?s=" + User.getInstance().getS() + "&siCardNo=" + cardNo + "&v=" + AppConfig.getVersionName(context);
        medicareAccountsWebView.loadUrl(url);
    }

    /**
     * Connects the account WebView's loading events to the activity's progress dialog and error
     * layout.
     */
    private class MedicareAccountsWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so this method alone decides where a link goes: tel: opens
         * the dialer, URLs that sameHost accepts reload in this view, and all others leave the app
         * through ACTION_VIEW.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {//拨打电话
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

        /**
         * The load stops here with no retry, and the error layout is not shown from this callback.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();//证书错误时取消加载
        }

        /**
         * Every page start, including pages reached by links loaded in this view, opens the dialog
         * that onPageFinished closes.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            startProgressDialog();//开始加载数据
        }

        /**
         * The screen title stays 医保账户 whatever the loaded page's own title is.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopProgressDialog();//结束加载数据
        }

        /**
         * 加载出错时显示错误提示
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The base class passes main-frame errors on to the four-argument overload, so both
            // handlers react to those errors.
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //清空页面内容，不显示默认的错误页面
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");
            // Runs after the body has been blanked, so only the native network-error layout is
            // left as feedback.
            setNetError();
        }
    }

    // 返回键返回网页上一页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does for the hardware back key what onClick does for the back button; it returns true
        // whenever it finishes or navigates and leaves other keys to the base class.
        if (null != medicareAccountsWebView) {
            if (keyCode == KeyEvent.KEYCODE_BACK && null != medicareAccountsWebView.getUrl() && medicareAccountsWebView.getUrl().contains("error")) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK && medicareAccountsWebView.canGoBack()) {
                if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                } else {
                    medicareAccountsWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        //清除webView缓存
        if (null != medicareAccountsWebView) {
            // Wipes cache, form data, history, find matches, SSL choices and animation before
            // detaching the view.
            medicareAccountsWebView.clearCache(true);
            medicareAccountsWebView.clearFormData();
            medicareAccountsWebView.clearHistory();
            medicareAccountsWebView.clearMatches();
            medicareAccountsWebView.clearSslPreferences();
            medicareAccountsWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) medicareAccountsWebView.getParent()).removeView(medicareAccountsWebView);
            medicareAccountsWebView.destroy();
        }
        //清除网页访问留下的缓存
        CustomWebViewSettings.clearWebViewCache(context);
        // Must come after the web view teardown, because the binder's unbind sets
        // medicareAccountsWebView and errorLayout to null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
