package com.vellelor.app.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 状态栏工具。Both colour arguments are colour resource ids (R.color.xxx), not ARGB values.
 */
public class StatusBarUtil {

    /**
     * 设置状态栏背景色
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        // The translucent flag must be off and the bar-background flag on, or the colour set below
        // is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * 设置状态栏图标深色/浅色。On API 23+ only the icon colour changes and the bar colour set by
     * setStatusBarColor is kept. Below 23 icons are always light, so when dark icons are asked for
     * the bar is painted with fallbackColorRes instead, keeping the icons readable.
     */
    public static void setStatusBarMode(Activity activity, boolean dark, int fallbackColorRes) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Read, modify and write back, so other system UI flags already on the decor view are
            // kept.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                // This flag asks for dark icons, meant for a light bar.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        } else if (dark) {
            setStatusBarColor(activity, fallbackColorRes);
        }
    }
}
