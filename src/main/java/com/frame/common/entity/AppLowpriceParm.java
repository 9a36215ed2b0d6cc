package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AppLowpriceParm, as the server sends it (or as a request body).
 */
public class AppLowpriceParm extends RequestParams implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
