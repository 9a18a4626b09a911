package com.vellelor.app.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DensityUtil {

    /**
     * Rounded to the nearest pixel, e.g. 6dp at density 2.75 gives 17.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast turns truncation into rounding for non-negative values.
        return (int) (dpValue * scale + 0.5f);
    }
}
