/*
 * Binds each Classify to a row, using its point value as the background resource of a marker view
 * and its text as the label.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Classify;

public class Adapter_classify extends BaseQuickAdapter<Classify, BaseViewHolder> {
    public Adapter_classify() {
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, Classify item) {
        helper.setBackgroundRes(R.id.point_v, item.getPoint());
        helper.setText(R.id.text_tv, item.getText());
    }
}
