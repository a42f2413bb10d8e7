/*
 * Second sign-up step: takes a phone number, an SMS code, a password and agreement consent, then
 * creates the account. sendCode starts a 60-second resend countdown on tv_send and asks for a
 * code, and listener handles that reply. setAccount sends the hashed password, the name stored by
 * step one and the card numbers from the intent. accountListener then fills the User singleton,
 * saves it and moves on. The timer is shared by sendCode, listener and onDestroy.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * des   注册第二步
 */
public class SignUpTwo extends BaseActivity {
    @Bind(R.id.et_phone_number)
    ClearEditText etPhoneNumber;
    @Bind(R.id.et_sms_code)
    ClearEditText etSmsCode;
    @Bind(R.id.send_sms_code)
    TextView tv_send;
    @Bind(R.id.et_reg_password)
    ClearEditText etRegPassword;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.xuke_tv)
    TextView xukeTv;
    /**
     * idCardNo, siCardNo and className come from the start intent in initData and are null when
     * the caller omitted them.
     */
    private String idCardNo;
    private String siCardNo;
    private String className;//判断那个页面进入了此界面
    /**
     * Holds the MD5 of the password, set in setAccount and read in accountListener, so User stores
     * the hashed value rather than the typed text.
     */
    private String pas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_two;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.register));
        // The agreement box starts ticked, so the agreement check in format passes unless the user
        // unticks it.
        checkbox.setChecked(true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        idCardNo = intent.getStringExtra("idCardNo");
        siCardNo = intent.getStringExtra("siCardNo");
        className = intent.getStringExtra("className");
    }

    @OnClick({R.id.btn_next, R.id.send_sms_code, R.id.xuke_tv, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                if (format()) {
                    this.startProgressDialog();
                    setAccount();
                }
                break;
            case R.id.send_sms_code:
                // Input shorter than 11 characters gets the length message. Anything with 11 or
                // more characters is left to Utils.isMobileNO, so "1380013" shows
                // hint_phone_11_number while a 12-character entry depends on isMobileNO.
                if (etPhoneNumber.getText().toString().length() < 11) {
                    AppContext.showToast(getString(R.string.hint_phone_11_number));
                } else {
                    if (Utils.isMobileNO(etPhoneNumber.getText().toString())) {
                        sendCode();
                    } else {
                        AppContext.showToast(getString(R.string.hint_phone));
                    }
                }
                break;
            case R.id.xuke_tv:
                PageLogic.agreement(this);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    /**
     * Checks run in this order: phone, password, agreement, SMS code. The password needs at least
     * 6 characters, so "12345" fails and "123456" passes. The local pas shadows the field and
     * leaves it untouched.
     */
    public boolean format() {
        boolean flag = false;
        String phone = etPhoneNumber.getText().toString();
        String code = etSmsCode.getText().toString();
        String pas = etRegPassword.getText().toString();
        if (!Utils.isMobileNO(phone)) {
            AppContext.showToast(getString(R.string.hint_phone));
        } else if (TextUtils.isEmpty(pas) || pas.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
        } else if (!checkbox.isChecked()) {
            AppContext.showToast(getString(R.string.hint_agreement));
        } else if (TextUtils.isEmpty(code)) {
            AppContext.showToast(getString(R.string.hint_code));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Runs 60 seconds in 1-second ticks. The label shows whole seconds left, for example 59999 ms
     * gives "(59)". Each tick keeps tv_send unclickable and grey, and onFinish restores the
     * clickable label and colours.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_send.setClickable(false);
            tv_send.setText("(" + millisUntilFinished / 1000 + ")重新发送");
            tv_send.setBackgroundResource(R.drawable.frame_gray_bg);
            tv_send.setTextColor(getResources().getColor(R.color.send_color));
        }

        @Override
        public void onFinish() {
            tv_send.setClickable(true);
            tv_send.setText(getString(R.string.get_code));
            tv_send.setBackgroundResource(R.drawable.frame_bg);
            tv_send.setTextColor(getResources().getColor(R.color.maincolor));
        }
    };

    public void sendCode() {
        // The countdown starts before the request is sent, so it runs even if the request later
        // fails; the listener cancels it in that case.
        timer.start();
        RequestApi.sendCode(etPhoneNumber.getText().toString(), listener, this);
    }

    public void setAccount() {
        // The hash is sent to the server and also kept in the field for accountListener to store
        // on success.
        pas = Utils.md5(etRegPassword.getText().toString());
        RequestApi.setAccount(etPhoneNumber.getText().toString(),
                etSmsCode.getText().toString(),
                pas, User.getInstance().getMainName(), idCardNo, siCardNo,
                accountListener, this);
    }

    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String msg) {
            commonFailure();
            timer.cancel();
        }

        @Override
        public void onSuccess(String response) {
            Base data = Utils.decodeJSON(response, Base.class);
            // A code of 0 leaves the countdown running. Any other code cancels it and restores
            // tv_send by hand, because cancel does not call onFinish.
            if (data.getCode() != 0) {
                timer.cancel();
                tv_send.setClickable(true);
                tv_send.setText(getString(R.string.get_code));
                tv_send.setBackgroundResource(R.drawable.frame_bg);
                tv_send.setTextColor(getResources().getColor(R.color.maincolor));
                AppContext.showToast(data.getMsg());
            }

        }
    };

    /**
     * Handles the account-creation reply; on failure it only calls commonFailure.
     */
    ResultListener accountListener = new ResultListener() {
        @Override
        public void onFailure(String msg) {
            commonFailure();
        }

        @Override
        public void onSuccess(String response) {
            // The dialog opened in onClick is closed before the reply is decoded.
            stopProgressDialog();
            SData sData = Utils.decodeJSON(response, SData.class);
            if (sData.getCode() != 0) {
                AppContext.showToast(sData.getMsg());
            } else {
                // On success, User gets s and siCardNo from the reply, the phone number from the
                // field and the hashed password. AppContext.saveUser then persists it, and the
                // "loading" preference is set to true before moving to the next step.
                User.getInstance().setS(sData.getData().getS());
                User.getInstance().setSiCardNo(sData.getData().getSiCardNo());
                User.getInstance().setMobile(etPhoneNumber.getText().toString());
                User.getInstance().setPas(pas);
                AppContext.saveUser();
                AppContext.sp().putBoolean("loading", true);
                PageLogic.nextStepTwo(SignUpTwo.this, etPhoneNumber.getText().toString(),
                        sData.getData().getS(), className);

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops any remaining ticks from updating tv_send after the activity is
        // destroyed.
        timer.cancel();
    }
}
