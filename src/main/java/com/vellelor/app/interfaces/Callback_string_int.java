/*
 * Callback that delivers a string together with an int position.
 */
package com.vellelor.app.interfaces;

public interface Callback_string_int {
    void onCall(String data, int position);
}
