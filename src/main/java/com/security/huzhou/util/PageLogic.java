/*
 * Collects the app's static navigation helpers. Each method builds an explicit Intent for one
 * screen, attaches the extras that screen looks up by key, and starts it from the given Context.
 * Several screens share keys such as "siCardNo", "i", "value", "url" and "title", so the keys here
 * must stay in step with the receiving screens. On API 21 and later, the overloads that take a
 * Button run a shared-element transition and cast the Context to one specific caller activity, so
 * each must be called from that activity. Web-backed screens receive a fixed page address,
 * sometimes with the session value, card number and app version appended as query parameters.
 */
package com.security.huzhou.util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.security.huzhou.R;
import com.security.huzhou.authen.detect.CameraActivity;
import com.security.huzhou.bean.BannerInfo;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.ui.AuthenActivity;
import com.security.huzhou.ui.AuthenWayActivity;
import com.security.huzhou.ui.DisplayActivity;
import com.security.huzhou.ui.GuideActivity;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.ui.MessageCentreActivity;
import com.security.huzhou.ui.ModifyPasActivity;
import com.security.huzhou.ui.OthersActivity;
import com.security.huzhou.ui.ResetPasActivity;
import com.security.huzhou.ui.RetrievePasActivity;
import com.security.huzhou.ui.SetUpActivity;
import com.security.huzhou.ui.SignInOnActivity;
import com.security.huzhou.ui.SignUpOne;
import com.security.huzhou.ui.SignUpThree;
import com.security.huzhou.ui.SignUpTwo;
import com.security.huzhou.ui.UpdateInsuPayPwdActivity;
import com.security.huzhou.ui.hosp.AddInsuranceActivity;
import com.security.huzhou.ui.indexwebview.AboutUsWebActivity;
import com.security.huzhou.ui.indexwebview.AgreementWebActivity;
import com.security.huzhou.ui.indexwebview.BannerWebActivity;
import com.security.huzhou.ui.indexwebview.InsuranceInfoWebActivity;
import com.security.huzhou.ui.indexwebview.MedicareAccountsWebActivity;
import com.security.huzhou.ui.indexwebview.PaymentRecordsWebActivity;
import com.security.huzhou.ui.indexwebview.SocialSecurityCardWebActivity;
import com.security.huzhou.ui.indexwebview.WebAuthActivity;
import com.security.huzhou.ui.indexwebview.WebCountActivity;
import com.security.huzhou.ui.signin.SignInActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @des 页面跳转
 */

public class PageLogic {

