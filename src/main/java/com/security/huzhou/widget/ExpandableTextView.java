/*
 * Layout that expects children expandable_text and expand_collapse, which it looks up once
 * inflation finishes.
 */
package com.security.huzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.security.huzhou.R;

/**
 * 可展开收起的文本：子视图expandable_text显示文字，expand_collapse按钮切换展开与收起
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private TextView textView;
    private View button;
    /**
     * Starts collapsed at three lines; each button tap flips it, removing the line limit and
     * turning the button by 180 degrees.
     */
    private boolean collapsed = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.expandable_text);
        button = findViewById(R.id.expand_collapse);
        button.setOnClickListener(this);
        textView.setMaxLines(COLLAPSED_LINES);
    }

    /**
     * Must be called after inflation, because textView is null until onFinishInflate.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        textView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        button.setRotation(collapsed ? 0 : 180);
    }
}
