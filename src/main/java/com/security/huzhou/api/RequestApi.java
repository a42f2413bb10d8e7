/*
 * Wraps each server call in a static method that copies its arguments into a string-keyed HashMap
 * and passes it to HttpRequest.post with an HttpUrlAddress URL, the caller's ResultListener and a
 * Context. No method returns a value or keeps state, so results arrive only through the listener.
 * Calls made for a logged-in user carry the identifier "s", which is either passed in by the
 * caller or read from the User singleton when the method runs. Multi-step flows, such as
 * registration and password recovery, are spread over several methods that the caller invokes in
 * the order their docs number.
 */
package com.security.huzhou.api;

import android.content.Context;
import android.text.TextUtils;

import com.security.huzhou.bean.User;
import com.security.huzhou.config.HttpUrlAddress;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.Utils;

import java.util.HashMap;

/**
 * 请求接口
 */
public class RequestApi {

    /**
     * 登录
     *
     * @param mobile   手机号码
     * @param password 密码
     */
    public static void signIn(String mobile,
                              String password,
                              Context context,
                              ResultListener listener) {
        // Unlike most methods here, this one takes the Context before the listener;
        // HttpRequest.post still receives listener then context, so callers must follow each
        // method's own parameter order.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        // The device code is read at call time, so every login request carries the current device
        // identifier next to the credentials.
        params.put("deviceCode", Utils.getIMEI());
        // Every login reports the same fixed device type "1"; no parameter lets a caller change
        // it.
        params.put("deviceType", "1");
        HttpRequest.post(HttpUrlAddress.URL_SIGNIN, params, listener, context);
    }

    /**
     * 参保人卡信息验证 注册第一步
     *
     * @param name     身份证姓名
     * @param idCardNo 身份证号
     * @param siCardNo 社保卡号
     */
    public static void verifyCard(String name,
                                  String idCardNo,
                                  String siCardNo,
                                  ResultListener listener,
                                  Context context) {
        // Sends only the three identity fields and no "s" identifier; setAccount later sends the
        // same three fields again rather than referring back to this request.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_VERIFY1, params, listener, context);
    }

    /**
     * 验证码下发        用于注册  绑定手机
     *
     * @param mobile 手机号码
     */
    public static void sendCode(String mobile,
                                ResultListener listener,
                                Context context) {
        // The code request is keyed on the mobile number alone; forgetSendCode builds the same
        // one-field map but posts it to a different endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpRequest.post(HttpUrlAddress.URL_SEND_CODE, params, listener, context);
    }

    /**
     * 验证码下发       用于手机支付码修改
     */
    public static void sendCardCode(ResultListener listener,
                                    Context context) {
        HashMap<String, String> params = new HashMap<>();
        // Takes no phone number and identifies the user only by the stored "s", which is read when
        // the method runs, so the User singleton must already hold it.
        params.put("s", User.getInstance().getS());
        HttpRequest.post(HttpUrlAddress.URL_CARD_SEND_CODE, params, listener, context);
    }

    /**
     * 设置账号
     *
     * @param mobile      手机号码
     * @param code        验证码
     * @param password    设置密码
     * @param name        身份证姓名
     * @param idCardNo    身份证号
     * @param siCardNo    社保卡号
     */
    public static void setAccount(String mobile,
                                  String code,
                                  String password,
                                  String name,
                                  String idCardNo,
                                  String siCardNo,
                                  ResultListener listener,
                                  Context context) {
        // The whole registration goes out in one request: mobile and SMS code, the chosen
        // password, and the name, ID number and card number that verifyCard checked earlier.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_SET_ACCOUNT, params, listener, context);
    }

    /**
     * 忘记密码-1：发送验证码
     *
     * @param mobile 手机号码
     */
    public static void forgetSendCode(String mobile,
                                      ResultListener listener,
                                      Context context) {
        // First step of recovery; its one field has the same key as sendCode, but the endpoint
        // differs.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpRequest.post(HttpUrlAddress.URL_FORGET_SEND_CODE, params, listener, context);
    }

    /**
     * 忘记密码-2：验证码验证
     *
     * @param mobile   手机号码
     * @param code     验证码
     * @param siCardNo 社保卡号
     */
    public static void forgetVerify(String mobile,
                                    String code,
                                    String siCardNo,
                                    ResultListener listener,
                                    Context context) {
        // The card number goes out with the mobile and code, so recovery is tied to a specific
        // card as well as a phone.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_FORGET_VERIFY, params, listener, context);
    }

