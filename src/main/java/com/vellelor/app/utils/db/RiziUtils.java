/*
 * Returns the current user's Rizi rows newest first by cTime, optionally filtered by type, and
 * fills each row's display fields from its cTime millis. A null or empty type skips the type
 * filter. A query failure gives an empty list.
 */
package com.vellelor.app.utils.db;

import android.text.TextUtils;

import com.vellelor.app.model.Rizi;
import com.vellelor.app.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class RiziUtils {

    /**
     * 分类获取日子，type 为空时获取全部
     */
    public static List<Rizi> getRiziByType(String type) {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Rizi> dataList = null;
        try {
            if (TextUtils.isEmpty(type)) {
                dataList = dbUtils
                        .getDbManager()
                        .selector(Rizi.class)
                        .where(WhereBuilder.b("userId", "=", User.getInstance().getId()))
                        .orderBy("cTime", true)
                        .findAll();
            } else {
                dataList = dbUtils
                        .getDbManager()
                        .selector(Rizi.class)
                        .where(WhereBuilder.b("userId", "=", User.getInstance().getId()).and("type", "=", type))
                        .orderBy("cTime", true)
                        .findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (dataList == null) {
            dataList = new ArrayList<Rizi>();
        }

        // Both formatters use the device's default time zone. The month field uses the MM月dd日 form
        // and the time field uses 24-hour HH:mm, so a cTime at 9:05 pm local time gives "21:05".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");

        for (int i = 0; i < dataList.size(); i++) {
            Rizi rizi = dataList.get(i);
            rizi.setMonth(sdf.format(new Date(rizi.getcTime())));
            rizi.setTime(sdf2.format(new Date(rizi.getcTime())));
        }

        return dataList;
    }
}
