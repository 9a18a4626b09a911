/*
 * Binds week entries as selectable chips: the selected index gets a rounded white background and
 * every other row has its background cleared.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Zhou;

import java.util.List;

public class Adapter_week extends BaseQuickAdapter<Zhou, BaseViewHolder> {

    private int selectPosition = 0;

    public Adapter_week() {
        super(R.layout.item_week);
    }

    @Override
    public void setNewData(List<Zhou> data) {
        // The selection is reset before the new data is loaded, so an index from the old list
        // never points past the end of a shorter new list.
        selectPosition = 0;
        super.setNewData(data);
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Zhou item) {
        holder.setText(R.id.text_tv, item.getName());
        if (selectPosition == holder.getLayoutPosition()) {
            holder.setBackgroundRes(R.id.text_tv, R.drawable.shape_white_radius_5);
        } else {
            // Background resource 0 removes the highlight that a recycled view may still carry.
            holder.setBackgroundRes(R.id.text_tv, 0);
        }
    }
}