    //轮播图的webActivity
    public static void banner(Context context,BannerInfo bannerInfo){
        // Passes the banner's site address and title to the banner web screen, then records a
        // "Home_banner" analytics event through MobclickAgent after the start request.
        Intent intent = new Intent(context,BannerWebActivity.class);
        intent.putExtra("url",bannerInfo.getSiteUrl());
        intent.putExtra("title",bannerInfo.getBannerTitle());
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "Home_banner");
    }

    //登录
    public static void login(boolean finish, Context context, Button button) {
        // Sends "finish" with a fixed "value" of 2 to the sign-in screen. On API 21 and later, the
        // cast below requires the Context to be a GuideActivity.
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("finish", finish);
        intent.putExtra("value", 2);
        // Scene transitions need LOLLIPOP; older versions start without the options bundle, so
        // button and "btn_login" matter only on 21 and later, where the target view must carry the
        // same transition name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((GuideActivity) context, button, "btn_login");
            Bundle bundle = activityOptions.toBundle();
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    //登录
    public static void signIn(Context context, boolean finish) {
        // Same extras as login but with no transition and no cast, so any Context can call it.
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra("value", 2);
        intent.putExtra("finish", finish);
        context.startActivity(intent);
    }

    //注册
    public static void register(Context context, Button button, String name, String sign) {
        // "className" carries sign into the first sign-up step. On API 21 and later, the Context
        // must be a SignInActivity, and name is the shared-element transition name.
        Intent intent = new Intent(context, SignUpOne.class);
        intent.putExtra("className", sign);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((SignInActivity) context, button, name);
            Bundle bundle = activityOptions.toBundle();
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    //注册
    public static void registerFromGuide(Context context, Button button, String name, String sign) {
        // Identical to register except for the cast, which requires a GuideActivity, for sign-up
        // started from the guide screen.
        Intent intent = new Intent(context, SignUpOne.class);
        intent.putExtra("className", sign);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((GuideActivity) context, button, name);
            Bundle bundle = activityOptions.toBundle();
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    //主页面
    public static void main(Context context, int value) {
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so MainActivity becomes
        // the only activity, and NEW_TASK also lets a non-Activity Context start it. value is
        // forwarded as-is; JavaScriptUtils sends 1 and 2.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("value", value);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    //跳转到找回密码
    public static void retrieve(Context context, Button button, String name) {
        // On API 21 and later, the Context must be a SignInActivity; retrieveOn below does the
        // same for SignInOnActivity.
        Intent intent = new Intent(context, RetrievePasActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((SignInActivity) context, button, name);
            Bundle bundle = activityOptions.toBundle();
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    //跳转到找回密码
    public static void retrieveOn(Context context, Button button, String name) {
        // Same as retrieve, but the transition cast requires SignInOnActivity.
        Intent intent = new Intent(context, RetrievePasActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((SignInOnActivity) context, button, name);
            Bundle bundle = activityOptions.toBundle();
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    //重置密码
    public static void reset(Context context, Button button, String name, String resetId) {
        // Forwards resetId under "resetId". On API 21 and later, the cast requires the call to
        // come from RetrievePasActivity.
        Intent intent = new Intent(context, ResetPasActivity.class);
        intent.putExtra("resetId", resetId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((RetrievePasActivity) context, button, name);
            Bundle bundle = activityOptions.toBundle();
            context.startActivity(intent, bundle);
        } else {
            context.startActivity(intent);
        }
    }

    //下一步
    public static void nextStep(Context context, String idCardNo, String siCardNo, String className) {
        // Moves to the second sign-up step and forwards idCardNo, siCardNo and className
        // unchanged, so the chain keeps its origin.
        Intent intent = new Intent(context, SignUpTwo.class);
        intent.putExtra("idCardNo", idCardNo);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    //下一步
    public static void nextStepTwo(Context context, String mobile, String s, String className) {
        // Moves to the third sign-up step and forwards mobile, s and className under keys of the
        // same names.
        Intent intent = new Intent(context, SignUpThree.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("s", s);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }
    //按类名跳转到指定页面
    public static void destination(Context context, String sign, String className) {
        // className must be fully qualified, such as com.security.huzhou.ui.MainActivity; a simple
        // name is not found. The stack is cleared as in main, and sign travels under "s".
        try {
            Class<?> targetClass = Class.forName(className);
            Intent intent = new Intent(context, targetClass);
            intent.putExtra("s", sign);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // On an unknown class name the error is only printed and nothing opens, so the user
            // stays on the current screen.
            e.printStackTrace();
        }
    }

    //选择跳转登录页面
    public static void signInOn(Context context) {
        // Starts the sign-in choice screen with no extras and no transition.
        Intent intent = new Intent(context, SignInOnActivity.class);
        context.startActivity(intent);
    }

    //我的界面
    public static void others(Context context) {
        Intent intent = new Intent(context, OthersActivity.class);
        context.startActivity(intent);
    }

    //修改密码
    public static void modify(Context context) {
        Intent intent = new Intent(context, ModifyPasActivity.class);
        context.startActivity(intent);
    }

    //设置页面
    public static void set(Context context){
        Intent intent = new Intent(context, SetUpActivity.class);
        context.startActivity(intent);
    }

    //参保信息
    public static void insuranceInfo(Context context, String siCardNo) {
        // The card-specific overload always sends "i" as 2 along with siCardNo. The int overload
        // below sends only the caller's i and no card number.
        Intent intent = new Intent(context, InsuranceInfoWebActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("i", 2);
        context.startActivity(intent);
    }
    //参保信息
    public static void insuranceInfo(Context context,int i) {
        // Carries no "siCardNo", so the screen gets only the caller's i.
        Intent intent = new Intent(context, InsuranceInfoWebActivity.class);
        intent.putExtra("i",i);
        context.startActivity(intent);
    }

    //医保账号
    public static void medicareAcc(Context context,String siCardNo) {
        // Same pairing as insuranceInfo: this card-specific variant fixes "i" at 2.
        Intent intent = new Intent(context, MedicareAccountsWebActivity.class);
        intent.putExtra("siCardNo",siCardNo);
        intent.putExtra("i",2);
        context.startActivity(intent);
    }

    //医保账号
    public static void medicareAcc(Context context,int i) {
        // Sends only the caller's i, with no card number.
        Intent intent = new Intent(context, MedicareAccountsWebActivity.class);
        intent.putExtra("i",i);
        context.startActivity(intent);
    }

    //支付记录
    public static void paymentRecord(Context context,String siCardNo,int status) {
        // Unlike the insuranceInfo and medicareAcc pairs, "i" here comes from the status argument
        // rather than a constant 2.
        Intent intent = new Intent(context, PaymentRecordsWebActivity.class);
        intent.putExtra("siCardNo",siCardNo);
        intent.putExtra("i", status);
        context.startActivity(intent);
    }

    //支付记录
    public static void paymentRecord(Context context,int status) {
        // Card-less variant; "i" is still the caller's status.
        Intent intent = new Intent(context, PaymentRecordsWebActivity.class);
        intent.putExtra("i", status);
        context.startActivity(intent);
    }

    //关于我们
    public static void aboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsWebActivity.class);
        context.startActivity(intent);
    }

    //导航页面
    public static void guide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    //添加参保人
    public static void addInsurance(Context context) {
        // Called from JavaScriptUtils.addPatient when the web page asks to add an insured person.
        Intent intent = new Intent(context, AddInsuranceActivity.class);
        context.startActivity(intent);
    }

    //社保卡
    public static void sociaCard(Context context, int i,String siCardNo) {
        // The caller picks "i" in both sociaCard variants, including the one that sends a card
        // number.
        Intent intent = new Intent(context, SocialSecurityCardWebActivity.class);
        intent.putExtra("siCardNo",siCardNo);
        intent.putExtra("i",i);
        context.startActivity(intent);
    }

    //社保卡
    public static void sociaCard(Context context, int i) {
        Intent intent = new Intent(context, SocialSecurityCardWebActivity.class);
        intent.putExtra("i",i);
        context.startActivity(intent);
    }

    //跳转到认证感知
    public static void authenSense(Context context) {
        // The title comes from string resources and the page address is fixed, with no query
        // parameters.
        Intent intent = new Intent(context, WebCountActivity.class);
        String s = context.getString(R.string.authen_sense);
        intent.putExtra("title", s);
        String url = "https://test.insurance-h5.example:7080/h5/service_site.html";
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //认证页面
    public static void authen(String siCardNo, String familyName, String familyIdCard, Context context) {
        // Extra keys differ from the parameter names: familyIdCard goes under "idCardNo" and
        // familyName under "name". The parameter order siCardNo, name, idCard matches the fields
        // JavaScriptUtils.linkToCertify splits out.
        Intent intent = new Intent(context, AuthenActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("idCardNo", familyIdCard);
        intent.putExtra("name", familyName);
        context.startActivity(intent);
    }

    //认证方式
    public static void authenWay(String siCardNo, Context context) {
        // Omits the "value" boolean that the three-argument overload below sends;
        // JavaScriptUtils.Authentication uses this variant.
        Intent intent = new Intent(context, AuthenWayActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        context.startActivity(intent);
    }

    //认证方式
    public static void authenWay(String siCardNo, boolean flag, Context context) {
        // Same screen and card number, plus flag under "value".
        Intent intent = new Intent(context, AuthenWayActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        intent.putExtra("value", flag);
        context.startActivity(intent);
    }

    //协议页面
    public static void agreement(Context context) {
        Intent intent = new Intent(context, AgreementWebActivity.class);
        context.startActivity(intent);
    }

    //认证状态
    public static void authenStatus(String siCardNo, Context context) {
        // Opens a fixed status page whose address carries no query parameters, titled with
        // R.string.authen.
        Intent intent = new Intent(context, WebCountActivity.class);
        String url = "https://test.insurance-h5.example:7080/h5/certify.html";
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.authen));
        context.startActivity(intent);
    }

    //显示预览
    public static void displayPreview(String filePath, String authenId, String cardNo, Context context) {
        // Keys used: "img_path" for the file, "authenId", and cardNo under "siCardNo".
        Intent intent = new Intent(context, DisplayActivity.class);
        intent.putExtra("img_path", filePath);
        intent.putExtra("authenId", authenId);
        intent.putExtra("siCardNo", cardNo);
        context.startActivity(intent);
    }

    //修改参保支付密码
    public static void updateInsurePayPassword(Context context, String siCardNo) {
        // Passes only the card number; the screen gets the rest of what it needs on its own.
        Intent intent = new Intent(context, UpdateInsuPayPwdActivity.class);
        intent.putExtra("siCardNo", siCardNo);
        context.startActivity(intent);
    }


    //跳转到医保支付开通/关闭页面
    public static void paymentYB(String siCardNo, String status, Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        String title;
        String url;
        // TextUtils.equals accepts null, so only status "0" takes the first branch with
        // title_yb_closed. Any other value, including null, takes the second page with
        // title_yb_open. Both addresses carry s from the User singleton, siCardNo, the version
        // name and status, so "1" ends with "&status=1".
        if (TextUtils.equals(status, "0")){
            title = context.getString(R.string.title_yb_closed);
            url = "https://test.insurance-h5.example:7080/h5/si_payment1.html?" +
                    "s=" + User.getInstance().getS() +
                    "&siCardNo=" + siCardNo +
                    "&v=" + AppConfig.getVersionName(context)+
                    "&status=" + status;
        }else {
            title = context.getString(R.string.title_yb_open);
            url = "https://test.insurance-h5.example:7080/h5/si_payment3.html?" +
                    "s=" + User.getInstance().getS() +
                    "&siCardNo=" + siCardNo +
                    "&v=" + AppConfig.getVersionName(context)+
                    "&status=" + status;
        }
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //跳转到家庭共享认定
    public static void familyAuth(Context context) {
        // The card number comes from the User singleton rather than a parameter, so it must be set
        // first, for example through JavaScriptUtils.changePatient, to target another insured
        // person.
        Intent intent = new Intent(context, WebCountActivity.class);
        String url = "https://test.insurance-h5.example:7080/h5/family_license.html?" +
                "s=" + User.getInstance().getS() +
                "&siCardNo=" + User.getInstance().getCardNo() +
                "&v=" + AppConfig.getVersionName(context);
        intent.putExtra("title", context.getString(R.string.auth_family));
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    //跳转到消息中心
    public static void messageCenter(Context context) {
        Intent intent = new Intent(context, MessageCentreActivity.class);
        context.startActivity(intent);
    }
    //跳转到认证结果查询
    public static void certifyResult(String familyName,String familyIdCard,Context context) {
        Intent intent = new Intent(context, WebCountActivity.class);
        // Name and ID card go through Uri.encode because they may hold non-ASCII or reserved
        // characters; a space, for instance, becomes "%20". The version name is appended as-is.
        String url = "https://test.insurance-h5.example:7080/h5/certify_quality_result.html?" +
                "v=" + AppConfig.getVersionName(context) +
                "&familyName=" + Uri.encode(familyName) +
                "&familyIdCard=" + Uri.encode(familyIdCard);
        intent.putExtra("url", url);
        intent.putExtra("title", context.getString(R.string.qualify_auth));
        context.startActivity(intent);
    }

    //跳转到认证页面
    public static void webAuth(String url,Context context) {
        // The caller supplies the full address, and the title is fixed to R.string.qualify_auth.
        Intent intent = new Intent(context, WebAuthActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",context.getString(R.string.qualify_auth));
        context.startActivity(intent);
    }

    //跳转到实人认证
    public static void webToCamera(Context context){
        // Started for a result, so the calling Activity's onActivityResult receives it with
        // request code 3021. The cast means the Context must be an Activity; JavaScriptUtils
        // reaches this through gotoCertify and resetCertify.
        Intent intent = new Intent(context, CameraActivity.class);
        ((Activity)context).startActivityForResult(intent,3021);
    }
}
