/*
 * Edits an existing Daiban that arrives as the parcelable extra "obj", using the same layout as
 * the creation screen. The title, description and both date texts are pre-filled from that object.
 * When its type is "2", both date pickers do nothing and next only shows a message, so a finished
 * to-do stays read-only. Otherwise next runs the same checks as the creation form. It then writes
 * the form values back into the same object and passes it to DBUtils update before closing.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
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

public class DaibanDetailsActivity extends BaseActivity {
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
        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is missing, and the pre-fill lines below
        // would then throw; callers must always send "obj".
        final Daiban daiban = intent.getParcelableExtra("obj");

        title_edit.setText(daiban.getTitle());
        desc_edit.setText(daiban.getDesc());
        date1_tv.setText(daiban.getStartTime());
        date2_tv.setText(daiban.getEndTime());

        // Both date dialogs open on today, not on the stored start or end date.
        final String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        date1_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A finished to-do (type "2") ignores taps on its dates, so its dates cannot
                // change.
                if ("2".equals(daiban.getType())) {
                    return;
                }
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
                if ("2".equals(daiban.getType())) {
                    return;
                }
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
                // Checked before reading the form, so nothing from a finished to-do ever reaches
                // update.
                if ("2".equals(daiban.getType())) {
                    Toast.makeText(context, "完成的待办不能修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                String title = title_edit.getText().toString();
                String desc = desc_edit.getText().toString();
                String date1_string = date1_tv.getText().toString();
                String date2_string = date2_tv.getText().toString();
                if (title.isEmpty()){
                    Toast.makeText(context, "请输入待办事项", Toast.LENGTH_SHORT).show();
                    return;
                }
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // As on the creation screen, a start date that does not parse ends in the
                    // outer catch and nothing is updated.
                    Date date1 = sf.parse(date1_string);
                    // Any failure parsing the end date is swallowed, so an end text that isn't a
                    // date skips the order check.
                    try {
                        Date date2 = sf.parse(date2_string);
                        // Same-day start and end are rejected because the end must be strictly
                        // later.
                        if (date2.getTime() <= date1.getTime()){
                            Toast.makeText(context, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }catch (Exception e){
                    }
                    // The owner is reset to the current user, so editing a to-do assigns it to
                    // whoever is logged in.
                    daiban.setUserId(User.getInstance().getId());
                    daiban.setDesc(desc);
                    daiban.setTitle(title);
                    daiban.setStartTime(date1_string);
                    daiban.setEndTime(date2_string);
                    // The creation time is reset to now on every saved edit.
                    daiban.setCreateTime(System.currentTimeMillis());
                    // The same object that was read from the intent is changed in place and passed
                    // to update instead of save; its type is left as it was.
                    DBUtils.getInstance().update(daiban);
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
        // Reuses the creation layout, so both screens find the same view ids.
        return R.layout.activity_daiban;
    }
}
