/*
 * Contract between the face-authentication screen and its presenter: the presenter submits a
 * detection result and reports a token or a failure, and drives the view's messages and dialog.
 */
package com.security.huzhou.ui.insure;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BaseView;

public interface AuthContract {
    interface View extends BaseView {
        void success(String token);

        void failure(String msg);

        void showMessage(String result);

        void showDialog();
    }

    interface Presenter extends BasePresenter<View> {
        void detectResult(String result, String siCardNo);

        void detectErrorResukt(String result);
    }
}
