/*
 * Shows the bitmap held by each Image model in the item_image3 layout, without any click handling.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Image;

public class Adapter_image3 extends BaseQuickAdapter<Image, BaseViewHolder> {
    public Adapter_image3() {
        super(R.layout.item_image3);
    }

    @Override
    protected void convert(BaseViewHolder helper, Image item) {
        helper.setImageBitmap(R.id.photo_iv, item.getBitmap());
    }
}
