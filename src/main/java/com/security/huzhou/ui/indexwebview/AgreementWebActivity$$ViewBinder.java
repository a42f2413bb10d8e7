/*
 * Connects AgreementWebActivity's error layout and WebView fields to the views with matching ids,
 * and sends taps on the back view to the activity's onClick through a debounced listener that
 * ignores rapid repeat taps; unbind clears the two fields.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class AgreementWebActivity$$ViewBinder<T extends com.security.huzhou.ui.indexwebview.AgreementWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails as soon as binding runs if the layout lacks this id, and the quoted
    // field name appears in the error.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.agreement_webView, "field 'agreementWebView'");
    target.agreementWebView = finder.castView(view, R.id.agreement_webView, "field 'agreementWebView'");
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
    // The listener on the back view is not removed here.
    target.errorLayout = null;
    target.agreementWebView = null;
  }
}
