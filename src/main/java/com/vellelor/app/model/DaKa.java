/*
 * xUtils entity for rows of the daka table. Each row holds a generated id, another long id, a long
 * creation time and a date string.
 */
package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "daka")
public class DaKa {

    /**
     * autoGen lets the database assign the id on insert, so new objects can leave it at 0.
     */
    @Column(name = "id",autoGen = true,isId = true)
    private long id;
    @Column(name = "xiguanId")
    private long xiguanId;
    @Column(name = "createTime")
    private long createTime;
    @Column(name = "date")
    private String date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getXiguanId() {
        return xiguanId;
    }

    public void setXiguanId(long xiguanId) {
        this.xiguanId = xiguanId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
