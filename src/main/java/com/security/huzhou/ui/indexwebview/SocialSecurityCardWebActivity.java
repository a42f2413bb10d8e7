/*
 * Shows the social security card loss page in a WebView. onCreate reads the "i" and "siCardNo"
 * extras and passes them to initWebView, which picks a card number, builds the page URL from User
 * values and loads it with a JavaScriptUtils bridge named "ykfAndroid". SocCardWebViewClient sends
 * tel: links to the dialer, keeps same-host links in the WebView and shows the network-error
 * layout when a load fails. The title-bar back button and the back key follow the same rules,
 * based on the URL, the page history and the static JavaScriptUtils.status flag.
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
 * 社保卡挂失界面
 */
public class SocialSecurityCardWebActivity extends BaseActivity {

    /**
     * Assigned in getLayoutId, not onCreate, so initWebView and the back handlers that pass it on
     * depend on getLayoutId having run first.
     */
    private Context context;
    @Nullable
    @Bind(R.id.soc_card_webView)
    WebView socCardWebView;
    @Nullable
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;

    private String url;

    /**
     * Selects the card number in initWebView: 0 uses the user's siCardNo, 1 uses the user's
     * cardNo, and any other value keeps the siCardNo extra.
     */
    private int i;
    private String siCardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 设置标题
        setTittle("社保卡挂失");
        // 设置返回键
        setBack();
        // A missing "i" extra defaults to 0, so the user's own siCardNo is used and the siCardNo
        // extra is ignored.
        i = getIntent().getIntExtra("i",0);
        siCardNo = getIntent().getStringExtra("siCardNo");


        initWebView(siCardNo, i);

    }

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_social_security_card_web;
    }

    /**
     * Does nothing while the WebView or its URL is null. A URL containing "error" closes the
     * screen, a page with history goes back, and a page without history finishes.
     */
    @Nullable
    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                if (socCardWebView != null && socCardWebView.getUrl() != null) {
                    if (socCardWebView.getUrl().contains("error")) {
                        finish();
                    } else if (socCardWebView.canGoBack()) {
                        // A status of "1" sends the press to PageLogic.main with
                        // MainActivity.pageGo instead of going back in history. Resetting it to
                        // "0" limits this to one press, and because the field is static,
                        // WebCountActivity reads and resets the same value.
                        if (JavaScriptUtils.status != null && JavaScriptUtils.status .equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status  = "0";
                        } else {
                            socCardWebView.goBack();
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
     * Replaces any earlier click listener on the error layout. A tap refreshes the network status
     * and reloads the current page only when Utils reports a connection; otherwise the error
     * layout stays.
     */
    private void setNetError() {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refNetStatus();
                if (socCardWebView != null && Utils.isConnectInternet()) {
                    socCardWebView.reload();
                }
            }
        });
    }


    public void initWebView(String siCardNo,int i) {
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, socCardWebView);
        socCardWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        socCardWebView.setWebViewClient(new SocCardWebViewClient());
        String cardCode = siCardNo;
        // Example: i = 1 with the extra "A" puts User.getCardNo() in the URL, while i = 2 matches
        // neither case and sends "A" unchanged.
        switch (i){
            case 0:
                cardCode = User.getInstance().getSiCardNo();
                break;
            case 1 :
                cardCode = User.getInstance().getCardNo();
                break;
        }

        url = "";

        url = "https://test.app.example:7080/h5/cardlost_step1.html?s=" + User.getInstance().getS() + "&siCardNo=" + cardCode + "&v=" + AppConfig.getVersionName(context);

        socCardWebView.loadUrl(url);
    }

    /**
     * Consumes only the back key. An error URL finishes the screen, a page with history follows
     * the same status rule as onClick, and every other case goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (socCardWebView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && socCardWebView.getUrl() != null && socCardWebView.getUrl().contains("error")) {
                finish();
                return true;
            }

            if ((keyCode == KeyEvent.KEYCODE_BACK) && socCardWebView.canGoBack()) {
                if (JavaScriptUtils.status != null && JavaScriptUtils.status .equals("1")){
                    PageLogic.main(context,MainActivity.pageGo);
                    JavaScriptUtils.status = "0";
                }else {
                    socCardWebView.goBack();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Teardown runs before super.onDestroy. Detaching needs the WebView to still have a ViewGroup
     * parent, and unbind then nulls both bound fields.
     */
    @Override
    protected void onDestroy() {
        if (socCardWebView != null) {
            socCardWebView.clearCache(true);
            socCardWebView.clearFormData();
            socCardWebView.clearHistory();
            socCardWebView.clearMatches();
            socCardWebView.clearSslPreferences();
            socCardWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) socCardWebView.getParent()).removeView(socCardWebView);
            socCardWebView.destroy();
        }
        CustomWebViewSettings.clearWebViewCache(context);
        ButterKnife.unbind(SocialSecurityCardWebActivity.this);
        super.onDestroy();
    }

    private class SocCardWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so the WebView never navigates by itself: same-host URLs are
         * loaded explicitly, tel: URLs open the dialer, and all others leave the app.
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
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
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
         * Blanks the page body so no failed content stays visible under the network-error layout,
         * then shows that layout for any error this callback reports.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");

            setNetError();
        }
    }
}
