/*
 * Wires DisplayActivity's preview image and two buttons by id, storing each in the target's field.
 * Both buttons get debounced listeners that forward to target.onClick, which tells them apart by
 * view id. A missing id makes bind throw, and unbind nulls the three fields.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class DisplayActivity$$ViewBinder<T extends DisplayActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = finder.castView(view, R.id.tv_again, "field 'tvAgain'");
    // A quick second tap is dropped by the debouncing wrapper, so one click opens one screen.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view =
        finder.findRequiredView(source, R.id.tv_confrim, "field 'tvConfrim' and method 'onClick'");
    target.tvConfrim = finder.castView(view, R.id.tv_confrim, "field 'tvConfrim'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Clears the three view fields; the click listeners stay attached to the views.
   */
  public void unbind(T target) {
    target.ivPic = null;
    target.tvAgain = null;
    target.tvConfrim = null;
  }
}
