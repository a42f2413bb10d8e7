/*
 * Full-size white overlay that shows one centred message for a network error or an empty result
 * and hides itself otherwise. It starts hidden; setType picks the text and toggles visibility.
 */
package com.security.huzhou.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 网络错误、无数据时的提示层，setType(HIDE_LAYOUT)隐藏
 */
public class EmptyLayout extends FrameLayout {

    /**
     * Type codes accepted by setType; any other value is ignored and leaves the current text and
     * visibility as they are.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final TextView tvMessage;
    private String noDataContent = "暂无数据";

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        addView(tvMessage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until setType is called with NETWORK_ERROR or NODATA.
        setVisibility(GONE);
    }

    public void setType(int type) {
        switch (type) {
            case NETWORK_ERROR:
                tvMessage.setText("网络连接失败，点击重试");
                setVisibility(VISIBLE);
                break;
            case NODATA:
                tvMessage.setText(noDataContent);
                setVisibility(VISIBLE);
                break;
            case HIDE_LAYOUT:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Only read on the next setType(NODATA), so text already on screen does not change.
     */
    public void setNoDataContent(String content) {
        noDataContent = content;
    }

    /**
     * Registers on the whole overlay, so a tap anywhere on it reaches the listener, for example to
     * retry after a network error.
     */
    public void setOnLayoutClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
