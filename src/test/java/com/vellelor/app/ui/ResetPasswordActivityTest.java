/*
 * Checks password reset by security answer, and its effect on the next login. register creates an
 * account through the real sign-up screen with the server running, then returns the login screen
 * it started from. fill types values into the first fields of FIELDS and clicks a given button.
 * The login screen uses two values (phone and password), and the reset screen uses four. tearDown
 * clears the singletons between tests.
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
public class ResetPasswordActivityTest {

    private static final int[] FIELDS = {R.id.phone_edit, R.id.password_edit, R.id.repassword_edit, R.id.mibao_edit};

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Only values.length fields are typed, so two values fill phone and password, and four also
     * fill the repeat field and the mibao.
     */
    private static void fill(Activity a, int button, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((TextView) a.findViewById(FIELDS[i])).setText(values[i]);
        }
        a.findViewById(button).performClick();
    }

    /** Signs up through the app from a new login screen, which is returned. */
    private static LoginActivity register(String phone, String password, String mibao) throws Exception {
        // Sign-up needs the sign-in server, so it is started before the login screen.
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        // The password is passed twice, so the repeat field always matches.
        fill(AppRun.next(login, RegisterActivity.class), R.id.register_btn, phone, password, password, mibao);
        // Returns only after sign-up has stored a userid.
        AppRun.waitFor(() -> !"".equals(StorageUtil.get("userid", "")));
        return login;
    }

    // the right security answer sets the new password; the next login needs the new one
    @Test
    public void rightAnswerSetsNewPassword() throws Exception {
        LoginActivity login = register("1390000a501", "old5", "red");
        // The reset screen is opened from the login screen's link, so AppRun.next can check the
        // intent.
        login.findViewById(R.id.reset_psw_tv).performClick();
        ResetPasswordActivity reset = AppRun.next(login, ResetPasswordActivity.class);
        // The reset screen's submit button has the id register_btn.
        fill(reset, R.id.register_btn, "1390000a501", "new5", "new5", "red");
        // The toast is read right after the click, so the reset completes without waiting.
        assertEquals("成功找回密码，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The old password is refused with no activity started, which shows that the new one
        // replaced it.
        fill(login, R.id.login_btn, "1390000a501", "old5");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        fill(login, R.id.login_btn, "1390000a501", "new5");
        AppRun.next(login, MainActivity.class);
    }

    // empty field, mismatch, unknown phone and wrong security answer are refused
    @Test
    public void wrongInputRefused() throws Exception {
        register("1390000a502", "old5", "red");
        // Started directly, since only the account from register is needed.
        ResetPasswordActivity reset = AppRun.start(ResetPasswordActivity.class);
        // The checks run in this order: an empty field, a password mismatch, an unknown phone,
        // then a wrong answer; each case changes one input.
        fill(reset, R.id.register_btn, "1390000a502", "new5", "new5", "");
        assertEquals("请输入全部资料", ShadowToast.getTextOfLatestToast());
        fill(reset, R.id.register_btn, "1390000a502", "new5", "new6", "red");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        fill(reset, R.id.register_btn, "1390000a599", "new5", "new5", "red");
        assertEquals("此号码未注册，请重新输入", ShadowToast.getTextOfLatestToast());
        fill(reset, R.id.register_btn, "1390000a502", "new5", "new5", "blue");
        assertEquals("密保错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        // After the refusals the stored password is still the original one.
        assertEquals("old5", DBUtils.getInstance().selectFirst(User.class, "phone", "=", "1390000a502").getPassword());
    }

    // after the built-in account has logged in, a reset with a wrong answer is refused, not a crash
    @Test
    public void builtInAccountAnswerRefused() {
        LoginActivity login = AppRun.start(LoginActivity.class);
        // Logging in with the built-in account first, so a local row exists for its phone.
        fill(login, R.id.login_btn, "13800000000", "PASSWORD_PLACEHOLDER");
        fill(AppRun.start(ResetPasswordActivity.class), R.id.register_btn, "13800000000", "new5", "new5", "red");
        // A wrong answer for this phone gets the ordinary refusal toast.
        assertEquals("密保错误，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
