/*
 * Displays each Face as one image row by setting its bitmap on face_iv; the adapter adds no click
 * handling.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Face;

public class Adapter_face extends BaseQuickAdapter<Face, BaseViewHolder> {
    public Adapter_face() {
        super(R.layout.item_face);
    }

    @Override
    protected void convert(BaseViewHolder helper, Face item) {
        helper.setImageBitmap(R.id.face_iv, item.getBitmap());
    }
}
