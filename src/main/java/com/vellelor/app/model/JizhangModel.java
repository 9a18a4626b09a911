/*
 * Holds one text value with a getter and setter and no table mapping.
 */
package com.vellelor.app.model;

/**
 * 记账分类
 */
public class JizhangModel {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
