/*
 * Binds the reset-payment-password screen's views to ResPayPwdActivity fields using optional
 * lookups. Each id is looked up with findOptionalView, which returns null instead of failing when
 * the layout lacks it, and that result, possibly null, goes into the field. A debouncing click
 * listener that forwards to target.onClick is attached only when the view exists. unbind clears
 * the five fields.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class ResPayPwdActivity$$ViewBinder<T extends com.security.huzhou.ui.ResPayPwdActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // No description is passed because an optional lookup never reports a missing view.
        view = finder.findOptionalView(source, R.id.et_password, null);
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findOptionalView(source, R.id.et_new_password, null);
        target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
        view = finder.findOptionalView(source, R.id.btn_login, null);
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // This guard, repeated for each clickable id, skips the listener when the view is absent
        // instead of calling a method on null.
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_watch_old, null);
        target.ivWatchOld = finder.castView(view, R.id.iv_watch_old, "field 'ivWatchOld'");
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = finder.findOptionalView(source, R.id.iv_watch, null);
        target.ivWatch = finder.castView(view, R.id.iv_watch, "field 'ivWatch'");
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        // The back area gets only a click forwarder and has no field.
        view = finder.findOptionalView(source, R.id.rl_click_back, null);
        if (view != null) {
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override public void unbind(T target) {
        target.etPassword = null;
        target.etNewPassword = null;
        target.btnLogin = null;
        target.ivWatchOld = null;
        target.ivWatch = null;
    }
}
