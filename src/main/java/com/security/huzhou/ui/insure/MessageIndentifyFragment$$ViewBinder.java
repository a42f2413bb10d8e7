/*
 * Binds the SMS-verification fragment's password field, code field, send link, tip text and
 * confirm button. All of them are required views, so a missing id fails at bind time.
 */
package com.security.huzhou.ui.insure;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class MessageIndentifyFragment$$ViewBinder<T extends MessageIndentifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_newPassword, "field 'edNewPassword'");
    target.edNewPassword = finder.castView(view, R.id.ed_newPassword, "field 'edNewPassword'");
    view = finder.findRequiredView(source, R.id.ed_message_code, "field 'edMessageCode'");
    target.edMessageCode = finder.castView(view, R.id.ed_message_code, "field 'edMessageCode'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // The send link and the confirm button share the fragment's onClick, each through a debouncing
    // listener that drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth_tip, "field 'tvAuthTip'");
    target.tvAuthTip = finder.castView(view, R.id.tv_auth_tip, "field 'tvAuthTip'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls the view fields, but the click listeners stay set on the views themselves.
    target.edNewPassword = null;
    target.edMessageCode = null;
    target.tvSend = null;
    target.tvAuthTip = null;
    target.btnConfirm = null;
  }
}
