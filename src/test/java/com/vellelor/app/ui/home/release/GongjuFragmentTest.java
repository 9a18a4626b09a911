/*
 * Robolectric tests of the tools tab and the screens it opens: conversion, the decision wheel,
 * random numbers, a clock, a web page, plus two screens that only show "暂无内容". Each test starts
 * its screen with AppRun, drives it by clicks, and reads views, toasts or the clipboard. The
 * random-number test uses draw, which resets the toast record before every attempt so that a null
 * expectation means that no toast was shown.
 */
package com.vellelor.app.ui.home.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.vellelor.app.AppRun;
import com.vellelor.app.R;
import com.vellelor.app.ui.MainActivity;
import com.vellelor.app.ui.MainActivityTest;
import com.vellelor.app.ui.home.EmptyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GongjuFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // the tools page opens conversion, decision wheel, random numbers, clock and the web page
    @Test
    public void toolsOpen() {
        MainActivity main = MainActivityTest.login();
        ((SlidingTabLayout) main.findViewById(R.id.tab_layout)).setCurrentTab(10);
        main.findViewById(R.id.convert_layout).performClick();
        AppRun.next(main, ConvertActivity.class);
        main.findViewById(R.id.zuojieding).performClick();
        AppRun.next(main, ZuogeJuedingActivity.class);
        main.findViewById(R.id.random_tv).performClick();
        AppRun.next(main, RandomActivity.class);
        main.findViewById(R.id.clock_layout).performClick();
        AppRun.next(main, ClockActivity.class);
        main.findViewById(R.id.notsi_layout).performClick();
        WebViewActivity web = AppRun.next(main, WebViewActivity.class);
        assertEquals("file:///android_asset/null.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    // metres converted to the 7 units, exactly
    @Test
    public void convert() {
        ConvertActivity a = AppRun.start(ConvertActivity.class);
        ((TextView) a.findViewById(R.id.edit_1)).setText("5");
        RecyclerView rv = a.findViewById(R.id.rv);
        // The layout helper from MainActivityTest is used so the RecyclerView creates its rows
        // before they are read.
        MainActivityTest.layout(rv);
        String[] names = {"千米(km)", "米(m)", "厘米(cm)", "分米(dm)", "毫米(mm)", "微米(um)", "纳米(nm)"};
        // From 5 m: 5/1000 gives 0.005 km, 500 cm, 50 dm, 5000 mm, 5000000 um and 5000000000 nm,
        // all written in plain digits without exponent or trailing zeros.
        String[] values = {"0.005", "5", "500", "50", "5000", "5000000", "5000000000"};
        assertEquals(7, rv.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(names[i], text(rv.getChildAt(i), R.id.name_tv));
            assertEquals(values[i], text(rv.getChildAt(i), R.id.value_tv));
        }
    }

    // random numbers refuse bad input, unique mode draws distinct numbers, copy, clear
    @Test
    public void randomNumbers() {
        RandomActivity a = AppRun.start(RandomActivity.class);
        // Each row holds start, end, count and the expected toast: an empty field, start 0, end
        // equal to start, count 0, count 31 and a non-number end.
        String[][] refused = {{"", "5", "1", "请输入全部内容"}, {"0", "5", "1", "开始值不能小于1"},
                {"3", "3", "1", "最后值不能低于等于开始值"}, {"1", "5", "0", "个数不能小于1"},
                {"1", "50", "31", "个数不能大于30"}, {"1", "x", "1", "输入有误，请重新输入"}};
        for (String[] r : refused) draw(a, r[0], r[1], r[2], r[3]);
        ViewGroup flow = a.findViewById(R.id.flow);
        // None of the refused draws adds a number to the flow layout.
        assertEquals(0, flow.getChildCount());

        // In the default mode, 30 draws from only the values 1 and 2 are accepted, so repeats are
        // allowed.
        draw(a, "1", "2", "30", null);
        assertEquals(30, flow.getChildCount());

        a.findViewById(R.id.onoffview).performClick();
        // In unique mode, 5 distinct numbers from 1..5 are refused, while 29 from 1..30 are
        // accepted below.
        draw(a, "1", "5", "5", "唯一目标数不符合要求");
        draw(a, "1", "30", "29", null);
        assertEquals(29, flow.getChildCount());
        List<String> drawn = new ArrayList<>();
        // Every drawn number must lie in 1..30 and must not repeat an earlier one.
        for (int i = 0; i < 29; i++) {
            String n = ((TextView) flow.getChildAt(i)).getText().toString();
            assertTrue(Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= 30 && !drawn.contains(n));
            drawn.add(n);
        }
        a.findViewById(R.id.copy_iv).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the drawn numbers joined by commas in the order they are shown.
        assertEquals(String.join(",", drawn), clip.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.clear_tv).performClick();
        assertEquals(0, flow.getChildCount());
    }

    private static void draw(Activity a, String start, String end, String count, String toast) {
        ShadowToast.reset();
        ((TextView) a.findViewById(R.id.edit_1)).setText(start);
        ((TextView) a.findViewById(R.id.edit_2)).setText(end);
        ((TextView) a.findViewById(R.id.edit_3)).setText(count);
        // reset_btn is the draw button on this screen; its toast, or none, is compared after the
        // click.
        a.findViewById(R.id.reset_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    // the wheel spins six turns plus a random angle; reset turns it back upright
    @Test
    public void decisionWheel() {
        ZuogeJuedingActivity a = AppRun.start(ZuogeJuedingActivity.class);
        View wheel = a.findViewById(R.id.turntable);
        a.findViewById(R.id.start_iv).performClick();
        // Seven seconds of looper time let the spin animation finish; a final rotation between
        // 2160 (six turns of 360) and below 2520 (seven turns) means six turns plus less than one
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(wheel.getRotation() >= 2160 && wheel.getRotation() < 2520);
        a.findViewById(R.id.reset_btn).performClick();
        // The 0.01 tolerance allows float rounding after the reset animation.
        assertEquals(0f, wheel.getRotation(), 0.01);
    }

    // ReleaseActivity4 and EmptyFragment show their layouts; back closes the screen
    @Test
    public void staticScreens() {
        ReleaseActivity4 a = AppRun.start(ReleaseActivity4.class);
        // The content view's first child is the layout root; its third child holds the empty-state
        // text.
        ViewGroup page = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("暂无内容", ((TextView) page.getChildAt(2)).getText().toString());
        a.findViewById(R.id.back_iv).performClick();
        assertTrue(a.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EmptyFragment empty = new EmptyFragment();
        // commitNow adds the fragment synchronously, so its view exists when the next line reads
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, empty).commitNow();
        assertEquals("暂无内容", ((TextView) ((ViewGroup) empty.getView()).getChildAt(0)).getText().toString());
    }
}
