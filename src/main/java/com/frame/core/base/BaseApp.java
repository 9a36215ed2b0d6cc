package com.frame.core.base;

import android.app.Application;

import com.frame.core.common.ActivityModel;

/**
 * Application base: keeps the running instance for the static accessors that the whole app uses.
 */
public class BaseApp extends Application {

    public static BaseApp instance;

    /** Set once the UMeng SDK has been initialised. */
    private boolean uminited = false;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityModel.getInstance());
    }

    public boolean isUminited() {
        return uminited;
    }

    public void setUminited(boolean uminited) {
        this.uminited = uminited;
    }
}
