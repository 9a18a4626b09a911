/*
 * Loads the current user's Daiban rows in two passes, first those with type "1" and then those
 * with type "2", each ordered by createTime descending, and concatenates them into one list. The
 * first row of each non-empty group gets that group's row count through setSize. A DbException in
 * either pass ends both: rows already added are returned and the rest are skipped.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.model.Daiban;
import com.vellelor.app.model.User;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class DaibanUtils {

    public static List<Daiban> getList() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<Daiban> dataList = new ArrayList<Daiban>();
        try {
            List<Daiban> unfinishedList = dbUtils.getDbManager()
                    .selector(Daiban.class)
                    .where("userId", "=", User.getInstance().getId())
                    .and("type", "=", "1")
                    .orderBy("createTime", true)
                    .findAll();
            if (unfinishedList != null && unfinishedList.size() > 0) {
                // Only the group's first element carries the count. For example, three type "1"
                // rows give the first of them setSize(3), and the other two are left unchanged.
                unfinishedList.get(0).setSize(unfinishedList.size());
                dataList.addAll(unfinishedList);
            }

            List<Daiban> finishedList = dbUtils.getDbManager()
                    .selector(Daiban.class)
                    .where("userId", "=", User.getInstance().getId())
                    .and("type", "=", "2")
                    .orderBy("createTime", true)
                    .findAll();
            if (finishedList != null && finishedList.size() > 0) {
                finishedList.get(0).setSize(finishedList.size());
                dataList.addAll(finishedList);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dataList;

    }


}
