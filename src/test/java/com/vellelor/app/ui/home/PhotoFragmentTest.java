/*
 * Robolectric tests of the photo album page and the picture-saving screen, using helpers
 * statically imported from ReleaseActivity1Test. The first test creates an album through a dialog,
 * checks it in both display modes, opens its details screen, adds two picked pictures through
 * CreatePhotoActivity, and checks the date grouping there and the count back on the home page. The
 * second checks the two refusals of saving pictures and that nothing is stored. waitFor polls
 * conditions that only become true after asynchronous loads, and layout is called before reading
 * RecyclerView children so that they exist.
 */
package com.vellelor.app.ui.home;

import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.home;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.layout;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.page;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.pick;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.AppRun;
import com.vellelor.app.R;
import com.vellelor.app.model.Image;
import com.vellelor.app.ui.MainActivity;
import com.vellelor.app.ui.home.release.CreatePhotoActivity;
import com.vellelor.app.ui.home.release.PhotoDetailsActivity;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    // create an album, see it as grid and list, add 2 pictures, see them grouped by date in its modes
    @Test
    public void createAlbumAddPicturesAndOpen() throws Exception {
        ActivityController<MainActivity> home = home();
        View page = page(home.get(), PhotoFragment.class).getView();
        RecyclerView rv = page.findViewById(R.id.rv);
        // The current data list is kept so the wait below can compare by reference: it ends when
        // the adapter's list object has been replaced, that is, when the page has reloaded after
        // being selected.
        List<?> before = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        ((ViewPager) home.get().findViewById(R.id.vp)).setCurrentItem(2);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData() != before);
        page.findViewById(R.id.iv_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_1)).setText("旅行c");
        ((TextView) dialog.findViewById(R.id.edit_2)).setText("山和海");
        dialog.findViewById(R.id.save_tv).performClick();
        TextView num = page.findViewById(R.id.num_tv);
        // The page's count of albums turns to "1" once the new album is saved.
        waitFor(() -> "1".equals(num.getText().toString()));
        layout(home.get().getWindow().getDecorView());
        // A new album starts with no pictures, so its item shows a count of 0.
        assertEquals("照片 0", text(rv.getChildAt(0), R.id.num_tv));
        // iv_2 switches the album list to its other mode, in which the item shows the album's
        // description.
        page.findViewById(R.id.iv_2).performClick();
        layout(home.get().getWindow().getDecorView());
        assertEquals("山和海", text(rv.getChildAt(0), R.id.desc_tv));

        rv.getChildAt(0).performClick();
        // The intent started by the album click is reused to build PhotoDetailsActivity, so the
        // details screen gets whatever extras the home page put in it.
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<PhotoDetailsActivity> details = Robolectric.buildActivity(PhotoDetailsActivity.class, open).setup();
        TextView count = details.get().findViewById(R.id.num_tv);
        waitFor(() -> "照片 0".equals(count.getText().toString()));
        assertEquals("旅行c", text(details.get().getWindow().getDecorView(), R.id.title_tv));
        details.get().findViewById(R.id.add_photo_tv).performClick();
        CreatePhotoActivity create = AppRun.next(details.get(), CreatePhotoActivity.class);
        pick(create, 2);
        RecyclerView albums = create.findViewById(R.id.photo_rv);
        // The saving screen lists the one existing album; save is refused without one, as the
        // second test shows.
        waitFor(() -> albums.getAdapter().getItemCount() == 1);
        create.findViewById(R.id.save_tv).performClick();
        assertTrue(create.isFinishing());
        // One save stores one Image row per picked picture, so two pictures give two rows.
        assertEquals(2, DBUtils.getInstance().getAllData(Image.class).size());

        // Pausing and resuming makes the details screen reload, after which its count shows both
        // pictures.
        details.pause().resume();
        waitFor(() -> "照片 2".equals(count.getText().toString()));
        RecyclerView dates = details.get().findViewById(R.id.rv);
        layout(details.get().getWindow().getDecorView());
        View group = dates.getChildAt(0);
        assertEquals(1, dates.getAdapter().getItemCount());
        // Both pictures were saved today, so there is a single date group headed with today's
        // month and day.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), text(group, R.id.date_tv));
        assertEquals(2, ((RecyclerView) group.findViewById(R.id.rv)).getAdapter().getItemCount());
        details.get().findViewById(R.id.iv_2).performClick();
        layout(details.get().getWindow().getDecorView());
        // After iv_2 switches the mode, the first group's inner list reports one item instead of
        // two.
        assertEquals(1, ((RecyclerView) dates.getChildAt(0).findViewById(R.id.rv)).getAdapter().getItemCount());

        home.pause().resume();
        // The layout runs inside the poll because the home page's rows are rebuilt when it reloads
        // after resuming.
        waitFor(() -> {
            layout(home.get().getWindow().getDecorView());
            return "照片 2".equals(text(rv.getChildAt(0), R.id.num_tv));
        });
    }

    // saving without pictures, or without any album to put them in, is refused
    @Test
    public void savePicturesRefusals() throws Exception {
        CreatePhotoActivity create = AppRun.start(CreatePhotoActivity.class);
        create.findViewById(R.id.save_tv).performClick();
        // The picture check comes first: with nothing picked, the toast asks for a picture.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        pick(create, 1);
        create.findViewById(R.id.save_tv).performClick();
        // With one picture but no album in the database, the second refusal asks for an album, and
        // no Image is stored.
        assertEquals("请选择归属相册", ShadowToast.getTextOfLatestToast());
        assertTrue(DBUtils.getInstance().getAllData(Image.class).isEmpty());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
