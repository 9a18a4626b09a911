package com.vellelor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存储（SharedPreferences 单例）。
 * The file is shared with StorageUtil; their keys do not overlap ("user_id" here, "userid" there).
 */
public class SettingConfig {

    /**
     * Name of the preferences file used by both SettingConfig and StorageUtil.
     */
    public static final String PREFS_NAME = "vellelor_config";

    /**
     * Created once, lazily, under the class lock. Context arguments in later calls are ignored.
     */
    private static SettingConfig instance;

    private final SharedPreferences preferences;

    private SettingConfig(Context context) {
        // Keeping the application context means the singleton never holds on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any Context serves: only its application context is kept.
     */
    public static synchronized SettingConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SettingConfig(context);
        }
        return instance;
    }

    public boolean getBooleanPreference(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBooleanPreference(String key, boolean value) {
        // apply() writes to disk in the background and returns at once. The new value is readable
        // straight away through the same preferences.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getIntPreference(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setIntPreference(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getStringPreference(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setStringPreference(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
