/*
 * Pairs the presenter and view for resetting a payment password: the presenter checks and submits
 * the passwords, and the view reports progress and the outcome.
 */
package com.security.huzhou.ui.reset;

import com.security.huzhou.base.BasePresenter;
import com.security.huzhou.base.BaseView;

public interface PaymentContract {
    interface Presenter extends BasePresenter<View> {
        void watchPassword();
        void watchOldPassword();
        /**
         * pas is the current password and newPas the replacement, both still in plain text.
         */
        void resetPaymentPassword(String siCardNo, String pas,String newPas);
    }

    interface View extends BaseView {
        void watchPassword();
        void watchOldPassword();
        void changeSuccess();
        void changeFailed(String msg);
        void showFormatError();
        void showProgress();
        void failure(String errorMessage);
    }
}
