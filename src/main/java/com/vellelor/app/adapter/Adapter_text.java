/*
 * Binds plain text items, writing each string into the single text view of the row.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;

public class Adapter_text extends BaseQuickAdapter<String, BaseViewHolder> {
    public Adapter_text() {
        super(R.layout.item_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.text_tv, item);
    }
}
