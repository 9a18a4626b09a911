/*
 * Robolectric tests for the body-measure rows on the main screen: each row opens
 * BodyRecordActivity, whose one or two fields are saved and then shown on the main screen, and
 * again on a freshly started MainActivity. login signs in and idles the main looper so the main
 * screen has shown its data. record opens a row, fills both edit fields and saves. The shoe-size
 * test checks the size derived from the foot length.
 */
package com.vellelor.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import com.vellelor.app.*;
import com.vellelor.app.ui.*;
import com.vellelor.app.ui.home.release.BodyRecordActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    private static MainActivity login() {
        LoginActivity login = AppRun.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) login.findViewById(R.id.password_edit)).setText("PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.login_btn).performClick();
        MainActivity main = AppRun.next(login, MainActivity.class);
        // Running the queued main-looper tasks lets the main screen and its fragments finish
        // loading before the test clicks rows.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * v2 is an empty string for measures with a single field; the main looper is idled after save
     * so the main screen has updated before it is read.
     */
    private static void record(Activity main, int row, String v1, String v2) {
        main.findViewById(row).performClick();
        BodyRecordActivity screen = AppRun.next(main, BodyRecordActivity.class);
        ((TextView) screen.findViewById(R.id.edit_1)).setText(v1);
        ((TextView) screen.findViewById(R.id.edit_2)).setText(v2);
        screen.findViewById(R.id.save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // the 9 measures are recorded and shown, and again at the next start from the user row
    @Test
    public void recordsAllNineMeasures() {
        MainActivity main = login();
        int[] rows = {R.id.weight_layout, R.id.height_layout, R.id.xiongwei_layout, R.id.tuanwei_layout,
                R.id.yaowei_layout, R.id.touwei_layout, R.id.tuiwei_layout, R.id.jiaocheng_layout, R.id.shili_layout};
        // Nine rows give thirteen shown values because the last three rows record two values each,
        // and size_tv is derived rather than typed.
        int[] shown = {R.id.weight_tv, R.id.height_tv, R.id.xiongwei_tv, R.id.tuanwei_tv, R.id.yaowei_tv,
                R.id.touwei_tv, R.id.tuichang_tv, R.id.tuiwei_tv, R.id.jiaocheng_tv, R.id.jiaowei_tv,
                R.id.leftshili_tv, R.id.rightshili_tv, R.id.size_tv};
        String[] values = {"61", "172", "90", "95", "70", "56", "80", "50", "25", "24", "4.8", "5.0", "39"};
        // i 0..5 each use one value (v reaches 6); i=6 uses values 6 and 7, i=7 uses 8 and 9, i=8
        // uses 10 and 11, so v ends at 12. values[12] "39" is never typed: it is the size derived
        // from the foot length "25", and 25 maps to 39 under the same offset as 21 to 35.
        for (int i = 0, v = 0; i < rows.length; i++) {
            boolean two = i >= 6;
            record(main, rows[i], values[v], two ? values[v + 1] : "");
            v += two ? 2 : 1;
        }
        // The old main screen is still alive, so the same values are checked on it and on the new
        // instance.
        MainActivity again = AppRun.start(MainActivity.class);
        for (int i = 0; i < shown.length; i++) {
            assertEquals(values[i], text(main, shown[i]));
            assertEquals(values[i], text(again, shown[i]));
        }
    }

    // foot length gives the shoe size (21..30 -> 35..44, above 30, below 21, not whole)
    @Test
    public void shoeSizeFromFootLength() {
        MainActivity main = login();
        // The pairs cover both ends of the range (21 gives 35, 30 gives 44), a middle value (27
        // gives 41), 31 above the range, 20 below it, and 24.5, which is not whole and shows "0";
        // the second field gets "22" only to fill it.
        String[][] sizes = {{"21", "35"}, {"30", "44"}, {"31", "特大"}, {"20", "特小"}, {"24.5", "0"}, {"27", "41"}};
        for (String[] size : sizes) {
            record(main, R.id.jiaocheng_layout, size[0], "22");
            // The foot length is the assertion message, so a failure names the case that broke.
            assertEquals(size[0], size[1], text(main, R.id.size_tv));
        }
        // The last saved length is 27, so a new main screen shows 41.
        assertEquals("41", text(AppRun.start(MainActivity.class), R.id.size_tv));
    }
}
