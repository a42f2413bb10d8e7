/*
 * Presenter that exchanges a face-detection result for a token. It shows the result message and a
 * dialog, uploads the stored face image with the card number, and reports either a token or a
 * failure to the attached view.
 */
package com.security.huzhou.ui.insure;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Token;
import com.security.huzhou.config.AppContext;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.Utils;

public class AuthPresenter implements AuthContract.Presenter {
    private AuthContract.View mainView;
    private Context act;

    public AuthPresenter(Activity act) {
        this.act = act;
    }

    @Override
    public void attachView(@NonNull AuthContract.View view) {
        this.mainView = view;

    }

    @Override
    public void detachView() {
        this.mainView = null;
    }

    @Override
    public void detectResult(String result, String siCardNo) {
        mainView.showMessage(result);
        mainView.showDialog();
        // On success, a response code of 0 yields the token from the data payload. Any other code
        // passes the server's message on as a failure.
        RequestApi.authFaceForPassword(Utils.getImage(AppContext.FACE), siCardNo, new ResultListener() {
            @Override
            public void onFailure(String message) {
                mainView.failure(message);
            }

            @Override
            public void onSuccess(String result) {
                Token token = Utils.decodeJSON(result, Token.class);
                if (token.getCode() == 0) {
                    mainView.success(token.getData().getToken());
                } else {
                    mainView.failure(token.getMsg());
                }
            }
        }, act);
    }

    @Override
    public void detectErrorResukt(String message) {
        // Detection errors are only displayed; no request is made.
        mainView.showMessage(message);
    }
}
