/*
 * Connects an IndexFragment to its inflated layout: bind looks up eleven views by resource id,
 * stores each in the matching fragment field, and attaches a click listener to the six ll_ rows;
 * unbind clears the same eleven fields. Each click listener forwards to the fragment's single
 * onClick, which tells the rows apart by view id. bind must run before the fragment touches those
 * fields. After unbind they are null, so any later use of them fails with a NullPointerException.
 */
package com.security.huzhou.fragment.tab;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liaoinstan.springview.widget.SpringView;
import com.security.huzhou.R;
import com.security.huzhou.ui.EmptyLayout;

/**
 * Generic over T so one binder serves IndexFragment and any subclass; it keeps no state of its own
 * and writes every result into the target.
 */
public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Holds the fragment it was built for and passes each accepted click to its onClick; the
     * DebouncingOnClickListener base drops rapid repeat clicks before doClick is reached. The
     * other five listener classes below are identical apart from their names.
     */
    class Ll1ClickListener extends DebouncingOnClickListener {
        final IndexFragment target;

        Ll1ClickListener(IndexFragment indexFragment) {
            this.target = indexFragment;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    class Ll2ClickListener extends DebouncingOnClickListener {
        final IndexFragment target;

        Ll2ClickListener(IndexFragment indexFragment) {
            this.target = indexFragment;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    class Ll3ClickListener extends DebouncingOnClickListener {
        final IndexFragment target;

        Ll3ClickListener(IndexFragment indexFragment) {
            this.target = indexFragment;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    class Ll4ClickListener extends DebouncingOnClickListener {
        final IndexFragment target;

        Ll4ClickListener(IndexFragment indexFragment) {
            this.target = indexFragment;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    class Ll5ClickListener extends DebouncingOnClickListener {
        final IndexFragment target;

        Ll5ClickListener(IndexFragment indexFragment) {
            this.target = indexFragment;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    class Ll6ClickListener extends DebouncingOnClickListener {
        final IndexFragment target;

        Ll6ClickListener(IndexFragment indexFragment) {
            this.target = indexFragment;
        }

        @Override
        public void doClick(View p0) {
            this.target.onClick(p0);
        }
    }

    /**
     * source is the view tree to search, here the root view that IndexFragment passes to
     * ButterKnife.bind. Every lookup is required, so a layout lacking any of these ids makes bind
     * throw instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The third argument only describes how the view is used, for the error message raised
        // when R.id.ll_1 is not found.
        View ll1View = (View) finder.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onClick'");
        // castView checks the found view against the LinearLayout field type, so a layout that
        // gives ll_1 another widget type fails here with a described error.
        target.ll1 = (LinearLayout) finder.castView(ll1View, R.id.ll_1, "field 'll1'");
        ll1View.setOnClickListener(new Ll1ClickListener(target));
        View ll2View = (View) finder.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onClick'");
        target.ll2 = (LinearLayout) finder.castView(ll2View, R.id.ll_2, "field 'll2'");
        ll2View.setOnClickListener(new Ll2ClickListener(target));
        View ll3View = (View) finder.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onClick'");
        target.ll3 = (LinearLayout) finder.castView(ll3View, R.id.ll_3, "field 'll3'");
        ll3View.setOnClickListener(new Ll3ClickListener(target));
        View ll4View = (View) finder.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onClick'");
        target.ll4 = (LinearLayout) finder.castView(ll4View, R.id.ll_4, "field 'll4'");
        ll4View.setOnClickListener(new Ll4ClickListener(target));
        View ll5View = (View) finder.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onClick'");
        target.ll5 = (LinearLayout) finder.castView(ll5View, R.id.ll_5, "field 'll5'");
        ll5View.setOnClickListener(new Ll5ClickListener(target));
        View ll6View = (View) finder.findRequiredView(source, R.id.ll_6, "field 'll6' and method 'onClick'");
        target.ll6 = (LinearLayout) finder.castView(ll6View, R.id.ll_6, "field 'll6'");
        ll6View.setOnClickListener(new Ll6ClickListener(target));
        // These five views only get fields and no listeners, so clicks on them never reach
        // onClick.
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_pager, "field 'mViewPager'"), R.id.vp_pager, "field 'mViewPager'");
        target.llBanner = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_banner, "field 'llBanner'"), R.id.ll_banner, "field 'llBanner'");
        target.errorLayout = (EmptyLayout) finder.castView((View) finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'"), R.id.error_layout, "field 'errorLayout'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'");
        target.indexSpringView = (SpringView) finder.castView((View) finder.findRequiredView(source, R.id.index_spring_view, "field 'indexSpringView'"), R.id.index_spring_view, "field 'indexSpringView'");
    }

    /**
     * Nulls each field that bind set, so the fragment stops holding views from a layout that is
     * being torn down; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.ll5 = null;
        target.ll6 = null;
        target.mViewPager = null;
        target.llBanner = null;
        target.errorLayout = null;
        target.tabLayout = null;
        target.indexSpringView = null;
    }
}
