package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * AppDialogConfigParm, as the server sends it (or as a request body).
 */
public class AppDialogConfigParm extends RequestParams implements Serializable {
    private String position;
    private String positionType;
    private String popId;
    private Integer type;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
