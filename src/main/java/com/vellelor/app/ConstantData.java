/*
 * Holds shared constants: the step service's notification channel and notification ID, plus two
 * codes that mark client and server messages.
 */
package com.vellelor.app;

/**
 * 常量类
 */
public class ConstantData {
    public static final String CHANNEL_ID = "120";
    public static final String CHANNEL_NAME = "StepService";
    public static final int NOTIFY_ID = 110;

    public static final int MSG_FROM_CLIENT = 0;
    public static final int MSG_FROM_SERVER = 1;

}
