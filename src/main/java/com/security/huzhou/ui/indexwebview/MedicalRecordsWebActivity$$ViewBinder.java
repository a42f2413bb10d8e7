/*
 * Connects MedicalRecordsWebActivity to its layout. It finds the web view and error layout by id,
 * casts them into the activity's fields, and sends debounced clicks on the back area to the
 * activity's onClick. unbind clears only the two view fields; the click listener stays on its
 * view.
 */
package com.security.huzhou.ui.indexwebview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class MedicalRecordsWebActivity$$ViewBinder<T extends MedicalRecordsWebActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a layout missing any of these ids fails during
    // binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.medical_records_webView, "field 'medicalRecordsWebView'");
    target.medicalRecordsWebView = finder.castView(view, R.id.medical_records_webView, "field 'medicalRecordsWebView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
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
    target.medicalRecordsWebView = null;
    target.errorLayout = null;
  }
}
