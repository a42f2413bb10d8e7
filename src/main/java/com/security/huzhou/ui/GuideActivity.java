/*
 * Entry screen with login, register and browse-first choices. Login goes to the login page when
 * the cached user has no mobile number and otherwise to PageLogic.signInOn. Register hands
 * MainActivity's class name on to the registration flow, and browsing opens the main screen on its
 * first tab and closes this one.
 */
package com.security.huzhou.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.security.huzhou.R;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.User;
import com.security.huzhou.util.PageLogic;

/**
 * 启动页：登录、注册、先逛逛
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private Button btnLogin;
    private Button btnRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void createView() {
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        findViewById(R.id.tv_visit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // TextUtils.isEmpty treats null and empty alike, so either one sends the user to
                // the login page.
                if (TextUtils.isEmpty(User.getInstance().getMobile())) {
                    PageLogic.login(false, this, btnLogin);
                } else {
                    PageLogic.signInOn(this);
                }
                break;
            case R.id.btn_register:
                // The class name is passed on so the registration flow knows which page to return
                // to once it is done.
                PageLogic.registerFromGuide(this, btnRegister, "btn_register", MainActivity.class.getName());
                break;
            case R.id.tv_visit:
                PageLogic.main(this, 0);
                // Finishing right after starting the main screen means back from there does not
                // return to this screen.
                finish();
                break;
        }
    }
}
