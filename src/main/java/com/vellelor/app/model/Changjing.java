package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 场景表
 */
@Table(name = "changjing")
public class Changjing {

    /**
     * autoGen makes the database assign the id when a row is inserted, so new objects need not set
     * it.
     */
    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    @Column(name = "name")
    private String name;
    @Column(name = "userId")
    private int userId;
    @Column(name = "createTime")
    private long createTime;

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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
