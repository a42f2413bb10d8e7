/*
 * Binds one insured person (Psnl) per list row: card, balance, payment and status fields, an
 * avatar decoded from Base64, tags for the person's insurance types, and an icon and actions that
 * follow the real-person authentication state. Every action handler leads to a PageLogic call, and
 * most first pass a gate: auth() guards the private account, detail and card pages, while
 * authBusiness() guards the payment-password and mobile-payment actions. A gate that blocks shows
 * a dialog and returns false. Which actions respond depends on the row mode chosen at the end of
 * convert(): selectable, disabled or normal.
 */
package com.security.huzhou.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.bean.InsuListStatus;
import com.security.huzhou.bean.Psnl;
import com.security.huzhou.util.DialogHelp;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.widget.CircleImageView;
import com.security.huzhou.widget.LinearLayoutForListView;
import com.yuyh.easyadapter.abslistview.EasyLVAdapter;
import com.yuyh.easyadapter.abslistview.EasyLVHolder;

import java.util.List;

public class OthersAdapter extends EasyLVAdapter<Psnl> {

    private Context context;
    private List<InsuListStatus> insuList;
    /**
     * The four values that Psnl.getSiCardAuth() is matched against: -1 failed, 0 not
     * authenticated, 1 under review, 2 authenticated; AUDIT is 1 and AUTH is 2, so their
     * declaration order differs from their numeric order.
     */
    private static final int FAIL = -1;
    private static final int UNAUTH = 0;
    private static final int AUTH = 2;
    private static final int AUDIT = 1;

    public OthersAdapter(Context context, List<InsuListStatus> insuList, List<Psnl> list, int... layoutId) {
        super(context, list, layoutId);
        this.context = context;
        this.insuList = insuList;
    }

