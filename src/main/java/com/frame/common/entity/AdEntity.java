/*
 * Serializable record of one ad entry: a picture path, an int position, a skipPlat string and an
 * add flag, each stored and returned as given.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AdEntity, as the server sends it (or as a request body).
 */
public class AdEntity implements Serializable {
    /**
     * Primitive fields default when never set, so a fresh record reads add as false and position
     * as 0.
     */
    private boolean add;
    private String goldNum;

    private String picPath;
    private int position;
    private String skipPlat;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSkipPlat() {
        return skipPlat;
    }

    public void setSkipPlat(String skipPlat) {
        this.skipPlat = skipPlat;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }
}
