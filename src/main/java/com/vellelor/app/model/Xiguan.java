package com.vellelor.app.model;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 习惯表
 */
@Table(name = "xiguan")
public class Xiguan {

    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    @Column(name = "userId")
    private int userId;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    @Column(name = "createTime")
    private long createTime;
    /**
     * dayNum and finishDayNum are separate int columns, and nothing here keeps finishDayNum at or
     * below dayNum.
     */
    @Column(name = "dayNum")
    private int dayNum;
    /**
     * Times here are longs, unlike Daiban, which stores its start and end times as strings.
     */
    @Column(name = "startTime")
    private long startTime;
    @Column(name = "endTime")
    private long endTime;
    @Column(name = "finishDayNum")
    private int finishDayNum;
    /**
     * A date string, unlike the long start and end times, so it must be compared by its exact text
     * format.
     */
    @Column(name = "lastFinishDate")
    private String lastFinishDate;
    /**
     * Not stored; it is 0 on every object read from the table until setSumDay is called.
     */
    private int sumDay;
    /**
     * Not stored; holds DaKa objects and is null until setDaKaList is called.
     */
    private List<DaKa> daKaList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getFinishDayNum() {
        return finishDayNum;
    }

    public void setFinishDayNum(int finishDayNum) {
        this.finishDayNum = finishDayNum;
    }

    public String getLastFinishDate() {
        return lastFinishDate;
    }

    public void setLastFinishDate(String lastFinishDate) {
        this.lastFinishDate = lastFinishDate;
    }

    public int getSumDay() {
        return sumDay;
    }

    public void setSumDay(int sumDay) {
        this.sumDay = sumDay;
    }

    public List<DaKa> getDaKaList() {
        return daKaList;
    }

    public void setDaKaList(List<DaKa> daKaList) {
        this.daKaList = daKaList;
    }
}
