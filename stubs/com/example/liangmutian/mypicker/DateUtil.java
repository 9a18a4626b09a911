// Stand-in for the MyPicker library's DateUtil (com.example.liangmutian.mypicker, not served by
// any registry here): today's date and "y-m-d" parsing, as the app's date pickers
// use them.
package com.example.liangmutian.mypicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as "yyyy-M-d", e.g. "2024-3-5". */
    public static String getToday() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /** "2024-03-05" (or "2024-3-5") gives [2024, 3, 5]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
