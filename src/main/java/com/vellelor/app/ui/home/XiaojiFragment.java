/*
 * Lists notebook entries with their creation month, time and decoded images, and lets the user
 * delete one from its row. On each resume, NotebookUtils.getXiaojiList is read on a background
 * thread. There each entry gets formatted date strings and a bitmap list, then the list is posted
 * to the adapter after a 300 ms delay. Deletion removes the row from the database first and then
 * from the adapter.
 */
package com.vellelor.app.ui.home;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellelor.app.R;
import com.vellelor.app.adapter.Adapter_xiaoji;
import com.vellelor.app.base.BaseFragment;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.utils.FileUtil;
import com.vellelor.app.utils.db.DBUtils;
import com.vellelor.app.utils.db.NotebookUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 小记
 */
public class XiaojiFragment extends BaseFragment {

    private RecyclerView rv;
    private Adapter_xiaoji adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xiaoji;
    }

    @Override
    public void initView() {

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new Adapter_xiaoji(context);
        rv.setAdapter(adapter);

        View empty = LayoutInflater.from(context).inflate(R.layout.item_empty_comment,rv,false);
        adapter.setEmptyView(empty);
        // Only the delete icon is handled; clicks on other child views are ignored. The lambda's
        // own adapter parameter shadows the field, so the field is reached through
        // XiaojiFragment.this.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.delete_iv){
                    //删除
                    Notebook notebook = XiaojiFragment.this.adapter.getItem(position);
                    // The database delete runs on the main thread, before the row is removed. The
                    // list and the stored data stay in step unless the delete throws.
                    DBUtils.getInstance().delete(notebook);
                    XiaojiFragment.this.adapter.remove(position);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The formatters are created inside the worker, so each load has its own
                // instances. createTime is read as epoch milliseconds and becomes "MM月dd日" for the
                // month field and "HH:mm" for the time field.
                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                SimpleDateFormat sdt = new SimpleDateFormat("HH:mm");
                final List<Notebook> list = NotebookUtils.getXiaojiList();

                for(int i=0;i<list.size();i++){
                    Notebook notebook = list.get(i);
                    notebook.setMonth(sdf.format(new Date(notebook.getCreateTime())));
                    notebook.setTime(sdt.format(new Date(notebook.getCreateTime())));
                    List<NotebookImage> imageList = notebook.getImageList();

                    // Entries with a null image list get no bitmap list at all, not an empty one,
                    // so the adapter must allow a null list.
                    if(imageList!=null){
                        List<Bitmap> bitmapList = new ArrayList<>();
                        for(int j=0;j<imageList.size();j++){
                            NotebookImage image = imageList.get(j);
                            bitmapList.add(FileUtil.decodeSampled(image.getImage()));
                        }
                        notebook.setBitmapList(bitmapList);
                    }
                }

                // All decoding is done before this post, so the main thread only swaps in the
                // finished list.
                rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(list);
                    }
                },300);
            }
        }).start();

    }
}