    /**
     * 忘记密码-3：重置密码
     *
     * @param resetId  重置ID
     * @param password 新密码
     */
    public static void forgetReset(String resetId,
                                   String password,
                                   ResultListener listener,
                                   Context context) {
        // Only the reset ID and the new password are sent; the mobile number from the earlier
        // steps is not repeated, so resetId alone links this call to them.
        HashMap<String, String> params = new HashMap<>();
        params.put("resetId", resetId);
        params.put("password", password);
        HttpRequest.post(HttpUrlAddress.URL_FORGET_RESET, params, listener, context);
    }

    /**
     * 查询卡状态
     *
     * @param s        用户标识
     * @param siCardNo 社保卡号
     */
    public static void cardState(String s,
                                 String siCardNo,
                                 ResultListener listener,
                                 Context context) {
        // Both the account identifier and the card number are supplied by the caller, not read
        // from User.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_CARD_STATE, params, listener, context);
    }

    /**
     * 获取社保卡或亲属卡列表
     *
     * @param s             用户标识
     * @param type          类型 0或1
     */
    public static void requsetInsured(String s,
                                      String type,
                                      ResultListener listener,
                                      Context context) {
        // The type is forwarded as a string, "0" or "1" per the doc, with no check here; any other
        // value reaches the server unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("type", type);
        HttpRequest.post(HttpUrlAddress.URL_OTHERS_STATE, params, listener, context);
    }

    /**
     * 登录后获取账号信息
     *
     * @param s 用户标识
     */
    public static void requestMyInfo(String s,
                                     ResultListener infoListener,
                                     Context context) {
        // Only the identifier is sent; the account details come back through the listener.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        HttpRequest.post(HttpUrlAddress.URL_MyInfo, params, infoListener, context);
    }

    /**
     * 个人信息查询
     *
     * @param s        用户标识
     * @param siCardNo 社保卡号
     */
    public static void requestPsnl(String s,
                                   String siCardNo,
                                   ResultListener psnlListener,
                                   Context context) {
        // Mirrors cardState's two fields but posts to the personal-information endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_PSNLInfo, params, psnlListener, context);
    }

    /**
     * 注销登录
     *
     * @param s 用户标识
     */
    public static void logout(String s,
                              ResultListener listener,
                              Context context) {
        // Sends the identifier only; clearing local session data is not done here.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        HttpRequest.post(HttpUrlAddress.URL_LOGOUT, params, listener, context);
    }

    /**
     * 修改账号密码
     *
     * @param s      用户标识
     * @param oldPas 旧密码
     * @param pas    新密码
     */
    public static void resetAccount(String s,
                                    String oldPas,
                                    String pas,
                                    ResultListener listener,
                                    Context context) {
        // The parameters oldPas and pas are sent under the keys oldPassword and newPassword.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("oldPassword", oldPas);
        params.put("newPassword", pas);
        HttpRequest.post(HttpUrlAddress.URL_ACCOUNTRESET, params, listener, context);
    }

