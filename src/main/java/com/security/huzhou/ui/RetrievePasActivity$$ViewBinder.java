/*
 * Binds the retrieve-password layout to a RetrievePasActivity. The phone, code and card-number
 * fields, the send-code text, the next button and the back row are stored in the target's fields.
 * Clicks on the send-code text, the next button and the back row go to the target's onClick, which
 * switches on view id, and unbind nulls all six fields.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class RetrievePasActivity$$ViewBinder<T extends RetrievePasActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    // Each listener is a DebouncingOnClickListener, which drops a click arriving before the
    // previous one has been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_security, "field 'etSecurity'");
    target.etSecurity = finder.castView(view, R.id.et_security, "field 'etSecurity'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Unlike the back rows in the other two binders, this one is also stored, in the field
    // rl_back.
    view = finder.findRequiredView(source, R.id.rl_click_back, "field 'rl_back' and method 'onClick'");
    target.rl_back = finder.castView(view, R.id.rl_click_back, "field 'rl_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etVerification = null;
    target.tvCode = null;
    target.etSecurity = null;
    target.btnNext = null;
    target.rl_back = null;
  }
}
