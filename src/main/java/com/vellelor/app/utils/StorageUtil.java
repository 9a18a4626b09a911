package com.vellelor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vellelor.app.MyApp;

/**
 * 简单的键值存储，基于 MyApp.app 的 SharedPreferences（与 SettingConfig 同一个文件）。
 * get returns the stored value in the type of the default (Boolean, String, Integer, Long,
 * Float); a missing key or a value stored with another type gives the default back.
 */
public class StorageUtil {

    private static SharedPreferences getPreferences() {
        // Looked up on each call. The system returns the same instance for the same name, so this
        // shares SettingConfig's data.
        return MyApp.app.getSharedPreferences(SettingConfig.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key; types other than the five above are stored as their
     * toString().
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply() returns at once, and the value is readable straight away.
        editor.apply();
    }

    public static Object get(String key, Object defValue) {
        SharedPreferences preferences = getPreferences();
        try {
            // The getter is chosen by the default's type. E.g. get("userid", 0) returns an
            // Integer. If a String is stored there, getInt throws ClassCastException and the
            // default comes back.
            if (defValue instanceof Boolean) {
                return preferences.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                return preferences.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return preferences.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return preferences.getFloat(key, (Float) defValue);
            } else if (defValue instanceof String) {
                return preferences.getString(key, (String) defValue);
            }
        } catch (ClassCastException e) {
            // 存储的类型与默认值类型不同
            e.printStackTrace();
            return defValue;
        }
        // Default of another type or null: whatever is stored, else the default.
        Object value = preferences.getAll().get(key);
        return value != null ? value : defValue;
    }
}
