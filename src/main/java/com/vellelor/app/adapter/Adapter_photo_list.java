/*
 * Binds a list of albums to choose from, with a check mark on one selected row. The selection is a
 * single index into the adapter data, and getSelectPhoto turns it back into the chosen Photo.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Image;
import com.vellelor.app.model.Photo;

public class Adapter_photo_list extends BaseQuickAdapter<Photo, BaseViewHolder> {

    /**
     * Starts at 0, so the first album is selected until setSelectPosition is called; a negative
     * value means no selection.
     */
    private int selectPosition = 0;

    public Adapter_photo_list() {
        super(R.layout.item_photo_list);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // The whole list is redrawn so that the old row loses its check mark and the new row gets
        // it.
        notifyDataSetChanged();
    }

    public Photo getSelectPhoto() {
        if (selectPosition < 0) {
            return null;
        }
        // Any index of zero or more is passed straight to getItem, so it must be within the
        // current data.
        return getItem(selectPosition);
    }

    @Override
    protected void convert(BaseViewHolder holder, Photo item) {
        holder.setText(R.id.title_tv, item.getName());
        if (item.getImageList() == null || item.getImageList().isEmpty()) {
            holder.setImageResource(R.id.photo_iv, R.mipmap.bg_gallery_default);
        } else {
            // Unlike the grid and linear adapters, this one does not decode the file; it shows
            // whatever bitmap is already cached on the first Image.
            holder.setImageBitmap(R.id.photo_iv, item.getImageList().get(0).getBitmap());
        }
        if (selectPosition == holder.getLayoutPosition()) {
            holder.setImageResource(R.id.checked_iv, R.mipmap.ico_xueqi_check);
        } else {
            // Resource 0 clears the check icon, which matters because recycled views may still
            // show the mark from a previously selected row.
            holder.setImageResource(R.id.checked_iv, 0);
        }
    }

}
