/*
 * EditText whose right compound drawable becomes a clear icon while it is focused and non-empty.
 * Text changes and focus changes both recompute the icon, and a touch released over the right
 * padding area clears the text while the icon is shown.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击清空
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        // Sized to one text line so the icon lines up with the text.
        clearDrawable.setBounds(0, 0, getLineHeight(), getLineHeight());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会回调，此时图标尚未创建
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getTotalPaddingRight includes the right drawable's width, so the hit area is the icon
        // plus padding; the touch is consumed there and not passed on.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables from XML are kept; only the right slot switches between
        // the icon and nothing.
        setCompoundDrawables(drawables[0], drawables[1], isFocused() && length() > 0 ? clearDrawable : null, drawables[3]);
    }
}
