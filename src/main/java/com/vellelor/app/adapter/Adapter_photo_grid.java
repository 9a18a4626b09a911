/*
 * Binds album rows for a grid: cover image, photo count and album name. The cover is the album's
 * first image, decoded once and then cached on that Image.
 */
package com.vellelor.app.adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Image;
import com.vellelor.app.model.Photo;
import com.vellelor.app.utils.FileUtil;

public class Adapter_photo_grid extends BaseQuickAdapter<Photo, BaseViewHolder> {
    public Adapter_photo_grid() {
        super(R.layout.item_photo_grid);
    }

    @Override
    protected void convert(BaseViewHolder holder, Photo item) {
        if (item.getImageList() == null || item.getImageList().isEmpty()) {
            holder.setImageResource(R.id.photo_iv, R.mipmap.bg_gallery_default);
            holder.setText(R.id.num_tv, "照片 " + 0);
        } else {
            Image image = item.getImageList().get(0);
            // The decoded bitmap is stored back on the Image, so later binds of the same album
            // reuse it instead of decoding the file again.
            if (image.getBitmap() == null) {
                image.setBitmap(FileUtil.decodeSampled(image.getImage()));
            }
            holder.setImageBitmap(R.id.photo_iv, image.getBitmap());
            // The count is the size of the whole image list, not only the cover, so an album of 12
            // images shows "照片 12".
            holder.setText(R.id.num_tv, "照片 " + item.getImageList().size());
        }
        holder.setText(R.id.title_tv, item.getName());
    }
}
