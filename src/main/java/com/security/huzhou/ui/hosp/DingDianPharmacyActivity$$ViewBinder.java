/*
 * Connects DingDianPharmacyActivity's four view fields and its back-button tap to the inflated
 * layout. bind looks up each ID as optional, casts it to the field's type and assigns it, and
 * sends taps on rl_click_back to target.onClick; unbind clears the four fields again.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;

public class DingDianPharmacyActivity$$ViewBinder<T extends DingDianPharmacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findOptionalView yields null when the ID is absent, so any of these fields may end up null,
    // which matches the @Nullable fields in the activity.
    view = finder.findOptionalView(source, R.id.dingdian_phar_listView, null);
    target.dingdianPharListView = finder.castView(view, R.id.dingdian_phar_listView, "field 'dingdianPharListView'");
    view = finder.findOptionalView(source, R.id.phar_springView, null);
    target.pharSpringView = finder.castView(view, R.id.phar_springView, "field 'pharSpringView'");
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.et_hos_search, null);
    target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    // The click hookup is skipped when the back view is missing; DebouncingOnClickListener drops
    // extra taps that arrive before the previous one has been processed.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    }
  }

  /**
   * Only the fields are cleared; the listener set on the back view stays attached.
   */
  @Override public void unbind(T target) {
    target.dingdianPharListView = null;
    target.pharSpringView = null;
    target.errorLayout = null;
    target.etHosSearch = null;
  }
}
