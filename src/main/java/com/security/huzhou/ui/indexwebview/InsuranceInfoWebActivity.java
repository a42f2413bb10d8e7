/*
 * Shows a person's insurance record page in a WebView and picks the card number to query from
 * intent extras. initData reads the extras and calls initWebView. initWebView applies the shared
 * settings, exposes the ykfAndroid bridge, installs InsuranceInfoWebViewClient and loads a page
 * whose query carries the user's s value, the chosen card number and the app version. Back
 * handling follows the guide screen's rules but also accepts a status of "4", which loads an
 * address kept in JavaScriptUtils.url. Load failures show the retryable network-error layout, and
 * onDestroy tears the WebView down.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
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
 * 参保信息
 */
public class InsuranceInfoWebActivity extends BaseActivity {
    @Bind(R.id.insurance_info_webView)
    WebView insuranceInfoWebView;
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    private Context context;

    /**
     * url keeps the last address built by initWebView; siCardNo is the card number passed in the
     * intent.
     */
    private String url , siCardNo;
    /**
     * Chooses the card number source: 0 uses User's getSiCardNo, 1 uses getCardNo, and any other
     * value uses the siCardNo extra.
     */
    private int i;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_insurance_info;
    }

    @Override
    public void initData() {
        // A missing "i" extra defaults to 0, so the stored SiCardNo wins over any siCardNo extra.
        // The extra is used only when i is neither 0 nor 1, for example i=2.
        i = getIntent().getIntExtra("i",0);
        siCardNo = getIntent().getStringExtra("siCardNo");
        initWebView(siCardNo,i);
    }

    @Override
    public void initView() {
        setTittle("参保信息");
        setBack();
    }


    /**
     * Closes the keyboard for this window, so it does not stay open while the toolbar back button
     * navigates.
     */
    private void hideSoftKeyBoard(){
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public boolean netIsConnect() {
        boolean netIsConnect = super.netIsConnect();
        if(netIsConnect){
            errorLayout.setVisibility(View.GONE);
        }else{
            setNetError();
        }
        return false;
    }

    /**
     * A tap refreshes the stored network status and reloads the page only if the WebView exists
     * and the device is online.
     */
    private void setNetError()
    {
        errorLayout.setType(EmptyLayout.NETWORK_ERROR);
        errorLayout.setOnLayoutClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                refNetStatus();
                if(null!=insuranceInfoWebView && Utils.isConnectInternet()){
                    insuranceInfoWebView.reload();
                }

            }
        });
    }

    public void initWebView(String siCardNo,int i) {
        CustomWebViewSettings customWebViewSettings = new CustomWebViewSettings();
        customWebViewSettings.webViewSettings(context, insuranceInfoWebView);
        insuranceInfoWebView.addJavascriptInterface(new JavaScriptUtils(context), "ykfAndroid");
        insuranceInfoWebView.reload();
        insuranceInfoWebView.setWebViewClient(new InsuranceInfoWebViewClient());
        String cardNo = siCardNo;
        // Replaces the passed card number only for 0 and 1. For example, i=1 takes
        // User.getInstance().getCardNo() and ignores siCardNo.
        switch (i) {
            case 0:
                cardNo = User.getInstance().getSiCardNo();
                break;
            case 1:
                cardNo = User.getInstance().getCardNo();
                break;
        }
        url = "";

            url = "https://test.service.example:7080/h5/insure_infor.html?" + "s=" +
                    User.getInstance().getS() +
                    "&siCardNo=" + cardNo +
                    "&v=" + AppConfig.getVersionName(context);


        insuranceInfoWebView.loadUrl(url);
    }

    @OnClick({R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                hideSoftKeyBoard();
                if (insuranceInfoWebView != null && insuranceInfoWebView.getUrl()!=null){
                    if(insuranceInfoWebView.getUrl().contains("error")){
                        finish();
                        return;
                    }

                    if (insuranceInfoWebView.canGoBack()) {
                        if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                            PageLogic.main(context, MainActivity.pageGo);
                            JavaScriptUtils.status="0";
                        } else if(null != JavaScriptUtils.status && JavaScriptUtils.status.equals("4")){
                            String webUrl = JavaScriptUtils.url;
                            if(null != webUrl){
                                insuranceInfoWebView.loadUrl(webUrl);
                            }
                        }else {
                            insuranceInfoWebView.goBack();
                        }
                    } else {
                        finish();
                    }
                }

                break;
        }
    }

    private class InsuranceInfoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch ends in returning true: tel links open the dialer, same-host links load
            // here, and all others open in another app.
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
            // below, which blanks the page and shows the error layout there too.
            super.onReceivedError(view, request, error);
            // 只有主页面加载失败才显示网络错误布局，图片等子资源失败不影响已加载的页面
            if (request.isForMainFrame()) {
                setNetError();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Replaces the failed page's body with blank text by running a javascript: URL.
            view.loadUrl("javascript:document.body.innerHTML=\"  \"");
            setNetError();
        }
    }

    /**
     * 监听手机自带的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Applies the toolbar rules without hiding the keyboard and returns true whenever it acts.
        // Other keys, a null WebView, and back with no history go to the base class.
        if(insuranceInfoWebView!=null){
            if (keyCode == KeyEvent.KEYCODE_BACK && insuranceInfoWebView.getUrl()!=null){
                if(insuranceInfoWebView.getUrl().contains("error")){
                    finish();
                    return true;
                }
            }

            if ((keyCode == KeyEvent.KEYCODE_BACK)   && insuranceInfoWebView.canGoBack()) {
                if (null != JavaScriptUtils.status && JavaScriptUtils.status.equals("1")) {
                    PageLogic.main(context, MainActivity.pageGo);
                    JavaScriptUtils.status="0";
                } else if(null != JavaScriptUtils.status && JavaScriptUtils.status.equals("4")){
                    String webUrl = JavaScriptUtils.url;
                    if(null != webUrl){
                        insuranceInfoWebView.loadUrl(webUrl);
                    }
                }else {
                    insuranceInfoWebView.goBack();
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (null != insuranceInfoWebView) {
            insuranceInfoWebView.clearCache(true);
            insuranceInfoWebView.clearFormData();
            insuranceInfoWebView.clearHistory();
            insuranceInfoWebView.clearMatches();
            insuranceInfoWebView.clearSslPreferences();
            insuranceInfoWebView.clearAnimation();
            // 从布局中移除后销毁WebView，释放它和它持有的页面
            ((ViewGroup) insuranceInfoWebView.getParent()).removeView(insuranceInfoWebView);
            insuranceInfoWebView.destroy();
        }
        // Runs even when the WebView is null. Fields are unbound only after the WebView is
        // destroyed, and the base class runs last.
        CustomWebViewSettings.clearWebViewCache(context);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    class JstoJava{
        @JavascriptInterface
        public void hideSoftInput(){//建一个 hideSoftInput 事件关联

            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        }
    }
}
