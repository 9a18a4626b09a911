/*
 * Shows a list of Bitmaps in the item_image2 layout, one image per row, with no click targets.
 */
package com.vellelor.app.adapter;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;

public class Adapter_image2 extends BaseQuickAdapter<Bitmap, BaseViewHolder> {

    public Adapter_image2() {
        super(R.layout.item_image2);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap item) {
        helper.setImageBitmap(R.id.photo_iv, item);
    }
}
