/*
 * Binds the hospital detail activity's fields to views found by id in the given source. Each
 * lookup is optional, so an id absent from the layout leaves its field null instead of failing.
 * castView checks the found view against the field's type and uses the quoted field name in its
 * error. Four ids (phone text, location button, registration row and back row) get debouncing
 * click listeners that forward to the activity's single onClick, which switches on the view id.
 * unbind clears the twelve fields but leaves the listeners on the views.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.security.huzhou.R;
import com.security.huzhou.widget.ExpandableTextView;
import com.security.huzhou.widget.LinearLayoutForListView;

public class HospitalHomePageActivity$$ViewBinder<T extends HospitalHomePageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener check below tests the view found just
    // before it.
    View view;
    view = finder.findOptionalView(source, R.id.expand_text_view, null);
    target.expandTextView = finder.castView(view, R.id.expand_text_view, "field 'expandTextView'");
    view = finder.findOptionalView(source, R.id.iv_bg, null);
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findOptionalView(source, R.id.tv_name, null);
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findOptionalView(source, R.id.tv_location, null);
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findOptionalView(source, R.id.tv_tel, null);
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    // The listener is attached only when the phone view exists. The debouncing wrapper drops rapid
    // repeated taps before they reach target.onClick.
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.expand_collapse, null);
    target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
    view = finder.findOptionalView(source, R.id.map, null);
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findOptionalView(source, R.id.btn_location, null);
    target.btnLocation = finder.castView(view, R.id.btn_location, "field 'btnLocation'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = finder.findOptionalView(source, R.id.item_linearlayout, null);
    target.itemLinearlayout = finder.castView(view, R.id.item_linearlayout, "field 'itemLinearlayout'");
    // These two fields are plain View, so the found view is assigned without a cast.
    view = finder.findOptionalView(source, R.id.map_top_view, null);
    target.mapTopView = view;
    view = finder.findOptionalView(source, R.id.expandable_bottom_view, null);
    target.expandableBottomView = view;
    view = finder.findOptionalView(source, R.id.rl_guahao_layout, null);
    target.rlGuahao = finder.castView(view, R.id.rl_guahao_layout, "field 'rlGuahao'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The back row has no field, only a click listener, so unbind has nothing to clear for it.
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
    // Clearing the fields lets the activity drop its view references. Click listeners set in bind
    // stay on the views.
    target.expandTextView = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvLocation = null;
    target.tvTel = null;
    target.expandCollapse = null;
    target.mapView = null;
    target.btnLocation = null;
    target.itemLinearlayout = null;
    target.mapTopView = null;
    target.expandableBottomView = null;
    target.rlGuahao = null;
  }
}
