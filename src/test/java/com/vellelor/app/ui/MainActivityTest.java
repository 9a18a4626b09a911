/*
 * Logs in with the built-in account, then checks MainActivity's two tabs, the quick-create dialog
 * and the home pager. CREATE lists the create screens in the same order as the dialog's entries
 * and as the first eight pages, so both tests index it by position. RecyclerViews are laid out at
 * 720 x 1280 by hand, because their children exist only after layout. The main looper is idled
 * after clicks whose effects are posted.
 */
package com.vellelor.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vellelor.app.AppRun;
import com.vellelor.app.R;
import com.vellelor.app.ui.home.release.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Index i is the screen opened by the i-th dialog entry and by the release button on page i;
     * both tests rely on this order.
     */
    static final Class<?>[] CREATE = {ReleaseActivity1.class, ReleaseActivity2.class, CreatePhotoActivity.class,
            CreateJiZhangActivity.class, DaibanActivity.class, XiGuanActivity.class, CreateRiziActivity.class,
            CreateKechengActivity.class};

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    /**
     * Signs in with the built-in account and returns the MainActivity it starts; no server is
     * needed.
     */
    public static MainActivity login() {
        Activity login = AppRun.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) login.findViewById(R.id.password_edit)).setText("PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.login_btn).performClick();
        return AppRun.next(login, MainActivity.class);
    }

    /**
     * Measures and lays out at exactly 720 x 1280 so a RecyclerView creates its item views and
     * getChildAt can reach them.
     */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    // Home/Me tabs switch; each of the 8 entries of the centre button's dialog opens its create screen
    @Test
    public void tabsAndQuickCreate() {
        MainActivity main = login();
        View home = main.findViewById(R.id.tab_layout);
        View me = main.findViewById(R.id.out_login);
        assertTrue(home.isShown());
        assertFalse(me.isShown());
        main.findViewById(R.id.tab2_layout).performClick();
        // The tab switch takes effect only after the looper runs the posted work, so isShown is
        // checked after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(me.isShown());
        assertFalse(home.isShown());
        main.findViewById(R.id.tab1_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isShown());

        for (int i = 0; i < CREATE.length; i++) {
            main.findViewById(R.id.tab2_iv).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView rv = dialog.findViewById(R.id.rv);
            layout(rv);
            // Clicks entry i, which must open CREATE[i].
            rv.getChildAt(i).performClick();
            assertFalse(dialog.isShowing());
            AppRun.next(main, CREATE[i].asSubclass(Activity.class));
        }
    }

    // 11 titled pages, the selected title large and bold, the classify panel jumps, release opens pages 0-7
    @Test
    public void homePages() {
        MainActivity main = login();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager vp = main.findViewById(R.id.vp);
        View release = main.findViewById(R.id.release_btn);
        String[] titles = {"记录", "文字", "相册", "开销", "待办", "日常", "纪念日", "课程表", "身体", "运动", "工具箱"};
        // The tab strip and the pager adapter must both have 11 pages, and each title is checked
        // by position.
        assertEquals(11, tabs.getTabCount());
        assertEquals(11, vp.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        // Title styling is applied through posted work, so the looper is idled before the
        // selection check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSelected(tabs, 0);

        main.findViewById(R.id.more_iv).performClick();
        View panel = main.findViewById(R.id.more_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView rv = panel.findViewById(R.id.rv);
        layout(rv);
        // The sixth classify entry must move the pager to page 5.
        rv.getChildAt(5).performClick();
        // Advances the looper clock by one second so the posted work has run before the page and
        // the panel are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, vp.getCurrentItem());
        assertSelected(tabs, 5);
        // Choosing an entry hides the panel as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, panel.getVisibility());

        for (int i = 0; i < titles.length; i++) {
            tabs.setCurrentTab(i);
            assertSelected(tabs, i);
            // Only pages 0 to 7 show the release button; pages 8 to 10 hide it as GONE, so it is
            // clicked only where a create screen exists.
            assertEquals(i < 8 ? View.VISIBLE : View.GONE, release.getVisibility());
            if (i < 8) {
                release.performClick();
                assertEquals(CREATE[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /**
     * Checks every title: only the selected one is fake-bold with text size 22, and the others are
     * 16, within 0.01.
     */
    static void assertSelected(SlidingTabLayout tabs, int selected) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView t = tabs.getTitleView(i);
            assertEquals(i == selected, t.getPaint().isFakeBoldText());
            assertEquals(i == selected ? 22 : 16, t.getTextSize(), 0.01);
        }
    }
}
