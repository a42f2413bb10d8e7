/*
 * Connects a zxing decoder's point callback to the viewfinder: each possible result point triggers
 * a redraw, and the point's position is ignored.
 */
package com.security.huzhou.authen.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.drawViewfinder();
    }
}
