/*
 * Robolectric tests for the JiZhang, Daiban, Xiguan and Rizi screens and the list pages that show
 * them. Each test logs in, fills a create screen with text, keypad clicks and picker wheels, then
 * reads the stored rows through DBUtils and the listed rows through page, select, list and row,
 * which start MainActivity, pick an inner pager tab, wait for the expected row count and lay the
 * list out. Refusals are checked through the latest toast, an unfinished screen and an empty
 * table. Dates are compared with TODAY and YEAR_AGO, the ISO dates computed when the class loads.
 */
package com.vellelor.app.ui.home.release;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.liangmutian.mypicker.LoopView;
import com.vellelor.app.AppRun;
import com.vellelor.app.MyApp;
import com.vellelor.app.R;
import com.vellelor.app.model.*;
import com.vellelor.app.ui.LoginActivity;
import com.vellelor.app.ui.MainActivity;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JizhangDaibanXiguanRiziTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd; a picker wheel shifted by 0 or -1 is expected to store
     * these two dates.
     */
    private static final String TODAY = LocalDate.now().toString(), YEAR_AGO = LocalDate.now().minusYears(1).toString();

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    // an expense and an income typed on the keypad are stored, listed under their month with totals, and the month opens to its day
    @Test
    public void expenseAndIncome() {
        login();
        var a = AppRun.start(CreateJiZhangActivity.class);
        // The first category row of the expense tab is picked before amounts are typed.
        row(a.findViewById(R.id.rv), 0).performClick();
        ((TextView) a.findViewById(R.id.remark_edit)).setText("午饭");
        // The keypad gives "12.5"; the first finish only evaluates the entry and the second saves
        // it, as the keypad test shows with an expression.
        click(a, R.id.num1_tv, R.id.num2_tv, R.id.point_tv, R.id.num5_tv, R.id.finish_tv, R.id.finish_tv);
        assertTrue(a.isFinishing());
        a = AppRun.start(CreateJiZhangActivity.class);
        // shouru_tv switches to the income tab, whose first category is picked next.
        click(a, R.id.shouru_tv);
        row(a.findViewById(R.id.rv), 0).performClick();
        click(a, R.id.num1_tv, R.id.num0_tv, R.id.num0_tv, R.id.finish_tv, R.id.finish_tv);
        List<JiZhang> rows = db().getAllData(JiZhang.class);
        // Type 1 is an expense and type 2 an income; each row keeps the name of the first category
        // of its tab.
        assertEquals("餐饮 12.5 午饭 1|薪资 100 2", rows.get(0).getTab() + " " + rows.get(0).getMoney() + " " + rows.get(0).getRemark()
                + " " + rows.get(0).getType() + "|" + rows.get(1).getTab() + " " + rows.get(1).getMoney() + " " + rows.get(1).getType());

        RecyclerView rv = list(page(3), 1);
        View m = row(rv, 0);
        // The balance is income minus expense, 100 - 12.5, shown with two decimals as ¥87.50.
        assertEquals(rows.get(0).getMonth() + "账单 ¥87.50 ¥12.50 ¥100.00", t(m, R.id.month_tv, R.id.user_money_tv, R.id.sum_zhichu, R.id.sum_shouru));
        // Expanding the month rebuilds its row, so it is fetched again before its inner list is
        // read.
        m.findViewById(R.id.kai_layout).performClick();
        RecyclerView days = row(rv, 0).findViewById(R.id.rv);
        // The first day row carries the day's totals and the income entry, saved after the
        // expense, with a plus sign; the expense follows with a minus sign.
        assertEquals(rows.get(0).getDate() + " 收入：100.00 支出：12.50 ¥+100", t(row(days, 0), R.id.month2_tv, R.id.shouru2_tv, R.id.zhichu2_tv, R.id.money_tv));
        assertEquals("餐饮 午饭 ¥-12.5", t(row(days, 1), R.id.tab_tv, R.id.remark_tv, R.id.money_tv));
    }

    // keypad: no leading zero, one point per number (also one back from the expression by delete), + and - left
    // to right, delete; no category, or one picked on the other tab, is refused
    @Test
    public void jizhangKeypadAndNoCategory() {
        login();
        var a = AppRun.start(CreateJiZhangActivity.class);
        TextView shown = ((View) a.findViewById(R.id.tab_tv).getParent()).findViewById(R.id.text_tv);
        // Traced to the result: the leading 0 and the point after it leave nothing, 1 2 . 5 gives
        // 12.5, the third point is dropped, add, sub and add end as a single +, then 3, -, 5,
        // delete and 2 give 12.5+3-2.
        click(a, R.id.num0_tv, R.id.point_tv, R.id.num1_tv, R.id.num2_tv, R.id.point_tv, R.id.num5_tv, R.id.point_tv, R.id.add_tv,
                R.id.sub_tv, R.id.add_tv, R.id.num3_tv, R.id.sub_tv, R.id.num5_tv, R.id.delete_iv, R.id.num2_tv);
        assertEquals("12.5+3-2", shown.getText().toString());
        click(a, R.id.finish_tv);
        // The expression is evaluated left to right: 12.5+3 = 15.5, minus 2 = 13.5.
        assertEquals("13.5", shown.getText().toString());
        click(a, R.id.finish_tv);
        assertEquals("还没选择类型", ShadowToast.getTextOfLatestToast());
        // After 1.5+ is typed, delete removes the + and the current number is 1.5 again, so 2
        // gives 1.52 and the trailing point is dropped.
        click(a, R.id.clear_tv, R.id.num1_tv, R.id.point_tv, R.id.num5_tv, R.id.add_tv, R.id.delete_iv, R.id.num2_tv, R.id.point_tv);
        assertEquals("1.52", shown.getText().toString());
        click(a, R.id.finish_tv);
        row(a.findViewById(R.id.rv), 0).performClick();
        // A category picked on the expense tab does not count after switching to income, so finish
        // is refused, the screen stays open and nothing is stored.
        click(a, R.id.shouru_tv, R.id.finish_tv);
        assertFalse(a.isFinishing());
        assertTrue(db().getAllData(JiZhang.class).isEmpty());
    }

    // totals: per month and per day sums of expenses (type 1) and incomes, balance = income - expense
    @Test
    public void jizhangMonthAndDayTotals() {
        login();
        // Each entry is day, type and amount; the month is the first three characters of the day,
        // such as 11月.
        String[] rows = {"11月01日 1 10.5", "11月01日 2 100", "11月02日 1 20", "11月02日 1 4.25", "12月05日 2 50", "12月05日 1 30"};
        for (int i = 0; i < rows.length; i++) {
            String[] r = rows[i].split(" ");
            JiZhang j = new JiZhang();
            j.setUserId(User.getInstance().getId());
            j.setMonth("2026年" + r[0].substring(0, 3));
            j.setDate("2026年" + r[0]);
            // createTime takes the loop index, so the rows are saved in a known order.
            j.setCreateTime(i);
            j.setType(r[1]);
            j.setMoney(r[2]);
            db().save(j);
        }
        List<JizhangModel2> months = JizhangDaibanXiguanRiziTest.<JizhangModel2>adapter(list(page(3), 2)).getData();
        // December: expense 30 and income 50 give a balance of 20.00; November: expenses 10.5 + 20
        // + 4.25 = 34.75 and income 100 give 65.25. The newest month is listed first.
        assertEquals("2026年12月 20.00 30.00 50.00", sums(months.get(0)));
        assertEquals("2026年11月 65.25 34.75 100.00", sums(months.get(1)));
        List<JiZhang> nov = months.get(1).getList();
        // Only the first entry of each day carries that day's totals: 02 November shows 20 + 4.25
        // = 24.25 and income 0.00, its second entry has a null income, and 01 November shows 10.50
        // and 100.00.
        assertEquals("2026年11月02日 24.25 0.00|null|2026年11月01日 10.50 100.00", day(nov.get(0)) + "|" + nov.get(1).getShouru() + "|" + day(nov.get(2)));
        assertEquals("2026年12月05日 30.00 50.00", day(months.get(0).getList().get(0)));
    }

    // a to-do with dates is stored and listed, opened and edited, then ticked done
    @Test
    public void daibanCreateEditTick() {
        login();
        var a = AppRun.start(DaibanActivity.class);
        ((TextView) a.findViewById(R.id.title_edit)).setText("交报告");
        ((TextView) a.findViewById(R.id.desc_edit)).setText("周五");
        // Shifting the first wheel of the start-date picker back one item gives a date a year ago;
        // shift 0 on the end-date picker keeps today.
        pick(a, R.id.date1_layout, -1);
        pick(a, R.id.date2_layout, 0);
        click(a, R.id.next);
        assertTrue(a.isFinishing());
        Daiban d = db().getAllData(Daiban.class).get(0);
        // A new to-do is stored with type 1; a ticked one has type 2, as checked at the end.
        assertEquals("交报告 周五 " + YEAR_AGO + " " + TODAY + " 1", d.getTitle() + " " + d.getDesc() + " " + d.getStartTime() + " " + d.getEndTime() + " " + d.getType());

        Fragment f = page(4);
        View r = row(list(f, 1), 0);
        // The first row carries the group header, the not-done group with its count of 1, above
        // the to-do's title.
        assertEquals("全部未完成 1 交报告", t(r, R.id.tips_title_tv, R.id.title_tv));
        r.performClick();
        var details = AppRun.next(f.getActivity(), DaibanDetailsActivity.class);
        TextView title = details.findViewById(R.id.title_edit);
        assertEquals("交报告 " + YEAR_AGO + " " + TODAY, t(details.getWindow().getDecorView(), R.id.title_edit, R.id.date1_tv, R.id.date2_tv));
        title.setText("交终稿");
        click(details, R.id.next);
        assertTrue(details.isFinishing());

        RecyclerView rv = list(page(4), 1);
        row(rv, 0).findViewById(R.id.icon_iv).performClick();
        // Ticking updates the list asynchronously, so the test waits until the first row shows the
        // done group.
        AppRun.waitFor(() -> "已完成 1".equals(t(row(rv, 0), R.id.tips_title_tv)));
        assertEquals("交终稿", t(row(rv, 0), R.id.title_tv));
        d = db().getAllData(Daiban.class).get(0);
        assertEquals("交终稿 2", d.getTitle() + " " + d.getType());
    }

    // checks of DaibanActivity and DaibanDetailsActivity: no title, end not after start, a done to-do cannot be edited
    @Test
    public void daibanChecks() {
        login();
        var a = AppRun.start(DaibanActivity.class);
        click(a, R.id.next);
        assertEquals("请输入待办事项", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.title_edit)).setText("交报告");
        // Shift 0 leaves the end equal to the start, which is refused, and shift -1 puts the end
        // before the start, which is refused the same way; no Daiban is stored.
        pick(a, R.id.date2_layout, 0);
        click(a, R.id.next);
        assertEquals("结束时间小于开始时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.date2_layout, -1);
        click(a, R.id.next);
        assertEquals("结束时间小于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAllData(Daiban.class).isEmpty());

        Daiban done = new Daiban();
        done.setTitle("交报告");
        done.setType("2");
        // The done to-do is passed to the details screen as the "obj" extra, so Daiban must be
        // Serializable or Parcelable.
        var details = AppRun.start(DaibanDetailsActivity.class, new Intent(MyApp.app, DaibanDetailsActivity.class).putExtra("obj", done));
        ((TextView) details.findViewById(R.id.title_edit)).setText("改");
        click(details, R.id.next);
        assertEquals("完成的待办不能修改", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
    }

    // a habit with a daily target and dates is stored and listed; checking in up to the target shows and keeps the progress
    @Test
    public void xiguanCreateAndCheckIn() {
        login();
        var a = AppRun.start(XiGuanActivity.class);
        // Shifting the more_layout wheel by one picks the title that is stored as "喝水".
        pick(a, R.id.more_layout, 1);
        ((TextView) a.findViewById(R.id.edit_1)).setText("八杯");
        ((TextView) a.findViewById(R.id.edit_2)).setText("2");
        pick(a, R.id.date1_layout, -1);
        pick(a, R.id.date2_layout, 0);
        click(a, R.id.next);
        assertTrue(a.isFinishing());
        Xiguan x = db().getAllData(Xiguan.class).get(0);
        assertEquals("喝水 八杯 2", x.getTitle() + " " + x.getContent() + " " + x.getDayNum());
        // The day count is computed, so it is 365 or 366 depending on the current date.
        String days = " 共" + ChronoUnit.DAYS.between(LocalDate.now().minusYears(1), LocalDate.now()) + "天";

        RecyclerView rv = list(page(5), 1);
        // Before any check-in the row shows 0 of the daily target of 2 and 0 finished days.
        assertEquals("喝水 0/2次 今天打开未完成 已坚持0" + days, t(row(rv, 0), R.id.title_tv, R.id.day_num_tv, R.id.tips_tv, R.id.jianchiday_tv));
        row(rv, 0).findViewById(R.id.daka_tv).performClick();
        // Each check-in shows a dialog with the new count for today.
        assertEquals("喝水 1/2次", t(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_tv, R.id.tips_tv));
        row(rv, 0).findViewById(R.id.daka_tv).performClick();
        assertEquals("喝水 2/2次", t(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title_tv, R.id.tips_tv));
        // Reaching the target adds one finished day and hides the check-in button; the reloaded
        // page below shows the same, so the count is stored.
        assertEquals("2/2次 今天已完成打开 已坚持1" + days, t(row(rv, 0), R.id.day_num_tv, R.id.tips_tv, R.id.jianchiday_tv));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.daka_tv).getVisibility());
        assertEquals("2/2次 已坚持1" + days, t(row(list(page(5), 1), 0), R.id.day_num_tv, R.id.jianchiday_tv));
    }

    // checks of XiGuanActivity: target missing or 0, end not after start
    @Test
    public void xiguanChecks() {
        login();
        var a = AppRun.start(XiGuanActivity.class);
        click(a, R.id.next);
        // An empty target is refused with the same toast as 0.
        assertEquals("目标设置有误", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.edit_2)).setText("0");
        click(a, R.id.next);
        assertEquals("目标设置有误", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.edit_2)).setText("3");
        pick(a, R.id.date2_layout, 0);
        click(a, R.id.next);
        assertEquals("结束时间小于开始时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.date2_layout, -1);
        click(a, R.id.next);
        assertEquals("结束时间小于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAllData(Xiguan.class).isEmpty());
    }

    // counting: yesterday's check-ins do not count today; today's count up to the target adds one finished day
    @Test
    public void xiguanCountsPerDay() {
        login();
        Xiguan x = new Xiguan();
        x.setUserId(User.getInstance().getId());
        x.setTitle("早起");
        x.setDayNum(2);
        x.setFinishDayNum(1);
        // The last finish was yesterday, and both saved check-ins carry yesterday's date, so
        // today's count starts at 0.
        x.setLastFinishDate(LocalDate.now().minusDays(1).toString());
        db().save(x);
        for (int i = 0; i < 2; i++) {
            DaKa k = new DaKa();
            k.setXiguanId(db().getAllData(Xiguan.class).get(0).getId());
            k.setDate(x.getLastFinishDate());
            db().save(k);
        }
        RecyclerView rv = list(page(5), 1);
        assertEquals("0/2次 已坚持1", t(row(rv, 0), R.id.day_num_tv, R.id.jianchiday_tv));
        row(rv, 0).findViewById(R.id.daka_tv).performClick();
        assertEquals("1/2次 已坚持1", t(row(rv, 0), R.id.day_num_tv, R.id.jianchiday_tv));
        row(rv, 0).findViewById(R.id.daka_tv).performClick();
        assertEquals("2/2次 已坚持2", t(row(rv, 0), R.id.day_num_tv, R.id.jianchiday_tv));
        x = db().getAllData(Xiguan.class).get(0);
        // Two check-ins today reach the target of 2: finished days go from 1 to 2, the last finish
        // date becomes today, and there are 4 DaKa rows, 2 old and 2 new.
        assertEquals(2 + " " + TODAY + " 4", x.getFinishDayNum() + " " + x.getLastFinishDate() + " " + db().getAllData(DaKa.class).size());
    }

    // after the end day: reaching the target adds no finished day, the same before and after a restart
    @Test
    public void xiguanPastEndDay() {
        login();
        Xiguan x = new Xiguan();
        x.setUserId(User.getInstance().getId());
        x.setTitle("早起");
        x.setDayNum(1);
        x.setFinishDayNum(3);
        // The start is 10 days ago and the end 2 days ago, so the total is 8 days, and reaching
        // the target of 1 leaves the finished days at 3.
        x.setStartTime(System.currentTimeMillis() - 10 * 86400000L);
        x.setEndTime(System.currentTimeMillis() - 2 * 86400000L);
        db().save(x);
        RecyclerView rv = list(page(5), 1);
        row(rv, 0).findViewById(R.id.daka_tv).performClick();
        assertEquals("1/1次 已坚持3 共8天", t(row(rv, 0), R.id.day_num_tv, R.id.jianchiday_tv));
        // A newly started main screen shows the same counts, so nothing extra was stored.
        assertEquals("1/1次 已坚持3 共8天", t(row(list(page(5), 1), 0), R.id.day_num_tv, R.id.jianchiday_tv));
    }

    // a birthday, a countdown and an anniversary with a picture are stored; the 4 tabs list them by type
    @Test
    public void riziCreateAndTabs() throws Exception {
        login();
        String[] titles = {"妈妈生日", "考研", "结婚"};
        for (int i = 0; i < 3; i++) {
            var a = AppRun.start(CreateRiziActivity.class);
            // The type wheel is shifted by i, so the three saves pick the three types in order;
            // the third is stored as type 3.
            pick(a, R.id.type_layout, i);
            ((TextView) a.findViewById(R.id.title_edit)).setText(titles[i]);
            if (i == 2) {
                // An 8x8 PNG is written to the cache directory so it can be returned as the picked
                // image.
                File png = new File(MyApp.app.getCacheDir(), "p.png");
                try (var out = new FileOutputStream(png)) {
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                click(a, R.id.image_iv);
                // The intent started by the image click is answered with RESULT_OK and the file's
                // URI, as a picker would answer.
                shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
            }
            click(a, R.id.save_tv);
            assertTrue(a.isFinishing());
        }
        Rizi r = db().getAllData(Rizi.class).get(2);
        assertEquals("结婚 3", r.getTitle() + " " + r.getType());
        // The stored image path points to a non-empty file.
        assertTrue(new File(r.getImage()).length() > 0);

        Fragment rizi = page(6);
        String[] prefix = {"生日：", "倒数日：", "纪念日："};
        // Tab 0 lists all three; its first row is the last one saved, with its picture visible.
        View all = row(list(select(rizi, 0), 3), 0);
        assertEquals("结婚 纪念日：" + r.getDate(), t(all, R.id.title_tv, R.id.date_tv));
        assertEquals(View.VISIBLE, all.findViewById(R.id.iv).getVisibility());
        for (int k = 1; k <= 3; k++) {
            // Tabs 1 to 3 each list the single entry of their type, with the matching date prefix.
            assertEquals(titles[k - 1] + " " + prefix[k - 1] + r.getDate(), t(row(list(select(rizi, k), 1), 0), R.id.title_tv, R.id.date_tv));
        }
    }

    // check of CreateRiziActivity: no title is refused
    @Test
    public void riziNoTitle() {
        login();
        var a = AppRun.start(CreateRiziActivity.class);
        click(a, R.id.save_tv);
        assertEquals("请输入日子标题", ShadowToast.getTextOfLatestToast());
        assertTrue(db().getAllData(Rizi.class).isEmpty());
    }

    private static String sums(JizhangModel2 m) {
        return m.getMonth() + " " + m.getUserMoney() + " " + m.getZhichu() + " " + m.getShouru();
    }

    private static String day(JiZhang j) {
        return j.getDate() + " " + j.getZhichu() + " " + j.getShouru();
    }

    private static DBUtils db() {
        return DBUtils.getInstance();
    }

    private static void login() {
        var a = AppRun.start(LoginActivity.class);
        ((TextView) a.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) a.findViewById(R.id.password_edit)).setText("PASSWORD_PLACEHOLDER");
        a.findViewById(R.id.login_btn).performClick();
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * The wheel is found from the dialog's "确定" button: two parents up, that view's second child,
     * and its first child; the shift is added to the current item before the button confirms.
     */
    private static void pick(Activity a, int id, int shift) {
        a.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> ok = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        var wheel = (LoopView) ((ViewGroup) ((ViewGroup) ok.get(0).getParent().getParent()).getChildAt(1)).getChildAt(0);
        wheel.setCurrentItem(wheel.getCurrentItem() + shift);
        ok.get(0).performClick();
    }

    /**
     * Each call starts a new MainActivity, so the page reloads from the database; its first
     * fragment holds the inner pager.
     */
    private static Fragment page(int i) {
        return select(AppRun.start(MainActivity.class).getSupportFragmentManager().getFragments().get(0), i);
    }

    /**
     * setCurrentItem without smooth scrolling, then the child fragment at the same index is
     * returned, so fragment order must match pager order.
     */
    private static Fragment select(Fragment parent, int i) {
        ((ViewPager) parent.getView().findViewById(R.id.vp)).setCurrentItem(i, false);
        return parent.getChildFragmentManager().getFragments().get(i);
    }

    /**
     * Each poll advances the looper by 50 ms and succeeds only when the adapter holds exactly n
     * rows.
     */
    private static RecyclerView list(Fragment f, int n) {
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        AppRun.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return adapter(rv).getData().size() == n;
        });
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView rv) {
        return (BaseQuickAdapter<T, ?>) rv.getAdapter();
    }

    private static View row(RecyclerView rv, int i) {
        // The list is measured and laid out at 720x1280 so that the view holder for position i
        // exists; without a layout it would be null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String t(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        // A space goes between texts but not before the first one.
        for (int id : ids) s.append(s.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return s.toString();
    }
}
