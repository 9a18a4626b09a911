/*
 * End-to-end test that registers a user, logs in, records a weight and sets a four-digit number
 * lock, then checks that all three come back after a simulated restart. The restart is done by
 * clearing User's static field "user" through reflection and starting MainActivity again, so the
 * phone, the weight and the lock state must be read back from storage. AppRun helpers start
 * screens and advance to the next started one, and tearDown calls AppRun.reset after the test.
 */
package com.vellelor.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.vellelor.app.AppRun;
import com.vellelor.app.R;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.home.release.BodyRecordActivity;
import com.vellelor.app.ui.me.PasswordActiviity;
import com.vellelor.app.utils.StorageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    private static final String PHONE = "1390000a601";

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Casting to TextView also covers EditText fields, so one helper fills every form field.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps 1, 2, 3, 4 on the number lock and lets its 100 ms delay pass. */
    private static void code1234(PasswordActiviity lock) {
        for (int id : new int[]{R.id.num1_tv, R.id.num2_tv, R.id.num3_tv, R.id.num4_tv}) {
            lock.findViewById(id).performClick();
        }
        // Advancing the main looper clock by 200 ms runs anything posted with the lock's 100 ms
        // delay before the test reads the tip or the finishing state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    // user data: phone, a body measure and the number lock survive a restart of the app
    @Test
    public void userDataKeptAcrossRestart() throws Exception {
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        type(reg, R.id.phone_edit, PHONE);
        type(reg, R.id.password_edit, "pw6");
        type(reg, R.id.repassword_edit, "pw6");
        type(reg, R.id.mibao_edit, "fox");
        reg.findViewById(R.id.register_btn).performClick();
        // Registration finishes asynchronously; waiting until StorageUtil holds a non-empty
        // "userid" makes sure a user exists before the login form is filled.
        AppRun.waitFor(() -> !"".equals(StorageUtil.get("userid", "")));
        // The login screen is still alive under the register screen, so its fields are filled
        // directly without starting it again.
        type(login, R.id.phone_edit, PHONE);
        type(login, R.id.password_edit, "pw6");
        login.findViewById(R.id.login_btn).performClick();
        MainActivity main = AppRun.next(login, MainActivity.class);
        assertEquals(PHONE, text(main, R.id.phone_tv));

        main.findViewById(R.id.weight_layout).performClick();
        BodyRecordActivity record = AppRun.next(main, BodyRecordActivity.class);
        type(record, R.id.edit_1, "61");
        record.findViewById(R.id.save_tv).performClick();
        // The main screen shows the new weight as soon as the record screen saves, without being
        // restarted.
        assertEquals("61", text(main, R.id.weight_tv));

        main.findViewById(R.id.tab2_layout).performClick();
        main.findViewById(R.id.password_layout).performClick();
        PasswordActiviity lock = AppRun.next(main, PasswordActiviity.class);
        code1234(lock);
        // The first entry of 1234 only asks for the code again; the matching second entry finishes
        // the lock screen.
        assertEquals("请再次输入密码", text(lock, R.id.tips_tv));
        code1234(lock);
        assertTrue(lock.isFinishing());

        // Setting the static field to null drops the in-memory user, so the next MainActivity has
        // to load everything from persistent storage.
        Field user = User.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        MainActivity again = AppRun.start(MainActivity.class);
        assertEquals(PHONE, text(again, R.id.phone_tv));
        assertEquals("61", text(again, R.id.weight_tv));
        // With a lock now set, starting MainActivity opens the lock screen by itself; its tip asks
        // for the code rather than a repeat, and entering 1234 closes it.
        lock = AppRun.next(again, PasswordActiviity.class);
        assertEquals("请输入密码", text(lock, R.id.tips_tv));
        code1234(lock);
        assertTrue(lock.isFinishing());
    }
}
