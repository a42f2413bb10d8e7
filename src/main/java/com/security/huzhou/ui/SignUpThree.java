/*
 * Final registration step: shows the new account's mobile number and, when done is tapped, stores
 * the s extra in the User singleton and hands it, together with the entry page's class name, to
 * PageLogic.destination.
 */
package com.security.huzhou.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.util.PageLogic;

/**
 * des   注册第三步：注册成功
 */
public class SignUpThree extends BaseActivity implements View.OnClickListener {
    private String mobile;
    private String s;
    private String className;//判断那个页面进入了注册

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_three;
    }

    @Override
    public void createView() {
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        s = intent.getStringExtra("s");
        className = intent.getStringExtra("className");
    }

    @Override
    public void initView() {
        setTittle(getString(R.string.register));
        ((TextView) findViewById(R.id.tv_account)).setText("您的账号：" + mobile);
    }

    @Override
    public void onClick(View view) {
        // No id check: only btn_done is registered with this listener. s is stored before
        // navigating so the next page already sees it.
        User.getInstance().setS(s);
        PageLogic.destination(this, s, className);
    }
}
