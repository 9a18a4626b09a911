/*
 * Binds the individual bill entries shown inside an expanded monthly row, taking its list in the
 * constructor.
 */
package com.vellelor.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.JiZhang;

import java.util.List;

public class Adapter_more_jizhang extends BaseQuickAdapter<JiZhang, BaseViewHolder> {

    public Adapter_more_jizhang(List<JiZhang> list) {
        super(R.layout.item_more_jizhang, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiZhang item) {
        // An empty income field marks an entry without a day header; otherwise the header shows
        // the date with that day's income and spending.
        if (TextUtils.isEmpty(item.getShouru())) {
            helper.setGone(R.id.title_layout, false);
        } else {
            helper.setGone(R.id.title_layout, true);
            helper.setText(R.id.month2_tv, item.getDate());
            helper.setText(R.id.shouru2_tv, "收入：" + item.getShouru());
            helper.setText(R.id.zhichu2_tv, "支出：" + item.getZhichu());
        }

        helper.setText(R.id.tab_tv, item.getTab());
        helper.setText(R.id.remark_tv, item.getRemark());

        // Type "1" shows as an expense with a minus sign and any other type as income with a plus;
        // e.g. an amount of 12 shows as ¥-12 or ¥+12.
        if ("1".equals(item.getType())) {
            helper.setText(R.id.money_tv, "¥-" + item.getMoney());
        } else {
            helper.setText(R.id.money_tv, "¥+" + item.getMoney());
        }
    }
}
