/*
 * Binds the hospital list activity's views to its fields and wires its back button. bind looks up
 * five views by id and stores each in the matching field of target. It then sets a debounced click
 * listener on the back row that forwards to target.onClick. unbind clears those five fields.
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
import com.security.huzhou.widget.FilterView;

public class DingDianHospitalActivity$$ViewBinder<T extends DingDianHospitalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is optional, so a layout without one of these ids does not stop binding; the
    // target's matching fields are marked @Nullable.
    view = finder.findOptionalView(source, R.id.dingdian_hosp_listView, null);
    target.dingdianHospListView = finder.castView(view, R.id.dingdian_hosp_listView, "field 'dingdianHospListView'");
    view = finder.findOptionalView(source, R.id.hos_springView, null);
    target.hosSpringView = finder.castView(view, R.id.hos_springView, "field 'hosSpringView'");
    view = finder.findOptionalView(source, R.id.error_layout, null);
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findOptionalView(source, R.id.hos_filter_view, null);
    target.hosFilterView = finder.castView(view, R.id.hos_filter_view, "field 'hosFilterView'");
    view = finder.findOptionalView(source, R.id.et_hos_search, null);
    target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
    view = finder.findOptionalView(source, R.id.rl_click_back, null);
    // The back row is wired only when the layout contains it, and DebouncingOnClickListener
    // ignores rapid repeat taps.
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
   * Only the five view fields are cleared here; the click listener set on the back row stays
   * attached to that view.
   */
  @Override public void unbind(T target) {
    target.dingdianHospListView = null;
    target.hosSpringView = null;
    target.errorLayout = null;
    target.hosFilterView = null;
    target.etHosSearch = null;
  }
}
