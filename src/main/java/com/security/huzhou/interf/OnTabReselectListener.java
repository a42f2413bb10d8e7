/*
 * Single-method callback, taking no arguments, fired when a tab item is tapped again.
 */
package com.security.huzhou.interf;

/**
 * 当重新点击tab的item时触发的动作
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
