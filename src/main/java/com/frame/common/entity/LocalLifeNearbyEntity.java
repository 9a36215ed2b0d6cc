/*
 * Carries two strings, a display name and a skipPlate value, with no checks or defaults.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * LocalLifeNearbyEntity, as the server sends it (or as a request body).
 */
public class LocalLifeNearbyEntity implements Serializable {
    private String showName;
    /**
     * skipPlate is stored and returned as given; null stays null, and nothing here reads or acts
     * on the value.
     */
    private String skipPlate;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSkipPlate() {
        return skipPlate;
    }

    public void setSkipPlate(String skipPlate) {
        this.skipPlate = skipPlate;
    }
}
