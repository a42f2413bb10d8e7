/*
 * Binds the first sign-up screen's views to its fields and sends their clicks to its single
 * onClick handler. bind looks up each required view by id and casts it into the matching field. It
 * wraps each click target in a debouncing listener that forwards the click to target.onClick.
 * unbind nulls the same fields so the activity stops holding the views.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

public class SignUpOne$$ViewBinder<T extends SignUpOne> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reg_name, "field 'etRegName'");
    target.etRegName = finder.castView(view, R.id.et_reg_name, "field 'etRegName'");
    view = finder.findRequiredView(source, R.id.et_shehuibz_number, "field 'etShehuibzNumber'");
    target.etShehuibzNumber = finder.castView(view, R.id.et_shehuibz_number, "field 'etShehuibzNumber'");
    view = finder.findRequiredView(source, R.id.et_shebao_number, "field 'et_shebao_number'");
    target.et_shebao_number = finder.castView(view, R.id.et_shebao_number, "field 'et_shebao_number'");
    // The next-step button is both a field and a click target, so the view found here is stored
    // and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back area is only a click target, with no field, so it is looked up but never cast or
    // stored.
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
   * Only the four stored fields are cleared; the back area has no field to reset.
   */
  @Override public void unbind(T target) {
    target.etRegName = null;
    target.etShehuibzNumber = null;
    target.et_shebao_number = null;
    target.btnNext = null;
  }
}
