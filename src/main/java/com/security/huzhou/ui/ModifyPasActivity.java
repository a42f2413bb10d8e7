/*
 * Lets the signed-in user change the account password. initData shows the stored mobile number.
 * The submit click checks connectivity, hashes the old and new entries with Utils.md5, validates
 * the raw text with format and, if it is valid, sends both hashes through RequestApi.resetAccount
 * with listener as the callback. listener shows the server's message on a non-zero code; on code 0
 * it shows a success message and calls PageLogic.main. The two eye icons switch each password
 * field between masked and plain text.
 */
package com.security.huzhou.ui;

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
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

public class ModifyPasActivity extends BaseActivity {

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
    @Bind(R.id.et_phone)
    TextView etPhone;
    /**
     * Static, so the value is shared by all instances and kept after the screen closes. true means
     * the next tap on the new-password eye reveals the text.
     */
    private static boolean ISWATCH = true;
    /**
     * The same kind of toggle flag, for the old-password field and its eye icon.
     */
    private static boolean ISWATCHED = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modifypas;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.modify_password));
    }

    @Override
    public void initData() {
        etPhone.setText(User.getInstance().getMobile());
    }

    /**
     * 修改密码
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String errorMessage) {
            stopProgressDialog();
        }

        @Override
        public void onSuccess(String result) {
            // Each branch stops the progress dialog started by the submit click before showing its
            // message.
            Base base = Utils.decodeJSON(result, Base.class);
            if (base.getCode() != 0) {
                stopProgressDialog();
                AppContext.showToast(base.getMsg());
            } else {
                stopProgressDialog();
                AppContext.showToast(getResources().getString(R.string.pass_update_succeed));
                PageLogic.main(ModifyPasActivity.this, 2);
            }
        }
    };

    @OnClick({R.id.btn_login, R.id.iv_watch, R.id.iv_watch_old, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                boolean connectInternet = Utils.isConnectInternet();
                if (!connectInternet) {
                    AppContext.showToast("网络连接失败,请检查网络设置");
                    return;
                }
                startProgressDialog();
                // Both hashes are computed before validation, and format then checks the raw text
                // rather than the hashes.
                String oldPas = Utils.md5(etPassword.getText().toString());
                String pas = Utils.md5(etNewPassword.getText().toString());
                // If format fails it has already shown a hint, so only the dialog started above
                // needs closing.
                if (format()) {
                    RequestApi.resetAccount(User.getInstance().getS(), oldPas, pas, listener, this);
                } else {
                    stopProgressDialog();
                }
                break;
            case R.id.iv_watch:
                // Each tap flips the field between plain and masked text, swaps the icon and
                // inverts the flag.
                if (ISWATCH) {
                    etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ISWATCH = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ISWATCH = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);
                }
                break;
            case R.id.iv_watch_old:
                if (ISWATCHED) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ISWATCHED = false;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ISWATCHED = true;
                    ivWatchOld.setBackgroundResource(R.drawable.icon_show);

                }
                break;
            case R.id.rl_click_back:
                finish();
                break;
        }
    }

    /**
     * Returns true only when both entries are at least 6 characters long. The first failing field
     * shows the shared hint, so at most one toast appears. For example, an old entry of "12345"
     * fails at once, while "123456" with a 6-character new entry passes. Nothing compares the two
     * entries or caps their length.
     */
    public boolean format() {
        boolean valid = false;
        String old = etPassword.getText().toString();
        String newPas = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(old) || old.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
        } else if (TextUtils.isEmpty(newPas) || newPas.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
        } else {
            valid = true;
        }
        return valid;
    }
}
