package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * RedpacQualiEntity, as the server sends it (or as a request body).
 */
public class RedpacQualiEntity implements Serializable {
    private String times;

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
