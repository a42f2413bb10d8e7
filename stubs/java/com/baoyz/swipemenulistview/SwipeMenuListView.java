// Stand-in for SwipeMenuListView (not served by any registry): a ListView whose row, swiped to the
// left, shows the items the menu creator made for it at the row's end; a tap on an item calls the
// menu-item listener with the row position, the menu and the item index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private SwipeMenu menu;
    private int menuPosition;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean swiping;
    private boolean tappingMenu;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            tappingMenu = menuIndexAt(downX, downY) >= 0;
            if (tappingMenu) {
                return true;
            }
            closeMenu();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (tappingMenu || swiping) {
            if (tappingMenu && action == MotionEvent.ACTION_UP) {
                int index = menuIndexAt(ev.getX(), ev.getY());
                if (index >= 0 && (menuItemClickListener == null
                        || !menuItemClickListener.onMenuItemClick(menuPosition, menu, index))) {
                    closeMenu();
                }
            }
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            if (menuCreator != null && downPosition != INVALID_POSITION && -dx > touchSlop
                    && -dx > Math.abs(ev.getY() - downY)) {
                swiping = true;
                openMenu(downPosition);
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void openMenu(int position) {
        SwipeMenu created = new SwipeMenu();
        menuCreator.create(created);
        if (!created.items.isEmpty()) {
            menu = created;
            menuPosition = position;
            invalidate();
        }
    }

    private void closeMenu() {
        if (menu != null) {
            menu = null;
            invalidate();
        }
    }

    /** The menu row on screen, or null while no menu is open or its row is scrolled away. */
    private View menuRow() {
        return menu == null ? null : getChildAt(menuPosition - getFirstVisiblePosition());
    }

    private int menuIndexAt(float x, float y) {
        View row = menuRow();
        if (row == null || y < row.getTop() || y >= row.getBottom()) {
            return -1;
        }
        int left = row.getRight() - menuWidth();
        for (int i = 0; i < menu.items.size(); i++) {
            int right = left + menu.items.get(i).width;
            if (x >= left && x < right) {
                return i;
            }
            left = right;
        }
        return -1;
    }

    private int menuWidth() {
        int width = 0;
        for (SwipeMenuItem item : menu.items) {
            width += item.width;
        }
        return width;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The menu is painted over the right end of the row, which stays in place, and it opens at
        // once when the swipe passes the slop. SwipeMenuListView instead slides the row left with
        // an animation to uncover its menu.
        super.dispatchDraw(canvas);
        View row = menuRow();
        if (row == null) {
            return;
        }
        int left = row.getRight() - menuWidth();
        for (SwipeMenuItem item : menu.items) {
            int right = left + item.width;
            if (item.background != null) {
                item.background.setBounds(left, row.getTop(), right, row.getBottom());
                item.background.draw(canvas);
            }
            Drawable icon = item.icon;
            if (icon != null) {
                int x = (left + right - icon.getIntrinsicWidth()) / 2;
                int y = (row.getTop() + row.getBottom() - icon.getIntrinsicHeight()) / 2;
                icon.setBounds(x, y, x + icon.getIntrinsicWidth(), y + icon.getIntrinsicHeight());
                icon.draw(canvas);
            }
            left = right;
        }
    }
}
