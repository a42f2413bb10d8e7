/*
 * Presenter that validates a new payment password and submits it with the card number, token and
 * SMS code, then reports the outcome to the attached view.
 */
package com.security.huzhou.ui.insure;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Base;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.AssimilateUtils;
import com.security.huzhou.util.Utils;

public class MessageIndentifyPresenter implements MessageIndentifyContract.Presenter {
    private MessageIndentifyContract.View mainView;
    private Context act;

    public MessageIndentifyPresenter(Activity act) {
        this.act = act;
    }

    @Override
    public void attachView(@NonNull MessageIndentifyContract.View view) {
        mainView = view;
    }

    @Override
    public void detachView() {
        mainView = null;

    }

    @Override
    public void foundPaymentPassword(String siCardNo, String token, String newPassword, String messageCode) {
        // An invalid password only triggers the format error; no progress is shown and no request
        // is sent.
        if (AssimilateUtils.isInvalidPaymentPassword(newPassword)) {
            mainView.showErrorFormat();
        } else {
            mainView.startProgress();
            // The password goes through Utils.md5 before it is sent. A reply with code 0 reports
            // success, while any other code or a request failure reports the failure message.
            RequestApi.setNewPaymentPassword(siCardNo, token, Utils.md5(newPassword), messageCode, act, new ResultListener() {
                @Override
                public void onFailure(String message) {
                    mainView.failure(message);
                }

                @Override
                public void onSuccess(String result) {
                    Base b = Utils.decodeJSON(result, Base.class);
                    if (b.getCode() == 0) {
                        mainView.success();
                    } else {
                        mainView.failure(b.getMsg());
                    }
                }
            });
        }
    }
}