    /**
     * 添加卡
     *
     * @param s 用户标识
     * @param name     参保人姓名
     * @param idCardNo 身份证
     * @param siCardNo 社保卡号
     */
    public static void addInsured(String s,
                                  String name,
                                  String idCardNo,
                                  String siCardNo,
                                  ResultListener listener,
                                  Context context) {
        // The owner is named by "s", while the new card's holder is given by name, idCardNo and
        // siCardNo.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("name", name);
        params.put("idCardNo", idCardNo);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_ADD_INSURED, params, listener, context);
    }

    /**
     * 卡片认证
     */
    public static void requestCardNo(String s,
                                     String cardNo,
                                     ResultListener listener,
                                     Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        // TextUtils.isEmpty is true for both null and "", so a null card number is sent as an
        // empty string instead of a null map value.
        params.put("siCardNo", TextUtils.isEmpty(cardNo) ? "" : cardNo);
        HttpRequest.post(HttpUrlAddress.URL_FACE_AUTHEN, params, listener, context);
    }

    /**
     * 删除卡信息
     * 输入要删除的社保卡号
     */
    public static void deleteInsured(String s,
                                     String siCardNos,
                                     ResultListener listener,
                                     Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        // The key is the plural siCardNos and the string is sent as given, so joining several card
        // numbers is up to the caller.
        params.put("siCardNos", siCardNos);
        HttpRequest.post(HttpUrlAddress.URL_DELETE_INSURED, params, listener, context);
    }

    /**
     * 社保卡正面头像拍照认证
     *
     * @param authenId 认证ID
     * @param pic      认证图片base64
     */
    public static void authFaceCard(String s,
                                    String authenId,
                                    String pic,
                                    ResultListener listener,
                                    Context context) {
        // The picture travels as a base64 string in the form field "pic", together with the
        // authentication ID it belongs to.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("authenId", authenId);
        params.put("pic", pic);
        HttpRequest.post(HttpUrlAddress.URL_TAKE_PHOTO, params, listener, context);
    }

     /**
     * 刷脸认证（刷脸绑定）
     *
     * @param pic      认证图片base64
     * @param siCardNo 社保卡号
     * @param idCardNo 身份证号码
     * @param name     姓名
     */
    public static void authFace(String s,
                                String pic,
                                String siCardNo,
                                String idCardNo,
                                String name,
                                ResultListener faceListener,
                                Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("s", s);
        params.put("pic", pic);
        params.put("siCardNo", siCardNo);
        params.put("idCardNo", idCardNo);
        params.put("name", name);
        // The URL is built from HttpUrlAddress.URL plus a fixed path rather than a named constant,
        // so it follows any change to the base URL.
        HttpRequest.post(HttpUrlAddress.URL + "/my/authen/face.json", params, faceListener, context);
    }

     /**
     * 医保卡信息查询
     *
     * @param siCardNo  医保卡号
     */
    public static void queryCard(String siCardNo,
                                 ResultListener cardListener,
                                 Context context) {
        HashMap<String, String> params = new HashMap<>();
        // The identifier is read from the User singleton here, so the caller passes only the card
        // number.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_QUERY_CARD, params, cardListener, context);
    }

    /**
     * 医保支付码重置-刷脸认证
     *
     * @param siCardNo  医保卡号
     */
    public static void authFaceForPassword(String image,
                                           String siCardNo,
                                           ResultListener resultListener,
                                           Context context) {
        HashMap<String, String> params = new HashMap<>();
        // The face image is sent under "pic" with the card number; the identifier again comes from
        // User.
        params.put("s", User.getInstance().getS());
        params.put("pic", image);
        params.put("siCardNo", siCardNo);
        HttpRequest.post(HttpUrlAddress.URL_GET_TOKEN, params, resultListener,
                context);
    }

    /**
     * 医保手机支付码重置（已设置过）
     *
     * @param siCardNo  医保卡号
     * @param pas       老密码
     * @param newPas    新密码
     */
    public static void resetPaymentPassword(String siCardNo,
                                            String pas,
                                            String newPas,
                                            Context context,
                                            ResultListener resultListener) {
        // Takes the Context before the listener, the reverse of HttpRequest.post's order; the old
        // and new codes go under oldPassword and newPassword.
        HashMap<String, String> params = new HashMap<>();
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("oldPassword", pas);
        params.put("newPassword", newPas);
        HttpRequest.post(HttpUrlAddress.URL_RESET_PAYMENT_PASSWORD, params, resultListener,
                context);
    }

    /**
     * 医保手机设置新密码（未设置）
     *
     * @param siCardNo  医保卡号
     * @param token     认证token
     * @param password  新密码
     * @param code      验证码
     */
    public static void setNewPaymentPassword(String siCardNo,
                                             String token,
                                             String password,
                                             String code,
                                             Context context,
                                             ResultListener resultListener) {
        HashMap<String, String> params = new HashMap<>();
        // Sends the token and the SMS code together with the new payment password, all in one
        // request.
        params.put("s", User.getInstance().getS());
        params.put("siCardNo", siCardNo);
        params.put("token", token);
        params.put("password", password);
        params.put("code", code);
        HttpRequest.post(HttpUrlAddress.URL_SET_NEW_PAYMENT_PASSWORD, params,
                resultListener, context);
    }

    /**
     * 资格认证名册提交
     *
     * @param familyIdCard  家属身份证
     * @param familyName    家属姓名
     */
    public static void qualifySubmit(String familyIdCard,
                                     String familyName,
                                     Context context,
                                     ResultListener listener) {
        // This is the only request here with familyIdCard and familyName keys, and it sends no "s"
        // identifier.
        HashMap<String, String> params = new HashMap<>();
        params.put("familyIdCard", familyIdCard);
        params.put("familyName", familyName);
        HttpRequest.post(HttpUrlAddress.URL_QUALITY_SUBMIT, params, listener, context);
    }

    /**
     * 资格认证-刷脸认证
     *
     * @param familyIdCard  家属身份证
     * @param familyName    家属姓名
     */
    public static void qualifyAuthFace(String image,
                                             String familyIdCard,
                                             String familyName,
                                             Context context,
                                             ResultListener listener) {
        HashMap<String, String> params = new HashMap<>();
        // The family member's fields are renamed to idCardNo and name, the same keys authFace
        // uses, and are sent with the stored identifier and the image.
        params.put("s", User.getInstance().getS());
        params.put("pic", image);
        params.put("idCardNo", familyIdCard);
        params.put("name", familyName);
        HttpRequest.post(HttpUrlAddress.URL_QUALIFY_AUTH_CODE, params, listener, context);
    }

 }
