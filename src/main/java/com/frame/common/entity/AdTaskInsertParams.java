/*
 * Request parameters built on RequestParams with three strings: advertisingType, commission and
 * reward. The setters store them unchanged, so any number format is up to the caller.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AdTaskInsertParams, as the server sends it (or as a request body).
 */
public class AdTaskInsertParams extends RequestParams implements Serializable {
    private String advertisingType;
    private String commission;
    private String reward;

    public void setAdvertisingType(String advertisingType) {
        this.advertisingType = advertisingType;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
