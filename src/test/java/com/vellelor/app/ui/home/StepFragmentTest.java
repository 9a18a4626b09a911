/*
 * Robolectric tests of the step page: a step-counter sensor is added to the shadow SensorManager,
 * the user logs in with or without the activity-recognition permission, and page switches the
 * pager to the step page. walk sends cumulative counter readings to the registered listeners, and
 * the tests read steps, distance, calories and progress from the views and the stored Step row.
 * The tests cover counting across a restart, a new-day baseline with a reboot, and the permission
 * button.
 */
package com.vellelor.app.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.vellelor.app.*;
import com.vellelor.app.model.Step;
import com.vellelor.app.ui.*;
import com.vellelor.app.utils.SettingConfig;
import com.vellelor.app.utils.db.DBUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StepFragmentTest {

    /**
     * The shadow sensor reports TYPE_STEP_COUNTER; one instance per test is added to the sensor
     * manager in login and used as the source of every event.
     */
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * The sensor and the permission must be in place before login, because the step page picks
     * them up when the main screen opens.
     */
    private MainActivity login(boolean granted) {
        sensors().addSensor(sensor);
        if (granted) {
            shadowOf(MyApp.app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        }
        LoginActivity login = AppRun.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) login.findViewById(R.id.password_edit)).setText("PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.login_btn).performClick();
        return page(AppRun.next(login, MainActivity.class));
    }

    /**
     * Idling before and after setCurrentItem(9) lets the main screen finish starting and the step
     * page finish loading.
     */
    private static MainActivity page(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(9);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) MyApp.app.getSystemService(Context.SENSOR_SERVICE));
    }

    /**
     * Each value is the counter's running total since boot, as a step counter reports it, not a
     * step delta; the looper is idled after each event so the views update before the next one.
     */
    private void walk(int... totals) {
        for (int total : totals) {
            sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                    .setValues(new float[]{total}).setTimestamp(1).build());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The texts are joined with single spaces and the trailing space is trimmed.
     */
    private static String text(Activity screen, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) screen.findViewById(id)).getText() + " ";
        }
        return s.trim();
    }

    /**
     * Only the first stored Step row is read; each test here stores steps for one day.
     */
    private static int stored() {
        return DBUtils.getInstance().getAllData(Step.class).get(0).getStep();
    }

    // sensor steps show with km, kcal and progress to 2000, are stored for today and shown at the next start
    @Test
    public void countsStepsAndShowsThemAgain() {
        MainActivity main = login(true);
        // The first reading, 5000, becomes the baseline, so 6000 counts 1000 steps, shown as 0.70
        // km and 39.89 kcal.
        walk(5000, 6000);
        assertEquals("1000 0.70 39.89", text(main, R.id.step_tv, R.id.km_tv, R.id.kcal_tv));
        View progress = main.findViewById(R.id.steP_pro);
        // The progress view's fields are read through reflection and checked against the 2000-step
        // goal.
        assertEquals("1000/2000", ReflectionHelpers.getField(progress, "progress") + "/" + ReflectionHelpers.getField(progress, "max"));

        // The new instance shows the stored 1000, and 6500 adds 500 over the last reading of 6000,
        // giving 1500; the stored value follows.
        MainActivity again = page(AppRun.start(MainActivity.class));
        assertEquals("1000", text(again, R.id.step_tv));
        walk(6500);
        assertEquals("1500", text(again, R.id.step_tv));
        assertEquals(1500, stored());
    }

    // on a new day the first reading is the baseline; a counter below it (reboot) continues today's count
    @Test
    public void newDayAndRebootResetBaseline() {
        MainActivity main = login(true);
        // Setting an old base date makes the first reading belong to a new day, so 7000 becomes
        // today's baseline and the count shows 0.
        SettingConfig.getInstance(main).setStringPreference("step_base_date", "2000年01月01日");
        SettingConfig.getInstance(main).setIntPreference("step_base", 100);
        walk(7000);
        assertEquals("0", text(main, R.id.step_tv));
        // 7300 gives 300; 50 is below the last reading, so it is taken as a reboot and today's 300
        // continues; 80 adds 30, giving 330.
        walk(7300, 50, 80);
        assertEquals("330", text(main, R.id.step_tv));
        assertEquals(330, stored());
    }

    // the button asks for ACTIVITY_RECOGNITION; a grant starts counting
    @Test
    public void permissionButton() {
        String permission = Manifest.permission.ACTIVITY_RECOGNITION;
        login(false);
        MainActivity main = page(AppRun.start(MainActivity.class));
        // Without the permission no request is made at start, and the set button is visible.
        assertNull(shadowOf(main).getLastRequestedPermission());
        View set = main.findViewById(R.id.set);
        assertEquals(View.VISIBLE, set.getVisibility());
        set.performClick();
        assertEquals(permission, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(MyApp.app).grantPermissions(permission);
        // The result is delivered by hand with 0, PERMISSION_GRANTED, after the grant; walk then
        // counts 150 minus the baseline of 100, which is 50.
        main.onRequestPermissionsResult(1, new String[]{permission}, new int[]{0});
        walk(100, 150);
        assertEquals("50", text(main, R.id.step_tv));
    }
}
