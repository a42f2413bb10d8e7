/*
 * Connects WebCountActivity to its layout. bind looks up the error layout and the WebView as
 * optional views, casts them into the target's fields, and sends back-button clicks through a
 * debouncing listener to target.onClick. Missing ids leave the fields null and the listener unset,
 * and unbind nulls only the two fields.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class WebCountActivity$$ViewBinder<T extends com.security.huzhou.ui.indexwebview.WebCountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.web_count_webView, null);
    target.webCountWebView = finder.castView(view, R.id.web_count_webView, "field 'webCountWebView'");
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind(T target) {
    target.errorLayout = null;
    target.webCountWebView = null;
  }
}
