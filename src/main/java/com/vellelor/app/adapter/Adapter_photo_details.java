/*
 * Renders one row per date group: a caption, then a nested grid of that group's images whose
 * layout follows sortType. Each bind builds a fresh Adapter_image3 for the inner RecyclerView.
 * Tapping an inner image opens ImageViewsActivity with every image path of the group and the
 * tapped index. setSortType changes the mode for all rows at once by redrawing the whole list.
 */
package com.vellelor.app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Image;
import com.vellelor.app.model.PhotoDate;
import com.vellelor.app.ui.common.ImageViewsActivity;

import java.util.ArrayList;
import java.util.List;

public class Adapter_photo_details extends BaseQuickAdapter<PhotoDate, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private int sortType = 1;   //1,双列，2,仅首张，3.三列

    public Adapter_photo_details() {
        super(R.layout.item_photo_details);
    }

    /**
     * Any value other than 1, 2 or 3 makes convert skip the nested list, so a recycled row keeps
     * whatever layout manager and adapter it was last given.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoDate item) {
        // The caption prefers the first image's description and falls back to the group date when
        // there are no images or that description is empty. A null list is checked before isEmpty,
        // so get(0) is only reached on a non-empty list.
        if (item.getImageList() == null || item.getImageList().isEmpty() || TextUtils.isEmpty(item.getImageList().get(0).getDesc())) {
            holder.setText(R.id.date_tv, item.getDate());
        } else {
            holder.setText(R.id.date_tv, item.getImageList().get(0).getDesc());
        }
        RecyclerView rv = holder.getView(R.id.rv);
        // Each mode rebuilds the layout manager and the adapter on every bind, because a recycled
        // row may have been set up under a different mode or for a different group.
        if (sortType == 1) {
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            final Adapter_image3 adapter = new Adapter_image3();
            adapter.setNewData(item.getImageList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The path list is rebuilt from the item's current images at tap time, so the
                    // viewer gets the whole group in list order and "index" points into that same
                    // order.
                    if (item.getImageList() == null || item.getImageList().size() <= 0) {
                        return;
                    }
                    ArrayList<String> images = new ArrayList<>();
                    List<Image> imageList = item.getImageList();
                    for (int i = 0; i < imageList.size(); i++) {
                        images.add(imageList.get(i).getImage());
                    }
                    Intent intent = new Intent(mContext, ImageViewsActivity.class);
                    Bundle  args = new Bundle();
                    args.putStringArrayList("images", images);
                    intent.putExtras(args);
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });
            rv.setAdapter(adapter);
        } else if (sortType == 2) {
            rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            final Adapter_image3 adapter = new Adapter_image3();
            // Only the first image is shown, via a one-element subList view. An empty or null
            // group leaves the inner adapter with no data, so the cell shows nothing rather than
            // failing on subList.
            if (item.getImageList() != null && item.getImageList().size() > 0) {
                List<Image> imageList = item.getImageList();
                adapter.setNewData(imageList.subList(0, 1));
            }
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (item.getImageList() == null || item.getImageList().size() <= 0) {
                        return;
                    }
                    ArrayList<String> images = new ArrayList<>();
                    List<Image> imageList = item.getImageList();
                    for (int i = 0; i < imageList.size(); i++) {
                        images.add(imageList.get(i).getImage());
                    }
                    Intent intent = new Intent(mContext, ImageViewsActivity.class);
                    Bundle  args = new Bundle();
                    args.putStringArrayList("images", images);
                    intent.putExtras(args);
                    // In this mode the inner list has a single cell, so position is 0 and the
                    // viewer opens on the first image while still receiving the whole group.
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });
            rv.setAdapter(adapter);
        } else if (sortType == 3) {
            // Same as mode 1 except with three columns, so a group of 7 images fills rows of 3, 3
            // and 1.
            rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            final Adapter_image3 adapter = new Adapter_image3();
            adapter.setNewData(item.getImageList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (item.getImageList() == null || item.getImageList().size() <= 0) {
                        return;
                    }
                    ArrayList<String> images = new ArrayList<>();
                    List<Image> imageList = item.getImageList();
                    for (int i = 0; i < imageList.size(); i++) {
                        images.add(imageList.get(i).getImage());
                    }
                    Intent intent = new Intent(mContext, ImageViewsActivity.class);
                    Bundle  args = new Bundle();
                    args.putStringArrayList("images", images);
                    intent.putExtras(args);
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });
            rv.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
