/*
 * Contract for presenters that attach to and detach from a BaseView.
 */
package com.security.huzhou.base;

import android.support.annotation.NonNull;

public interface BasePresenter<T extends BaseView> {

    void attachView(@NonNull T mvpView);  //绑定View

    void detachView();     //detach掉View
}
