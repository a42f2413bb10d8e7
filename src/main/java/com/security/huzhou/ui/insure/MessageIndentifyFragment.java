/*
 * Fragment where the user requests an SMS code and sets a new payment password. initData reads the
 * token and card number from its arguments and attaches a MessageIndentifyPresenter, which
 * validates and submits the password while this fragment shows the results. Tapping send starts a
 * 60-second countdown on the send link before the code request goes out. The request's listener
 * restores the link early when sending fails. onDestroyView stops the countdown and detaches the
 * presenter.
 */
package com.security.huzhou.ui.insure;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseViewFragment;
import com.security.huzhou.bean.Base;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

/**
 * 短信验证
 */
public class MessageIndentifyFragment extends BaseViewFragment implements MessageIndentifyContract.View {
    @Bind(R.id.ed_newPassword)
    ClearEditText edNewPassword;
    @Bind(R.id.ed_message_code)
    EditText edMessageCode;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_auth_tip)
    TextView tvAuthTip;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    private String token;
    private String siCardNo;
    private MessageIndentifyPresenter mPresenter;

    @Override
    public int getLayoutID() {
        return R.layout.layout_message;
    }

    @Override
    public void initView(android.view.View view) {
    }

    @Override
    public void initData() {
        // The arguments bundle must be present. Either value inside it may be absent, and an empty
        // card number is replaced when the form is submitted.
        token = getArguments().getString("token");
        siCardNo = getArguments().getString("siCardNo");
        mPresenter = new MessageIndentifyPresenter(getActivity());
        mPresenter.attachView(this);
    }

    @OnClick({R.id.tv_send, R.id.btn_confirm})
    public void onClick(android.view.View view) {
        switch (view.getId()) {
            case R.id.tv_send:
                // The countdown starts before the request, so the link is disabled at once and
                // can't be tapped again while the code is being sent.
                timer.start();
                RequestApi.sendCardCode(listener, getActivity());
                break;
            case R.id.btn_confirm:
                String newPassword = edNewPassword.getText().toString().trim();
                String messageCode = edMessageCode.getText().toString().trim();
                // An empty or missing card number from the arguments falls back to the logged-in
                // user's card number from User.
                mPresenter.foundPaymentPassword(TextUtils.isEmpty(siCardNo) ? User.getInstance().getSiCardNo() : siCardNo, token, newPassword, messageCode);
                break;
        }
    }

    /**
     * A transport failure cancels the countdown and calls onFinish directly to re-enable the link,
     * which is skipped once the views are unbound. A decoded reply with a non-zero code does the
     * same reset and shows the server message. Code 0 leaves the countdown running.
     */
    ResultListener listener = new ResultListener() {
        @Override
        public void onFailure(String message) {
            timer.cancel();
            // 发送失败：恢复按钮，可重新获取验证码
            if (tvSend != null) timer.onFinish();
        }

        @Override
        public void onSuccess(String result) {
            Base b = Utils.decodeJSON(result, Base.class);
            if (b.getCode() != 0) {
                timer.cancel();
                tvSend.setClickable(true);
                tvSend.setText(getString(R.string.get_code));
                tvSend.setBackgroundResource(R.drawable.frame_bg);
                tvSend.setTextColor(getResources().getColor(R.color.maincolor));
                AppContext.showToast(b.getMsg());
            }
        }
    };

    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSend.setClickable(false);
            // Whole seconds come from integer division; for example, 45,300 ms left displays (45).
            tvSend.setText("(" + millisUntilFinished / 1000 + ")重新发送");
            tvSend.setBackgroundResource(R.drawable.frame_gray_bg);
            tvSend.setTextColor(getResources().getColor(R.color.send_color));
        }

        @Override
        public void onFinish() {
            tvSend.setClickable(true);
            tvSend.setText(getString(R.string.get_code));
            tvSend.setBackgroundResource(R.drawable.frame_bg);
            tvSend.setTextColor(getResources().getColor(R.color.maincolor));
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks once the fragment's view is torn down.
        timer.cancel();
        mPresenter.detachView();
    }

    @Override
    public void showErrorFormat() {
        AppContext.showToast(getString(R.string.tip_paymentpassword));
    }

    @Override
    public void failure(String msg) {
        commFailure(msg);
    }

    @Override
    public void success() {
        AppContext.showToast("设置新密码成功");
        // Success closes the hosting activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void startProgress() {
        startProgressDialog();
    }
}
