/*
 * Signs in a user whose mobile number is already in User. The password is checked for six or more
 * characters, hashed with md5 and sent with that number, and signedIn turns a successful answer
 * into a saved session before the main page opens. signedIn is static and then asks for the card's
 * details, which userListener writes into User when they arrive. Back, by the back row or the
 * system back key, opens the main page at MainActivity.pageGo and finishes.
 */
package com.security.huzhou.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.base.BaseActivity;
import com.security.huzhou.bean.AuthenStatus;
import com.security.huzhou.bean.SData;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.PageLogic;
import com.security.huzhou.util.Utils;
import com.security.huzhou.widget.ClearEditText;

public class SignInOnActivity extends BaseActivity {
    @Bind(R.id.et_password)
    ClearEditText etPassword;
    @Bind(R.id.iv_watch)
    ImageView ivWatch;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    @Bind(R.id.tv_phone)
    TextView tvPhone;


    /**
     * md5 of the password last sent. listener passes it to signedIn when the answer comes, so User
     * keeps the same hash that was sent.
     */
    private String pas;
    /**
     * True while the password is masked; the eye icon flips it.
     */
    private boolean ISWATCH = true;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_login_user;
    }

    @Override
    public void initView() {
        setBack();
        setTittle(getString(R.string.login));
    }

    @Override
    public void initData() {
        String mobile = User.getInstance().getMobile();
        tvPhone.setText(mobile);
        // cleanLoginInfo runs only after the mobile has been read into tvPhone.
        AppContext.getInstance().cleanLoginInfo();
    }

    @OnClick({R.id.btn_login, R.id.tv_forget, R.id.iv_watch, R.id.rl_click_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (format()) {
                    startProgressDialog();
                    signIn();
                }
                break;
            case R.id.tv_forget:
                PageLogic.retrieveOn(this, btnLogin, "btn_login");
                break;
            case R.id.iv_watch:
                if (ISWATCH) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ISWATCH = false;
                    ivWatch.setBackgroundResource(R.drawable.icon_show_on);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ISWATCH = true;
                    ivWatch.setBackgroundResource(R.drawable.icon_show);
                }

                break;
            case R.id.rl_click_back:
                // PageLogic.main is called before finish, so the main page opens at
                // MainActivity.pageGo as this one closes.
                PageLogic.main(this, MainActivity.pageGo);
                finish();
                break;
        }
    }

    /**
     * Only length is checked: empty text or fewer than six characters shows the hint toast and
     * returns false, so "abc12" fails.
     */
    public boolean format() {
        String et_pas = etPassword.getText().toString();
        if (TextUtils.isEmpty(et_pas) || et_pas.length() < 6) {
            AppContext.showToast(getString(R.string.hint_pas));
            return false;
        }

        return true;
    }

    public void signIn() {
        String et_pas = etPassword.getText().toString();
        pas = Utils.md5(et_pas);
        RequestApi.signIn(User.getInstance().getMobile(), pas, this, listener);
    }

    ResultListener listener = new ResultListener() {
        @Override
        public void onSuccess(String content) {
            stopProgressDialog();
            // Here finish runs before PageLogic.main, the reverse of the back paths. A refused
            // sign-in keeps the page open with signedIn's toast.
            if (signedIn(content, User.getInstance().getMobile(), pas, SignInOnActivity.this)) {
                finish();
                PageLogic.main(SignInOnActivity.this, MainActivity.pageGo);
            }
        }

        @Override
        public void onFailure(String content) {
            commonFailure();
        }
    };

    /**
     * Keeps a sign-in answer's session in User, with the mobile and md5 password it was asked
     * with, and asks the card's name and status. A refusal shows its msg and returns false.
     */
    public static boolean signedIn(String content, String mobile, String pas, Context context) {
        SData data = Utils.decodeJSON(content, SData.class);
        if (data.getCode() != 0) {
            AppContext.showToast(data.getMsg());
            return false;
        }
        User.getInstance().setS(data.getData().getS());
        User.getInstance().setSiCardNo(data.getData().getSiCardNo());
        User.getInstance().setPas(pas);
        User.getInstance().setMobile(mobile);
        AppContext.saveUser();
        // The "loading" flag is set true, as the reset page also does after its success.
        AppContext.sp().putBoolean("loading", true);

        // The card request is sent without waiting. signedIn returns true before the answer
        // arrives, so User's name and status are filled later, by userListener.
        RequestApi.requestCardNo(User.getInstance().getS(), User.getInstance().getSiCardNo(), userListener, context);
        return true;
    }

    /**
     * Static so that the static signedIn can use it. Only a zero code writes the card number, name
     * and status and saves the user; failures are ignored.
     */
    private static ResultListener userListener = new ResultListener() {
        @Override
        public void onSuccess(String content) {
            AuthenStatus authenStatus = Utils.decodeJSON(content, AuthenStatus.class);
            if(authenStatus.getCode() == 0) {
                User.getInstance().setCardNo(authenStatus.getData().getSiCardNo());
                User.getInstance().setName(authenStatus.getData().getName());
                User.getInstance().setStatus(authenStatus.getData().getStatus());
                AppContext.saveUser();
            }

        }

        @Override
        public void onFailure(String content) {

        }
    };
    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the main page opens at MainActivity.pageGo
        // and finish is called.
        super.onBackPressed();
        PageLogic.main(this, MainActivity.pageGo);
        finish();
    }
}
