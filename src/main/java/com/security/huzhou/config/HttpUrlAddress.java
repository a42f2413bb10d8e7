/*
 * Holds the server addresses the app calls, as string constants and nothing else. JSON endpoints
 * are built by appending a path to URL. Web pages are built by appending to H5. The two bases have
 * separate hosts and ports, so either can be moved without touching the other.
 * URL_CERTIFY_QUALITY_RESULT and HTML_QUALIFICATION_RESULT end in the same page, so both always
 * resolve to the same address.
 */
package com.security.huzhou.config;

/**
 * Never instantiated in the shown code. Callers only read its static constants.
 */
public class HttpUrlAddress {
    /**
     * Every JSON endpoint below concatenates onto this value. Changing it moves all of them at
     * once. Because each constant is a compile-time constant expression, Java copies the resolved
     * string into every class that reads it. After a change, those classes must be recompiled as
     * well, or they keep the old address.
     */
    public static final String URL = "https://203.0.113.10:8243/hzsb";

    //H5的路径
    public static final String H5 = "https://test.portal.example:7080/h5";

    //首页
    //banner图
    public static final String URL_BANNER = URL + "/index/banner.json";
    //九宫格的网点页面
    public static final String HOME_DINGDIAN_URL = URL + "/organization/list.json";
    //我的
    //个人登录
    public static final String URL_SIGNIN = URL + "/my/login.json";
    //退出登录
    public static final String URL_LOGOUT = URL + "/my/logout.json";
    //发送验证码
    public static final String URL_SEND_CODE = URL + "/my/register/send/code.json";
    //验证+验证身份证号码
    public static final String URL_VERIFY1 = URL + "/my/register/verify/card.json";
    //设置密码 和手机号码
    public static final String URL_SET_ACCOUNT = URL + "/my/register/account.json";
    //人脸识别绑定社保卡
    public static final String URL_FACE_AUTHEN = URL + "/my/authen/card.json";
    /**
     * Lies under the same my/authen path as URL_FACE_AUTHEN but ends in face/card. Keep the two
     * apart when editing, since they differ only in that last segment.
     */
    public static final String URL_TAKE_PHOTO = URL + "/my/authen/face/card.json";
    //拿Token                        我的-卡绑定-支付码操作接口身份认证 可以获取Token
    public static final String URL_GET_TOKEN = URL + "/my/card/mobilepay/authen/face.json";
    //个人信息接口
    public static final String URL_MyInfo = URL + "/my/info.json";
    //重置登录密码
    public static final String URL_ACCOUNTRESET = URL + "/my/account/reset.json";
    //状态显示接口
    public static final String URL_CARD_STATE = URL + "/my/cardState.json";
    /**
     * Shares the my/insured prefix with the add and delete endpoints that follow. A change to that
     * prefix has to be made in all three.
     */
    public static final String URL_OTHERS_STATE = URL + "/my/insured/list.json";
    //添加参保人
    public static final String URL_ADD_INSURED = URL + "/my/insured/add.json";
    //删除参保人
    public static final String URL_DELETE_INSURED = URL + "/my/insured/delete.json";
    //忘记密码-发送重置密码验证码
    public static final String URL_FORGET_SEND_CODE = URL + "/my/forget/send/code.json";
    //忘记密码-验证
    public static final String URL_FORGET_VERIFY = URL + "/my/forget/verify.json";
    //忘记密码-重置密码数据
    public static final String URL_FORGET_RESET = URL + "/my/forget/reset.json";
    //版本更新
    public static final String URL_DOWN_PATH = URL + "/index/updateAndroidApp.json";
    //我的-社保卡查询
    public static final String URL_QUERY_CARD = URL + "/my/card/info.json";
    //消息管理接口
    public static final String URL_MESSAGE_LIST = URL + "/msg/list.json";
    //消息删除接口
    public static final String URL_DEL_MESSAGE = URL + "/msg/delete.json";
    //消息已读接口
    public static final String URL_SER_MSG_READ = URL + "/msg/read.json";
    //设置消息列表已读接口
    public static final String URL_SET_ALL_MSG_READ = URL + "/msg/readAll.json";
    //我的-卡绑定-支付码操作 发送验证码
    public static final String URL_CARD_SEND_CODE = URL + "/my/card/mobilepay/send/code.json";
    //	我的-卡绑定-支付码操作-设置新支付密码
    public static final String URL_SET_NEW_PAYMENT_PASSWORD = URL + "/my/card/mobilepay/authen/face/resetpw.json";
    //	我的-卡绑定-支付码操作-支付密码重置接口
    public static final String URL_RESET_PAYMENT_PASSWORD = URL + "/my/card/mobilepay/resetpw.json";
    //资质认证提交
    public static final String URL_QUALITY_SUBMIT = URL + "/qualify/submit.json";
    //资质认证提交 人脸识别接口
    public static final String URL_QUALIFY_AUTH_CODE = URL + "/qualify/authen/face.json";
    //定点模块
    //定点首页分页获取定点列表信息
    public final static String URL_ORGANIZATION_SEARCH = URL + "/organization/search.json";
    //定点首页分页获取附近最近的定点列表信息
    public final static String URL_ORGANIZATION_AREALIST = URL + "/organization/areaList.json";
    //查询定点明细
    public final static String URL_ORGAN_DETAIL = URL + "/organization/detail.json";

