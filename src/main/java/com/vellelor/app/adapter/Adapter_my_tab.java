/*
 * Single-selection adapter for Tab items, built like Adapter_changjing. setSelectPostion stores
 * one position and refreshes every row, convert puts the check icon only on that row, and
 * getSelect returns that row's name.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Tab;

public class Adapter_my_tab extends BaseQuickAdapter<Tab, BaseViewHolder> {

    private int selectPostion;

    public Adapter_my_tab() {
        super(R.layout.item_my_tab);
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    /**
     * Gives null if getItem returns null for the stored position; position 0 counts as selected
     * until setSelectPostion is called.
     */
    public String getSelect() {
        Tab item = getItem(selectPostion);
        if (item != null) {
            return item.getName();
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tab item) {
        helper.setText(R.id.name_tv, item.getName());
        if (selectPostion == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.select_view, R.mipmap.icon_checked_ok);
        } else {
            helper.setImageResource(R.id.select_view, 0);
        }
    }
}
