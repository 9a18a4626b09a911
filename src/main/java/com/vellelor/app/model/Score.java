/*
 * Maps one row of the xUtils table score: a name, teacher, roomNum, remark, week, and start and
 * end time strings. The primary key is the string keyId, while id is an ordinary long column. Week
 * gathers these objects in its scoreList.
 */
package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 课程节次表
 */
@Table(name = "score")
public class Score {

    /**
     * autoGen = false means keyId must be set before saving. It must also be unique, because it
     * alone identifies the row.
     */
    @Column(name = "keyId", isId = true, autoGen = false)
    private String keyId;
    /**
     * A plain column, not a key, so several rows may share the same id value.
     */
    @Column(name = "id")
    private long id;
    @Column(name = "name")
    private String name;
    @Column(name = "teacher")
    private String teacher;
    @Column(name = "roomNum")
    private String roomNum;
    @Column(name = "remark")
    private String remark;
    /**
     * week, startTime and endTime are strings, so sorting or comparing them follows their text,
     * not numeric order.
     */
    @Column(name = "week")
    private String week;
    @Column(name = "startTime")
    private String startTime;
    @Column(name = "endTime")
    private String endTime;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
