// Stand-in for SwipeMenuListView's SwipeMenuItem (not served by any registry): one button of a
// swipe menu, drawn as its background with its icon in the middle.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    Drawable background;
    Drawable icon;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(int resId) {
        this.icon = context.getResources().getDrawable(resId);
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
