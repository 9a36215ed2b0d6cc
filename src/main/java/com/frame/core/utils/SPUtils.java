package com.frame.core.utils;

import android.content.SharedPreferences;

import com.frame.core.base.BaseApp;
import com.frame.core.common.CoreSp;

/**
 * Key-value settings store. get returns a value of the default's type (String when the default is
 * null); put stores String, Integer, Boolean, Float or Long values, anything else as its text.
 */
public class SPUtils {

    private static final String USER_TOKEN = "USER_TOKEN";
    private static final String USER_ACCOUNT = "USER_ACCOUNT";

    private static SharedPreferences sp() {
        return CoreSp.getSp(BaseApp.getInstance());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        try {
            if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            }
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        } catch (ClassCastException e) {
            // stored under another type: the caller gets its default
            return defaultValue;
        }
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    public static void saveUserToken(String token) {
        put(USER_TOKEN, token);
    }

    public static String getUserToken() {
        return (String) get(USER_TOKEN, "");
    }

    public static void saveUserAccount(String account) {
        put(USER_ACCOUNT, account);
    }

    /** 1 once the user has added the app's home-screen widget. */
    public static int getAddAppWidget() {
        return (Integer) get("ADD_APP_WIDGET", 0);
    }
}
