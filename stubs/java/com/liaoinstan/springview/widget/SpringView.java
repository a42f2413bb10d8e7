// Stand-in for SpringView (not served by any registry): a container of one content view. Pulling
// the content down at its top past the header height calls onRefresh, pulling it up at its end past
// the footer height calls onLoadmore; the content stays pulled open until onFinishFreshAndLoad.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private final int threshold;
    private OnFreshListener listener;
    private View content;
    private View header;
    private View footer;
    private float downY;
    private int direction;
    private float offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    /** FOLLOW is the only type: the content follows the finger. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DefaultHeader header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(DefaultFooter footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    private View replace(View old, View view, int gravity) {
        removeView(old);
        view.setVisibility(INVISIBLE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return view;
    }

    public void onFinishFreshAndLoad() {
        move(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(ev);
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY)) {
            follow(ev);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction != 0 || canPull(ev.getY() - downY)) {
                    follow(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction != 0) {
                    follow(ev);
                    release();
                }
                break;
        }
        return true;
    }

    private void start(MotionEvent ev) {
        downY = ev.getY();
        direction = 0;
    }

    /** Whether a drag by dy starts a pull: down at the content's top, or up at its end. */
    private boolean canPull(float dy) {
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 ? header == null || content.canScrollVertically(-1)
                : footer == null || content.canScrollVertically(1)) {
            return false;
        }
        direction = dy > 0 ? 1 : -1;
        return true;
    }

    private void follow(MotionEvent ev) {
        float pulled = (ev.getY() - downY) / 2;
        move(direction > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
    }

    private void release() {
        if (offset >= threshold) {
            move(threshold);
            listener.onRefresh();
        } else if (offset <= -threshold) {
            move(-threshold);
            listener.onLoadmore();
        } else {
            move(0);
        }
    }

    /**
     * Sets the offset at once, so release and onFinishFreshAndLoad jump straight to their
     * position, unlike SpringView, which animates the content back.
     */
    private void move(float offset) {
        this.offset = offset;
        content.setTranslationY(offset);
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }
}