    //上传用户头像的路径接口
    public final static String URL_UPLOAD_FILE = URL + "/psnl/savePhoto.json";
    //根据id查询用户信息的接口
    public final static String URL_PSNLInfo = URL + "/psnl/info.json";
    //-------------------------------H5地址------------------------------

    //医保卡账户和养老保险缴费具体及其帮助（webView）
    public static final String HTML_MEDICARE_URL = H5 + "/host_acct.html";
    //养老保险缴费具体（webView）
    public static final String HTML_PENSION_URL = H5 + "/pension_pay.html";

    //转入转出标题说明
    public static final String HTML_GUIDE_URL = H5 + "/guide/guide.html";

    //转入和养老保险记录
    public static final String HTML_PAYMENT_URL = H5 + "/payment_list.html";

    //转入转出协议接口
    public static final String HTML_AGREE_URL = H5 + "/agreement.html";

    //挂失接口
    public static final String HTML_CARD_LOST_URL = H5 + "/cardlost_step1.html";

    //资质认证的结果接口
    public static final String URL_CERTIFY_QUALITY_RESULT = H5 + "/certify_quality_result.html";

    //资质认证的接口
    public static final String HTML_CERTIFY = H5 + "/certify.html";

    //关于我们接口
    public static final String HTML_ABOUT_URL = H5 + "/about.html";

    //转出接口
    public static final String HTML_TRANSFER_URL = H5 + "/transfer_step1.html";

    //门诊记录接口
    public static final String HTML_MEDICAL_URL = H5 + "/records_list.html";

    //参保证明接口
    public static final String HTML_INSURE_PROVE = H5 + "/insure_prove.html";

    //参保信息接口
    public static final String HTML_INSURANCE_URL = H5 + "/insure_infor.html";

    //个人权益接口
    public static final String HTML_PERSON_RIGHT = H5 + "/person_interests.html";

    //家庭授权说明接口
    public static final String HTML_FAMILY_AUTHORIZATION = H5 + "/family_license.html";

    //资质认证
    //资质认证的申请资格接口
    public static final String HTML_QUALIFICATION = H5 + "/certify_quality_step1.html";

    //资质认证的结果   关于我的--资质认证结果
    public static final String HTML_QUALIFICATION_RESULT = H5 + "/certify_quality_result.html";

    //服务网点的接口
    public static final String HTML_SERVICE_SITE = H5 + "/service_site.html";

    //医保缴费关闭
    public static final String HTML_TURN_PAYMENT_CLOSED = H5 + "/si_payment3.html";

    //医保缴费开通
    public static final String HTML_TURN_PAYMENT_OPEN = H5 + "/si_payment1.html";
}
