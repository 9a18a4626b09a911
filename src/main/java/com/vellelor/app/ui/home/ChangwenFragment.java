/*
 * Lists notebook entries from NotebookUtils.getChangwenList, reloading them on a background thread
 * each time the fragment resumes. Each entry's creation time is formatted as a month-day label,
 * and its image is decoded into a one-element bitmap list before the list is posted to the
 * adapter. Row buttons either delete an entry from the database and the list, or open its image in
 * ImageViewsActivity.
 */
package com.vellelor.app.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_changwen;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.ui.common.ImageViewsActivity;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.NotebookUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangwenFragment extends BaseFragment {
    private Adapter_changwen adapter;
    private RecyclerView rv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xiaoji;
    }

    @Override
    public void initView() {
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter = new Adapter_changwen());

        // The adapter shows this view whenever its data is empty, including before the first load
        // arrives.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty_comment, rv, false);

        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Notebook notebook = ChangwenFragment.this.adapter.getItem(position);
                if (view.getId() == R.id.delete_iv) {
                    // The database row is deleted before the adapter item, so the next onResume
                    // reload does not bring it back.
                    DBUtils.getInstance().delete(notebook);
                    ChangwenFragment.this.adapter.remove(position);
                } else if (view.getId() == R.id.photo_iv) {
                    // An entry with no image path has nothing to show, so the photo tap is
                    // ignored.
                    if (TextUtils.isEmpty(notebook.getImage())) {
                        return;
                    }
                    // Opens the viewer with a single-image list and no "index" extra, so it starts
                    // at page 0.
                    Intent intent = new Intent(context, ImageViewsActivity.class);
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.add(notebook.getImage());
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", imgs);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Reloading on every resume keeps the list in step with the database each time the
        // fragment returns to the foreground.
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The formatter is created inside this thread and used only here. Date reads
                // getCreateTime as milliseconds since the epoch, and the pattern gives a two-digit
                // month and day label.
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                final List<Notebook> list = NotebookUtils.getChangwenList();
                for (int i = 0; i < list.size(); i++) {
                    Notebook notebook = list.get(i);
                    notebook.setMonth(sdf.format(new Date(notebook.getCreateTime())));

                    if (!TextUtils.isEmpty(notebook.getImage())) {
                        // Only one bitmap is decoded per entry; it is wrapped in a list because
                        // the notebook holds its bitmaps as a list.
                        Bitmap bitmap = FileUtil.decodeSampled(notebook.getImage());
                        ArrayList<Bitmap> bitmaps = new ArrayList<>();
                        bitmaps.add(bitmap);
                        notebook.setBitmapList(bitmaps);
                    }
                }

                // setNewData must run on the main thread, so the result is posted through the
                // RecyclerView with a 300 ms delay.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                }, 300);
            }
        }).start();
    }
}
