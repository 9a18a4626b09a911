/*
 * Binds habit rows: a daily check-in count against a target, a tip and button that depend on
 * whether the target is met, and an overall progress bar of finished days against total days. Taps
 * on the check-in button go to the adapter's child-click listener.
 */
package com.vellelor.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Xiguan;

public class Adapter_xiguan extends BaseQuickAdapter<Xiguan, BaseViewHolder> {

    public Adapter_xiguan() {
        super(R.layout.item_xiguan);
    }

    @Override
    protected void convert(BaseViewHolder holder, Xiguan item) {
        holder.addOnClickListener(R.id.daka_tv);
        // A null check-in list counts as zero check-ins.
        int size;
        if (item.getDaKaList() != null) {
            size = item.getDaKaList().size();
        } else {
            size = 0;
        }
        // The count is capped at the daily target, so with a target of 3 and 5 check-ins the row
        // shows "3/3次". Once the target is reached the check-in button is hidden (setGone false);
        // below it the button stays visible.
        if (size >= item.getDayNum()) {
            size = item.getDayNum();
            holder.setText(R.id.tips_tv, "今天已完成打开");
            holder.setGone(R.id.daka_tv, false);
        } else {
            holder.setText(R.id.tips_tv, "今天打开未完成");
            holder.setGone(R.id.daka_tv, true);
        }
        holder.setProgress(R.id.myprogressbar, item.getFinishDayNum(), item.getSumDay());
        holder.setText(R.id.title_tv, item.getTitle());
        holder.setText(R.id.day_num_tv, size + "/" + item.getDayNum() + "次");
        // The "of N days" part is added only when the total is positive; with 0 the row shows just
        // the finished count.
        if (item.getSumDay() > 0) {
            holder.setText(R.id.jianchiday_tv, "已坚持" + item.getFinishDayNum() +" 共" + item.getSumDay() + "天");
        } else {
            holder.setText(R.id.jianchiday_tv, "已坚持" + item.getFinishDayNum());
        }
    }
}
