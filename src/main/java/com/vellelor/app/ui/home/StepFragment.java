/*
 * Shows today's step count, distance, calories and a circular progress bar. The count is seeded
 * from the database when the view is created. Live values then arrive as "step_update" Msg events
 * on EventBus. The fragment registers in initView and unregisters in onDestroy. A button that
 * posts a "per" event is shown only while activity-recognition permission is missing.
 */
package com.vellelor.app.ui.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vellelor.app.R;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.Step;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.db.DBUtils;
import com.bratevel.stepcounter.ui.view.CircularProgressBarView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepFragment extends BaseFragment {

    TextView step_tv,km_tv,kcal_tv,set;
    CircularProgressBarView steP_pro;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_step;
    }

    @Override
    public void initView() {
        // Registering here pairs with the unregister in onDestroy. If either moves, events may
        // reach a dead view or the fragment may be registered twice.
        EventBus.getDefault().register(this);

        step_tv = findViewById(R.id.step_tv);
        km_tv = findViewById(R.id.km_tv);
        kcal_tv = findViewById(R.id.kcal_tv);
        steP_pro = findViewById(R.id.steP_pro);
        set = findViewById(R.id.set);

        try {
            // Today's record is matched on the current user id and a date string in yyyy年MM月dd日
            // form, so rows must be stored with that exact format. Any query error is only
            // printed, and the view keeps its layout defaults.
            Step step = DBUtils.getInstance().getDbManager().selector(Step.class)
                    .where("userId","=",User.getInstance().getId())
                    .and("date","=",new SimpleDateFormat("yyyy年MM月dd日").format(new Date()))
                    .findFirst();

            if(step!=null){
                step_tv.setText(""+step.getStep());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment only posts the "per" code; whatever listens for it does the work.
                EventBus.getDefault().post(new Msg("per"));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Msg msg) {
        if("step_update".equals(msg.getCode())){
            //更新步数
            String km = msg.getStringValue();
            // The string value carries the distance in km as text, and the int value carries the
            // step count.
            int step = msg.getIntValue();

            step_tv.setText(""+step);
            km_tv.setText(km);

            //消耗卡路里=体重X里程数X1.036
            double kcal = Double.parseDouble(km)*55*1.036;
            // Example: km "2.5" gives 2.5 × 55 × 1.036 = 142.45, shown as "142.45" after rounding
            // to two places. The km text must parse as a double, or parseDouble throws on the main
            // thread.
            kcal_tv.setText(new BigDecimal(kcal).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

            steP_pro.setProgress(step,2000);

        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //检测权限
        int permission = ContextCompat.checkSelfPermission(this.getContext(),
                Manifest.permission.ACTIVITY_RECOGNITION);
        // Checked on every resume, so the button hides as soon as the user grants the permission
        // and comes back.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            set.setVisibility(View.VISIBLE);
        }else {
            set.setVisibility(View.GONE);
        }
    }
}
