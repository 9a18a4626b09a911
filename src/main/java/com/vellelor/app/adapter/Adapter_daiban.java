/*
 * Binds Daiban to-do rows in two styles chosen by type. Type "1" rows show a black title with no
 * icon and no times. Any other type shows a grey title, a tick icon, and formatted created and
 * finished times. A row whose size is above 0 also shows a header with a count, so size acts as a
 * per-row switch for that header. Clicks on the icon are forwarded to the host.
 */
package com.vellelor.app.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Daiban;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Adapter_daiban extends BaseQuickAdapter<Daiban, BaseViewHolder> {

    /**
     * The pattern gives month, day, hour and minute, e.g. 03月15日 09:30, and drops the year.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");

    public Adapter_daiban() {
        super(R.layout.item_daiban);
    }

    @Override
    protected void convert(BaseViewHolder helper, Daiban item) {
        // The header reads 全部未完成 plus the size for type "1" and 已完成 plus the size for type "2";
        // any other type hides it even when size is positive.
        if (item.getSize() > 0) {
            helper.setGone(R.id.tips_title_tv, true);
            if ("1".equals(item.getType())) {
                helper.setText(R.id.tips_title_tv, "全部未完成 " + item.getSize());
            } else if ("2".equals(item.getType())) {
                helper.setText(R.id.tips_title_tv, "已完成 " + item.getSize());
            } else {
                helper.setGone(R.id.tips_title_tv, false);
            }
        } else {
            helper.setGone(R.id.tips_title_tv, false);
        }
        helper.setText(R.id.title_tv, item.getTitle());
        helper.addOnClickListener(R.id.icon_iv);
        if ("1".equals(item.getType())) {
            helper.setGone(R.id.create_time_tv, false);
            helper.setGone(R.id.finish_time_tv, false);
            helper.setTextColor(R.id.title_tv, Color.parseColor("#000000"));
            helper.setImageResource(R.id.icon_iv, 0);
        } else {
            helper.setImageResource(R.id.icon_iv, R.mipmap.ico_duigou_weidaka);
            helper.setTextColor(R.id.title_tv, Color.parseColor("#BBBBBB"));
            helper.setGone(R.id.create_time_tv, true);
            helper.setGone(R.id.finish_time_tv, true);
            // Both times are epoch milliseconds wrapped in Date; the finish time gets the 完成
            // suffix.
            helper.setText(R.id.create_time_tv, format.format(new Date(item.getCreateTime())));
            helper.setText(R.id.finish_time_tv, format.format(new Date(item.getFinishTime())) + "完成");

        }
    }
}
