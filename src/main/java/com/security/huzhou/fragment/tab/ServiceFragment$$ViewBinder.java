/*
 * Assigns the four grid views of the service screen to the target's fields, and clears them again
 * on unbind. Every lookup is optional, so a layout that lacks one of the IDs leaves that field
 * null instead of throwing.
 */
package com.security.huzhou.fragment.tab;

import android.view.View;

import butterknife.ButterKnife;

import com.security.huzhou.R;
import com.security.huzhou.widget.MyGridView;

/**
 * ServiceFragment$$ViewBinder
 */
public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Passing null as the description marks the view optional. When the ID is absent no exception
    // is raised, and castView leaves the field null.
    view = finder.findOptionalView(source, R.id.xxcx_gridView, null);
    target.xxcxGridView = finder.castView(view, R.id.xxcx_gridView, "field 'xxcxGridView'");
    view = finder.findOptionalView(source, R.id.ywbl_gridView, null);
    target.ywblGridView = finder.castView(view, R.id.ywbl_gridView, "field 'ywblGridView'");
    view = finder.findOptionalView(source, R.id.bmfw_gridView, null);
    target.bmfwGridView = finder.castView(view, R.id.bmfw_gridView, "field 'bmfwGridView'");
    view = finder.findOptionalView(source, R.id.ygzw_gridView, null);
    target.ygzwGridView = finder.castView(view, R.id.ygzw_gridView, "field 'ygzwGridView'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the fragment's references to views that belong to a torn-down
    // layout.
    target.xxcxGridView = null;
    target.ywblGridView = null;
    target.bmfwGridView = null;
    target.ygzwGridView = null;
  }
}
