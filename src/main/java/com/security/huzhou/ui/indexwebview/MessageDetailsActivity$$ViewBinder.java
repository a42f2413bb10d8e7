/*
 * Connects MessageDetailsActivity to its layout using only optional lookups. The error layout and
 * web view fields are left null when their ids are missing, and the debounced back-click listener,
 * which calls the activity's onClick, is attached only if the back area exists. unbind clears the
 * two view fields.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class MessageDetailsActivity$$ViewBinder<T extends MessageDetailsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.message_details_webView, null);
    target.messageDetailsWebView = finder.castView(view, R.id.message_details_webView, "field 'messageDetailsWebView'");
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
    target.messageDetailsWebView = null;
  }
}
