/*
 * Screen for changing a payment password: the user types the current and new password, may reveal
 * either one, and submits. Clicks go to the presenter, which validates the input and calls the
 * server, then calls back here to show a toast or the progress dialog, or to close. The card
 * number comes from the launching intent, or from the stored user when that extra is empty.
 */
package com.security.huzhou.ui.reset;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.ClearEditText;

public class RestPaymentPasswordActivity extends BaseActivity implements PaymentContract.View {
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.iv_watch_old)
    ImageView ivWatchOld;
    @Bind(R.id.et_new_password)
    ClearEditText etNewPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_login)
    Button btnLogin;
    private PaymentPresenter mPresenter;
    private String siCardNo;
    /**
     * True while the new-password field is masked; each tap on its eye icon flips this flag along
     * with the field's transformation and the icon.
     */
    private boolean ISWATCH = true;
    /**
     * The same flag for the current-password field.
     */
    private boolean ISOLDWATCH=true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paypassword;
    }

    @Override
    public void initData() {
        // Can be null when the launcher passes no card number; onClick then falls back to the
        // signed-in user's number.
        siCardNo=getIntent().getStringExtra("siCardNo");
        mPresenter = new PaymentPresenter(this);
        // Attached here so that the presenter's calls into the view work before any click arrives.
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.reset_paymentpassword));
        setBack();
    }

    @OnClick({R.id.btn_login,R.id.iv_watch,R.id.iv_watch_old,R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_watch_old:
                mPresenter.watchOldPassword();
                break;
            case R.id.iv_watch:
                //查看密码
                mPresenter.watchPassword();
                break;
            case R.id.btn_login:
                // Both inputs are trimmed, so surrounding spaces never count toward the format
                // check or the hash.
                String pas = etPassword.getText().toString().trim();
                String newPas=etNewPassword.getText().toString().trim();
                // TextUtils.isEmpty covers both null and empty, so a missing or blank extra uses
                // User's card number instead.
                mPresenter.resetPaymentPassword(TextUtils.isEmpty(siCardNo)? User.getInstance().getSiCardNo():siCardNo,pas,newPas);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference once this activity is destroyed.
        mPresenter.detachView();
    }

    @Override
    public void showFormatError() {
        AppContext.showToast(getString(R.string.tip_paymentpassword));
    }

    @Override
    public void showProgress() {
        startProgressDialog();
    }

    @Override
    public void failure(String errorMessage) {
        // The server's errorMessage is not shown; the shared failure handling is used instead.
        commonFailure();
    }

    @Override
    public void watchPassword() {
        if (ISWATCH) {
            // HideReturnsTransformationMethod shows the characters as typed;
            // PasswordTransformationMethod masks them again.
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ISWATCH = false;
            ivWatch.setBackgroundResource(R.drawable.icon_show_on);
        } else {
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ISWATCH = true;
            ivWatch.setBackgroundResource(R.drawable.icon_show);
        }
    }

    @Override
    public void watchOldPassword() {
        if (ISOLDWATCH) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ISOLDWATCH = false;
            ivWatchOld.setBackgroundResource(R.drawable.icon_show_on);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ISOLDWATCH = true;
            ivWatchOld.setBackgroundResource(R.drawable.icon_show);
        }
    }

    @Override
    public void changeSuccess() {
        stopProgressDialog();
        AppContext.showToast(getString(R.string.pass_update_succeed));
        // The screen closes only on success; after a failure it stays open for another try.
        finish();
    }

    @Override
    public void changeFailed(String msg) {
        stopProgressDialog();
        AppContext.showToast(msg);
    }
}
