/*
 * RecyclerView adapter listing Changjing names with a single check mark. setSelectPostion records
 * one position and redraws every row, convert puts the check icon only on that row, and getSelect
 * reads back that row's name.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Changjing;

public class Adapter_changjing extends BaseQuickAdapter<Changjing, BaseViewHolder> {

    private int selectPostion;

    public Adapter_changjing() {
        super(R.layout.item_my_tab);
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        notifyDataSetChanged();
    }

    /**
     * Returns null when getItem gives null for the stored position. selectPostion defaults to 0,
     * so the first row counts as selected before any call.
     */
    public String getSelect() {
        Changjing item = getItem(selectPostion);
        if (item != null) {
            return item.getName();
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, Changjing item) {
        helper.setText(R.id.name_tv, item.getName());
        if (selectPostion == helper.getLayoutPosition()) {
            helper.setImageResource(R.id.select_view, R.mipmap.icon_checked_ok);
        } else {
            // Resource 0 clears the icon, which is needed because a recycled row may still show
            // the check.
            helper.setImageResource(R.id.select_view, 0);
        }
    }
}
