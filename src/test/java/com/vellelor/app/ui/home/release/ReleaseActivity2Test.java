/*
 * Drives ReleaseActivity2 through its views under Robolectric and checks what it writes through
 * DBUtils and how the saved note then shows up elsewhere. The longest test starts from
 * MainActivity and switches its pager. It opens the editor from release_btn, fills title, content,
 * cover and mood, and saves. It then follows the same note through ChangwenFragment's list, the
 * image viewer and deletion. The other two tests open the editor alone: one checks that content
 * pictures become NotebookImage rows, the other that empty fields are refused. The helpers home,
 * page, pick, waitFor and layout come from ReleaseActivity1Test. tearDown calls AppRun.reset after
 * every test, because each test reads the first Notebook row, or all of them, and expects only its
 * own.
 */
package com.vellelor.app.ui.home.release;

import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.home;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.layout;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.page;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.pick;
import static com.vellelor.app.ui.home.release.ReleaseActivity1Test.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.AppRun;
import com.vellelor.app.MyApp;
import com.vellelor.app.R;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.ui.MainActivity;
import com.vellelor.app.ui.common.ImageViewsActivity;
import com.vellelor.app.ui.home.ChangwenFragment;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivity2Test {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    // long text with title, content, cover and mood; listed on the 文字 page, cover opens, delete
    @Test
    public void writeListOpenAndDeleteText() throws Exception {
        ActivityController<MainActivity> home = home();
        ((ViewPager) home.get().findViewById(R.id.vp)).setCurrentItem(1);
        ChangwenFragment page = page(home.get(), ChangwenFragment.class);
        home.get().findViewById(R.id.release_btn).performClick();
        ReleaseActivity2 a = AppRun.next(home.get(), ReleaseActivity2.class);

        ((TextView) a.findViewById(R.id.title_edit)).setText("周末c");
        ((TextView) a.findViewById(R.id.text_edit)).setText("爬山看日出");
        a.findViewById(R.id.image).performClick();
        // Reading the request with getNextStartedActivityForResult takes it off Robolectric's
        // queue of started activities, so it is no longer pending when the cover is clicked.
        assertEquals(189, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.findViewById(R.id.fengmian_iv).performClick();
        pick(a, 1);
        assertNotNull(((ImageView) a.findViewById(R.id.fengmian_iv)).getDrawable());
        a.findViewById(R.id.face_iv).performClick();
        // The mood choices sit in a PopupWindow, reached through the application's shadow; face_3
        // is the choice that later reads back as face type "3" and as the ic_mood_angry icon on
        // the list row.
        shadowOf(MyApp.app).getLatestPopupWindow().getContentView().findViewById(R.id.face_3).performClick();
        a.findViewById(R.id.save_tv).performClick();
        // Saving with every field set finishes the editor; the note is then taken as the first
        // Notebook row, which relies on the table holding no earlier notes.
        assertTrue(a.isFinishing());
        Notebook note = DBUtils.getInstance().getAllData(Notebook.class).get(0);
        assertEquals("2", note.getType());
        assertEquals("周末c", note.getTitle());
        assertEquals("爬山看日出", note.getContent());
        assertEquals("3", note.getFaceType());
        // The cover is kept as a file path rather than inside the row, so the test checks that the
        // file exists on disk.
        assertTrue(new File(note.getImage()).exists());

        // The test relies on the pause and resume cycle to make the page load the new note;
        // waitFor then polls until the adapter holds exactly one item, as the data need not be
        // there when resume returns.
        home.pause().resume();
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> list.getData().size() == 1);
        // Laying out the decor view makes the RecyclerView create its rows; before that,
        // getChildAt(0) would have no row to return.
        layout(home.get().getWindow().getDecorView());
        View row = rv.getChildAt(0);
        assertEquals("周末c", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(R.mipmap.ic_mood_angry,
                shadowOf(((ImageView) row.findViewById(R.id.face_iv)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.photo_iv).performClick();
        // One cover gives one page in the viewer's pager, hence the count of 1.
        ImageViewsActivity viewer = AppRun.next(home.get(), ImageViewsActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp)).getAdapter().getCount());

        // Deleting through the row must update both places: the adapter's list becomes empty, and
        // selectById finds no row for the saved id.
        row.findViewById(R.id.delete_iv).performClick();
        assertTrue(list.getData().isEmpty());
        assertNull(DBUtils.getInstance().selectById(Notebook.class, note.getId()));
    }

    // the pictures picked with 图片 are kept as the text's NotebookImage rows
    @Test
    public void contentPicturesKept() throws Exception {
        // AppRun.start opens the editor on its own, without MainActivity, since only the database
        // result matters here.
        ReleaseActivity2 a = AppRun.start(ReleaseActivity2.class);
        ((TextView) a.findViewById(R.id.title_edit)).setText("游记");
        ((TextView) a.findViewById(R.id.text_edit)).setText("海边");
        a.findViewById(R.id.image).performClick();
        // Two pictures picked for the content give two NotebookImage rows; joining both book ids
        // into one string checks in a single assertion that each row points at the one saved note.
        pick(a, 2);
        a.findViewById(R.id.save_tv).performClick();
        String id = DBUtils.getInstance().getAllData(Notebook.class).get(0).getId();
        List<NotebookImage> pictures = DBUtils.getInstance().getAllData(NotebookImage.class);
        assertEquals(2, pictures.size());
        assertEquals(id + " " + id, pictures.get(0).getBookId() + " " + pictures.get(1).getBookId());
    }

    // empty title, then empty content, are refused with their toasts
    @Test
    public void emptyTitleAndContentRefused() {
        ReleaseActivity2 a = AppRun.start(ReleaseActivity2.class);
        ((TextView) a.findViewById(R.id.text_edit)).setText("内容");
        // The title is checked before the content: with content set and the title empty, the title
        // toast appears.
        a.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.title_edit)).setText("标题");
        ((TextView) a.findViewById(R.id.text_edit)).setText("");
        // With a title now present, empty content gives the second toast, so each check is seen on
        // its own.
        a.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Neither refused save may leave a Notebook row behind.
        assertTrue(DBUtils.getInstance().getAllData(Notebook.class).isEmpty());
    }
}
