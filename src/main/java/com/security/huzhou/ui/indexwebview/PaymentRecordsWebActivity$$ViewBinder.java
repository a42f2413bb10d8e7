/*
 * Generated binding that fills PaymentRecordsWebActivity's web view and error layout from the
 * inflated views and sends taps on the back row through a debouncing listener to the activity's
 * onClick.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;

public class PaymentRecordsWebActivity$$ViewBinder<T extends PaymentRecordsWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both fields use optional lookups, so a layout missing either id leaves that field null
    // instead of failing, which matches their @Nullable declarations.
    view = finder.findOptionalView(source, R.id.payment_records_webView, null);
    target.paymentRecordsWebView = finder.castView(view, R.id.payment_records_webView, "field 'paymentRecordsWebView'");
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the two fields are nulled here; the click listener set in bind stays on the back row.
   */
  @Override
  public void unbind(T target) {
    target.paymentRecordsWebView = null;
    target.errorLayout = null;
  }
}
