/*
 * Links the add-insurance layout's views to the activity's fields and sends clicks on the add
 * button and the back area to the activity's onClick. Every lookup is required, so bind fails if
 * any of these ids is missing from the layout that is passed in. unbind clears the same five
 * fields.
 */
package com.security.huzhou.ui.hosp;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;
import com.security.huzhou.widget.ClearEditText;

public class AddInsuranceActivity$$ViewBinder<T extends AddInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup, so each setOnClickListener call applies to the view
    // found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_add_name, "field 'etAddName'");
    target.etAddName = finder.castView(view, R.id.et_add_name, "field 'etAddName'");
    view = finder.findRequiredView(source, R.id.et_add_shehuibz_number, "field 'etAddShehuibzNumber'");
    target.etAddShehuibzNumber = finder.castView(view, R.id.et_add_shehuibz_number, "field 'etAddShehuibzNumber'");
    // This field is bound to add_shebao_number rather than an et_ id, so a change to this id must
    // match the layout.
    view = finder.findRequiredView(source, R.id.add_shebao_number, "field 'etAddShebaoNumber'");
    target.etAddShebaoNumber = finder.castView(view, R.id.add_shebao_number, "field 'etAddShebaoNumber'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on add goes to onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back area is bound both as a field and as a click source handled by the same onClick.
    view = finder.findRequiredView(source, R.id.rl_click_back, "field 'rl_click_back'");
    target.rl_click_back = finder.castView(view, R.id.rl_click_back, "field 'rl_click_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any later use of them from the activity would fail.
    target.etAddName = null;
    target.etAddShehuibzNumber = null;
    target.etAddShebaoNumber = null;
    target.btnAdd = null;
    target.rl_click_back = null;
  }
}