    @Override
    public void convert(EasyLVHolder holder, int position, final Psnl psnl) {

        RelativeLayout rl_check = holder.getView(R.id.rl_check);
        final LinearLayout ll_all = holder.getView(R.id.ll_all);
        final ImageView iv_check = holder.getView(R.id.iv_check);
        final CircleImageView iv_avatar = holder.getView(R.id.iv_avatar);
        ImageView iv_auth = holder.getView(R.id.iv_auth);
        TextView tv_auth = holder.getView(R.id.tv_auth);
        TextView tv_password_click = holder.getView(R.id.tv_password_click);
        LinearLayoutForListView llTag = holder.getView(R.id.ll_tag);
        LinearLayout ll_account = holder.getView(R.id.ll_account);
        LinearLayout ll_status = holder.getView(R.id.ll_status);
        LinearLayout ll_last = holder.getView(R.id.ll_last);
        TextView tv_yb_click = holder.getView(R.id.tv_yb_click);
        ImageView iv_go_auth = holder.getView(R.id.iv_go_auth);

        // Only the exact flag "1" counts as set; TextUtils.equals also accepts null, so a missing
        // flag shows the set-up wording.
        if (TextUtils.equals(psnl.getPayPassFlag(), "1")) {
            tv_password_click.setText("修改");
        } else {
            tv_password_click.setText("设置");
        }

        if (TextUtils.equals(psnl.getMobilePayFlag(), "1")) {
            tv_yb_click.setText("注销");
        } else {
            tv_yb_click.setText("开通");
        }

        // TextUtils.isEmpty treats null as empty, so missing values show the "- -" placeholder
        // instead of a blank field.
        holder.setText(R.id.tv_user, psnl.getNameShow())
                .setText(R.id.tv_card, TextUtils.isEmpty(psnl.getSiCardNoShow()) ? "- -" : psnl.getSiCardNoShow())
                .setText(R.id.tv_mec, TextUtils.isEmpty(psnl.getInsuGroup()) ? "- -" : psnl.getInsuGroup());
        TextView tv_detail = holder.getView(R.id.tv_detail);
        holder.setText(R.id.tv_fee, TextUtils.isEmpty(psnl.getMedicInsuBalance()) ? "- -" : psnl.getMedicInsuBalance())
                .setText(R.id.tv_time, TextUtils.isEmpty(psnl.getLastPaymentTime()) ? "- -" : psnl.getLastPaymentTime())
                .setText(R.id.tv_status, TextUtils.isEmpty(psnl.getSiCardStatus()) ? "- -" : psnl.getSiCardStatus())
                .setText(R.id.tv_yb_status,TextUtils.equals(psnl.getMobilePayFlag(),"1") ?"医保移动支付:已开通" : "医保移动支付:未开通")
                .setText(R.id.tv_password_status, TextUtils.equals(psnl.getPayPassFlag(), "1") ? "支付密码:已设置" : "支付密码:未设置");

        // Only the exact status "正常" shows tv_lose; any other status, including null, hides it.
        if ("正常".equals(psnl.getSiCardStatus())) {
            holder.setVisible(R.id.tv_lose, true);
        } else {
            holder.setVisible(R.id.tv_lose, false);
        }
        // A fresh TagsAdapter is built from this person's insurance list on each bind, so tags
        // from a recycled row are not carried over.
        llTag.setAdapter(new TagsAdapter(context, psnl.getInsuDetailList(), R.layout.item_nearby_hospital_tag_layout));

        //显示头像
        if (!TextUtils.isEmpty(psnl.getAvatar())) {
            // BitmapFactory returns null for bytes it cannot decode, which leaves the avatar image
            // empty rather than throwing.
            byte[] b = Base64.decode(psnl.getAvatar().getBytes(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            iv_avatar.setImageBitmap(bitmap);
        } else {
            // The bitmap is cleared first so a recycled row does not keep the previous person's
            // avatar over the default background.
            iv_avatar.setImageBitmap(null);
            iv_avatar.setBackgroundResource(R.drawable.default_avatarview);
        }

        // Visible by default; the switch below overrides this for the four known states, so an
        // unknown value leaves tv_auth visible and iv_go_auth as it was.
        tv_auth.setVisibility(View.VISIBLE);

        switch (psnl.getSiCardAuth()) {
            case FAIL://认证失败,未认证
                iv_go_auth.setVisibility(View.VISIBLE);
                tv_auth.setVisibility(View.GONE);
                iv_auth.setBackgroundResource(R.drawable.icon_unauth);
                break;
            case UNAUTH://未认证
                iv_auth.setBackgroundResource(R.drawable.icon_unauth);
                iv_go_auth.setVisibility(View.VISIBLE);
                tv_auth.setVisibility(View.GONE);
                break;
            case AUDIT://已认证 审核中
                iv_auth.setBackgroundResource(R.drawable.icon_audit);
                iv_go_auth.setVisibility(View.GONE);
                tv_auth.setVisibility(View.VISIBLE);
                tv_auth.setText("审核中>>");
                break;
            case AUTH://已认证 认证成功
                tv_auth.setVisibility(View.GONE);
                iv_go_auth.setVisibility(View.GONE);
                iv_auth.setBackgroundResource(R.drawable.icon_auth);
                break;
        }

        // Listeners are reattached on every bind so they capture this row's psnl; a recycled view
        // would otherwise act on the previous person's card number.
        tv_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLogic.authenWay(psnl.getSiCardNo(),context);
            }
        });

