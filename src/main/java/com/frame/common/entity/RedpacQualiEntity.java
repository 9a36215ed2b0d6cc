package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * RedpacQualiEntity, as the server sends it (or as a request body).
 */
public class RedpacQualiEntity implements Serializable {
    private int times;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
