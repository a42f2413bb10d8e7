/*
 * Serves as the bridge object a WebView page calls from script. Each @JavascriptInterface method
 * takes plain strings from the page and either opens a screen through PageLogic, starts an
 * activity directly, shows a dialog, or writes a static field. Multi-value arguments are split by
 * position, so the page must send the fields in the expected order and with the expected
 * separator. The status and url fields are static, so the last value stored through any instance
 * is shared process-wide. linkToCertify, and the camera flow reached through gotoCertify and
 * resetCertify, cast the held Context to Activity.
 */
package com.security.huzhou.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.security.huzhou.bean.User;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.ui.indexwebview.WebViewDetailsActivity;

/**
 * @des 对JavaScript交互接口
 */
public class JavaScriptUtils {

    /**
     * Static, so it is shared across instances; only backRoot changes it here, and it starts at
     * "0".
     */
    public static String status = "0";//回跳标志
    /**
     * Last address the page pushed through getWebUrl; it stays null until the page calls that
     * method.
     */
    public static String url = null;//图文解读
    private Context context;

    public JavaScriptUtils(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void addPatient(){
        PageLogic.addInsurance(context);
    }

    /**
     * 未实人认证时提示前往认证
     * @param family
     */
    @JavascriptInterface
    public void Authentication(final String family){
        // Fallback display name for a null or empty family; in that case card keeps the null or
        // empty value itself.
        String name = "李华";
        String card = family;
        if (family != null && !family.equals("")){
            // Expects "card/name", so "A/B" gives card "A" and name "B"; any segments after the
            // second are ignored.
            String[] split = family.split("/");
            card = split[0];
            name = split[1];
        }
        // Final copy so the anonymous click listener below can capture the card number.
        final String siCardNo = card;
        DialogHelp.getConfirmDialog(context, "参保人\"" + name + "\"为非实人认证参保人,不能查看参保隐私信息,请前往实人认证。认证后可查看所有隐私信息", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The confirm button opens the authentication-way screen for this card; the cancel
                // button only dismisses.
                PageLogic.authenWay(siCardNo,context);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 跳转指定页面(1:健康服务)
     */
    @JavascriptInterface
    public void goService(){
        PageLogic.main(context,1);
    }

    /**
     * 保存网页传来的地址
     */
    @JavascriptInterface
    public void getWebUrl(String url){
        JavaScriptUtils.url = url;
    }

    /**
     * 跳转到认证页面
     */
    @JavascriptInterface
    public void gotoCertify(String certityData){
        // Expects "name,idCard". Both values are written to WebAuthActivity's static fields before
        // the camera screen starts.
        String[] split = certityData.split(",");
        WebAuthActivity.familyName = split[0];
        WebAuthActivity.familyIdCard = split[1];
        PageLogic.webToCamera(context);
    }

    /**
     * 返回到健康服务页面
     */
    @JavascriptInterface
    public void goRoot(){
        PageLogic.main(context,2);
    }

    /**
     * 1回跳 2不回跳
     */
    @JavascriptInterface
    public void backRoot(String root){
        // A null or empty value keeps the previous status.
        if (root == null || root.equals("")){
            return;
        }
        status = root;
    }

    /**
     * 链接被点击
     */
    @JavascriptInterface
    public void linkRecordDetail(String url){
        // Opens the clicked link in the detail web screen, passing it under the "url" extra.
        Intent intent = new Intent(context, WebViewDetailsActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * 用户身份认证的方式
     * @param certityData
     */
    @JavascriptInterface
    public void linkToCertify(String certityData){
        // Expects "siCardNo,name,idCard" in that order, which matches PageLogic.authen's parameter
        // order. The hosting Activity is finished right after the next screen is started.
        String[] split = certityData.split(",");
        PageLogic.authen(split[0],split[1],split[2],context);
        ((Activity) context).finish();
    }

    /**
     * 切换用户
     * @param cardNo
     */
    @JavascriptInterface
    public void changePatient(String cardNo){
        // Only switches the card number on the shared User singleton; no screen changes.
        // PageLogic.familyAuth later reads this value.
        User.getInstance().setCardNo(cardNo);
    }

    /**
     * 重新认证
     * @param certifyData
     */
    @JavascriptInterface
    public void resetCertify(String certifyData){
        // Same parsing and flow as gotoCertify: "name,idCard" goes into the static fields, then
        // the camera screen opens.
        String[] split = certifyData.split(",");
        WebAuthActivity.familyName = split[0];
        WebAuthActivity.familyIdCard = split[1];
        PageLogic.webToCamera(context);
    }
}
