/*
 * Menu screen for changing the medical insurance payment password. It offers a reset entry and a
 * find-password entry, and each one opens its own activity. Both are passed the siCardNo this
 * screen received in its start intent, and the back area finishes the screen.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.ui.insure.InsurePasswordFoundActivity;
import com.security.huzhou.ui.reset.RestPaymentPasswordActivity;

/**
 *des: 修改医保支付密码
 * */
public class UpdateInsuPayPwdActivity extends BaseActivity {

    @Nullable
    @Bind(R.id.rl_reset_pwd_layout)
    RelativeLayout rlResetPwdLayout;
    @Nullable
    @Bind(R.id.find_pwd_layout)
    RelativeLayout findPwdLayout;
    private String siCardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_insu_pay_pwd;
    }

    @Override
    public void initData() {
        // This is null if the caller omitted the extra; it is forwarded unchanged to either target
        // activity.
        siCardNo = getIntent().getStringExtra("siCardNo");

    }

    @Override
    public void initView() {
        setBack();

        setTittle("修改医保支付密码");

    }

    @Nullable
    @OnClick({R.id.rl_reset_pwd_layout, R.id.find_pwd_layout,R.id.rl_click_back})
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.rl_reset_pwd_layout:
                // Both target activities receive the card number under the same "siCardNo" key
                // this screen read it from.
                it = new Intent(UpdateInsuPayPwdActivity.this, RestPaymentPasswordActivity.class);
                it.putExtra("siCardNo", siCardNo);
                startActivity(it);
                break;
            case R.id.find_pwd_layout:
                it = new Intent(UpdateInsuPayPwdActivity.this, InsurePasswordFoundActivity.class);
                it.putExtra("siCardNo", siCardNo);
                startActivity(it);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
            // Ids other than the three bound ones are ignored.
            default:
                break;
        }
    }
}
