/*
 * Draws random integers from a user-given inclusive range and shows each one as a chip in a
 * FlowLayout. edit_1, edit_2 and edit_3 hold the start, end and count. The reset button validates
 * them, refills the shared list and rebuilds the chips. The copy button joins that same list with
 * commas onto the clipboard, and the clear button empties the inputs, chips and list. The
 * OnOffView toggle decides whether repeated numbers are allowed.
 */
package com.vellelor.app.ui.home.release;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.utils.AppUtils;
import com.vellelor.app.view.FlowLayout;
import com.vellelor.app.view.OnOffView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.util.DensityUtil;

public class RandomActivity extends BaseActivity {
    EditText edit_1;
    EditText edit_2;
    EditText edit_3;
    OnOffView onoffview;
    FlowLayout flow;
    /**
     * When true, every drawn number must differ. It starts false, so repeats are allowed until the
     * toggle reports false.
     */
    boolean isUnique;
    /**
     * Holds the numbers from the last successful draw. The copy button reads it, clear empties it,
     * and reset refills it.
     */
    private List<Integer> list;

    @Override
    public void initView() {
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        edit_3 = findViewById(R.id.edit_3);
        onoffview = findViewById(R.id.onoffview);
        flow = findViewById(R.id.flow);

        list = new ArrayList<>();
        onoffview.setCheckBoxCall(new OnOffView.CheckBoxCall() {
            @Override
            public void check(boolean value) {
                // Inverted: a toggle value of true allows repeats, and false requires unique
                // numbers.
                isUnique = !value;
            }
        });

        findViewById(R.id.clear_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_1.setText("");
                edit_2.setText("");
                edit_3.setText("");
                flow.removeAllViews();
                list.clear();
            }
        });

        findViewById(R.id.copy_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the list [4, 9, 2] this builds "4,9,2". An empty list copies an empty
                // string.
                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0; i < list.size(); i++) {
                    stringBuffer.append(list.get(i));
                    if (i < list.size() -1) {
                        stringBuffer.append(",");
                    }
                }

                AppUtils.copyText(context, stringBuffer.toString());
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        findViewById(R.id.reset_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startText = edit_1.getText().toString();
                String endText = edit_2.getText().toString();
                String countText = edit_3.getText().toString();
                // Empty fields are rejected before parsing. Non-numeric text is caught by the
                // handler below.
                if (startText.isEmpty() || endText.isEmpty() || countText.isEmpty()) {
                    Toast.makeText(context, "请输入全部内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    int start = Integer.parseInt(startText);
                    int end = Integer.parseInt(endText);
                    int count = Integer.parseInt(countText);

                    // The rules are checked in order: start at least 1, end greater than start,
                    // and count between 1 and 30.
                    if (start < 1) {
                        Toast.makeText(context, "开始值不能小于1", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (end <= start) {
                        Toast.makeText(context, "最后值不能低于等于开始值", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (count < 1) {
                        Toast.makeText(context, "个数不能小于1", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (count > 30) {
                        Toast.makeText(context, "个数不能大于30", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // In unique mode the range must be wide enough. With start 1 and end 5, end -
                    // start is 4, so a count of 5 is rejected and a count of 4 passes.
                    if (isUnique && ((end - start) < count)) {
                        Toast.makeText(context, "唯一目标数不符合要求", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The list is cleared only after every check passes, so rejected input keeps
                    // the previous result available for copying.
                    list.clear();

                    Random random = new Random();
                    while (list.size() < count) {
                        // nextInt excludes its bound, so adding 1 makes end reachable. For start 3
                        // and end 7 this is nextInt(5) + 3, giving values 3 to 7.
                        int i = random.nextInt(end - start + 1) + start;
                        // in unique mode, skip numbers that were already drawn
                        if (isUnique) {
                            // A repeated number is redrawn. The range check above ensures at least
                            // count distinct values exist, so the loop can finish.
                            if (list.contains(i)) {
                                continue;
                            }
                        }
                        list.add(i);
                    }

                    // Old chips are removed so each draw shows only its own numbers.
                    flow.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        TextView textView = new TextView(context);
                        textView.setText(""+list.get(i));
                        // Converts dp to pixels: padding of 15 by 2, and margins of 12 on the left
                        // and bottom.
                        textView.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(2), DensityUtil.dip2px(15), DensityUtil.dip2px(2));
                        textView.setBackgroundResource(R.drawable.shape_efefef_radius_3);
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = DensityUtil.dip2px(12);
                        layoutParams.bottomMargin = DensityUtil.dip2px(12);
                        textView.setTextColor(Color.parseColor("#333333"));
                        textView.setLayoutParams(layoutParams);
                        flow.addView(textView);
                    }

                } catch (NumberFormatException e) {
                    // Also catches values too large for an int, such as "3000000000", and asks the
                    // user to re-enter.
                    e.printStackTrace();
                    Toast.makeText(context, "输入有误，请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_random;
    }


}
