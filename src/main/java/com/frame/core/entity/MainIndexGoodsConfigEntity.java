/*
 * Carries one goods configuration entry of four fields, with plain getters and setters and no
 * logic.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MainIndexGoodsConfigEntity, as the server sends it (or as a request body).
 */
public class MainIndexGoodsConfigEntity implements Serializable {
    /**
     * androidIds is kept as one String exactly as received, with no splitting or checks here. id
     * is a primitive int and reads 0 when it is never set.
     */
    private String androidIds;
    private int id;
    private String secondTitle;
    private String title;

    public String getAndroidIds() {
        return androidIds;
    }

    public void setAndroidIds(String androidIds) {
        this.androidIds = androidIds;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
