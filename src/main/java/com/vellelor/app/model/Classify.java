/*
 * Holds an int point and a text label with plain getters and setters, and is not mapped to any
 * database table.
 */
package com.vellelor.app.model;

/**
 * 首页分类
 */
public class Classify {

    private int point;
    private String text;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
