/*
 * Sign-in screen: the user enters a phone number and password, may reveal the password, and can go
 * on to password recovery or registration. The presenter drives each action and calls back here
 * for the format check, the progress dialog and failures. Intent extras decide where the user goes
 * afterward: with finish true the screen simply closes, otherwise the main page opens with the
 * given value.
 */
package com.security.huzhou.ui.signin;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.ui.MainActivity;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

public class SignInActivity extends BaseActivity implements SignInContract.View {


    @Bind(R.id.et_phone)
    ClearEditText etPhone;
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    private boolean ISWATCH = true;
    private SignInPresenter mPresenter;
    /**
     * Passed to PageLogic.main when leaving without finish; it is 0 when the intent has no extra.
     */
    private int value;
    /**
     * Defaults to true, so a launcher that sets no extra just gets this screen closed after
     * sign-in or back.
     */
    private boolean finish;
    /**
     * Static, so it is shared across instances and keeps the last launch's value even after the
     * screen closes.
     */
    public static boolean isAuth;
    /**
     * MD5 of the typed password, kept from the latest login attempt.
     */
    private String pas;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        value = getIntent().getIntExtra("value", 0);
        finish = getIntent().getBooleanExtra("finish", true);
        isAuth = getIntent().getBooleanExtra("isAuth", false);
        mPresenter = new SignInPresenter();
        mPresenter.attachView(this);
    }

    @OnClick({R.id.btn_login, R.id.iv_watch, R.id.tv_forget,R.id.tv_submit, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                //登陆
                if (mPresenter.doFormat()) {
                    // format() shows its own toast on bad input, so nothing more is needed when it
                    // returns false.
                    String password=etPassword.getText().toString();
                    pas= Utils.md5(password);
                    String account = etPhone.getText().toString();
                    // Both the plain password and its MD5 are passed: the presenter compares the
                    // plain one against a stored value and sends only the hash to the server.
                    mPresenter.login(account,password,pas,this,finish,value);
                }
                break;
            case R.id.rl_click_back:
                //返回
                mPresenter.back(finish,this,value);
                break;
            case R.id.iv_watch:
                //查看密码
                mPresenter.doWatch();
                break;
            case R.id.tv_forget:
                //找回密码
                mPresenter.forget(this,btnLogin);
                break;
            case R.id.tv_submit:
                //立即注册
                mPresenter.register(this,btnLogin,"btn_login",MainActivity.class.getName());
                break;
        }
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.login));
        setEdit(getString(R.string.register));
        setBack();
        // Prefills the stored user's mobile number when one exists.
        String phone= User.getInstance().getMobile();
        if (!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first; then the same finish-or-main choice as the back area is applied.
        super.onBackPressed();
        if (finish) {
            finish();
        } else {
            PageLogic.main(this, value);
        }
    }

    @Override
    public void watchPas() {
        if (ISWATCH) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ISWATCH = false;
            ivWatch.setBackgroundResource(R.drawable.icon_show_on);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ISWATCH = true;
            ivWatch.setBackgroundResource(R.drawable.icon_show);
        }
    }

    @Override
    public boolean format() {
        boolean judge = false;
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // The phone is checked before the password, so only the first problem is shown; for
        // example, a valid number with a 5-character password toasts hint_pas. Passwords of 6 or
        // more characters pass, and they are not trimmed, so spaces count.
        if (!Utils.isMobileNO(phone)) {
            AppContext.showToast(getString(R.string.hint_phone));
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
        } else {
            judge = true;
        }
        return judge;
    }

    @Override
    public void showDialog() {
        startProgressDialog();
    }

    @Override
    public void hideDialog() {
        stopProgressDialog();
    }

    @Override
    public void failure() {
        commonFailure();
    }
}
