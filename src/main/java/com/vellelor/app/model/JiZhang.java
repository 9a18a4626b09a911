/*
 * Maps one row of the xUtils table jizhang: a tab, an amount, a remark, a type, the owning userId,
 * a createTime long, and month and date strings. Two further string fields, zhichu and shouru,
 * live only in memory and are filled outside the table mapping.
 */
package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 记账表
 */
@Table(name = "jizhang")
public class JiZhang {

    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    @Column(name = "tab")
    private String tab;
    /**
     * money is a String column, so any sum or comparison needs parsing first; the text is stored
     * exactly as it is set.
     */
    @Column(name = "money")
    private String money;
    @Column(name = "remark")
    private String remark;
    @Column(name = "type")
    private String type;
    @Column(name = "userId")
    private int userId;
    @Column(name = "createTime")
    private long createTime;
    /**
     * month and date are strings stored apart from createTime. Queries must match their exact
     * text, and nothing here keeps them in step with createTime.
     */
    @Column(name = "month")
    private String month;
    @Column(name = "date")
    private String date;
    private String zhichu;
    private String shouru;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getZhichu() {
        return zhichu;
    }

    public void setZhichu(String zhichu) {
        this.zhichu = zhichu;
    }

    public String getShouru() {
        return shouru;
    }

    public void setShouru(String shouru) {
        this.shouru = shouru;
    }
}
