/*
 * Expands stored KeCheng rows into a calendar grid. Starting at the Monday on or before a course's
 * startDate, it builds weekNum Zhou entries. Each Zhou holds seven Week days from Monday to
 * Sunday, and each day holds scoreNum Score slots. Slots start at 08:40 on their day, last 30
 * minutes and begin 35 minutes apart. Each slot is looked up by an id made of the course id
 * followed by the slot's epoch millis, and a new Score is used when none is stored. getList does
 * this for every course of the current user and getKeChengById does it for one; both use the
 * helpers below, which run one lookup per slot (weekNum × 7 × scoreNum for a course).
 */
package com.vellelor.app.utils.db;

import android.util.Log;

import com.vellelor.app.model.KeCheng;
import com.vellelor.app.model.Score;
import com.vellelor.app.model.User;
import com.vellelor.app.model.Week;
import com.vellelor.app.model.Zhou;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class KeChengUtils {

    public static void add(KeCheng keCheng) {
        long id = System.currentTimeMillis();
        keCheng.setId(id);
        String startDate = keCheng.getStartDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < keCheng.getWeekNum(); i++) {

        }
    }

    public static List<KeCheng> getList() {
        DBUtils dbUtils = DBUtils.getInstance();
        List<KeCheng> keChengList = null;
        try {
            keChengList = dbUtils.getDbManager().selector(KeCheng.class)
                    .where("userId", "=", User.getInstance().getId())
                    .orderBy("id", true)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (keChengList == null) {
            keChengList = new ArrayList<>();
        }
        // startDate is parsed with the yyyy-MM-dd pattern, so it must be stored in that form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < keChengList.size(); i++) {
            KeCheng keCheng = keChengList.get(i);
            List<Zhou> zhouList = new ArrayList<>();
            Date date = null;
            try {
                date = sdf.parse(keCheng.getStartDate());
            } catch (Exception e) {

            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            for (int j = 0; j < keCheng.getWeekNum(); j++) {
                Zhou zhou = new Zhou();
                // calendar advances one week at a time, and getMonday snaps each step back to
                // Monday. A course starting on a Wednesday therefore begins with the Monday two
                // days earlier.
                Date week1 = getMonday(calendar.getTime());
                // The week's month label comes from its Monday, so a week that spans two months is
                // labelled with the Monday's month.
                String month = getMonth(week1);
                zhou.setMonth(month);
                // Weeks are numbered from 1, so j=0 yields "第1周".
                zhou.setName("第" + (j + 1) + "周");
                zhou.setWeekList(getWeekList(keCheng.getId(), keCheng.getScoreNum(), week1));
                zhouList.add(zhou);
                setNextWeekDate(calendar);
            }
            keCheng.setZhouList(zhouList);
        }
        return keChengList;
    }

    public static KeCheng getKeChengById(long id) {
        DBUtils dbUtils = DBUtils.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        KeCheng keCheng = dbUtils.selectById(KeCheng.class, id);
        if (keCheng == null) {
            return null;
        }
        List<Zhou> zhouList = new ArrayList<>();
        Date date = null;
        try {
            date = sdf.parse(keCheng.getStartDate());
        } catch (Exception e) {

        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int j = 0; j < keCheng.getWeekNum(); j++) {
            Zhou zhou = new Zhou();
            // Same week-building steps as getList, applied to the single course found by id.
            Date week1 = getMonday(calendar.getTime());
            String month = getMonth(week1);
            zhou.setMonth(month);
            zhou.setName("第" + (j + 1) + "周");
            zhou.setWeekList(getWeekList(keCheng.getId(), keCheng.getScoreNum(), week1));
            zhouList.add(zhou);
            setNextWeekDate(calendar);
        }
        keCheng.setZhouList(zhouList);

        return keCheng;
    }

    /**
     * Builds seven consecutive days starting at date. Each day is named from the array by
     * DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1. Starting from a Monday, the days run
     * through to Sunday.
     */
    public static List<Week> getWeekList(long keChengId, int n, Date date) {
        String[] week = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        List<Week> weekList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = 0; i < 7; i++) {
            Week day = new Week();
            day.setName(week[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            // The day of the month is written without padding, for example "5".
            day.setDay(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            Date date1 = calendar.getTime();
            day.setScoreList(getScoreList(day.getName(), keChengId, n, date1));
            weekList.add(day);
            calendar.add(Calendar.DATE, 1);
        }
        return weekList;
    }

    public static List<Score> getScoreList(String week, long keChengId, int n, Date date) {

        // The "HH mm" pattern separates hours and minutes with a space, for example "08 40".
        SimpleDateFormat sdf = new SimpleDateFormat("HH mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For a day at midnight, which is what a parsed yyyy-MM-dd start gives, the first slot
        // begins at 08:40. With n=2 the slots are 08:40–09:10 and 09:15–09:45.
        calendar.add(Calendar.HOUR_OF_DAY, 8);
        calendar.add(Calendar.MINUTE, 40);

        List<Score> scoreList = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Date datetime = calendar.getTime();
            long time = datetime.getTime();
            Score score = null;
            try {
                DbManager dbManager = DBUtils.getInstance().getDbManager();
                // The key is built by string concatenation, so course id 17 and time 1000 give
                // "171000". When no row is found, a new Score is created with the slot's millis as
                // its id.
                score = dbManager.findById(Score.class, keChengId + "" + time);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (score == null) {
                score = new Score();
                score.setId(time);
            } else {
                Log.d("dfdf", score + "");
                Log.d("dfdf", sdf.format(datetime) + "  " + week);
                Log.d("dfdf", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(datetime) + "  " + week);
            }
            score.setWeek(week);
            score.setStartTime(sdf.format(datetime));
            // Moves 30 minutes forward to set the end time, then 5 more before the next start,
            // giving a 35-minute step per slot.
            calendar.add(Calendar.MINUTE, 30);
            score.setEndTime(sdf.format(calendar.getTime()));
            calendar.add(Calendar.MINUTE, 5);
            scoreList.add(score);
        }
        return scoreList;
    }

    public static void setNextWeekDate(Calendar cal) {
        // Adding one WEEK_OF_MONTH moves the date forward seven days.
        cal.add(Calendar.WEEK_OF_MONTH, 1);

    }

    /*****
     * 获取这一周周一的日期
     */
    public static Date getMonday(Date nowdate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowdate);
        // Steps back one day at a time until Monday, so a Monday is returned unchanged and a
        // Sunday goes back six days; the time of day is kept.
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTime();
    }


    public static String getMonth(Date nowDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // Calendar.MONTH is zero-based, hence the +1; January gives "1月".
        return (calendar.get(Calendar.MONTH) + 1) + "月";
    }
}
