/*
 * Connects MessageCentreActivity's layout views to its fields and click handler. bind looks up
 * each id with findOptionalView, so a missing view gives null instead of an error. It stores four
 * of the views into the target's fields. The refresh button, the back area and the submit view
 * each get a debouncing listener that forwards to target.onClick, which tells them apart by view
 * id. unbind clears the four field references.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;

public class MessageCentreActivity$$ViewBinder<T extends MessageCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.message_springView, null);
    target.messageSpringView = finder.castView(view, R.id.message_springView, "field 'messageSpringView'");
    view = finder.findOptionalView(source, R.id.message_listView, null);
    target.messageListView = finder.castView(view, R.id.message_listView, "field 'messageListView'");
    view = finder.findOptionalView(source, R.id.refresh_btn, null);
    target.refreshBtn = finder.castView(view, R.id.refresh_btn, "field 'refreshBtn'");
    // A listener is attached only when the view exists, because an optional lookup can return
    // null. This check reuses the view that was just cast into refreshBtn.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The back area and the submit view get listeners but no fields, so unbind has nothing to
    // clear for them.
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.tv_submit, null);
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
    target.messageSpringView = null;
    target.messageListView = null;
    target.refreshBtn = null;
  }
}
