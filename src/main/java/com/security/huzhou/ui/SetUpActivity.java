/*
 * Settings screen that shows the app version prefixed with V, opens the modify page from rl_modify
 * and closes through transitionfinish from rl_click_back.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.config.AppConfig;
import com.security.huzhou.util.PageLogic;

/**
 * des   设置
 */
public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up;
    }

    @Override
    public void createView() {
        findViewById(R.id.rl_modify).setOnClickListener(this);
        findViewById(R.id.rl_click_back).setOnClickListener(this);
    }

    @Override
    public void initView() {
        setBack();
        setTittle("设置");
        ((TextView) findViewById(R.id.tv_version)).setText("V" + AppConfig.getVersionName(this));
    }

    @Override
    public void onClick(View view) {
        // Only the two rows get this listener, so any other id cannot arrive here.
        switch (view.getId()) {
            case R.id.rl_modify:
                PageLogic.modify(this);
                break;
            case R.id.rl_click_back:
                transitionfinish();
                break;
        }
    }
}
