package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * LocalLifeNearbyEntity, as the server sends it (or as a request body).
 */
public class LocalLifeNearbyEntity implements Serializable {
    private String showName;
    private com.frame.core.entity.ToActivityEntity skipPlate;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public com.frame.core.entity.ToActivityEntity getSkipPlate() {
        return skipPlate;
    }

    public void setSkipPlate(com.frame.core.entity.ToActivityEntity skipPlate) {
        this.skipPlate = skipPlate;
    }
}
