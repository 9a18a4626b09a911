/*
 * Shows a list of Bitmaps as thumbnails, each with a remove button whose clicks go to the
 * adapter's child click listener.
 */
package com.vellelor.app.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;

public class Adapter_image extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    public Adapter_image() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap item) {
        helper.setImageBitmap(R.id.photo_iv, item);
        helper.addOnClickListener(R.id.remove_iv);
    }
}
