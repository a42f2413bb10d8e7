/*
 * Validates an old and a new payment password, sends both as MD5 digests with the card number to
 * the server, and routes the reply to the attached view. The view must be attached before the
 * watch or reset methods run, because each of them calls it directly.
 */
package com.security.huzhou.ui.reset;

import android.content.Context;
import android.support.annotation.NonNull;

import com.security.huzhou.api.RequestApi;
import com.security.huzhou.bean.Base;
import com.security.huzhou.interf.ResultListener;
import com.security.huzhou.util.AssimilateUtils;
import com.security.huzhou.util.Utils;

public class PaymentPresenter implements PaymentContract.Presenter{
    private PaymentContract.View mainView;
    private Context context;

    /**
     * Keeps the activity only as the Context for the request; the view is set separately by
     * attachView.
     */
    public PaymentPresenter(RestPaymentPasswordActivity activity) {
        context=activity;
    }

    @Override
    public void attachView(@NonNull PaymentContract.View view) {
        mainView=view;
    }

    @Override
    public void detachView() {
        mainView=null;
    }

    @Override
    public void watchPassword() {
        mainView.watchPassword();
    }

    @Override
    public void watchOldPassword() {
        mainView.watchOldPassword();
    }

    @Override
    public void resetPaymentPassword(String siCardNo, String pas, String newPas) {
       // If either password fails the format check, the request is stopped and nothing is sent.
       if (AssimilateUtils.isInvalidPaymentPassword(pas)|| AssimilateUtils.isInvalidPaymentPassword(newPas)){
            //格式不正确
           mainView.showFormatError();
        }else{
           //显示
           mainView.showProgress();
           RequestApi.resetPaymentPassword(siCardNo, Utils.md5(pas), Utils.md5(newPas), context, new ResultListener() {
               @Override
               public void onFailure(String errorMessage) {
                   mainView.failure(errorMessage);
               }

               @Override
               public void onSuccess(String result) {
                   // The reply is parsed into Base so that its code and msg can be read.
                   Base base= Utils.decodeJSON(result,Base.class);
                   // Code 0 means success; any other code hands the server's msg to the view
                   // unchanged.
                   if (base.getCode()==0){
                       mainView.changeSuccess();
                   }else{
                       mainView.changeFailed(base.getMsg());
                   }
               }
           });
       }
    }
}
