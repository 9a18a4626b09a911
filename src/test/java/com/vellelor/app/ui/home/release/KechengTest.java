/*
 * Drives the timetable screens end to end under Robolectric: a term is created through two
 * activities, a class is added into a slot, and the home page's week grid, week switch and term
 * popup are then read back from the views and the database. The private helpers stand in for taps:
 * wheel pickers are set and confirmed inside the latest dialog, and the main looper is advanced
 * until a view condition holds. Tests assert on toasts, TextView texts and saved KeCheng and Score
 * rows, and each test ends with AppRun.reset().
 */
package com.vellelor.app.ui.home.release;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.LoopView;
import com.vellelor.app.*;
import com.vellelor.app.model.*;
import com.vellelor.app.ui.*;
import com.vellelor.app.utils.db.DBUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class KechengTest {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Runs only the main-looper tasks that are already due; it does not move the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each round advances the main looper by 100 ms and then rechecks the condition, so delayed
     * posts and reloads get to run before the caller reads views.
     */
    private static void settle(BooleanSupplier done) {
        AppRun.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Picks a value on each wheel of the latest dialog. The wheels are the children of the root's
     * second child, in the order given, and the button is the third child of its first child.
     */
    private static void pick(int... items) {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < items.length; i++) {
            LoopView wheel = (LoopView) ((ViewGroup) root.getChildAt(1)).getChildAt(i);
            wheel.setCurrentItem(items[i]);
            // After setCurrentItem, a message with what 3000 is sent to the wheel's own handler,
            // read by reflection, and idle() runs it before the next wheel is set.
            ReflectionHelpers.<Handler>getField(wheel, "handler").sendEmptyMessage(3000);
            idle();
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    /**
     * Wheel indices are zero-based, with years counted from 1900: 2024-05-29 becomes pick(124, 4,
     * 28).
     */
    private static void date(Activity screen, int layout, int year, int month, int day) {
        click(screen, layout);
        pick(year - 1900, month - 1, day - 1);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Joins the texts of the views with single spaces and trims the ends, e.g. "第2周", "6月" and "3"
     * give "第2周 6月 3".
     */
    private static String text(Activity screen, int... ids) {
        String s = "";
        for (int id : ids) {
            s += ((TextView) screen.findViewById(id)).getText() + " ";
        }
        return s.trim();
    }

    /**
     * A RecyclerView creates child views only after a measure and layout pass, so without this
     * getChildCount() would stay 0. The view is laid out at an exact 1000x1000.
     */
    private static RecyclerView laidOut(View rv) {
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 1000, 1000);
        return (RecyclerView) rv;
    }

    // create a term in two steps, add a class in a slot, see it in the week grid, switch week and term
    @Test
    public void createTermAddClassSwitchWeekAndTerm() {
        LoginActivity login = AppRun.start(LoginActivity.class);
        type(login, R.id.phone_edit, "13800000000");
        type(login, R.id.password_edit, "PASSWORD_PLACEHOLDER");
        click(login, R.id.login_btn);
        // MainActivity is built from the intent that the login click started, and setup() takes it
        // through create, start and resume.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        MainActivity main = home.get();
        idle();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(7);
        // Waits until the page shows its empty layout, which holds the reset button used to start
        // a new term.
        settle(() -> main.findViewById(R.id.empry_layout).getVisibility() == View.VISIBLE);
        click(main, R.id.reset_btn);

        CreateKechengActivity step1 = AppRun.next(main, CreateKechengActivity.class);
        type(step1, R.id.edit_1, "高一课表");
        type(step1, R.id.edit_2, "一中");
        click(step1, R.id.xuexi_layout);
        pick(3);
        date(step1, R.id.time_layout, 2024, 5, 29);
        click(step1, R.id.next);
        CreateKecheng2Activity step2 = AppRun.next(step1, CreateKecheng2Activity.class);
        click(step2, R.id.score_num_layout);
        pick(1);
        date(step2, R.id.xueqi2_layout, 2024, 6, 19);
        click(step2, R.id.next);
        idle();
        // Finishing step two must also close step one.
        assertTrue(step1.isFinishing());
        KeCheng term = DBUtils.getInstance().getAllData(KeCheng.class).get(0);

        // Pausing and resuming the activity makes the home page reload the term that was just
        // saved.
        home.pause().resume();
        settle(() -> main.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        // Start 2024-05-29 is a Wednesday, so week 1 shows Monday May 27 through Sunday June 2.
        assertEquals("高一课表 第1周 5月 27 2", text(main, R.id.kecheng_name_tv, R.id.week_tv, R.id.month_tv,
                R.id.week1_date_tv, R.id.week7_date_tv));
        RecyclerView weeks = laidOut(main.findViewById(R.id.week_rv));
        // 2024-05-29 to 2024-06-19 is 21 days, exactly 3 weeks, so three week items.
        assertEquals(3, weeks.getChildCount());
        // Slot wheel index 1 gives the two slot rows expected here.
        assertEquals(2, laidOut(main.findViewById(R.id.score_rv)).getChildCount());

        click(main, R.id.add_tv);
        NewScoreActivity add = AppRun.next(main, NewScoreActivity.class);
        click(add, R.id.score_tv);
        // Week index 1, day index 2 and slot index 1 mean week 2, Wednesday (week3_tv), second
        // slot. These are checked again after the week switch.
        pick(1, 2, 1);
        type(add, R.id.name_edit, "数学");
        click(add, R.id.next);
        assertEquals("发布成功", toast());
        Score score = DBUtils.getInstance().getAllData(Score.class).get(0);
        // The key is the term id followed by the score id as text, e.g. term 1 and score 4 give
        // "14".
        assertEquals(term.getId() + "" + score.getId(), score.getKeyId());

        // Saving under id 1 with a new name gives the term list the 旧课表 row that the popup's
        // second row must show at the end.
        term.setId(1);
        term.setKebiao("旧课表");
        DBUtils.getInstance().save(term);
        // Keeps the current data list object so that the wait below ends only when a reload has
        // put a new list in the adapter (identity, not content, is compared).
        Object before = ((BaseQuickAdapter<?, ?>) weeks.getAdapter()).getData();
        home.pause().resume();
        settle(() -> ((BaseQuickAdapter<?, ?>) weeks.getAdapter()).getData() != before);
        // Tapping the second week item moves to week 2, whose Monday is June 3.
        laidOut(weeks).getChildAt(1).performClick();
        assertEquals("第2周 6月 3", text(main, R.id.week_tv, R.id.month_tv, R.id.week1_date_tv));
        RecyclerView slots = laidOut(main.findViewById(R.id.score_rv));
        TextView cell = slots.getChildAt(1).findViewById(R.id.week3_tv);
        assertEquals("数学", cell.getText().toString());
        assertEquals(View.VISIBLE, cell.getVisibility());
        // The first slot row of Wednesday has no class, so its cell is hidden.
        assertEquals(View.GONE, slots.getChildAt(0).findViewById(R.id.week3_tv).getVisibility());

        click(main, R.id.more_kecheng_layout);
        laidOut(shadowOf(MyApp.app).getLatestPopupWindow().getContentView().findViewById(R.id.rv)).getChildAt(1).performClick();
        assertEquals("旧课表", text(main, R.id.kecheng_name_tv));
    }

    // end date needed and after the start; 0-1 spare days dropped, 2-6 make a week
    @Test
    public void termRules() {
        // Step two is started on its own with the name and start-date extras that step one would
        // pass.
        CreateKecheng2Activity step2 = AppRun.start(CreateKecheng2Activity.class, new Intent(MyApp.app,
                CreateKecheng2Activity.class).putExtra("name", "高一").putExtra("date", "2024-06-01"));
        click(step2, R.id.next);
        assertEquals("请选择结束日期", toast());
        date(step2, R.id.xueqi2_layout, 2024, 6, 16);
        // 2024-06-01 to 06-16 is 15 days, two weeks and one spare day, which is dropped. 06-17 is
        // 16 days, so two spare days count as a third week.
        assertEquals("2周", text(step2, R.id.zhou_num_tv));
        date(step2, R.id.xueqi2_layout, 2024, 6, 17);
        assertEquals("3周", text(step2, R.id.zhou_num_tv));
        date(step2, R.id.xueqi2_layout, 2024, 6, 1);
        assertEquals("结束日期不能小于等于开始日期", toast());
        // The refused end date must leave the earlier choice in place, so 3 weeks ending 06-17 are
        // saved.
        click(step2, R.id.next);
        KeCheng saved = DBUtils.getInstance().getAllData(KeCheng.class).get(0);
        assertEquals("3 2024-06-17", saved.getWeekNum() + " " + saved.getEndDate());
    }

    // a class needs a slot and a name; a slot already taken is refused; slots are 30 minutes, 5 apart
    @Test
    public void classRules() {
        // A one-week term with two slots per day, stored under id 7, which the intent below refers
        // to.
        KeCheng term = new KeCheng();
        term.setId(7);
        term.setStartDate("2024-06-03");
        term.setWeekNum(1);
        term.setScoreNum(2);
        DBUtils.getInstance().save(term);
        // The id is passed as a long extra (7L).
        Intent intent = new Intent(MyApp.app, NewScoreActivity.class).putExtra("kechengId", 7L);
        // The same slot and name are submitted twice: the first is saved and the second is refused
        // as already taken.
        for (String result : new String[]{"发布成功", "发布失败，该课程已存在"}) {
            NewScoreActivity add = AppRun.start(NewScoreActivity.class, intent);
            click(add, R.id.next);
            assertEquals("情选择上课时段", toast());
            click(add, R.id.score_tv);
            pick(0, 0, 0);
            // Slot 0 runs 08:40 to 09:10 and slot 1 runs 09:15 to 09:45, so slots last 30 minutes
            // with a 5-minute gap.
            assertEquals("第1周 周一 08 40~09 10", text(add, R.id.score_tv));
            click(add, R.id.score_tv);
            pick(0, 0, 1);
            assertEquals("第1周 周一 09 15~09 45", text(add, R.id.score_tv));
            click(add, R.id.next);
            assertEquals("请填写课程名称", toast());
            type(add, R.id.name_edit, "语文");
            click(add, R.id.next);
            assertEquals(result, toast());
        }
    }
}
