/*
 * Holds one week: a name, a month text and its Week days; ScoreDialog labels its wheels from these
 * and treats a null day list as empty.
 */
package com.vellelor.app.model;

import java.util.List;

/**
 * 一周
 */
public class Zhou {

    private String name;
    private String month;
    private List<Week> weekList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<Week> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<Week> weekList) {
        this.weekList = weekList;
    }
}
