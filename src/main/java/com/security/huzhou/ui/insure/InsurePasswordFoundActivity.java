/*
 * Recovers the payment password through face detection. Start launches detection through
 * PageLogic.webToCamera, and the result returns in onActivityResult: code 3021 passes the result
 * string and siCardNo to the presenter, and any other non-cancelled code goes to its error
 * handler. On success the face section is hidden and a message-verification fragment, carrying the
 * returned token and siCardNo, fills the container.
 */
package com.security.huzhou.ui.insure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.util.PageLogic;

/**
 * 找回医保支付密码：先实人认证，成功后短信验证设置新密码
 */
public class InsurePasswordFoundActivity extends BaseActivity implements AuthContract.View, View.OnClickListener {

    /**
     * Compared with resultCode, not requestCode, so any finished activity that returns this code
     * is treated as a detection result.
     */
    private final int DETECT_RESULT = 3021;

    private AuthPresenter mPresenter;

    private String siCardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insure_password_found;
    }

    @Override
    public void createData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
        mPresenter = new AuthPresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    public void createView() {
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.rl_click_back).setOnClickListener(this);
    }

    @Override
    public void initView() {
        setBack();
        setTittle("找回医保支付密码");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                PageLogic.webToCamera(this);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is dropped before data is read; every other path reads the result
        // extra from data.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == DETECT_RESULT) {
            mPresenter.detectResult(data.getStringExtra("result"), siCardNo);
        } else {
            // Any code other than cancel or DETECT_RESULT, including RESULT_OK, takes this error
            // path.
            mPresenter.detectErrorResukt(data.getStringExtra("result"));
        }
    }

    @Override
    public void success(String token) {
        // Dismisses the dialog opened through showDialog before swapping in the next step.
        stopProgressDialog();
        findViewById(R.id.ll_face).setVisibility(View.GONE);
        MessageIndentifyFragment fragment = new MessageIndentifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("siCardNo", siCardNo);
        fragment.setArguments(bundle);
        // replace puts the fragment into fl_container and removes any fragment already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    @Override
    public void failure(String msg) {
        stopProgressDialog();
        AppContext.showToast(msg);
    }

    @Override
    public void showMessage(String result) {
        AppContext.showToast(result);
    }

    @Override
    public void showDialog() {
        startProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
