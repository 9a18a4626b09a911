/*
 * Binds album rows for a linear list with the same cover, count and name logic as the grid
 * adapter, plus a description line. A missing description is replaced by a fixed placeholder text.
 */
package com.vellelor.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Image;
import com.vellelor.app.model.Photo;
import com.vellelor.app.utils.FileUtil;

public class Adapter_photo_linear extends BaseQuickAdapter<Photo, BaseViewHolder> {

    public Adapter_photo_linear() {
        super(R.layout.item_photo_linear);
    }

    @Override
    protected void convert(BaseViewHolder holder, Photo item) {
        if (item.getImageList() == null || item.getImageList().isEmpty()) {
            holder.setImageResource(R.id.photo_iv, R.mipmap.bg_gallery_default);
            holder.setText(R.id.num_tv, "照片 " + 0);
        } else {
            Image image = item.getImageList().get(0);
            // The cover is decoded only when no bitmap is cached on the first Image yet, and the
            // result is kept there for later binds.
            if (image.getBitmap() == null) {
                image.setBitmap(FileUtil.decodeSampled(image.getImage()));
            }
            holder.setImageBitmap(R.id.photo_iv, image.getBitmap());
            holder.setText(R.id.num_tv, "照片 " + item.getImageList().size());
        }
        holder.setText(R.id.title_tv, item.getName());
        // TextUtils.isEmpty treats both null and "" as missing, so either one shows the
        // placeholder instead of a blank line.
        if (TextUtils.isEmpty(item.getDesc())) {
            holder.setText(R.id.desc_tv, "未添加相册简介");
        } else {
            holder.setText(R.id.desc_tv, item.getDesc());
        }
    }

}
