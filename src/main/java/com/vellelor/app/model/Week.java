/*
 * Holds a name, a day string and a list of Score objects. None of these is a table column, so
 * scoreList has to be filled by querying Score.
 */
package com.vellelor.app.model;

import java.util.List;

/**
 * 一周中的一天
 */
public class Week {

    private String name;
    private String day;
    private List<Score> scoreList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Score> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Score> scoreList) {
        this.scoreList = scoreList;
    }
}
