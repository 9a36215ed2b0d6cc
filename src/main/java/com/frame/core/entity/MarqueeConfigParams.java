package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MarqueeConfigParams, as the server sends it (or as a request body).
 */
public class MarqueeConfigParams extends RequestParams implements Serializable {
    private String lampType;

    public void setLampType(String lampType) {
        this.lampType = lampType;
    }
}
