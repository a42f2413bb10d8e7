/*
 * Wires AuthenActivity's views for ButterKnife. bind looks up each view by id in source, casts it
 * into the matching field of target, and attaches debounced click listeners that all forward to
 * target.onClick, which tells the views apart by id. findRequiredView throws when an id is absent,
 * so the layout must contain all seven ids. unbind clears the six fields but leaves the listeners
 * on the views.
 */
package com.security.huzhou.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class AuthenActivity$$ViewBinder<T extends AuthenActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_face, "field 'tvFace'");
    target.tvFace = finder.castView(view, R.id.tv_face, "field 'tvFace'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onClick'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    // tv_start is both a field and a click source; the debouncing wrapper drops a rapid repeat tap
    // before it reaches onClick.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.sv_photo, "field 'svPhoto'");
    target.svPhoto = finder.castView(view, R.id.sv_photo, "field 'svPhoto'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.sv_face, "field 'svFace'");
    target.svFace = finder.castView(view, R.id.sv_face, "field 'svFace'");
    // rl_click_back is looked up only for its click listener, so it has no field and nothing to
    // clear in unbind.
    view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Nulls the six bound fields so the activity no longer holds these view references.
   */
  public void unbind(T target) {
    target.tvFace = null;
    target.tvPhoto = null;
    target.tvStart = null;
    target.svPhoto = null;
    target.ivPhoto = null;
    target.svFace = null;
  }
}
