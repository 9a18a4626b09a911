/*
 * Checks RegisterActivity's sign-up against the sign-in server and its local checks. fill types
 * the four fields in FIELDS order and clicks register. The result is read from the latest toast,
 * the stored userid and isRegister flags, and the local User table. Refused input must leave the
 * screen open and the table empty. tearDown clears the singletons so each test starts with no
 * stored user.
 */
package com.vellelor.app.ui;

import static org.junit.Assert.*;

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

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * fill writes values[i] into FIELDS[i]: phone, password, repeat password, then mibao.
     */
    private static final int[] FIELDS = {R.id.phone_edit, R.id.password_edit, R.id.repassword_edit, R.id.mibao_edit};

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Needs at least four values, one per field.
     */
    private static void fill(RegisterActivity reg, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((TextView) reg.findViewById(FIELDS[i])).setText(values[i]);
        }
        reg.findViewById(R.id.register_btn).performClick();
    }

    // sign-up from the login screen reaches the sign-in server and keeps phone, password and mibao locally
    @Test
    public void signUpKeepsUser() throws Exception {
        AppRun.server();
        LoginActivity login = AppRun.start(LoginActivity.class);
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity reg = AppRun.next(login, RegisterActivity.class);
        fill(reg, "1390000a301", "pw3", "pw3", "dog");
        // Sign-up completes off the main thread; the stored userid marks completion.
        AppRun.waitFor(() -> !"".equals(StorageUtil.get("userid", "")));
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        // The userid is the 24-character id that the server returned for the new user.
        assertEquals(24, ((String) StorageUtil.get("userid", "")).length());
        assertEquals(true, StorageUtil.get("isRegister", false));
        User user = DBUtils.getInstance().selectFirst(User.class, "phone", "=", "1390000a301");
        // The local User row keeps the typed password and mibao.
        assertEquals("pw3", user.getPassword());
        assertEquals("dog", user.getMibao());
    }

    // a phone that the server already has is refused: the screen stays, nothing is kept
    @Test
    public void refusedSignUpKeepsNothing() throws Exception {
        AppRun.server();
        // Registers the phone on the server directly with a POST to /1.1/users, so the app's
        // sign-up below meets a username that is already taken.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/1.1/users").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("{\"username\":\"1390000a303\",\"password\":\"pw\",\"mobilePhoneNumber\":\"+861390000a303\"}".getBytes());
        // 201 confirms that the server created the user before the app tries the same phone.
        assertEquals(201, c.getResponseCode());
        RegisterActivity reg = AppRun.start(RegisterActivity.class);
        fill(reg, "1390000a303", "pw3", "pw3", "dog");
        // The refusal arrives from the server asynchronously, so the test waits for its toast.
        AppRun.waitFor(() -> "用户名已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        assertEquals(false, StorageUtil.get("isRegister", false));
        // The User table stays empty after the refusal.
        assertEquals(0, DBUtils.getInstance().getAllData(User.class).size());
    }

    // each empty field and a password mismatch are refused, nothing is kept
    @Test
    public void emptyFieldOrMismatchRefused() {
        RegisterActivity reg = AppRun.start(RegisterActivity.class);
        String[] values = {"1390000a302", "pw", "pw", "dog"};
        // Blanks each field in turn, four cases, and every case gets the same message.
        for (int i = 0; i < FIELDS.length; i++) {
            // Cloning leaves the full values intact for the next pass.
            String[] v = values.clone();
            v[i] = "";
            fill(reg, v);
            assertEquals("请输入全部资料", ShadowToast.getTextOfLatestToast());
        }
        // All fields are filled but the two passwords differ.
        fill(reg, "1390000a302", "pw", "px", "dog");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
        assertEquals(0, DBUtils.getInstance().getAllData(User.class).size());
    }
}
