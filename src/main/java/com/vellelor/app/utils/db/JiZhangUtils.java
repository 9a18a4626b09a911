/*
 * Builds a per-month ledger for the current user. One grouped query finds the distinct month
 * values, then each month's JiZhang rows are loaded newest first and folded into a JizhangModel2.
 * Amounts are parsed from strings as BigDecimal: rows of type "1" add to the zhichu totals and all
 * other types add to shouru. The month's userMoney is shouru minus zhichu, and every total is
 * rounded half-up to two places. Within a month, consecutive rows that share a date form a run,
 * and the first row of each run receives that run's zhichu and shouru strings. A DbException stops
 * the work and returns the months built so far.
 */
package com.vellelor.app.utils.db;

import com.vellelor.app.model.JiZhang;
import com.vellelor.app.model.JizhangModel2;
import com.vellelor.app.model.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

public class JiZhangUtils {

    public static List<JizhangModel2> getMyJiZhang() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<JizhangModel2> array = new ArrayList<>();
        try {
            // Calling groupBy turns the selector into a DbModel query, so each result is read as a
            // raw column map and only its "month" value is used.
            List<DbModel> month = dbUtils.getDbManager().selector(JiZhang.class)
                    .where("userId", "=", User.getInstance().getId())
                    .orderBy("createTime", true)
                    .groupBy("month")
                    .findAll();
            if (month != null) {
                for (int i = 0; i < month.size(); i++) {
                    String monthdate = month.get(i).getString("month");
                    List<JiZhang> alllist = dbUtils.getDbManager().selector(JiZhang.class)
                            .where("userId", "=", User.getInstance().getId())
                            .and("month", "=", monthdate)
                            .orderBy("createTime", true)
                            .findAll();
                    JizhangModel2 yuelist = new JizhangModel2();
                    yuelist.setMonth(monthdate);
                    yuelist.setList(alllist);
                    BigDecimal monthout = new BigDecimal(0);
                    BigDecimal monthin = new BigDecimal(0);

                    // Run state: temp_out and temp_in hold the current date run's totals,
                    // temp_date holds its date, and temp_index points at the run's first row.
                    BigDecimal temp_out = null;
                    BigDecimal temp_in = null;
                    String temp_date = null;
                    int temp_index = 0;
                    for (int j = 0; j < alllist.size(); j++) {
                        JiZhang jizhang = alllist.get(j);
                        // A run starts at the first row or whenever the date changes. Before the
                        // totals reset, the previous run's totals are written back to that run's
                        // first row.
                        if (temp_date == null || !jizhang.getDate().equals(temp_date)) {
                            if (temp_date != null) {
                                JiZhang tempjizhang = alllist.get(temp_index);
                                // Example: rows dated A, A, B with money 10 (type "1"), 5 (type
                                // "2") and 3 (type "1"). At j=2, row 0 gets zhichu "10.00" and
                                // shouru "5.00", and temp_index moves to 2.
                                tempjizhang.setZhichu(temp_out.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                tempjizhang.setShouru(temp_in.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                                temp_index = j;
                            }
                            temp_in = new BigDecimal(0);
                            temp_out = new BigDecimal(0);
                            temp_date = jizhang.getDate();
                        }
                        if ("1".equals(jizhang.getType())) {
                            // new BigDecimal(String) throws NumberFormatException on a non-numeric
                            // money value. That exception is not a DbException, so it leaves this
                            // method.
                            temp_out = temp_out.add(new BigDecimal(jizhang.getMoney()));
                            monthout = monthout.add(new BigDecimal(jizhang.getMoney()));
                        } else {
                            temp_in = temp_in.add(new BigDecimal(jizhang.getMoney()));
                            monthin = monthin.add(new BigDecimal(jizhang.getMoney()));
                        }
                    }
                    // The loop never closes the last run, so it is flushed here. In the example
                    // above, row 2 gets zhichu "3.00" and shouru "0.00".
                    JiZhang tempjizhang = alllist.get(temp_index);
                    tempjizhang.setZhichu(temp_out.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    tempjizhang.setShouru(temp_in.setScale(2, BigDecimal.ROUND_HALF_UP).toString());

                    yuelist.setZhichu(monthout.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    yuelist.setShouru(monthin.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    // Continuing the example, monthin 5 and monthout 13 give userMoney "-8.00".
                    BigDecimal userMoney = monthin.subtract(monthout);
                    yuelist.setUserMoney(userMoney.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
                    array.add(yuelist);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return array;
    }
}
