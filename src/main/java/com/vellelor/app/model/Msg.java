/*
 * Carries a required code string, fixed at construction, plus optional string, int, object and
 * string-array payloads. Setters return this, so a message can be built in one expression, e.g.
 * new Msg(code).setIntValue(2).setArr(arr). Any field that is not set stays null or 0.
 */
package com.vellelor.app.model;

/**
 * EventBus消息
 */
public class Msg {

    private String code;
    private String stringValue;
    private int intValue;
    private Object objValue;
    private String[] arr;

    public Msg(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Msg setStringValue(String stringValue) {
        this.stringValue = stringValue;
        return this;
    }

    public int getIntValue() {
        return intValue;
    }

    public Msg setIntValue(int intValue) {
        this.intValue = intValue;
        return this;
    }

    public Object getObjValue() {
        return objValue;
    }

    /**
     * objValue is untyped, so receivers must cast it back to the type the sender used.
     */
    public Msg setObjValue(Object objValue) {
        this.objValue = objValue;
        return this;
    }

    public String[] getArr() {
        return arr;
    }

    public Msg setArr(String[] arr) {
        this.arr = arr;
        return this;
    }
}
