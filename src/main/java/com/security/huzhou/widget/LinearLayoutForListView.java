/*
 * Shows one child view per adapter item, stacked by the LinearLayout, so a list can sit inside a
 * scrolling parent without a ListView of its own.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 按适配器逐项排列子视图的LinearLayout
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the old children first, then asks the adapter for every item with a null convertView,
     * so each call builds a new view and nothing is recycled. The adapter must not be null.
     */
    public void setAdapter(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
