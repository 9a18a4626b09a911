/*
 * Lists JizhangModel entries, binding only each entry's text into the item_create_jizhang row; no
 * click targets are registered.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.JizhangModel;

public class Adapter_create_jizhang extends BaseQuickAdapter<JizhangModel, BaseViewHolder> {
    public Adapter_create_jizhang() {
        super(R.layout.item_create_jizhang);
    }

    @Override
    protected void convert(BaseViewHolder helper, JizhangModel item) {
        helper.setText(R.id.text_tv, item.getText());
    }
}
