/*
 * Connects MedicareAccountsWebActivity to its layout. The web view and error layout are found with
 * findOptionalView, so a missing id leaves that field null instead of failing. The back area is
 * required and gets a debounced listener that calls the activity's onClick. unbind clears only the
 * two view fields.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class MedicareAccountsWebActivity$$ViewBinder<T extends MedicareAccountsWebActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.medicare_Accounts_webView, null);
    target.medicareAccountsWebView = finder.castView(view, R.id.medicare_Accounts_webView, "field 'medicareAccountsWebView'");
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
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
    target.medicareAccountsWebView = null;
    target.errorLayout = null;
  }
}
