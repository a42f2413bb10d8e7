/*
 * Binds the second sign-up step's seven fields and attaches debounced click listeners for the
 * send-code text, the next button, the agreement text and the back area. Every click listener
 * forwards to the activity's single onClick, which dispatches on the view id. All lookups are
 * required, so a missing id fails during binding rather than leaving a null field. unbind clears
 * every stored field.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

public class SignUpTwo$$ViewBinder<T extends SignUpTwo> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
    // tv_send is both stored and clickable. The activity's countdown toggles its clickability,
    // which decides whether this listener can fire again.
    view = finder.findRequiredView(source, R.id.send_sms_code, "field 'tv_send' and method 'onClick'");
    target.tv_send = finder.castView(view, R.id.send_sms_code, "field 'tv_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reg_password, "field 'etRegPassword'");
    target.etRegPassword = finder.castView(view, R.id.et_reg_password, "field 'etRegPassword'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The checkbox gets no listener; its checked state is only read during validation in format.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    // The agreement text is stored and also routed to onClick, where it opens the agreement page.
    view = finder.findRequiredView(source, R.id.xuke_tv, "field 'xukeTv' and method 'onClick'");
    target.xukeTv = finder.castView(view, R.id.xuke_tv, "field 'xukeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back area is looked up only to attach a listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The back area has no field, so there is nothing to clear for it.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etSmsCode = null;
    target.tv_send = null;
    target.etRegPassword = null;
    target.btnNext = null;
    target.checkbox = null;
    target.xukeTv = null;
  }
}
