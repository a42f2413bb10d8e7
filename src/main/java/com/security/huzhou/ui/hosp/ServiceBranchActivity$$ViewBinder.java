/*
 * Wires a ServiceBranchActivity to its layout: bind looks up five views by id and stores them in
 * the activity's fields, then attaches a click handler to the back row, and unbind clears those
 * fields again. Every lookup is optional, so a missing view leaves its field null instead of
 * failing.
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

public class ServiceBranchActivity$$ViewBinder<T extends com.security.huzhou.ui.hosp.ServiceBranchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, and each castView reads it right after its own
        // findOptionalView, so each pair must stay together in this order.
        View view;
        view = finder.findOptionalView(source, R.id.service_bran_listView, null);
        target.serviceBranListView = finder.castView(view, R.id.service_bran_listView, "field 'serviceBranListView'");
        view = finder.findOptionalView(source, R.id.service_springView, null);
        target.serviceSpringView = finder.castView(view, R.id.service_springView, "field 'serviceSpringView'");
        view = finder.findOptionalView(source, R.id.error_layout, null);
        target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
        view = finder.findOptionalView(source, R.id.service_filter_view, null);
        target.serviceFilterView = finder.castView(view, R.id.service_filter_view, "field 'serviceFilterView'");
        view = finder.findOptionalView(source, R.id.et_hos_search, null);
        target.etHosSearch = finder.castView(view, R.id.et_hos_search, "field 'etHosSearch'");
        view = finder.findOptionalView(source, R.id.rl_click_back, null);
        // The back row gets no field, only a listener, and only when the layout has that view;
        // DebouncingOnClickListener passes the click on to target.onClick, which checks the id.
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(
                                android.view.View clickedView) {
                            target.onClick(clickedView);
                        }
                    });
        }
    }

    @Override
    public void unbind(T target) {
        // Only the five view fields are cleared; the listener stays on the back row.
        target.serviceBranListView = null;
        target.serviceSpringView = null;
        target.errorLayout = null;
        target.serviceFilterView = null;
        target.etHosSearch = null;
    }
}
