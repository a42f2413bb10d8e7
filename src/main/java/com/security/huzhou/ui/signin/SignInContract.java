/*
 * Pairs the sign-in presenter with its view: the presenter handles login, navigation and the
 * password toggle, and the view checks the input format and shows results.
 */
package com.security.huzhou.ui.signin;

import android.content.Context;
import android.widget.Button;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BaseView;

public interface SignInContract {

    interface Presenter extends BasePresenter<View> {
        void doWatch();
        boolean doFormat();
        /**
         * pas is the plain password and md5 its digest; finish and value choose where to go after
         * success.
         */
        void login(String account,String pas,String md5,Context ctx,boolean finish,int value);
        void forget(Context context,Button button);
        void register(Context context,Button button,String key,String name);
        void back(boolean finish,SignInActivity act,int value);
    }

    interface View extends BaseView {
        void watchPas();
        void showDialog();
        void hideDialog();
        boolean format();
        void failure();
    }
}
