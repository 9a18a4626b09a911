/*
 * Shows each Convert as a row of name text and value text, bound into the item_convert layout.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Convert;

public class Adapter_convert extends BaseQuickAdapter<Convert, BaseViewHolder> {
    public Adapter_convert() {
        super(R.layout.item_convert);
    }

    @Override
    protected void convert(BaseViewHolder helper, Convert item) {
        helper.setText(R.id.name_tv, item.getText());
        helper.setText(R.id.value_tv, item.getValue());
    }
}
