/*
 * Builds and shows a modal loading indicator: a spinner above a short white text, inside a
 * rounded, semi-transparent black box, all created in code.
 */
package com.vellelor.app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框，界面在代码中创建（无布局文件）。
 */
public class LoadDialog {

    /**
     * Shows and returns the dialog; the caller dismisses it. Touching outside does not close it,
     * the back key does.
     */
    public static AlertDialog show(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        // show comes before setContentView because AlertDialog installs its own layout the first
        // time it is shown, and that layout would replace a view set earlier.
        dialog.show();

        // 20dp goes through DensityUtil's rounding, for example 55px at density 2.75.
        int padding = DensityUtil.dip2px(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // #CC000000 is black with alpha 0xCC (204 of 255), about 80% opaque.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(DensityUtil.dip2px(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextSize(13);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(context, 10);
        layout.addView(textView, textParams);

        dialog.setContentView(layout);
        if (dialog.getWindow() != null) {
            // 去掉默认白色背景，只显示圆角黑框
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Sizing the window to wrap its content after the content is set lets it shrink to the
            // box instead of keeping the dialog's default width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
