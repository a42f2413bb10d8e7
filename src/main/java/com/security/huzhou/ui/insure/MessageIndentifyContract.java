/*
 * Contract for setting a new payment password with an SMS code: the presenter validates and
 * submits, and the view reports format errors, progress, success or failure.
 */
package com.security.huzhou.ui.insure;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BaseView;

public interface MessageIndentifyContract {
    interface View extends BaseView {
        void failure(String msg);

        void showErrorFormat();

        void success();

        void startProgress();
    }

    interface Presenter extends BasePresenter<View> {
        void foundPaymentPassword(String siCardNo, String token, String newPassword, String messageCode);
    }
}
