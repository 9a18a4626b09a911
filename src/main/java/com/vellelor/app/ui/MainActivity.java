/*
 * Main screen built on StepActivity, which delivers step counts through getData; those counts are
 * forwarded as "step_update" Msg events on EventBus. The activity also listens on EventBus for
 * "per" messages, which re-request the activity-recognition permission. initUI sends the user back
 * to LoginActivity when no "userid" is stored. Otherwise it reloads the current User from the
 * database, may open PasswordActiviity, asks for the step permission while the "permission"
 * preference still holds its default, and adds both tab fragments. The EventBus registration made
 * in initUI is removed in onDestroy.
 */
package com.vellelor.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bratevel.stepcounter.ui.activities.StepActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.vellelor.app.R;
import com.vellelor.app.model.Msg;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.home.HomeFragment;
import com.vellelor.app.ui.me.MeFragment;
import com.vellelor.app.ui.me.PasswordActiviity;
import com.vellelor.app.utils.EditProfileDialog;
import com.vellelor.app.utils.SettingConfig;
import com.vellelor.app.utils.StorageUtil;
import com.vellelor.app.utils.db.DBUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends StepActivity {

    private HomeFragment homeFragment;
    private MeFragment meFragment;


    /**
     * Any tab value other than 0 shows the Me fragment. Both fragments stay added and are only
     * shown or hidden, so their views and state survive tab switches. Both fields are set in
     * initUI before the tab listeners are attached.
     */
    private void selectTab(int tab) {
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        if (tab == 0) {
            transaction.show(homeFragment);
            transaction.hide(meFragment);
        } else {
            transaction.show(meFragment);
            transaction.hide(homeFragment);
        }
        transaction.commit();
    }

    @Override
    public void getData(int steps, String km) {
        // The Msg setters are chained, so each returns the Msg. Subscribers read km as the string
        // value and steps as the int value.
        EventBus.getDefault().post(new Msg("step_update").setStringValue(km).setIntValue(steps) );
    }

    @Override
    public void initUI() {

        // EventBus throws if the same subscriber is registered twice, so this guard keeps a
        // repeated initUI call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();

        // When "userid" is empty, the activity finishes and the else branch never runs. The
        // fragments stay null and no tab listener is attached.
        if (StorageUtil.get("userid","").equals("")){
            startActivity(new Intent(MainActivity.this,LoginActivity.class));
            finish();
        }
        else {

            // The row is looked up by the id of the instance set in LoginActivity.loginOk.
            // Replacing the instance with the database copy drops in-memory changes made there,
            // such as setPswLock(false), unless they were saved.
            User.setUser(DBUtils.getInstance().selectById(User.class, User.getInstance().getId()));

            // The lock screen opens on top of this activity without finishing it. It receives type
            // "1" and a prompt text as extras.
            if (User.getInstance().isPswLock()) {
                Intent intent = new Intent(MainActivity.this, PasswordActiviity.class);
                intent.putExtra("tips", "请输入密码");
                intent.putExtra("type", "1");
                startActivity(intent);
            }

            if (SettingConfig.getInstance(this).getBooleanPreference("permission", true)) {
                // The preference is set to false before the request, so the automatic request
                // happens once. Later requests come only through the "per" event.
                SettingConfig.getInstance(MainActivity.this).setBooleanPreference("permission", false);
                requestStepPermission();
            }

            homeFragment = new HomeFragment();
            meFragment = new MeFragment();
            FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout,  homeFragment);
            // meFragment is added and hidden in the same transaction, so only the home fragment
            // shows at first.
            transaction.add(R.id.layout,  meFragment).hide(meFragment);
            transaction.commit();

            findViewById(R.id.tab1_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(0);
                }
            });

            findViewById(R.id.tab2_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(1);
                }
            });


            findViewById(R.id.tab2_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping tab2_iv opens EditProfileDialog.showTab2 rather than calling
                    // selectTab.
                    EditProfileDialog.showTab2(MainActivity.this);

                }
            });
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Msg message) {
        // ThreadMode.MAIN delivers events on the main thread. Only code "per" is acted on; every
        // other code, including the "step_update" this activity posts itself, is ignored here.
        if ("per".equals(message.getCode())) {
            requestStepPermission();
        }
    }

    public void requestStepPermission() {
        // ACTIVITY_RECOGNITION became a runtime permission in Android 10 (API 29), so older
        // versions make no request.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // 检测是否有计步使用权限
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACTIVITY_RECOGNITION)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有计步权限，先请求授权
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, 1);
                // requestPermissions returns without waiting for the user, so this check reflects
                // the state before the dialog is answered. It is true after an earlier denial, and
                // then the toast explains why step counting needs the permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACTIVITY_RECOGNITION)){
                    Toast.makeText(this,"请允许获取健身运动信息，不然不能为你计步哦~",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }



    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
