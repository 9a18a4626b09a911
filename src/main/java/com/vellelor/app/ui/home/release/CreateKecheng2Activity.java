/*
 * Second step of creating a timetable record. It receives the name, school, term label and start
 * date from CreateKechengActivity and builds one KeCheng from them. The user then picks an end
 * date, and that choice sets the week count. Each picker listener writes either into that single
 * KeCheng or into a label. The next button saves the record only once a non-zero week count
 * exists, then posts "finish_create_kecheng1" so the first screen closes along with this one.
 */
package com.vellelor.app.ui.home.release;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.interfaces.Callback_string_int;
import com.vellelor.app.model.KeCheng;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.db.DBUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CreateKecheng2Activity extends BaseActivity {

    TextView first_day_tv, zhou_num_tv;

    TextView xuexi_tv;
    TextView date1_tv, date2_tv, zhou_tv, tixing_tv, jieke_tv;
    
    /**
     * Start date as epoch milliseconds at local midnight, parsed once in initView; every end date
     * is checked against it, and it stays 0 if the extra cannot be parsed.
     */
    long startDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_kecheng2;
    }

    @Override
    public void initView() {
        first_day_tv = findViewById(R.id.first_day_tv);
        zhou_num_tv = findViewById(R.id.zhou_num_tv);
        xuexi_tv = findViewById(R.id.xuexi_tv);
        date1_tv = findViewById(R.id.date1_tv);
        date2_tv = findViewById(R.id.date2_tv);
        zhou_tv = findViewById(R.id.zhou_tv);
        tixing_tv = findViewById(R.id.tixing_tv);
        jieke_tv = findViewById(R.id.jieke_tv);

        String name = getIntent().getStringExtra("name");
        String school = getIntent().getStringExtra("school");
        String xuexi = getIntent().getStringExtra("xuexi");
        String date = getIntent().getStringExtra("date");

        date1_tv.setText(date);
        xuexi_tv.setText(xuexi);

        // The yyyy-MM-dd pattern matches the label the first screen sends as "date", and the end
        // dialog's result is parsed with the same formatter so both dates compare on one scale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            startDate = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One KeCheng is built per screen and captured by every listener below; its id is the time
        // of creation in milliseconds, and the name extra is stored through setKebiao.
        KeCheng keCheng = new KeCheng();
        keCheng.setId(System.currentTimeMillis());
        keCheng.setStartDate(date);
        keCheng.setUserId(User.getInstance().getId());
        keCheng.setSchool(school);
        keCheng.setKebiao(name);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The week count is set only by the end-date callback, so 0 here means no accepted
                // end date yet and nothing is saved.
                if (keCheng.getWeekNum() == 0) {
                    Toast.makeText(context, "请选择结束日期", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Saving and then posting the message closes both creation screens; the first one
                // finishes in its onEvent handler when it sees this code.
                DBUtils.getInstance().save(keCheng);
                EventBus.getDefault().post(new Msg("finish_create_kecheng1"));
                finish();
            }
        });

        findViewById(R.id.xueqi2_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end-date dialog always opens at today's date, not at the start date.
                String today = format.format(new Date());
                EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(today), new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        try {
                            long date = format.parse(data).getTime();
                            // An end date on or before the start is refused before anything is
                            // stored, so keCheng and both labels keep their earlier values; for
                            // example start 2024-03-01 with end 2024-03-01 is rejected.
                            if (date <= startDate) {
                                Toast.makeText(CreateKecheng2Activity.this, "结束日期不能小于等于开始日期", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            keCheng.setEndDate(data);
                            // Whole days between the two midnights, rounded so that a daylight
                            // saving change loses no day. Example: 2024-03-01 to 2024-03-22 gives
                            // 21 days, which is 3 weeks.
                            long value = Math.round((date - startDate) / (1000 * 60 * 60 * 24.0));
                            // A remainder of 0 or 1 day is dropped and 2 to 6 days rounds up, and a
                            // term under a week counts as one. For example, 1 day gives 1 week,
                            // 15 days give 2 weeks and 16 days give 3.
                            if (value % 7 > 1 || value < 7) {
                                zhou_num_tv.setText(((value / 7) + 1) + "周");
                                keCheng.setWeekNum((int) (value / 7) + 1);
                            } else {
                                zhou_num_tv.setText((value / 7) + "周");
                                keCheng.setWeekNum((int) (value / 7));
                            }
                            // The end-date label is written last, only after the week count has
                            // been stored.
                            date2_tv.setText(data);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        findViewById(R.id.guding_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showGudingzhou(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        // "本周" is shown as it comes; any other choice is treated as a week number,
                        // so "3" shows as "第3周". Only the label changes here and keCheng is not
                        // touched.
                        if (data.equals("本周")) {
                            zhou_tv.setText(data);
                        } else {
                            zhou_tv.setText("第" + data + "周");
                        }
                    }
                });
            }
        });

        findViewById(R.id.score_num_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showScoreSize(context, new Callback_string_int() {
                    @Override
                    public void onCall(String data, int value) {
                        // The callback's int is stored plus one, so 0 stores 1 and the label reads
                        // "1节"; the label is read back from keCheng so both always agree.
                        keCheng.setScoreNum(value + 1);
                        jieke_tv.setText(keCheng.getScoreNum() + "节");
                    }
                });
            }
        });

        findViewById(R.id.tixing_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showTixing(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        // Only the label changes, with "min" appended, so "10" shows as "10min";
                        // keCheng keeps no reminder value.
                        tixing_tv.setText(data + "min");
                    }
                });
            }
        });

        findViewById(R.id.zhou_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showMeiZhou(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        // Only the label changes; keCheng keeps no first-day value.
                        first_day_tv.setText(data);
                    }
                });
            }
        });
    }
}
