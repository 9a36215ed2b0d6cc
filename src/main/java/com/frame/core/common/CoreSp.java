package com.frame.core.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the application context for the core's stored settings (SPUtils).
 */
public class CoreSp {

    public static final String FILE_NAME = "share_data";

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static SharedPreferences getSp(Context fallback) {
        Context ctx = context != null ? context : fallback;
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
