/*
 * Tests the page held by MeFragment inside a logged-in MainActivity under Robolectric. It covers
 * the profile and cache figures, the cache, version and feedback actions, the number lock set and
 * checked through PasswordActiviity, the two local web pages, and leaving by log out or
 * deregister. Each test logs in through MainActivityTest.login, reads views with me and text, and
 * runs delayed code by moving the main looper's clock with idle. type enters digits on
 * PasswordActiviity's keypad, and drain empties the started-intent queue so later checks see only
 * new intents.
 */
package com.vellelor.app.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellelor.app.AppRun;
import com.vellelor.app.MyApp;
import com.vellelor.app.R;
import com.vellelor.app.model.User;
import com.vellelor.app.ui.LoginActivity;
import com.vellelor.app.ui.MainActivity;
import com.vellelor.app.ui.MainActivityTest;
import com.vellelor.app.ui.home.release.WebViewActivity;
import com.vellelor.app.utils.StorageUtil;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Returns the view of the first MeFragment attached to the activity, or null when none is
     * attached; the callers' findViewById would then fail with a NullPointerException.
     */
    private static View me(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return f.getView();
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes and returns the oldest started intent and gives null once
     * none is left, so the empty loop consumes all of them.
     */
    private static void drain(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    /**
     * Moves the paused main looper's clock forward, running the messages posted with a delay that
     * falls due within ms.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each character picks its key by resource name, so "12" clicks num1_tv and then num2_tv. A
     * character with no such key gives id 0 and a NullPointerException. The 200 ms idle lets a
     * delayed reaction to the last key run before the caller checks.
     */
    private static void type(Activity a, String digits) {
        for (char c : digits.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("num" + c + "_tv", "id", a.getPackageName())).performClick();
        }
        idle(200);
    }

    // phone, ID, photo, version and cache size shown; clearing the cache; version check; feedback dialog
    @Test
    public void showsUserAndCache() throws Exception {
        // An 8×8 PNG is written so the loaded photo can be recognised by its bitmap width of 8.
        File photo = new File(MyApp.app.getFilesDir(), "me.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        User stored = new User();
        stored.setPhone("13800000000");
        stored.setPhoto(photo.getPath());
        // The user row is saved before logging in, so the page has this phone and photo to show
        // when it first loads.
        DBUtils.getInstance().save(stored);
        // Assuming this file is all the cache folder holds, the size reads 2048 / 1024 = 2.00 KB,
        // shown as "2.00KB"; after clearing, it reads "0B".
        Files.write(new File(MyApp.app.getCacheDir(), "c.bin").toPath(), new byte[2048]);
        MainActivity main = MainActivityTest.login();
        View me = me(main);
        assertEquals("13800000000", text(me, R.id.phone_tv));
        assertEquals("ID:jdfkjdkfjdkfjdfk", text(me, R.id.id_tv));
        assertEquals(8, ((BitmapDrawable) ((ImageView) me.findViewById(R.id.photo_iv)).getDrawable()).getBitmap().getWidth());
        assertEquals("V8.1", text(me, R.id.version_tv));
        assertEquals("2.00KB", text(me, R.id.cache_tv));

        me.findViewById(R.id.clear_cache_layout).performClick();
        assertEquals("0B", text(me, R.id.cache_tv));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        me.findViewById(R.id.update_layout).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog is open right after the click and closed within 1600 ms of looper
        // time, by which point the latest-version toast has been shown.
        idle(1600);
        assertFalse(loading.isShowing());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        me.findViewById(R.id.yijian_layout).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        feedback.findViewById(R.id.agree_tv).performClick();
        assertFalse(feedback.isShowing());
        assertEquals("提交成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
    }

    // number lock set twice (mismatch refused, a fifth quick tap no second entry), lock screen at start, turned off and on again
    @Test
    public void numberLock() {
        MainActivity main = MainActivityTest.login();
        assertEquals("未开启", text(me(main), R.id.psw_lock_tv));
        me(main).findViewById(R.id.password_layout).performClick();
        PasswordActiviity set = AppRun.next(main, PasswordActiviity.class);
        assertEquals("设置数字密码", text(set.getWindow().getDecorView(), R.id.tips_tv));
        // Only four of the five digits count for the first entry. Trace: 12345 gives 1234, the
        // next entry 1235 differs and is refused, and 1234 then matches and the lock is saved.
        type(set, "12345");
        assertEquals("请再次输入密码", text(set.getWindow().getDecorView(), R.id.tips_tv));
        assertFalse(set.isFinishing());
        type(set, "1235");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(set, "1234");
        assertEquals("已开启密码锁", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // The row is read back by the current user's id, so the password and the flag must have
        // been written to that user's stored row.
        User row = DBUtils.getInstance().selectById(User.class, User.getInstance().getId());
        assertEquals("1234", row.getPsw());
        assertTrue(row.isPswLock());

        // Starting MainActivity again with the lock on makes it open PasswordActiviity at once,
        // and that activity is taken from the started intents as the gate.
        MainActivity locked = AppRun.start(MainActivity.class);
        assertEquals("已开启", text(me(locked), R.id.psw_lock_tv));
        PasswordActiviity gate = AppRun.next(locked, PasswordActiviity.class);
        // The gate consumes the back key and hides back_iv, so it cannot be left without the
        // password; a wrong entry leaves it open.
        assertTrue(gate.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, gate.findViewById(R.id.back_iv).getVisibility());
        type(gate, "9999");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());
        type(gate, "1234");
        assertTrue(gate.isFinishing());

        // Entering the stored password from the me page turns the lock off instead of setting a
        // new one.
        me(locked).findViewById(R.id.password_layout).performClick();
        PasswordActiviity off = AppRun.next(locked, PasswordActiviity.class);
        type(off, "1234");
        assertEquals("已关闭密码锁", ShadowToast.getTextOfLatestToast());
        // Intents started while turning the lock off are drained, so what the next MainActivity
        // starts is checked alone; with the lock off, it starts none.
        drain(off);
        MainActivity open = AppRun.start(MainActivity.class);
        assertNull(shadowOf(open).getNextStartedActivity());
        assertEquals("未开启", text(me(open), R.id.psw_lock_tv));
        me(open).findViewById(R.id.password_layout).performClick();
        // With a password already stored, a single entry of 1234 turns the lock back on, where the
        // first setup needed a second, confirming entry.
        type(AppRun.next(open, PasswordActiviity.class), "1234");
        assertEquals("已开启密码锁", ShadowToast.getTextOfLatestToast());
        assertTrue(DBUtils.getInstance().selectById(User.class, User.getInstance().getId()).isPswLock());
    }

    // agreement and privacy pages, log out to the login screen, deregister
    @Test
    public void pagesAndLeaving() {
        MainActivity main = MainActivityTest.login();
        View me = me(main);
        int[] ids = {R.id.xieyi_layout, R.id.yinsi_layout};
        String[] names = {"xieyi", "yinsi"};
        for (int i = 0; i < 2; i++) {
            me.findViewById(ids[i]).performClick();
            WebViewActivity web = AppRun.next(main, WebViewActivity.class);
            assertEquals("file:///android_asset/" + names[i] + ".html",
                    shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        me.findViewById(R.id.out_login).performClick();
        // The default "x" tells a removed key apart from a stored empty string: log out must leave
        // userid as "" rather than deleting it.
        assertEquals("", StorageUtil.get("userid", "x"));
        assertTrue(main.isFinishing());
        // AppRun.next finds LoginActivity among the started activities, showing that log out moves
        // to the login screen.
        AppRun.next(main, LoginActivity.class);

        // isRegister is set to true before the second login, so deregistering can be seen to turn
        // it back to false.
        StorageUtil.put("isRegister", true);
        MainActivity again = MainActivityTest.login();
        // Intents from the login are drained, so the null check after deregistering sees only what
        // that click started, which is nothing.
        drain(again);
        me(again).findViewById(R.id.logout_layout).performClick();
        assertEquals("", StorageUtil.get("userid", "x"));
        assertEquals(false, StorageUtil.get("isRegister", true));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
