/*
 * Binds monthly bill summaries showing the balance, spending and income totals, and forwards
 * clicks on kai_layout to the host. When isMore is true, the row rotates the arrow 180 degrees and
 * fills its nested RecyclerView with an Adapter_more_jizhang over the month's entries.
 */
package com.vellelor.app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.JizhangModel2;

public class Adapter_jizhang extends BaseQuickAdapter<JizhangModel2, BaseViewHolder> {
    public Adapter_jizhang() {
        super(R.layout.item_jizhang);
    }

    @Override
    protected void convert(BaseViewHolder helper, JizhangModel2 item) {
        helper.setText(R.id.month_tv, item.getMonth() + "账单");
        helper.setText(R.id.user_money_tv, "¥" + item.getUserMoney());
        helper.setText(R.id.sum_zhichu, "¥" + item.getZhichu());
        helper.setText(R.id.sum_shouru, "¥" + item.getShouru());
        helper.addOnClickListener(R.id.kai_layout);

        helper.setGone(R.id.more_layout, item.isMore());
        if (item.isMore()) {
            helper.getView(R.id.kai_iv).setRotation(180);
            RecyclerView rv = helper.getView(R.id.rv);
            // A new layout manager and adapter are set on each bind of an expanded row, so after
            // recycling the nested list shows the current item's entries.
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.setAdapter(new Adapter_more_jizhang(item.getList()));
        } else {
            helper.getView(R.id.kai_iv).setRotation(0);
        }
    }
}
