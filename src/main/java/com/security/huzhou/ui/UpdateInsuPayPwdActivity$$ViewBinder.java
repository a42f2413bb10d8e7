/*
 * Binds the payment-password screen's two layouts and its back area, all as optional views. A
 * missing id leaves that field null and skips its listener instead of failing the bind. Each view
 * that is present gets a debouncing listener forwarding to onClick, and unbind clears both stored
 * fields.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class UpdateInsuPayPwdActivity$$ViewBinder<T extends UpdateInsuPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Because the lookup is optional and has no description, an absent view yields a null field,
    // which the @Nullable field declaration allows.
    view = finder.findOptionalView(source, R.id.rl_reset_pwd_layout, null);
    target.rlResetPwdLayout = finder.castView(view, R.id.rl_reset_pwd_layout, "field 'rlResetPwdLayout'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.find_pwd_layout, null);
    target.findPwdLayout = finder.castView(view, R.id.find_pwd_layout, "field 'findPwdLayout'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }
    // The back area is only a click target and has no field.
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override public void unbind(T target) {
    target.rlResetPwdLayout = null;
    target.findPwdLayout = null;
  }
}
