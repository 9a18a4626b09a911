package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;

/**
 * Declares a String list adapter that reuses the item_convert row layout, the same layout
 * Adapter_convert binds.
 */
public class Adapter_kecheng extends BaseQuickAdapter<String, BaseViewHolder> {
    public Adapter_kecheng() {
        super(R.layout.item_convert);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
