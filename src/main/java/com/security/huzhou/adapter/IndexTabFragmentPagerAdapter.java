/*
 * Feeds a ViewPager its tab pages from two parallel lists, the fragment and the title for each
 * position.
 */
package com.security.huzhou.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.security.huzhou.base.BaseFragment;

import java.util.List;

/**
 * 首页定点医院、药店、网点的分页适配器
 */
public class IndexTabFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    /**
     * Both lists are kept by reference; titles needs at least as many entries as fragments, or
     * getPageTitle fails for the last positions.
     */
    public IndexTabFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list only.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
