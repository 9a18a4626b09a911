// Stand-in for the MyPicker library's DataPickerDialog (com.example.liangmutian.mypicker, not served by
// any registry here): a bottom dialog with one wheel over a list of
// strings. The title is the cancel button's text; confirm reports the centred value and index.
// Views are built in code.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder keeps the list, the starting index, the cancel-button text and the listener, and
 * create() puts one LoopView into setUp's button bar; the wheel clamps the index to the list.
 * Confirm dismisses first, then reports the centred string and its index, but only if a listener
 * is set and the list is not empty; any cancel reaches onCancel.
 */
public class DataPickerDialog extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String data, int position);

        void onCancel();
    }

    private DataPickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Puts a button bar (cancel with cancelText, confirm "确定") above the wheels, side by side,
     * as the dialog's content at the bottom of the screen. Cancel, back and outside taps cancel.
     */
    static void setUp(Dialog dialog, String cancelText, View.OnClickListener onConfirm, View... wheels) {
        Context context = dialog.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(context, cancelText, v -> dialog.cancel()));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button(context, "确定", onConfirm));
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (View wheel : wheels) {
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private static TextView button(Context context, String text, View.OnClickListener click) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF1E88E5);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(click);
        return button;
    }

    public static class Builder {
        private final Context context;
        private List<String> data = new ArrayList<>();
        private int selection;
        private String title = "取消";
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int index) {
            this.selection = index;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            final DataPickerDialog dialog = new DataPickerDialog(context);
            final LoopView wheel = new LoopView(context);
            wheel.setArrayList(data);
            wheel.setCurrentItem(selection);
            setUp(dialog, title, v -> {
                dialog.dismiss();
                if (listener != null && !data.isEmpty()) {
                    int index = wheel.getCurrentItem();
                    listener.onDataSelected(data.get(index), index);
                }
            }, wheel);
            dialog.setOnCancelListener(d -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            return dialog;
        }
    }
}
