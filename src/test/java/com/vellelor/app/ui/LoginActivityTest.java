/*
 * Drives sign-in through the real activities under Robolectric. The login helper types a phone and
 * password and clicks the button, and AppRun.next checks which activity is started next. The
 * built-in account works without the sign-in server. Accounts created on the register screen need
 * the server started first. tearDown clears the app's singletons so each test begins with no
 * stored user.
 */
package com.vellelor.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.vellelor.app.AppRun;
import com.vellelor.app.R;
import com.vellelor.app.model.User;
import com.vellelor.app.utils.StorageUtil;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Sets the text of the view with this id on the activity, which must be a TextView.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Types both fields and clicks login; the result shows as a toast or as a started activity.
     */
    private static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    // MainActivity with no stored userid opens LoginActivity and finishes
    @Test
    public void mainWithoutUserOpensLogin() {
        // After reset no userid is stored, so MainActivity redirects straight away.
        MainActivity main = AppRun.start(MainActivity.class);
        AppRun.next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    // the built-in account logs in, is stored and shown on the home page
    @Test
    public void builtInAccountLogsIn() {
        LoginActivity login = AppRun.start(LoginActivity.class);
        // No AppRun.server call is needed here; this account signs in without the sign-in server.
        login(login, "13800000000", "PASSWORD_PLACEHOLDER");
        MainActivity main = AppRun.next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // The userid kept for this account is a fixed value.
        assertEquals("jdfkjdkfjdkfjdfk", StorageUtil.get("userid", ""));
        // Login also saves a User row for the phone, and a non-zero id shows it was inserted.
        assertNotEquals(0, DBUtils.getInstance().selectFirst(User.class, "phone", "=", "13800000000").getId());
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.phone_tv)).getText().toString());
    }

    // empty fields and, before any sign-up, an unregistered phone are refused
    @Test
    public void emptyOrUnregisteredRefused() {
        LoginActivity login = AppRun.start(LoginActivity.class);
        login(login, "", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        // A phone with an empty password still gets the same message as two empty fields.
        login(login, "1390000a401", "");
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        login(login, "1390000a401", "pw");
        // The unregistered message shows right after the click, and no activity is started.
        assertEquals("账户未注册，请去注册！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    // a registered account logs in through the sign-in server; a wrong password is refused
    @Test
    public void registeredAccountLogsInThroughServer() throws Exception {
        // Sign-up goes through the sign-in server, so it must be running before the register
        // screen is used.
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        type(reg, R.id.phone_edit, "1390000a402");
        type(reg, R.id.password_edit, "pw4");
        type(reg, R.id.repassword_edit, "pw4");
        type(reg, R.id.mibao_edit, "cat");
        reg.findViewById(R.id.register_btn).performClick();
        // Sign-up finishes on a background thread, and waitFor idles the main looper until the
        // userid is stored.
        AppRun.waitFor(() -> !"".equals(StorageUtil.get("userid", "")));
        String objectId = (String) StorageUtil.get("userid", "");

        // The wrong-password toast is read right after the click, so this refusal happens before
        // any waiting.
        login(login, "1390000a402", "pw5");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        login(login, "1390000a402", "pw4");
        AppRun.next(login, MainActivity.class);
        // Logging in again keeps the userid that sign-up stored.
        assertEquals(objectId, StorageUtil.get("userid", ""));
    }
}
