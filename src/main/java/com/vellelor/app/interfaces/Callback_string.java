/*
 * Callback that delivers a single string value to its caller.
 */
package com.vellelor.app.interfaces;

public interface Callback_string {

    void onCall(String data);
}
