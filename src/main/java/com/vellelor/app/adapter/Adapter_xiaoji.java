/*
 * Binds note entries into a month-grouped timeline, each with its text, time and an optional
 * horizontal strip of images. The delete icon's tap is handed on to the owner's child-click
 * listener. Inner adapters are looked up in adapterMap by row position before a new one is made.
 * Tapping an image starts ImageViewsActivity through the Context given to the constructor, passing
 * all of the note's image paths and the tapped index.
 */
package com.vellelor.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Notebook;
import com.vellelor.app.model.NotebookImage;
import com.vellelor.app.ui.common.ImageViewsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter_xiaoji extends BaseQuickAdapter<Notebook, BaseViewHolder> {

    /**
     * Kept so the image viewer can be started from inside the inner click listener.
     */
    private Context context;
    /**
     * Keyed by layout position, so any entry found there belongs to whatever note is currently at
     * that position.
     */
    private Map<Integer, Adapter_image2> adapterMap = new HashMap<>();

    public Adapter_xiaoji(Context context) {
        super(R.layout.item_xiaoji);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Notebook item) {
        // Registers delete_iv for child clicks, so its taps reach the OnItemChildClickListener set
        // on this adapter rather than the row's item click.
        holder.addOnClickListener(R.id.delete_iv);
        holder.setText(R.id.content_tv, item.getContent());
        holder.setText(R.id.month_tv, item.getMonth());
        holder.setText(R.id.time_tv, item.getTime());
        if (holder.getLayoutPosition() == 0) {
            holder.setGone(R.id.month_tv, true);
        } else {
            // TextUtils.equals also handles null months: two nulls count as the same month, and
            // null against a non-null month counts as a change.
            Notebook notebook = getItem(holder.getAdapterPosition() - 1);
            if (TextUtils.equals(item.getMonth(), notebook.getMonth())) {
                holder.setGone(R.id.month_tv, false);
            } else {
                holder.setGone(R.id.month_tv, true);
            }
        }
        // With no bitmaps the image strip is hidden (setGone false means gone), so text-only notes
        // take no extra height.
        if (item.getBitmapList() == null || item.getBitmapList().isEmpty()) {
            holder.setGone(R.id.rv, false);
        } else {
            holder.setGone(R.id.rv, true);
            RecyclerView rv = holder.getView(R.id.rv);
            // The layout manager is set only once per RecyclerView instance, because a recycled
            // row already has one and RecyclerView takes each manager only once.
            if (rv.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(manager);
            }
            Adapter_image2 adapter = adapterMap.get(holder.getLayoutPosition());
            if (adapter == null) {
                adapter = new Adapter_image2();
                adapter.setNewData(item.getBitmapList());
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The check is on the bitmap list, but the paths come from getImageList,
                        // so both lists need to describe the same images in the same order for
                        // "index" to land on the tapped picture.
                        if (item.getBitmapList() == null || item.getBitmapList().size() <= 0) {
                            return;
                        }
                        List<NotebookImage> imageList = item.getImageList();
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < imageList.size(); i++) {
                            strings.add(imageList.get(i).getImage());
                        }
                        Intent intent = new Intent(context, ImageViewsActivity.class);
                        Bundle  args = new Bundle();
                        args.putStringArrayList("images", strings);
                        intent.putExtras(args);
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    }
                });
            }
            rv.setAdapter(adapter);
        }
    }
}
