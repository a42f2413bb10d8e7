/*
 * FragmentTabHost subclass that adds only the two-argument constructor used when inflating from
 * XML.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * 主界面底部的Tab
 */
public class BaseFragmentTabHost extends FragmentTabHost {

    public BaseFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
