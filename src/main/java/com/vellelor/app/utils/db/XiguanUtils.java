/*
 * Lists the current user's Xiguan rows newest first, each with its span in whole days and today's
 * DaKa records, and records new DaKa rows. dakai saves a DaKa stamped with the current time and
 * its yyyy-MM-dd date, then counts that Xiguan's DaKa rows for the same date. When the count
 * reaches dayNum, finishDayNum goes up by one and lastFinishDate is set to that date, which stops
 * further DaKa on the same day from counting again. All dates use the device's default time zone.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.model.DaKa;
import com.vellelor.app.model.User;
import com.vellelor.app.model.Xiguan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class XiguanUtils {

    /*****
     * 返回习惯列表，附带当天的打卡记录
     */
    public static List<Xiguan> getXiguanList() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Xiguan> xiguanList = null;
        try {
            xiguanList = dbUtils
                    .getDbManager()
                    .selector(Xiguan.class)
                    .where(WhereBuilder.b("userId", "=", User.getInstance().getId()))
                    .orderBy("createTime", true)
                    .findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (xiguanList == null) {
            xiguanList = new ArrayList<Xiguan>();
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < xiguanList.size(); i++) {
            Xiguan xiguan = xiguanList.get(i);
            // sumDay is set only when the end is after the start; otherwise the stored value is
            // left unchanged.
            if (xiguan.getEndTime() > xiguan.getStartTime()) {
                long spanMillis = xiguan.getEndTime() - xiguan.getStartTime();
                // Rounds down to whole days, so a 36-hour span gives 1.
                double days = Math.floor(spanMillis * 1.0 / (1000 * 60 * 60 * 24));
                xiguan.setSumDay((int) days);
            }

            try {
                // Matches DaKa rows on the date string, so this must use the same yyyy-MM-dd form
                // that dakai writes.
                List<DaKa> daKas = dbUtils
                        .getDbManager()
                        .selector(DaKa.class)
                        .where(WhereBuilder.b("xiguanId", "=", xiguan.getId()).and("date", "=", day))
                        .findAll();
                xiguan.setDaKaList(daKas);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        return xiguanList;
    }

    public static DaKa dakai(long xiguanId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DaKa daKa = new DaKa();
        daKa.setXiguanId(xiguanId);
        daKa.setCreateTime(System.currentTimeMillis());
        String date = sdf.format(new Date(daKa.getCreateTime()));
        daKa.setDate(date);

        DBUtils dbUtils = DBUtils.getInstance();
        dbUtils.save(daKa);


        try {
            List<DaKa> daKas = dbUtils
                    .getDbManager()
                    .selector(DaKa.class)
                    .where(WhereBuilder.b("xiguanId", "=", xiguanId).and("date", "=", daKa.getDate()))
                    .findAll();
            Xiguan xiguan = dbUtils.selectById(Xiguan.class, xiguanId);
            if (daKas == null) {
                daKas = new ArrayList<>();
            }
            // 当天打卡次数达标且未计入过，完成天数加一（无结束日期，或不晚于结束日当天）
            if ((xiguan.getEndTime() == 0 || daKa.getCreateTime() < xiguan.getEndTime() + 24 * 60 * 60 * 1000L)
                    && daKas.size() >= xiguan.getDayNum()
                    && !date.equals(xiguan.getLastFinishDate())) {
                // Example with dayNum 2: the first DaKa of a day gives a count of 1 and changes
                // nothing. The second gives a count of 2 and adds one day. A third is skipped
                // because date equals lastFinishDate.
                xiguan.setFinishDayNum(xiguan.getFinishDayNum() + 1);
                xiguan.setLastFinishDate(date);
                dbUtils.update(xiguan);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The new DaKa is returned even if saving it or updating the Xiguan failed, since both
        // failures are only printed.
        return daKa;
    }

}
