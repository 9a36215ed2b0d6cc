package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TaskPopEntity, as the server sends it (or as a request body).
 */
public class TaskPopEntity implements Serializable {
    private int taskType;
    /** A bubble task of the task page: its id (claimed through updateGoldChipTaskFinish), title and chips. */
    private String id;
    private String title;
    private String reward;

    private String androidHigh;
    private String androidHurl;
    private String androidWide;

    public String getAndroidHigh() {
        return androidHigh;
    }

    public void setAndroidHigh(String androidHigh) {
        this.androidHigh = androidHigh;
    }

    public String getAndroidHurl() {
        return androidHurl;
    }

    public void setAndroidHurl(String androidHurl) {
        this.androidHurl = androidHurl;
    }

    public String getAndroidWide() {
        return androidWide;
    }

    public void setAndroidWide(String androidWide) {
        this.androidWide = androidWide;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }
}
