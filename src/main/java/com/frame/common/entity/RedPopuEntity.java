/*
 * Holds a popup's message text and two int values, redType and times, each behind a plain getter
 * and setter. Both ints are primitives, so an unset value reads as 0, never null.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * RedPopuEntity, as the server sends it (or as a request body).
 */
public class RedPopuEntity implements Serializable {
    private String msg;
    private int redType;
    private int times;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getRedType() {
        return redType;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
