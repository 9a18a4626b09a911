/*
 * Binds a timetable. Each row is one period, taking its start and end times from the Score item
 * and numbered from 1, and seven cells show course names by weekday. The cell data comes from
 * weekList, set separately with setWeekList, where each week holds one Score per period at the
 * same position as the row.
 */
package com.vellelor.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vellelor.app.R;
import com.vellelor.app.model.Score;
import com.vellelor.app.model.Week;

import java.util.List;

public class Adapter_jieke extends BaseQuickAdapter<Score, BaseViewHolder> {

    /**
     * Weekday labels from Monday to Sunday, in the same order as weekTvId.
     */
    private static final String[] weeks = new String[]{"一", "二", "三", "四", "五", "六", "日"};
    private static final int[] weekTvId = new int[]{R.id.week1_tv, R.id.week2_tv, R.id.week3_tv, R.id.week4_tv, R.id.week5_tv, R.id.week6_tv, R.id.week7_tv};

    private List<Week> weekList;

    public Adapter_jieke() {
        super(R.layout.item_jieke);
    }

    public void setWeekList(List<Week> weekList) {
        this.weekList = weekList;
    }

    @Override
    protected void convert(BaseViewHolder helper, Score item) {
        helper.setText(R.id.start_time_tv, item.getStartTime());
        helper.setText(R.id.end_time_tv, item.getEndTime());
        helper.setText(R.id.num_tv, String.valueOf(helper.getAdapterPosition() + 1));

        if (weekList != null) {
            for (int i = 0; i < weekTvId.length; i++) {
                // weekList must have at least seven entries, and each score list must reach this
                // row's position. A cell shows only when the score's week matches that column's
                // label and its name is non-empty.
                Score score = weekList.get(i).getScoreList().get(helper.getLayoutPosition());
                if (TextUtils.equals(weeks[i], score.getWeek()) && !TextUtils.isEmpty(score.getName())) {
                    helper.setGone(weekTvId[i], true);
                    helper.setText(weekTvId[i], score.getName());
                } else {
                    helper.setGone(weekTvId[i], false);
                }
            }
        }
    }
}
