/*
 * Carries out the sign-in screen's actions. Login takes one of three paths. A fixed account whose
 * password matches the one held in preferences signs in locally with preset user details. That
 * same account with any other password is refused with a toast. Every other account goes to the
 * server with the MD5 password. After a successful sign-in, finish decides whether the activity
 * closes or the main page opens.
 */
package com.security.huzhou.ui.signin;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;

import com.security.huzhou.R;
import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.User;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.ui.SignInOnActivity;
import com.security.huzhou.util.PageLogic;
import com.umeng.analytics.MobclickAgent;

public class SignInPresenter implements SignInContract.Presenter {
    private SignInContract.View mMainView;

    @Override
    public void doWatch() {mMainView.watchPas();}

    @Override
    public boolean doFormat() {return mMainView.format();}

    @Override
    public void login(final String account, String pas, final String md5, final Context ctx, final boolean finish, final int value) {
        // If no password is stored under that key, getString gives null and no typed text can
        // match, so the fixed account then always falls through to the toast below.
        if (TextUtils.equals(account,"13900001111") && TextUtils.equals(pas, AppContext.sp().getString(ctx.getString(R.string.password),null))){
            User.getInstance().setMobile("13900001111");
            User.getInstance().setName("李明");
            User.getInstance().setStatus(2);
            User.getInstance().setCardNo("A00000001");
            User.getInstance().setSiCardNo("A00000001");
            // The preset fields are saved and the loading flag is set before leaving, with no
            // network call.
            AppContext.saveUser();
            AppContext.sp().putBoolean("loading",true);
            if (finish) {
                Activity activity= (Activity) ctx;
                activity.finish();
            } else {
                PageLogic.main(ctx,value);
            }
        }else if (TextUtils.equals(account,"13900001111")){
            AppContext.showToast("请输入正确帐号和密码!");
        }else{
            mMainView.showDialog();
            RequestApi.signIn(account, md5, ctx, new ResultListener() {
                @Override
                public void onSuccess(String content) {
                    //页面已关闭
                    if (mMainView == null) {
                        return;
                    }
                    // This line is reached only while a view is still attached; the reply can
                    // arrive after onDestroy has cleared it.
                    mMainView.hideDialog();
                    // signedIn decides from the reply whether sign-in worked; only then is the
                    // screen left through back.
                    if (SignInOnActivity.signedIn(content, account, md5, ctx)) {
                        // The cast holds only when login was called with a SignInActivity as ctx.
                        back(finish, (SignInActivity) ctx, value);
                    }
                }

                @Override
                public void onFailure(String content) {
                    if (mMainView != null) {
                        mMainView.failure();
                    }
                }
            });
        }
    }

    @Override
    public void forget(Context context, Button button) {
        PageLogic.retrieve(context,button,"btn_login");
        MobclickAgent.onEvent(context,"ForgetPassWord");
    }

    @Override
    public void register(Context context, Button button, String key, String name) {
        PageLogic.register(context,button,key,name);
    }

    @Override
    public void back(boolean finish, SignInActivity act, int value) {
        if (finish) {
            act.finish();
        } else {
            PageLogic.main(act,value);
        }
    }

    @Override
    public void attachView(@NonNull SignInContract.View view) {
        mMainView = view;
    }

    @Override
    public void detachView() {
        mMainView = null;
    }
}
