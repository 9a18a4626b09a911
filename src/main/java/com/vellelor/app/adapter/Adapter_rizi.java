/*
 * Binds date-event entries into a timeline. A month header appears only where the month changes
 * from the row above. The type code picks the label placed before the date, and the image view is
 * shown only when a bitmap exists.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Rizi;

public class Adapter_rizi extends BaseQuickAdapter<Rizi, BaseViewHolder> {
    public Adapter_rizi() {
        super(R.layout.item_rizi);
    }

    @Override
    protected void convert(BaseViewHolder holder, Rizi item) {
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.content_tv, item.getContent());
        // Only types "1" to "3" set the date text; any other type leaves the date view as it was,
        // which may be text from a recycled row.
        if ("1".equals(item.getType())) {
            holder.setText(R.id.date_tv, "生日：" + item.getDate());
        } else if ("2".equals(item.getType())) {
            holder.setText(R.id.date_tv, "倒数日：" + item.getDate());
        } else if ("3".equals(item.getType())) {
            holder.setText(R.id.date_tv, "纪念日：" + item.getDate());
        }
        holder.setText(R.id.time_tv, item.getTime());
        holder.setText(R.id.month_tv, item.getMonth());
        // setGone(id, true) makes the view visible. The first row always shows its month. For
        // months A, A, B the header is shown at rows 0 and 2 and hidden at row 1, so entries must
        // be ordered with the same months kept next to each other.
        if (holder.getLayoutPosition() == 0) {
            holder.setGone(R.id.month_tv, true);
        } else {
            Rizi rizi = getItem(holder.getLayoutPosition() - 1);
            // getMonth() on the previous item must not be null, because equals is called on it.
            if (rizi.getMonth().equals(item.getMonth())) {
                holder.setGone(R.id.month_tv, false);
            } else {
                holder.setGone(R.id.month_tv, true);
            }
        }
        // A null bitmap hides the image view entirely, so the row does not reserve space for it.
        if (item.getBitmap() == null) {
            holder.setGone(R.id.iv, false);
        } else {
            holder.setGone(R.id.iv, true);
            holder.setImageBitmap(R.id.iv, item.getBitmap());
        }
    }
}
