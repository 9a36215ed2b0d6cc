package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * UmPushConfigParams, as the server sends it (or as a request body).
 */
public class UmPushConfigParams extends RequestParams implements Serializable {
    private String token;
    private String useOs;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUseOs(String useOs) {
        this.useOs = useOs;
    }
}
