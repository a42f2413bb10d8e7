/*
 * Runs the first step of password recovery. The send-code text asks for a verification code for a
 * valid mobile number and starts a 60-second countdown that blocks resending. The next button
 * validates the phone, code and card number before asking the server to verify them, and a
 * verified answer carries a reset id that is handed to PageLogic.reset. listener undoes the
 * countdown when the code request is refused, and onDestroy cancels the timer.
 */
package com.security.huzhou.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.ResetId;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 找回密码
 */
public class RetrievePasActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    ClearEditText etPhone;
    @Bind(R.id.et_verification)
    EditText etVerification;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.rl_click_back)
    RelativeLayout rl_back;
    @Bind(R.id.et_security)
    ClearEditText etSecurity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.retrieve_password));
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_code, R.id.btn_next, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                //获取验证码
                if(!Utils.isMobileNO(etPhone.getText().toString())){
                    AppContext.showToast(getString(R.string.hint_phone));
                    return;
                }
                sendCode();
                break;
            case R.id.btn_next:
                if(format()){
                    startProgressDialog();
                    verify();
                }
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;

        }
    }

    /**
     * 下发验证码并开始倒计时
     */
    private void sendCode(){
        // The countdown starts before the request answers, so the text is locked at once. listener
        // rolls it back only on a non-zero code; after onFailure the countdown keeps running.
        timer.start();
        RequestApi.forgetSendCode(etPhone.getText().toString(), listener, this);
    }

    /**
     * 验证验证码和社保卡号，成功后进入重置密码页面
     */
    private void verify(){
        RequestApi.forgetVerify(etPhone.getText().toString(), etVerification.getText().toString(),
                etSecurity.getText().toString(), nextSteplistener, this);
    }

    /**
     * Answer to the send-code request. Only a non-zero code acts: its msg is shown and the timer
     * is cancelled. Because cancel does not run onFinish, the text's clickability, label,
     * background and color are restored by hand here.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(String content) {
            Base data = Utils.decodeJSON(content, Base.class);
            if(data.getCode()!=0){
                AppContext.showToast(data.getMsg());
                timer.cancel();
                tvCode.setClickable(true);
                tvCode.setText(getString(R.string.get_code));
                tvCode.setBackgroundResource(R.drawable.frame_bg);
                tvCode.setTextColor(getResources().getColor(R.color.maincolor));
            }
        }

        @Override
        public void onFailure(String content) {
            AppContext.showToast(content);
        }
    };

   ResultListener nextSteplistener = new ResultListener() {
       @Override
       public void onSuccess(String content) {
           stopProgressDialog();
           // A zero code means the phone, code and card number matched; the reset id from its data
           // goes to PageLogic.reset along with btnNext and the name "btn_login".
           ResetId data = Utils.decodeJSON(content, ResetId.class);
           if(data.getCode()!=0){
               AppContext.showToast(data.getMsg());
           }else{
               PageLogic.reset(RetrievePasActivity.this, btnNext, "btn_login", data.getData().getResetId());
           }
       }

       @Override
       public void onFailure(String content) {
           stopProgressDialog();
           AppContext.showToast(getString(R.string.network_error));
       }
   };

    /**
     * Runs for 60000 ms with a tick every 1000 ms. millisUntilFinished/1000 gives the seconds
     * shown, so 45000 shows "(45)重新发送". Each tick re-applies the gray, unclickable look.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setClickable(false);
            tvCode.setText("("+millisUntilFinished/1000+")重新发送");
            tvCode.setBackgroundResource(R.drawable.frame_gray_bg);
            tvCode.setTextColor(getResources().getColor(R.color.send_color));
        }

        @Override
        public void onFinish() {
            tvCode.setClickable(true);
            tvCode.setText(getString(R.string.send_code));
            tvCode.setBackgroundResource(R.drawable.frame_bg);
            tvCode.setTextColor(getResources().getColor(R.color.maincolor));
        }
    };


    /**
     * Checks in order and stops at the first failure, with one toast per field: the phone must
     * pass Utils.isMobileNO, the code needs at least four characters, and the card number must not
     * be empty.
     */
    public boolean format(){
        String et_phone = etPhone.getText().toString();
        String et_code = etVerification.getText().toString();
        String et_security = etSecurity.getText().toString();
        if (!Utils.isMobileNO(et_phone)) {
            AppContext.showToast(getString(R.string.hint_phone));
            return false;
        }
        if (TextUtils.isEmpty(et_code) || et_code.length() < 4) {
            AppContext.showToast(getString(R.string.hint_code));
            return false;
        }
        if (TextUtils.isEmpty(et_security)) {
            AppContext.showToast(getString(R.string.hint_card));
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop touching tvCode once the activity is gone.
        timer.cancel();
    }
}
