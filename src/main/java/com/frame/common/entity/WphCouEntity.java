/*
 * A coupon record holding buy, fav, useBeginTime and useEndTime as strings with plain getters and
 * setters.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * WphCouEntity, as the server sends it (or as a request body).
 */
public class WphCouEntity implements Serializable {
    private String buy;
    private String fav;
    /**
     * The begin and end times of the use window stay raw text. Nothing here parses them or checks
     * that the begin comes before the end.
     */
    private String useBeginTime;
    private String useEndTime;

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public void setUseBeginTime(String useBeginTime) {
        this.useBeginTime = useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }
}
