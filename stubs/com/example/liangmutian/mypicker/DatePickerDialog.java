// Stand-in for the MyPicker library's DatePickerDialog (com.example.liangmutian.mypicker, not served by
// any registry here): a bottom dialog with year, month and day wheels.
// setSelectYear/Month/Day take the value minus one (year-1, month-1, day-1); setMaxYear/Month/Day
// are absolute and cap the wheels; confirm reports {year, month 1-12, day}. Views are built in code.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * create() turns the stored year-minus-one back into a year and caps it at maxYear, or, with no
 * maximum, at the later of that year and the current year, plus 100; the year wheel starts at
 * 1900, or at the chosen year if that is earlier. For example, maxYear 0 and year 2024 in 2024
 * give 1900 to 2124. The year and month wheels call updateMonthsAndDays on each change, and
 * confirm calls it again before reading the wheels, so the day is clamped to the month's length
 * and the maxima.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    private static final int MIN_YEAR = 1900;

    private final LoopView yearWheel;
    private final LoopView monthWheel;
    private final LoopView dayWheel;
    private int firstYear;
    private int maxYear;
    private int maxMonth;
    private int maxDay;

    private DatePickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        yearWheel = new LoopView(context);
        monthWheel = new LoopView(context);
        dayWheel = new LoopView(context);
    }

    private int year() {
        return firstYear + yearWheel.getCurrentItem();
    }

    private int month() {
        return monthWheel.getCurrentItem() + 1;
    }

    /** Refills the month and day wheels for the chosen year and month, within the maximum. */
    private void updateMonthsAndDays() {
        int months = year() == maxYear && maxMonth > 0 ? Math.min(maxMonth, 12) : 12;
        monthWheel.setArrayList(numbers(1, months, "月"));
        int days = new GregorianCalendar(year(), month() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year() == maxYear && month() == maxMonth && maxDay > 0) {
            days = Math.min(days, maxDay);
        }
        dayWheel.setArrayList(numbers(1, days, "日"));
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        private int maxYear;
        private int maxMonth;
        private int maxDay;

        public Builder(Context context) {
            this.context = context;
            Calendar today = Calendar.getInstance();
            selectYear = today.get(Calendar.YEAR) - 1;
            selectMonth = today.get(Calendar.MONTH);
            selectDay = today.get(Calendar.DAY_OF_MONTH) - 1;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int yearMinusOne) {
            this.selectYear = yearMinusOne;
            return this;
        }

        public Builder setSelectMonth(int monthIndex) {
            this.selectMonth = monthIndex;
            return this;
        }

        public Builder setSelectDay(int dayIndex) {
            this.selectDay = dayIndex;
            return this;
        }

        public Builder setMaxYear(int year) {
            this.maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            this.maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            this.maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            int year = selectYear + 1;
            int lastYear = maxYear > 0 ? maxYear : Math.max(year, Calendar.getInstance().get(Calendar.YEAR)) + 100;
            year = Math.min(year, lastYear);
            dialog.firstYear = Math.min(MIN_YEAR, year);
            dialog.maxYear = maxYear;
            dialog.maxMonth = maxMonth;
            dialog.maxDay = maxDay;
            dialog.yearWheel.setArrayList(numbers(dialog.firstYear, lastYear, "年"));
            dialog.yearWheel.setCurrentItem(year - dialog.firstYear);
            // Out-of-range month and day are clamped to the wheels' ends.
            dialog.monthWheel.setArrayList(numbers(1, 12, "月"));
            dialog.monthWheel.setCurrentItem(selectMonth);
            dialog.updateMonthsAndDays();
            dialog.dayWheel.setCurrentItem(selectDay);
            dialog.yearWheel.setListener(item -> dialog.updateMonthsAndDays());
            dialog.monthWheel.setListener(item -> dialog.updateMonthsAndDays());
            DataPickerDialog.setUp(dialog, "取消", v -> {
                dialog.dismiss();
                dialog.updateMonthsAndDays(); // in case a wheel is still settling
                if (listener != null) {
                    listener.onDateSelected(new int[]{dialog.year(), dialog.month(), dialog.dayWheel.getCurrentItem() + 1});
                }
            }, dialog.yearWheel, dialog.monthWheel, dialog.dayWheel);
            dialog.setOnCancelListener(d -> {
                if (listener != null) {
                    listener.onCancel();
                }
            });
            return dialog;
        }
    }
}
