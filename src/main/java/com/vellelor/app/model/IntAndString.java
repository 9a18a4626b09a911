/*
 * Pairs an int with a string through plain getters and setters. Nothing here limits which int can
 * be stored.
 */
package com.vellelor.app.model;

/**
 * 图标和文字
 */
public class IntAndString {

    private int intValue;
    private String stringValue;

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }
}
