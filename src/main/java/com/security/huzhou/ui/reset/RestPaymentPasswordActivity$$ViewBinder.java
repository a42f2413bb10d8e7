/*
 * Connects the reset screen's layout to the activity. Each required view is looked up by id and
 * cast into the matching field. The two eye icons, the submit button and the back area all forward
 * their clicks to the activity's single onClick. unbind clears the fields so the activity no
 * longer holds the views.
 */
package com.security.huzhou.ui.reset;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

public class RestPaymentPasswordActivity$$ViewBinder<T extends RestPaymentPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so layout ids and fields
    // must stay in step; the string only labels that error.
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_watch_old, "field 'ivWatchOld' and method 'onClick'");
    target.ivWatchOld = finder.castView(view, R.id.iv_watch_old, "field 'ivWatchOld'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap on submit does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    view = finder.findRequiredView(source, R.id.iv_watch, "field 'ivWatch' and method 'onClick'");
    target.ivWatch = finder.castView(view, R.id.iv_watch, "field 'ivWatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back area gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPassword = null;
    target.ivWatchOld = null;
    target.etNewPassword = null;
    target.ivWatch = null;
    target.btnLogin = null;
  }
}
