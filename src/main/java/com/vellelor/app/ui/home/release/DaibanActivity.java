/*
 * Creates a new Daiban to-do from a form that has a title, a description and start and end dates.
 * The start date text begins as today in yyyy-MM-dd, and the end date text keeps whatever the
 * layout gives it until a date is picked. Pressing next requires a title, and the start date must
 * parse. When both dates parse, the end must fall after the start. The record is then saved
 * through DBUtils with type "1", and the screen closes.
 */
package com.vellelor.app.ui.home.release;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.Daiban;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.db.DBUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DaibanActivity extends BaseActivity {
    private
    TextView date1_tv;
    private TextView date2_tv;

    @Override
    public void initView() {
        date1_tv = findViewById(R.id.date1_tv);
        date2_tv = findViewById(R.id.date2_tv);
        date1_layout = findViewById(R.id.date1_layout);
        date2_layout = findViewById(R.id.date2_layout);
        desc_edit = findViewById(R.id.desc_edit);
        title_edit = findViewById(R.id.title_edit);
        // Final so that both click listeners can capture it; both date dialogs open on today, not
        // on the date currently shown.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only the start date is pre-filled; the end date shows the layout's own text until the
        // user picks one.
        date1_tv.setText(date);
        date1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(date), new Callback_string() {
                    @Override
                    public void onCall(String s) {
                        date1_tv.setText(s);
                    }
                });
            }
        });
        date2_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(date), new Callback_string() {
                    @Override
                    public void onCall(String s) {
                        date2_tv.setText(s);
                    }
                });
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = title_edit.getText().toString();
                String desc = desc_edit.getText().toString();
                String date1_string = date1_tv.getText().toString();
                String date2_string = date2_tv.getText().toString();
                // Only the title is checked here; an empty description is allowed.
                if (title.isEmpty()){
                    Toast.makeText(context, "请输入待办事项", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The pattern must match the text the date dialog writes, or the start date fails
                // to parse and nothing is saved.
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // A start date that does not parse throws ParseException and drops to the
                    // outer catch, which shows an error and saves nothing.
                    Date date1 = sf.parse(date1_string);
                    // Any failure parsing the end date is swallowed, so an end text that isn't a
                    // date skips the order check and the record is still saved with that text.
                    try {
                        Date date2 = sf.parse(date2_string);
                        // Start and end on the same day parse to the same time, so they are
                        // rejected as well; the end must be at least one day later.
                        if (date2.getTime() <= date1.getTime()){
                            Toast.makeText(context, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }catch (Exception e){
                    }
                    Daiban daiban = new Daiban();
                    daiban.setUserId(User.getInstance().getId());
                    daiban.setDesc(desc);
                    daiban.setTitle(title);
                    // The dates are stored as the displayed strings, not as parsed Date values.
                    daiban.setStartTime(date1_string);
                    daiban.setEndTime(date2_string);
                    // A new to-do always starts as type "1"; the details screen treats type "2" as
                    // finished and blocks edits.
                    daiban.setType("1");
                    // Creation time is stored in milliseconds since the epoch.
                    daiban.setCreateTime(System.currentTimeMillis());
                    DBUtils.getInstance().save(daiban);
                    finish();
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "开始时间有误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private LinearLayout date1_layout;
    private LinearLayout date2_layout;
    private EditText desc_edit;
    private EditText title_edit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daiban;
    }
}
