/*
 * Drives the note editor ReleaseActivity1 under Robolectric: a note with a face, text, a picture,
 * a tag and a scene is saved, listed on XiaojiFragment, has its picture opened and is deleted, and
 * the editor's refusals and limits are checked. Choosing pictures is imitated by writing a PNG to
 * the cache directory and answering the editor's ACTION_GET_CONTENT request with a ClipData
 * result. The public static helpers log in, find a home sub-page, lay out views at a fixed size
 * and advance the main looper in 50 ms steps until a condition holds, and each test ends with
 * AppRun.reset().
 */
package com.vellelor.app.ui.home.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.AppRun;
import com.vellelor.app.MyApp;
import com.vellelor.app.R;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.ui.LoginActivity;
import com.vellelor.app.ui.MainActivity;
import com.vellelor.app.ui.common.ImageViewsActivity;
import com.vellelor.app.ui.home.HomeFragment;
import com.vellelor.app.ui.home.XiaojiFragment;
import com.vellelor.app.utils.db.DBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ReleaseActivity1Test {

    @After
    public void tearDown() throws Exception {
        AppRun.reset();
    }

    // note with text, face, picture, tag and scene; listed on the 记录 page, picture opens, delete
    @Test
    public void writeListOpenAndDeleteNote() throws Exception {
        // The storage grant comes first, so tapping add_iv sends the picker request that pick()
        // expects.
        shadowOf(MyApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> home = home();
        XiaojiFragment page = page(home.get(), XiaojiFragment.class);
        home.get().findViewById(R.id.release_btn).performClick();
        ReleaseActivity1 a = AppRun.next(home.get(), ReleaseActivity1.class);

        a.findViewById(R.id.face_iv).performClick();
        // The face panel is the activity's first fragment. Its list loads asynchronously, so the
        // wait below comes before any tap.
        RecyclerView faces = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) faces.getAdapter()).getData().size() == 6);
        // A layout pass gives the face list child views to tap.
        layout(a.getWindow().getDecorView());
        faces.getChildAt(0).performClick();
        ((TextView) a.findViewById(R.id.text_edit)).append("去公园");

        a.findViewById(R.id.add_iv).performClick();
        // One 8x8 picture is returned, which must make the picture area visible.
        pick(a, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.image_layout).getVisibility());
        assertEquals("旅行c", addChip(a, R.id.add_tab_tv, R.id.tab_layout, "旅行c"));
        assertEquals("公园c", addChip(a, R.id.add_changjing_layout, R.id.changjign_layout, "公园c"));
        a.findViewById(R.id.save_tv).performClick();
        assertTrue(a.isFinishing());
        Notebook note = DBUtils.getInstance().getAllData(Notebook.class).get(0);
        // The tapped face is stored as a bracketed token before the appended text.
        assertEquals("[微笑]去公园", note.getContent());
        List<NotebookImage> images = DBUtils.getInstance().selector(NotebookImage.class, "bookId", "=", note.getId());
        assertEquals(1, images.size());
        // The saved image path must point to a file that exists on disk.
        assertTrue(new File(images.get(0).getImage()).exists());

        // Resuming the home activity makes the list page load the saved note.
        home.pause().resume();
        RecyclerView rv = page.getView().findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor(() -> list.getData().size() == 1);
        layout(home.get().getWindow().getDecorView());
        View row = rv.getChildAt(0);
        assertEquals("[微笑]去公园", ((TextView) row.findViewById(R.id.content_tv)).getText().toString());
        ((RecyclerView) row.findViewById(R.id.rv)).getChildAt(0).performClick();
        ImageViewsActivity viewer = AppRun.next(home.get(), ImageViewsActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp)).getAdapter().getCount());

        // Deleting removes the row from the adapter at once, with no looper run, and removes the
        // Notebook row from the database.
        row.findViewById(R.id.delete_iv).performClick();
        assertTrue(list.getData().isEmpty());
        assertNull(DBUtils.getInstance().selectById(Notebook.class, note.getId()));
    }

    // no picker without the storage permission, empty note refused, same tag twice refused, 9 pictures at most
    @Test
    public void noteRefusalsAndLimits() throws Exception {
        ReleaseActivity1 a = AppRun.start(ReleaseActivity1.class);
        a.findViewById(R.id.add_iv).performClick();
        // Without the storage grant, tapping add_iv starts an activity for result with request
        // code 1000 instead of the picker. Reading it here also removes it, so the later pick()
        // sees only the new request.
        assertEquals(1000, shadowOf(a).getNextStartedActivityForResult().requestCode);
        a.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入小记内容", ShadowToast.getTextOfLatestToast());
        // The empty note is refused and nothing is stored.
        assertTrue(DBUtils.getInstance().getAllData(Notebook.class).isEmpty());
        addChip(a, R.id.add_tab_tv, R.id.tab_layout, "书c");
        // A second chip with the same name is refused, leaving only one chip.
        addChip(a, R.id.add_tab_tv, R.id.tab_layout, "书c");
        assertEquals("不能重复添加标签", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildCount());
        shadowOf(MyApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.add_iv).performClick();
        pick(a, 10);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Ten pictures are returned, but at most nine are kept.
        assertEquals(9, rv.getAdapter().getItemCount());
    }

    // a camera-sized picture is previewed sampled down, not decoded at full size
    @Test
    public void largePicturePreviewSampled() throws Exception {
        shadowOf(MyApp.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReleaseActivity1 a = AppRun.start(ReleaseActivity1.class);
        a.findViewById(R.id.add_iv).performClick();
        // A 4000x3000 PNG stands for a camera-sized picture.
        pick(a, 1, 4000, 3000);
        Bitmap preview = (Bitmap) ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData().get(0);
        // 4000/4 = 1000 and 3000/4 = 750, so the preview is a quarter of the size in each
        // dimension.
        assertEquals("1000x750", preview.getWidth() + "x" + preview.getHeight());
    }

    /**
     * Adds a chip through two nested dialogs and returns the text of the last chip in the given
     * group.
     */
    private static String addChip(Activity a, int button, int chips, String name) {
        a.findViewById(button).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.add_tv).performClick();
        // The list dialog is kept before the create dialog opens, because after that
        // getLatestDialog() returns only the create dialog.
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.edit)).setText(name);
        create.findViewById(R.id.save_tv).performClick();
        // The create dialog is saved first and the list dialog after it, and only then does the
        // chip appear in the activity.
        list.findViewById(R.id.save_tv).performClick();
        ViewGroup group = a.findViewById(chips);
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }

    /**
     * Logs in through the login screen, then builds and sets up MainActivity from the intent the
     * login click started.
     */
    public static ActivityController<MainActivity> home() {
        LoginActivity login = AppRun.start(LoginActivity.class);
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000000");
        ((TextView) login.findViewById(R.id.password_edit)).setText("PASSWORD_PLACEHOLDER");
        login.findViewById(R.id.login_btn).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /**
     * Assumes the first fragment of the main activity is the HomeFragment and searches its child
     * fragments for the first instance of cls.
     */
    public static <T extends Fragment> T page(MainActivity home, Class<T> cls) {
        HomeFragment h = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : h.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // A missing page fails the test with the class as the message.
        throw new AssertionError(cls);
    }

    public static void pick(Activity a, int n) throws Exception {
        pick(a, n, 8, 8);
    }

    /**
     * Writes one width x height PNG and returns it n times. pick(a, 1) adds no extra items, and
     * pick(a, 10) sends ten URIs of the same file.
     */
    public static void pick(Activity a, int n, int width, int height) throws Exception {
        File f = new File(MyApp.app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first item comes from newRawUri with an empty label, and the loop adds the other n-1
        // items.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(f));
        for (int i = 1; i < n; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        // The picture request is the next activity started for result, and it must be
        // ACTION_GET_CONTENT. Without it, the result below would have no request to answer.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
    }

    /**
     * An exact 720x1280 measure and layout, so RecyclerViews in the tree create their rows.
     */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    /**
     * Each round advances the main looper by 50 ms before the condition is checked again.
     */
    public static void waitFor(BooleanSupplier done) {
        AppRun.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }
}
