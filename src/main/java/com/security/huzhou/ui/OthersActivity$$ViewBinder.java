/*
 * Connects the views of an OthersActivity layout to the activity's fields and routes its clicks to
 * the activity's single onClick handler. bind looks up each id in the source, casts the view into
 * the matching target field, and attaches click forwarders to tv_delete, tv_submit, ll_add and
 * rl_click_back. Each forwarder passes the clicked view to target.onClick, which then switches on
 * the view id. unbind nulls the eight fields that bind assigned and leaves the listeners on the
 * views.
 */
package com.security.huzhou.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.security.huzhou.R;

public class OthersActivity$$ViewBinder<T extends com.security.huzhou.ui.OthersActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted
        // description names the field in that error, so every view here must be present.
        view = finder.findRequiredView(source, R.id.lv_others, "field 'lvOthers'");
        target.lvOthers = finder.castView(view, R.id.lv_others, "field 'lvOthers'");
        view = finder.findRequiredView(source, R.id.sv_list, "field 'svList'");
        target.svList = finder.castView(view, R.id.sv_list, "field 'svList'");
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        // ButterKnife's debouncing listener drops a click that comes right after another, so a
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.el_empty, "field 'elEmpty'");
        target.elEmpty = finder.castView(view, R.id.el_empty, "field 'elEmpty'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
        target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
        view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
        target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_footer, "field 'tvFooter'");
        target.tvFooter = finder.castView(view, R.id.tv_footer, "field 'tvFooter'");
        // The back area gets a click forwarder but no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.rl_click_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared here; the click listeners set in bind stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.lvOthers = null;
        target.svList = null;
        target.tvDelete = null;
        target.tvSubmit = null;
        target.elEmpty = null;
        target.tvAdd = null;
        target.llAdd = null;
        target.tvFooter = null;
    }
}
