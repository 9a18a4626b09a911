/*
 * Form for creating a habit entry. The user picks a goal through a dialog, types text and a day
 * count, and picks start and end dates through date dialogs that write back into their TextViews.
 * On "next" the handler reads everything back from those views, checks the day count and the
 * dates, builds a Xiguan tied to the current User, saves it through DBUtils and closes. The
 * TextViews are the only state shared between the dialogs and the save step.
 */
package com.vellelor.app.ui.home.release;

import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.User;
import com.vellelor.app.model.Xiguan;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.db.DBUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XiGuanActivity extends BaseActivity {

    private TextView mubiao_tv;
    private TextView date1_tv;
    private TextView date2_tv;
    private LinearLayout date1_layout;
    private LinearLayout date2_layout;
    private EditText edit_1;
    private EditText edit_2;

    @Override
    public void initView() {
        mubiao_tv = findViewById(R.id.mubiao_tv);
        date1_tv = findViewById(R.id.date1_tv);
        date2_tv = findViewById(R.id.date2_tv);
        date1_layout = findViewById(R.id.date1_layout);
        date2_layout = findViewById(R.id.date2_layout);
        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        findViewById(R.id.more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showMubiao(context, new Callback_string() {
                    @Override
                    public void onCall(String string) {
                        mubiao_tv.setText(string);
                    }
                });
            }
        });
        // The start date defaults to today in yyyy-MM-dd, the same pattern the save step parses
        // with, so the default always parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        date1_tv.setText(date);
        date1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both date dialogs open on today's date as captured at setup, not on the date
                // currently shown.
                EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(date), new Callback_string() {
                    @Override
                    public void onCall(String string) {
                        date1_tv.setText(string);

                    }
                });
            }
        });
        date2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(date), new Callback_string() {
                    @Override
                    public void onCall(String string) {
                        date2_tv.setText(string);
                    }
                });

            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = mubiao_tv.getText().toString();
                String content = edit_1.getText().toString();
                String dayNumText = edit_2.getText().toString();
                String cur_day = date1_tv.getText().toString();
                String end_day = date2_tv.getText().toString();
                int daynum;
                // Empty input, or a number too large for int such as "99999999999", throws here
                // and becomes 0, which the check below rejects along with "0". The digits-only key
                // listener rules out signs and letters.
                try {
                    daynum = Integer.parseInt(dayNumText);
                } catch (NumberFormatException e) {
                    daynum = 0;
                }
                if (daynum < 1) {
                    Toast.makeText(context, "目标设置有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                long day1;
                try {
                    // Parses to local midnight of that day.
                    day1 = format.parse(cur_day).getTime();
                    long day2 = 0;
                    // If the end date text doesn't parse, for example because no date was chosen,
                    // the exception is swallowed and day2 stays 0, so the habit is saved with an
                    // end time of 0. An end date equal to the start date is rejected, since equal
                    // times fail the strictly-greater test.
                    try {
                        day2 = format.parse(end_day).getTime();
                        if (day2 <= day1) {
                            Toast.makeText(context, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (Exception e) {
                    }

                    Xiguan xiguan = new Xiguan();
                    xiguan.setTitle(title);
                    xiguan.setContent(content);
                    xiguan.setCreateTime(System.currentTimeMillis());
                    xiguan.setDayNum(daynum);
                    xiguan.setStartTime(day1);
                    xiguan.setEndTime(day2);
                    xiguan.setUserId(User.getInstance().getId());
                    DBUtils.getInstance().save(xiguan);
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "开始时间有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        edit_2.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xiguan;
    }

}
