package com.bratevel.stepcounter.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.vellelor.app.model.Step;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.SettingConfig;
import com.vellelor.app.utils.db.DBUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 计步 Activity 基类：Activity 存活期间监听 TYPE_STEP_COUNTER（开机以来累计步数），无 Service。
 * Today's steps = sensor value - baseline. The baseline and its date are kept in SettingConfig;
 * on a new day, or when the counter went below the baseline (reboot), the baseline is reset so
 * that the count continues from today's stored Step row (0 on a new day). Each change is written
 * to today's Step row and passed to getData on the main thread, with km = steps * 0.7 m / 1000 as
 * a dot-decimal string ("1.23"). Steps walked while no activity listens are not counted.
 */
public abstract class StepActivity extends FragmentActivity implements SensorEventListener {

    /**
     * 步长（米）
     */
    private static final double STRIDE_METERS = 0.7;
    /**
     * Keys of the saved baseline and the date it belongs to. Both are rewritten together, so they
     * always describe the same day.
     */
    private static final String KEY_BASE = "step_base";
    private static final String KEY_BASE_DATE = "step_base_date";

    private SensorManager sensorManager;
    private boolean counting;
    /**
     * Starts at -1 so the first event always reaches getData, even when today's count is 0.
     */
    private int lastSteps = -1;

    abstract public int getLayoutId();

    abstract public void initUI();

    abstract public void getData(int steps, String km);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initUI();
        // initUI finishes the activity when nobody is logged in
        if (!isFinishing()) {
            startCounting();
        }
    }

    private void startCounting() {
        // Both onCreate and the permission result call this; the flag keeps the listener from
        // being registered twice.
        if (counting) {
            return;
        }
        // From Android 10 the step counter needs ACTIVITY_RECOGNITION. Without it this returns
        // silently and the permission result retries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            // Only a successful registration sets the flag, so a failed one can be retried later.
            counting = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Delivered on the main thread (registered without a Handler).
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Steps since boot, as a float; the cast drops any fraction.
        int total = (int) event.values[0];
        // Step rows are matched by this exact text. Changing the pattern stops today's existing
        // row from being found.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        int userId = User.getInstance().getId();
        Step step = null;
        try {
            step = DBUtils.getInstance().getDbManager().selector(Step.class)
                    .where("userId", "=", userId).and("date", "=", today).findFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        SettingConfig config = SettingConfig.getInstance(this);
        int base = config.getIntPreference(KEY_BASE, 0);
        // Example: base 5000, saved row 1200, and the sensor reads 300 after a reboot. 300 < 5000,
        // so base = 300 - 1200 = -900 and steps = 300 + 900 = 1200.
        if (!today.equals(config.getStringPreference(KEY_BASE_DATE, "")) || total < base) {
            // 新的一天或重启后：从今天已保存的步数继续
            base = total - (step == null ? 0 : step.getStep());
            config.setIntPreference(KEY_BASE, base);
            config.setStringPreference(KEY_BASE_DATE, today);
        }
        // Never negative, even if the baseline is ahead of the counter.
        int steps = Math.max(total - base, 0);
        // Repeated values skip both the database write and the UI callback.
        if (steps == lastSteps) {
            return;
        }
        lastSteps = steps;

        if (step == null) {
            step = new Step();
            step.setUserId(userId);
            step.setDate(today);
            step.setStep(steps);
            DBUtils.getInstance().save(step);
        } else if (step.getStep() != steps) {
            step.setStep(steps);
            DBUtils.getInstance().update(step);
        }
        // Example: 1234 * 0.7 / 1000 = 0.8638 gives "0.86". Locale.US keeps the dot in every
        // locale.
        getData(steps, String.format(Locale.US, "%.2f", steps * STRIDE_METERS / 1000));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 restarts counting; other results and denials are ignored.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && !isFinishing()) {
            startCounting();
        }
    }

    @Override
    protected void onDestroy() {
        if (sensorManager != null) {
            // Without this the sensor stays registered and keeps the destroyed activity alive.
            sensorManager.unregisterListener(this);
        }
        counting = false;
        super.onDestroy();
    }
}
