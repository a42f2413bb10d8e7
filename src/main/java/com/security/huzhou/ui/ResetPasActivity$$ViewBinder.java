/*
 * Binds the reset-password layout to a ResetPasActivity. Four looked-up views go into the target's
 * fields. Clicks on the show-password icon, the done button and the back row all reach the
 * target's one onClick, which tells them apart by view id, and unbind nulls the four fields.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class ResetPasActivity$$ViewBinder<T extends ResetPasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed id shows up as an error at bind time rather than as a null field.
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.iv_watch, "field 'ivWatch' and method 'onClick'");
    target.ivWatch = finder.castView(view, R.id.iv_watch, "field 'ivWatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = finder.castView(view, R.id.btn_done, "field 'btnDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_text, "field 'lltext'");
    target.lltext = finder.castView(view, R.id.ll_text, "field 'lltext'");
    // The back row gets only a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etNewPassword = null;
    target.ivWatch = null;
    target.btnDone = null;
    target.lltext = null;
  }
}
