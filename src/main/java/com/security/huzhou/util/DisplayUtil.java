/*
 * Converts dp to whole pixels, rounding half up: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
 */
package com.security.huzhou.util;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