        iv_go_auth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLogic.authenWay(psnl.getSiCardNo(),context);
            }
        });

        // With the password flag "1" this opens the password change page; otherwise it calls
        // paymentYB with "0", the same call the mobile-pay button makes when that service is not
        // open.
        tv_password_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authBusiness(psnl)) {
                    if (TextUtils.equals(psnl.getPayPassFlag(),"1")){
                        PageLogic.updateInsurePayPassword(context,psnl.getSiCardNo());
                    }else {
                        PageLogic.paymentYB(psnl.getSiCardNo(), "0",context);
                    }

                }
            }
        });

        // The mode argument follows the mobile-pay flag: "1" when the service is open, "0"
        // otherwise.
        tv_yb_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authBusiness(psnl)) {
                    if (TextUtils.equals(psnl.getMobilePayFlag(),"1")){
                        PageLogic.paymentYB(psnl.getSiCardNo(), "1",context);
                    }else {
                        PageLogic.paymentYB(psnl.getSiCardNo(), "0",context);
                    }

                }
            }
        });

        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((auth(psnl.getSiCardAuth(), psnl.getName(),psnl.getSiCardNo()))) {
                    PageLogic.insuranceInfo(context, psnl.getSiCardNo());
                }
            }
        });

        ll_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((auth(psnl.getSiCardAuth(), psnl.getName(),psnl.getSiCardNo()))) {
                    PageLogic.medicareAcc(context, psnl.getSiCardNo());
                }
            }
        });

        // Unlike the other account areas, the payment record opens without an auth() check,
        // whatever the authentication state.
        ll_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageLogic.paymentRecord(context, psnl.getSiCardNo(),2);
            }
        });

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((auth(psnl.getSiCardAuth(), psnl.getName(),psnl.getSiCardNo()))) {
                    PageLogic.sociaCard(context, 2, psnl.getSiCardNo());
                }
            }
        });

        if (psnl.isCanChoiced()) {
            rl_check.setVisibility(View.VISIBLE);
            iv_check.setImageResource(psnl.isChoiced() ? R.drawable.icon_check_on_blue : R.drawable.icon_uncheck_blue);
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (psnl.isChoiced()) {
                        iv_check.setImageResource(R.drawable.icon_uncheck_blue);
                        psnl.setChoiced(false);
                    } else {
                        iv_check.setImageResource(R.drawable.icon_check_on_blue);
                        psnl.setChoiced(true);
                    }

                }
            });
            // setOnClickListener makes a view clickable, so these setClickable(false) calls must
            // come after the listeners above or the actions would still fire in selection mode.
            tv_detail.setClickable(false);
            ll_account.setClickable(false);
            ll_last.setClickable(false);
            ll_status.setClickable(false);

            tv_yb_click.setClickable(false);
            tv_password_click.setClickable(false);
            tv_auth.setClickable(false);
            iv_go_auth.setClickable(false);

        } else if (psnl.isDis()) {
            // Disabled mode: no checkbox and no action responds, though the listeners stay
            // attached.
            ll_all.setClickable(false);
            rl_check.setVisibility(View.GONE);
            tv_auth.setClickable(false);
            iv_go_auth.setClickable(false);
            tv_detail.setClickable(false);
            ll_account.setClickable(false);
            ll_last.setClickable(false);
            ll_status.setClickable(false);
            tv_yb_click.setClickable(false);
            tv_password_click.setClickable(false);
        } else {
            // Normal mode: every action responds, while the row itself is not clickable, so a
            // selection listener left from an earlier bind cannot fire.
            ll_all.setClickable(false);
            rl_check.setVisibility(View.GONE);
            tv_auth.setClickable(true);
            iv_go_auth.setClickable(true);
            tv_detail.setClickable(true);
            ll_account.setClickable(true);
            ll_last.setClickable(true);
            ll_status.setClickable(true);
            tv_yb_click.setClickable(true);
            tv_password_click.setClickable(true);
        }
    }

    /**
     * Returns true at once for AUTH and for any value outside the four constants. FAIL and UNAUTH
     * show a confirm dialog offering the authentication page, and AUDIT shows a notice. For
     * example, siCardAuth 1 shows the under-review message and returns false. The dialog is shown
     * without waiting, so the caller's page is simply not opened.
     */
    public boolean auth(int siCardAuth, String name,final String siCardNo) {
        boolean isPass = true;

        switch (siCardAuth) {
            case FAIL://认证失败,未认证
            case UNAUTH://未认证
                DialogHelp.getConfirmDialog(context, "参保人\"" + name + "\"为非实名认证参保人,不能查看参保隐私信息，请前往实人认证。认证后可查看所有隐私信息。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PageLogic.authenWay(siCardNo,context);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                isPass = false;
                break;
            case AUDIT://已认证 审核中
                DialogHelp.getMessageDialog(context, "您当前认证状态为审核中，待审核通过后，可查看该信息。", "知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                isPass = false;
                break;
        }
        return isPass;
    }

    /**
     * Stricter than auth(): the area switch payCanSet "0" blocks the action whatever the
     * authentication state. Otherwise only AUTH (2) passes, and -1, 0, 1 or any unknown value
     * shows a dialog offering authentication and returns false.
     */
    public boolean authBusiness(final Psnl psnl) {
        boolean ispassed = true;
        if (TextUtils.equals("0", psnl.getPayCanSet())) {
            DialogHelp.getMessageDialog(context, psnl.getAreaName() + "地区用户目前暂未开通此功能", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
            ispassed = false;
        } else {
            switch (psnl.getSiCardAuth()) {
                case AUTH://已认证 认证成功
                    break;
                default://认证失败、未认证或审核中
                    DialogHelp.getConfirmDialog(context, "您目前“实人认证”状态不是认证成功状态，认证成功后才可开通该业务。", "去认证", "暂不认证", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PageLogic.authenWay(psnl.getSiCardNo(),context);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    ispassed = false;
                    break;
            }
        }
        return ispassed;
    }
}
