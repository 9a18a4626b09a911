/*
 * Binds icon-and-label tiles: the int value is used as a drawable resource id and the string as
 * the caption.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.IntAndString;

public class Adapter_tab2 extends BaseQuickAdapter<IntAndString, BaseViewHolder> {

    public Adapter_tab2() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder holder, IntAndString item) {
        holder.setImageResource(R.id.photo_iv, item.getIntValue());
        holder.setText(R.id.name_tv, item.getStringValue());
    }
}
