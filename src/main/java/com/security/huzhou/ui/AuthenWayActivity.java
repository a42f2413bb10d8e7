/*
 * Lets the user choose how to authenticate. The face option passes the siCardNo extra and the
 * cached user's name and ID number to PageLogic.authen, and the site option goes to
 * PageLogic.authenSense.
 */
package com.security.huzhou.ui;

import android.view.View;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.util.PageLogic;

/**
 * des   认证方式：上传资料后由 AuthenActivity 经 AppManager 关闭
 */
public class AuthenWayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in initData; stays null when the launching intent has no siCardNo extra, and is then
     * passed on as null.
     */
    private String siCardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authen_way;
    }

    @Override
    public void createView() {
        findViewById(R.id.rl_face_way).setOnClickListener(this);
        findViewById(R.id.rl_site_way).setOnClickListener(this);
        findViewById(R.id.rl_click_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        siCardNo = getIntent().getStringExtra("siCardNo");
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.authen));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_face_way:
                // Name and ID number come from the User singleton at click time, not at screen
                // start.
                PageLogic.authen(siCardNo, User.getInstance().getName(), User.getInstance().getIdCardNo(), this);
                break;
            case R.id.rl_site_way:
                PageLogic.authenSense(this);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }
}
