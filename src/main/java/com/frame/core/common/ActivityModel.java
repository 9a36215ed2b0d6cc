package com.frame.core.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities (kept through the Application's lifecycle callbacks, registered by
 * BaseApp), and a group of activities that can be closed together.
 */
public class ActivityModel implements Application.ActivityLifecycleCallbacks {

    private static final ActivityModel instance = new ActivityModel();

    private final List<Activity> activities = new ArrayList<>();
    private final List<Activity> group = new ArrayList<>();

    public static ActivityModel getInstance() {
        return instance;
    }

    public List<Activity> getAllActivities() {
        return new ArrayList<>(activities);
    }

    /** The activity opened last that is still open. */
    public Activity getRecentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && activity == getRecentActivity();
    }

    public boolean isActivityExist(Class<?> clazz) {
        for (Activity activity : activities) {
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    public void finishAll() {
        for (Activity activity : getAllActivities()) {
            activity.finish();
        }
    }

    public void finishAllExcept(Class<?> clazz) {
        for (Activity activity : getAllActivities()) {
            if (activity.getClass() != clazz) {
                activity.finish();
            }
        }
    }

    public void addGroup(Activity activity) {
        if (!group.contains(activity)) {
            group.add(activity);
        }
    }

    public void removeGroup(Activity activity) {
        group.remove(activity);
    }

    /** Finishes every activity of the group but the given one (null: all of them). */
    public void finishAllGroup(Activity except) {
        for (Activity activity : new ArrayList<>(group)) {
            if (activity != except) {
                group.remove(activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        group.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
