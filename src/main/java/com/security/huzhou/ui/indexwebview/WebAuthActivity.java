/*
 * Extends WebCountActivity to finish a face-recognition check. onActivityResult shows the "result"
 * extra as a toast for result codes 3021, 3022 and 5001. On 3021 it URL-decodes the static
 * familyName and familyIdCard and submits the stored face image with them through
 * RequestApi.qualifyAuthFace. faceListener then, on response code 0, loads a result page into the
 * inherited webCountWebView, passing the name and ID card URL-encoded.
 */
package com.security.huzhou.ui.indexwebview;

import android.content.Intent;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Base;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class WebAuthActivity extends WebCountActivity {

    /**
     * 自定义标识
     */
    private final int DETECT_RESULT = 3021;
    private final int DETECT_RESULT_NOOK = 3022;
    private final int LOGIN_TIMEOUT = 5001;

    /**
     * Static, so every instance shares them; both must be non-null before a successful face result
     * arrives, because both are decoded at that point.
     */
    public static String familyIdCard;     // 身份证号码
    public static String familyName;       // 姓名


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns before data is touched, and each handled code then reads the
        // "result" extra from data.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (resultCode) {
            // 人脸识别成功
            case DETECT_RESULT:
                // The progress dialog opened here is closed in faceListener.onSuccess, while
                // onFailure passes control to commonFailure.
                startProgressDialog();
                AppContext.showToast(data.getStringExtra("result"));
                try {
                    String decodedName = URLDecoder.decode(familyName, "UTF-8");
                    String decodedCard = URLDecoder.decode(familyIdCard, "UTF-8");
                    RequestApi.qualifyAuthFace(Utils.getImage(AppContext.FACE), decodedCard, decodedName, this, faceListener);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            // 人脸识别失败
            case DETECT_RESULT_NOOK:
                AppContext.showToast(data.getStringExtra("result"));
                break;
            // 登陆超时
            case LOGIN_TIMEOUT:
                AppContext.showToast(data.getStringExtra("result"));
                break;

        }
    }

    ResultListener faceListener = new ResultListener() {

        @Override
        public void onFailure(String desc) {
            commonFailure();
        }

        @Override
        public void onSuccess(String data) {
            stopProgressDialog();
            Base res = Utils.decodeJSON(data, Base.class);
            // A code of 0 means the face check passed; any other code shows the server message as
            // a toast and leaves the current page loaded.
            if (res.getCode() == 0) {
                try {
                    String encodeName = URLEncoder.encode(familyName, "UTF-8");
                    String encodeCard = URLEncoder.encode(familyIdCard, "UTF-8");

                    String url = "https://test.app.example:7080/h5/certify_quality_result.html?v=" +
                            AppConfig.getVersionName(WebAuthActivity.this) +
                            "&familyName=" + encodeName + "&familyIdCard=" + encodeCard;
                    // Loads through the inherited WebView, so WebCountWebViewClient and the
                    // ykfAndroid bridge also apply to the result page.
                    webCountWebView.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppContext.showToast(res.getMsg());
            }

        }
    };
}
