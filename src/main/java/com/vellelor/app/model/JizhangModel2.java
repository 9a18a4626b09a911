/*
 * Plain holder with no table mapping. It groups a list of JiZhang entries with month, userMoney,
 * zhichu and shouru strings and a more flag.
 */
package com.vellelor.app.model;

import java.util.List;

public class JizhangModel2 {
    private String userMoney;
    private String month;
    private List<JiZhang> list;
    private String zhichu;
    private String shouru;
    /**
     * Its accessors are setMore and isMore, so bean-style tools see the property as more rather
     * than isMore.
     */
    private boolean isMore;

    public void setMore(boolean more) {
        isMore = more;
    }

    public boolean isMore() {
        return isMore;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<JiZhang> getList() {
        return list;
    }

    public void setList(List<JiZhang> list) {
        this.list = list;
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
