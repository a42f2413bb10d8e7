/*
 * Lets the user set a new password after the retrieve step. initData reads the reset id passed in
 * the intent, and the done button checks that the password has at least six characters, hashes it
 * with md5 and sends it with that id. donelistener handles the answer: on success it stores the
 * returned session and card number, plus the hash, in User, saves the user and the typed password,
 * and opens the main page. The eye icon toggles whether the field shows its text.
 */
package com.security.huzhou.ui;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 修改密码
 */
public class ResetPasActivity extends BaseActivity {

    @Bind(R.id.et_new_password)
    ClearEditText etNewPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_done)
    Button btnDone;
    @Bind(R.id.ll_text)
    LinearLayout lltext;

    /**
     * Reset id from the intent extra "resetId"; it is null when the extra is absent.
     */
    private String resetId;

    /**
     * md5 of the password last submitted, kept in a field because donelistener stores it in User
     * once the answer arrives.
     */
    private String md5;

    /**
     * True while the password is masked; each click on the eye icon flips it together with the
     * field's transformation and the icon image.
     */
    private boolean ISWATCH = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpas;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.reset_password));
    }

    @Override
    public void initData() {
        resetId = getIntent().getStringExtra("resetId");
    }

    @OnClick({R.id.iv_watch, R.id.btn_done, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_click_back:
                transitionfinish();
                break;
            case R.id.btn_done:
                String et_pas = etNewPassword.getText().toString();
                // The hash is taken before format() checks the text, so md5 holds the last attempt
                // even when the check fails and no request goes out.
                md5 = Utils.md5(et_pas);
                if (format()) {
                    startProgressDialog();
                    RequestApi.forgetReset(resetId, md5, donelistener, this);
                }
                break;
            case R.id.iv_watch:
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
        }
    }

    ResultListener donelistener = new ResultListener() {
        @Override
        public void onSuccess(String content) {
            stopProgressDialog();
            SData data = Utils.decodeJSON(content, SData.class);
            if(data.getCode() != 0){
                AppContext.showToast(data.getMsg());
            }else{
                User.getInstance().setSiCardNo(data.getData().getSiCardNo());
                User.getInstance().setS(data.getData().getS());
                User.getInstance().setPas(md5);
                AppContext.saveUser();
                // Keeps the typed text, read again from the field, under the key named by the
                // password string resource.
                AppContext.sp().putString(getString(R.string.password), etNewPassword.getText().toString());
                AppContext.sp().putBoolean("loading", true);
                PageLogic.main(ResetPasActivity.this, 2);
            }
        }

        @Override
        public void onFailure(String content) {
            stopProgressDialog();
            AppContext.showToast(getString(R.string.network_error));
        }
    };

    /**
     * Returns false and shows the hint toast for empty text or fewer than six characters; for
     * example "12345" fails and "123456" passes.
     */
    public boolean format() {
        String et_pas = etNewPassword.getText().toString();
        if (TextUtils.isEmpty(et_pas) || et_pas.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }
        return true;
    }


}
