/*
 * First step of creating a timetable. It collects a name, a school, a term label and a start date,
 * and hands them to CreateKecheng2Activity as string extras. It registers with EventBus when the
 * view is built and unregisters in onDestroy. That lets it close itself when the second step posts
 * "finish_create_kecheng1" after saving.
 */
package com.vellelor.app.ui.home.release;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DateUtil;
import com.vellelor.app.R;
import com.vellelor.app.base.BaseActivity;
import com.vellelor.app.interfaces.Callback_string;
import com.vellelor.app.model.Msg;
import com.vellelor.app.utils.EditProfileDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateKechengActivity extends BaseActivity {

    private EditText edit_1, edit_2;
    private FrameLayout time_layout, xuexi_layout;
    private TextView xuexi_tv, time_tv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_kecheng;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);

        edit_1 = findViewById(R.id.edit_1);
        edit_2 = findViewById(R.id.edit_2);
        time_layout = findViewById(R.id.time_layout);
        xuexi_layout = findViewById(R.id.xuexi_layout);
        xuexi_tv = findViewById(R.id.xuexi_tv);
        time_tv = findViewById(R.id.time_tv);

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = edit_1.getText().toString();
                String school = edit_2.getText().toString();
                String xuexi = xuexi_tv.getText().toString();
                String date = time_tv.getText().toString();
                // All four values must be non-empty before the second step starts; otherwise a
                // toast asks for every field and nothing is launched.
                if (name.isEmpty() || school.isEmpty() || xuexi.isEmpty() || date.isEmpty()) {
                    Toast.makeText(context, "请填写全部信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(context, CreateKecheng2Activity.class);
                // These four keys must match the getStringExtra keys read in
                // CreateKecheng2Activity, or that screen receives null.
                intent.putExtra("name", name);
                intent.putExtra("school", school);
                intent.putExtra("xuexi", xuexi);
                intent.putExtra("date", date);
                startActivity(intent);
            }
        });

        xuexi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileDialog.showxuexi(context, new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        xuexi_tv.setText(data);
                    }
                });
            }
        });

        // The label must keep the yyyy-MM-dd form because CreateKecheng2Activity parses the start
        // date with that exact pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date());
        time_tv.setText(date);
        time_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // date is the day the screen was built, so the dialog always opens there rather
                // than at the last picked day.
                EditProfileDialog.showDateDialog(context, DateUtil.getDateForString(date), new Callback_string() {
                    @Override
                    public void onCall(String data) {
                        time_tv.setText(data);
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        // This screen stays on the back stack while the second step runs and closes only when that
        // step has saved.
        if ("finish_create_kecheng1".equals(msg.getCode())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initView so the bus keeps no reference to
        // a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
