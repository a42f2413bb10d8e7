/*
 * Shows the signed-in user's social-security profile on the "我的" tab and routes its taps to other
 * pages. onCreateView inflates and binds the layout once and then reuses it; initView switches
 * between signed-in and signed-out layouts from the stored "loading" flag. When signed in,
 * initData first fills the screen from newPsnl and then requests the personal record and the
 * insured counts, whose listeners overwrite the views through setDetail and tvInsured. setDetail
 * keeps the shown record in psnl, which onClick reads to choose between opening or cancelling
 * mobile payment and setting or changing the payment password. Logging out clears the stored
 * session and preferences, blanks the views and calls onResume again.
 */
package com.security.huzhou.fragment.tab;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.adapter.TagsAdapter;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseFragment;
import com.security.huzhou.bean.InsuDetailList;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.bean.PsnlInfo;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.ll_unLogin)
    LinearLayout llUnLogin;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.iv_auth)
    ImageView ivAuth;
    @Bind(R.id.tv_auth)
    TextView tvAuth;
    @Bind(R.id.tv_card)
    TextView tvCard;
    @Bind(R.id.tv_mec)
    TextView tvMec;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.ll_login)
    LinearLayout llLogin;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.ll_last)
    LinearLayout llLast;
    @Bind(R.id.ll_status)
    LinearLayout llStatus;
    @Bind(R.id.ll_others)
    RelativeLayout llOthers;
    @Bind(R.id.ll_setting)
    RelativeLayout llSetting;
    @Bind(R.id.ll_about)
    RelativeLayout llAbout;
    @Bind(R.id.tv_exit)
    TextView tvExit;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_lose)
    TextView tvLose;
    @Bind(R.id.tv_insured)
    TextView tvInsured;
    @Bind(R.id.ll_tag)
    LinearLayoutForListView llTag;
    @Bind(R.id.ll_total)
    LinearLayout llTotal;
    @Bind(R.id.ll_exit)
    LinearLayout llExit;
    @Bind(R.id.tv_card1)
    TextView tvCard1;
    /**
     * Taken from getActivity on each onCreateView and used for analytics events, requests and some
     * navigation calls.
     */
    private Context context;
    /**
     * Keeps the inflated layout across onCreateView calls so the layout is inflated and bound only
     * once per fragment instance.
     */
    protected View mRoot;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment; the decoding thread hands the bitmap over through it because
     * Android views may only be changed on the UI thread. The message content is ignored: any
     * message sets ivAvatar to the current bitmap.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ivAvatar.setImageBitmap(bitmap);
        }
    };
    /**
     * Written by the worker thread in initData before it sends the message, and read by handler
     * when that message is handled.
     */
    private Bitmap bitmap;
    /**
     * The record last passed to setDetail; onClick reads its mobile-payment and payment-password
     * flags from here.
     */
    private Psnl psnl;
    /**
     * Values of getSiCardAuth that setDetail maps to icons and prompts; any other value matches no
     * case and leaves the auth views as they were, apart from ivAuth being made visible.
     */
    private final static int AUDIT = 1;//审核中
    private static final int FAIL = -1;
    private static final int UNAUTH = 0;
    private static final int AUTH = 2;
    @Bind(R.id.tv_yb_status)
    TextView tvYbStatus;
    @Bind(R.id.tv_yb_click)
    TextView tvYbClick;
    @Bind(R.id.tv_password_status)
    TextView tvPasswordStatus;
    @Bind(R.id.tv_password_click)
    TextView tvPasswordClick;
    @Bind(R.id.iv_go_auth)
    ImageView ivGoAuth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // On a repeat call the cached mRoot is returned as is, so the bound fields keep pointing
        // at the same views; it is inflated with a null parent and attached by the fragment
        // manager.
        if (null == mRoot) {
            mRoot = inflater.inflate(R.layout.fragment_mine, null);
            ButterKnife.bind(this, mRoot);
        }
        // Title and message icon are set on every call, including when mRoot is reused.
        setTittle(mRoot, "我的");
        setMsgIcon(mRoot);
        return mRoot;
    }

    @Override
    public void initData() {
        // Runs only when the stored "loading" flag is true and the fragment is attached to an
        // activity; otherwise the views keep whatever initView set.
        if (AppContext.sp().getBoolean("loading", false) && isAdded()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The avatar is decoded off the UI thread: AppConfig.avater holds Base64 text
                    // that Base64.decode turns into image bytes for BitmapFactory.
                    byte[] bitmapArray = Base64.decode(AppConfig.avater.getBytes(), Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                    handler.sendEmptyMessage(1);
                }
            }).start();
            // Until the info request answers, the insured count reads 2 over 5, that is the text
            // "2/5" with the 2 coloured blue.
            tvInsured.setText(Html.fromHtml("<font color='#249dee'>" + 2 + "</font>" + "/5"));
            // setDetail runs with newPsnl's values first so the card views are filled before
            // either request returns; both requests use the session value and card number held in
            // User.
            setDetail(newPsnl());
            RequestApi.requestPsnl(User.getInstance().getS(), User.getInstance().getSiCardNo(), psnlListener, context);
            // The two requests are independent and may answer in either order, since psnlListener
            // writes the card views and infoListener writes only tvInsured.
            RequestApi.requestMyInfo(User.getInstance().getS(), infoListener, context);
        }
    }

    ResultListener psnlListener = new ResultListener() {
        @Override
        public void onSuccess(String content) {
            // 退出登录后才到的回答不再显示
            if (!AppContext.isLoad()) {
                return;
            }
            // A code of 0 means success; any other code shows the server's msg and leaves the
            // values already on screen.
            PsnlInfo info = Utils.decodeJSON(content, PsnlInfo.class);
            if (info.getCode() != 0) {
                AppContext.showToast(info.getMsg());
            } else {
                setDetail(info.getData());
            }
        }

        @Override
        public void onFailure(String content) {
            // Failure handling is delegated to commonFailure, the same as in infoListener.
            commonFailure();
        }
    };

    ResultListener infoListener = new ResultListener() {
        @Override
        public void onSuccess(String content) {
            // 退出登录后才到的回答不再显示
            if (!AppContext.isLoad()) {
                return;
            }
            SData info = Utils.decodeJSON(content, SData.class);
            if (info.getCode() != 0) {
                AppContext.showToast(info.getMsg());
            } else {
                // Shows mayInsured in blue over maxInsured; values 3 and 5, for example, give
                // "3/5" with the 3 coloured.
                tvInsured.setText(Html.fromHtml("<font color='#249dee'>" + info.getData().getMayInsured() + "</font>" + "/" + info.getData().getMaxInsured()));
            }
        }

        @Override
        public void onFailure(String content) {
            commonFailure();
        }
    };

    /**
     * Builds a Psnl with fixed values, shown until the server's record replaces it.
     */
    public Psnl newPsnl() {
        Psnl data = new Psnl();
        data.setSiCardNo("A00000001");
        data.setIdCardNo("110101199001010000");
        data.setMobilePayFlag("1");
        data.setPayPassFlag("1");
        data.setLastPaymentTime("2017-01");
        data.setMedicInsuBalance("1290.76");
        data.setSiCardStatus("正常");
        // AUTH: setDetail shows icon_auth and hides both authentication prompts.
        data.setSiCardAuth(AUTH);
        data.setSiCardNoShow("A00000001");
        data.setNameShow("王小明");
        data.setInsuGroup("黄山社保局");
        ArrayList<InsuDetailList> list = new ArrayList<>();
        list.add(new InsuDetailList("养老", "正常缴费"));
        list.add(new InsuDetailList("失业", "正常缴费"));
        list.add(new InsuDetailList("生育", "正常缴费"));
        list.add(new InsuDetailList("医保", "正常缴费"));
        list.add(new InsuDetailList("工伤", "正常缴费"));
        data.setInsuDetailList(list);
        return data;
    }

    @Override
    public void initView() {
        // Signed-in state comes from the "loading" flag in shared preferences, which logout clears
        // along with every other stored key.
        if (AppContext.sp().getBoolean("loading")) {
            llLogin.setVisibility(View.VISIBLE);
            llUnLogin.setVisibility(View.GONE);
            // tvLose stays hidden in both branches; only setDetail shows it, when the card status
            // is 正常.
            tvLose.setVisibility(View.GONE);
            tvInsured.setVisibility(View.VISIBLE);
            llExit.setVisibility(View.VISIBLE);
        } else {
            llLogin.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            // Signed out, the avatar and payment fields return to defaults, and the insured count
            // becomes INVISIBLE rather than GONE so it keeps its place in the layout.
            ivAvatar.setImageResource(R.drawable.default_avatarview);
            tvFee.setText("- -");
            tvTime.setText("- -");
            tvStatus.setText("- -");
            tvLose.setVisibility(View.GONE);
            tvInsured.setVisibility(View.INVISIBLE);
            llExit.setVisibility(View.GONE);
        }
    }

    /**
     * Blanks the user and card views and hides the auth and tag views on logout; a
     * NullPointerException, as when the views are not bound, is swallowed and the remaining steps
     * are skipped.
     */
    private void cleanCache() {
        try {
            tvUser.setText("");
            tvCard.setText("- -");
            tvMec.setText("- -");
            tvAuth.setVisibility(View.GONE);
            ivGoAuth.setVisibility(View.GONE);
            ivAuth.setVisibility(View.GONE);
            llTag.setVisibility(View.GONE);
        } catch (NullPointerException e) {
        }
    }


    /**
     * The User id card number and psnl are both updated before the try block, so they change even
     * when a later view update fails.
     */
    private void setDetail(Psnl data) {
        User.getInstance().setIdCardNo(data.getIdCardNo());
        psnl = data;
        try {
            // Only a flag of exactly "1" counts as set; any other value, null included, shows the
            // not-opened and not-set texts with the 开通 and 设置 actions.
            tvYbStatus.setText(TextUtils.equals(data.getMobilePayFlag(), "1") ? "医保移动支付:已开通" : "医保移动支付:未开通");
            tvYbClick.setText(TextUtils.equals(data.getMobilePayFlag(), "1") ? "注销" : "开通");
            tvPasswordStatus.setText(TextUtils.equals(data.getPayPassFlag(), "1") ? "支付密码:已设置" : "支付密码:未设置");
            tvPasswordClick.setText(TextUtils.equals(data.getPayPassFlag(), "1") ? "修改" : "设置");
            // An empty or null time, balance or status shows "- -" instead.
            tvTime.setText(TextUtils.isEmpty(data.getLastPaymentTime()) ? "- -" : data.getLastPaymentTime());
            tvFee.setText(TextUtils.isEmpty(data.getMedicInsuBalance()) ? "- -" : data.getMedicInsuBalance());
            tvStatus.setText(TextUtils.isEmpty(data.getSiCardStatus()) ? "- -" : data.getSiCardStatus());
            if ("正常".equals(data.getSiCardStatus())) {
                tvLose.setVisibility(View.VISIBLE);
            } else {
                tvLose.setVisibility(View.GONE);
            }
            tvCard.setText(data.getSiCardNoShow());
            tvUser.setText(data.getNameShow());
            tvMec.setText(TextUtils.isEmpty(data.getInsuGroup()) ? "" : data.getInsuGroup());
            llTag.setVisibility(View.VISIBLE);
            // The tag list gets a fresh TagsAdapter built from getInsuDetailList on every call.
            llTag.setAdapter(new TagsAdapter(getActivity(), data.getInsuDetailList(), R.layout.item_nearby_hospital_tag_layout));
            ivAuth.setVisibility(View.VISIBLE);
            // FAIL and UNAUTH give the same result: the unauth icon, the go-auth arrow shown and
            // the text prompt hidden. AUDIT shows the audit icon with the 审核中>> text, and AUTH
            // hides both prompts.
            switch (data.getSiCardAuth()) {
                case FAIL:
                    ivGoAuth.setVisibility(View.VISIBLE);
                    tvAuth.setVisibility(View.GONE);
                    ivAuth.setBackgroundResource(R.drawable.icon_unauth);
                    break;
                case UNAUTH://待认证
                    ivAuth.setBackgroundResource(R.drawable.icon_unauth);
                    ivGoAuth.setVisibility(View.VISIBLE);
                    tvAuth.setVisibility(View.GONE);
                    break;
                case AUDIT://审核中
                    ivAuth.setBackgroundResource(R.drawable.icon_audit);
                    ivGoAuth.setVisibility(View.GONE);
                    tvAuth.setVisibility(View.VISIBLE);
                    tvAuth.setText("审核中>>");
                    break;
                case AUTH://已认证
                    tvAuth.setVisibility(View.GONE);
                    ivGoAuth.setVisibility(View.GONE);
                    ivAuth.setBackgroundResource(R.drawable.icon_auth);
                    break;
            }
        } catch (NullPointerException e) {
            // Any NullPointerException during the view updates stops the remaining updates and
            // shows a retry toast; values set before it stay on screen.
            AppContext.showToast("系统异常，请稍后重试!!!");
        }
    }

    @Override
    @OnClick({R.id.ll_others, R.id.rl_click_back, R.id.ll_setting, R.id.ll_about,
            R.id.tv_exit, R.id.ll_total, R.id.tv_auth, R.id.iv_go_auth, R.id.tv_yb_click, R.id.tv_password_click,
            R.id.tv_detail, R.id.ll_account, R.id.ll_last, R.id.ll_status})
    public void onClick(View view) {
        // Several entries call loading() and open their page only when it returns true; ll_about,
        // tv_auth, iv_go_auth, tv_detail and the two payment actions navigate without that check.
        switch (view.getId()) {
            case R.id.ll_others:
                MobclickAgent.onEvent(context, "My_QTCBR");
                if (loading()) {
                    PageLogic.others(getActivity());
                }
                break;
            case R.id.ll_setting:
                MobclickAgent.onEvent(context, "My_ZHSZ");
                if (loading()) {
                    PageLogic.set(getActivity());
                }
                break;
            case R.id.ll_about:
                PageLogic.aboutUs(getActivity());
                MobclickAgent.onEvent(context, "My_GYWM");
                break;
            case R.id.tv_exit:
                // On confirm, the logout request is sent with listeners that ignore its result,
                // and the local session is cleared straight away without waiting for the reply.
                DialogHelp.getConfirmDialog(getActivity(), "你确定要退出登录吗?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        RequestApi.logout(User.getInstance().getS(), new ResultListener() {
                            @Override
                            public void onSuccess(String content) {
                            }

                            @Override
                            public void onFailure(String content) {
                            }
                        }, getActivity());
                        AppContext.getInstance().cleanLoginInfo();
                        // Clearing all shared preferences also drops the "loading" flag, so the
                        // next initView takes the signed-out branch.
                        AppContext.sp().clear();
                        cleanCache();
                        //更新UI
                        onResume();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.ll_total:
                // ll_total acts only when signed out, opening sign-in; when signed in, the tap
                // does nothing.
                if (!AppContext.isLoad()) {
                    PageLogic.signIn(getActivity(), true);
                }
                break;
            case R.id.tv_auth:
                PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());
                MobclickAgent.onEvent(context, "My_SRRZ");
                break;
            case R.id.iv_go_auth:
                PageLogic.authenWay(User.getInstance().getSiCardNo(), getActivity());
                MobclickAgent.onEvent(context, "My_SRRZ");
                break;
            case R.id.tv_yb_click:
                // The flag read from psnl picks the mode passed to paymentYB: "1" when mobile
                // payment is already open, "0" otherwise.
                if (TextUtils.equals(psnl.getMobilePayFlag(), "1")) {//已开通,进行注销
                    PageLogic.paymentYB(User.getInstance().getSiCardNo(), "1", getActivity());
                } else {
                    PageLogic.paymentYB(User.getInstance().getSiCardNo(), "0", getActivity());
                }
                break;
            case R.id.tv_password_click:
                // With a payment password set, the change-password page opens; without one, the
                // same paymentYB page used to open mobile payment is opened with "0".
                if (TextUtils.equals(psnl.getPayPassFlag(), "1")) {
                    PageLogic.updateInsurePayPassword(getActivity(), User.getInstance().getSiCardNo());
                } else {
                    PageLogic.paymentYB(User.getInstance().getSiCardNo(), "0", getActivity());
                }
                break;
            case R.id.tv_detail:
                MobclickAgent.onEvent(context, "My_CBXQ");
                PageLogic.insuranceInfo(getActivity(), 0);
                break;
            case R.id.ll_account:
                MobclickAgent.onEvent(context, "My_YBZH");
                if (loading()) {
                    PageLogic.medicareAcc(getActivity(), 0);
                }
                break;
            case R.id.ll_last:
                MobclickAgent.onEvent(context, "My_ZJJN");
                if (loading()) {
                    PageLogic.paymentRecord(context, 0);
                }
                break;
            case R.id.ll_status:
                MobclickAgent.onEvent(context, "My_GS");
                if (loading()) {
                    PageLogic.sociaCard(context, 0);
                }
                break;
            case R.id.rl_click_back:
                // When signed in the message centre opens; otherwise sign-in is shown instead.
                if (AppContext.isLoad()) {
                    PageLogic.messageCenter(context);
                } else {
                    PageLogic.signIn(getActivity(), true);
                }
                break;
            default:
                break;
        }
    }
}
