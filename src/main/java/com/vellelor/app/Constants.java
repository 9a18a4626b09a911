/*
 * Holds a single base host URL as a public static constant.
 */
package com.vellelor.app;

public class Constants {
    public static final String host = "http://notes-host.example/";
}
