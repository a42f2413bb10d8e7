/*
 * A reset-payment-password screen that checks the two entered passwords and lets each field be
 * shown or masked. onCreate sets the layout, binds the views, then sets up the back button and
 * title. onClick runs validation for the button, toggles masking for the two eye icons through two
 * flags, and closes the screen on back. Validation checks only that each value is non-empty and at
 * least six characters, showing a toast for the first problem found. The shown code sends no
 * request after a successful check.
 */
package com.security.huzhou.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.widget.ClearEditText;

/**
 * 重置支付密码页面
 */
public class ResPayPwdActivity extends BaseActivity {
    @Nullable
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Nullable
    @Bind(R.id.et_new_password)
    ClearEditText etNewPassword;
    @Nullable
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Nullable
    @Bind(R.id.iv_watch_old)
    ImageView ivWatchOld;
    @Nullable
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    /**
     * Each screen starts masked. True means the next tap shows the text. ISWATCH controls the new
     * password field and ISWATCHED the original one.
     */
    private boolean ISWATCH = true;
    private boolean ISWATCHED = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_pay_pwd);
        // Binding has to come after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        setBack();
        setTittle("重置支付密码");

    }

    @Nullable
    @OnClick({
            R.id.btn_login,
            R.id.rl_click_back,
            R.id.iv_watch,
            R.id.iv_watch_old
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // checkInput shows its own reason toast on failure, so a failed check queues that
                // message and then "校验失败".
                if (checkInput()) {
                    AppContext.showToast("校验成功");
                } else {
                    AppContext.showToast("校验失败");
                }
                break;
            case R.id.iv_watch:
                if (ISWATCH) {
                    // HideReturnsTransformationMethod shows the text plainly and
                    // PasswordTransformationMethod masks it with dots; the icon swaps to
                    // icon_show_on while the text is visible.
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ISWATCH = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                    ISWATCH = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);
                }
                break;
            case R.id.iv_watch_old:
                // Same toggle as above, applied to the original-password field with its own flag,
                // so each field is shown or masked separately.
                if (ISWATCHED) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    ISWATCHED = false;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

                    ISWATCHED = true;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show);
                }
                break;

            case R.id.rl_click_back:
                // Unlike the other cases, back closes the screen without checking input.
                transitionfinish();
                break;


        }
    }

    public boolean checkInput() {
        // Both values are trimmed, so input that is only spaces counts as empty.
        String pwd = etPassword.getText().toString().trim();
        String newPwd = etNewPassword.getText().toString().trim();
        boolean isPass = false;
        // The checks run in order and stop at the first failure, so one call shows at most one
        // reason; for example, an empty original password is reported even if the new one is also
        // empty.
        if (TextUtils.isEmpty(pwd)) {
            AppContext.showToast("原密码不能为空");

        } else if (pwd.length() < 6) {
            AppContext.showToast("请输入6位数字密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            AppContext.showToast("新密码不能为空");
        } else if (newPwd.length() < 6) {
            AppContext.showToast("请输入6位数字密码");
        } else {
            isPass = true;
        }
        return isPass;

    }
}
