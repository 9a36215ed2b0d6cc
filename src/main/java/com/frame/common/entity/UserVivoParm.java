/*
 * Request parameters built on RequestParams with six string fields, each written through a setter
 * and none read back by a getter.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * UserVivoParm, as the server sends it (or as a request body).
 */
public class UserVivoParm extends RequestParams implements Serializable {
    /**
     * No getters exist, so nothing in this class reads these values once they are set.
     */
    private String anroidid;
    private String cvCustom;
    /**
     * cvType and cvCustom take any string, with no checking or conversion.
     */
    private String cvType;
    private String muid;
    private String userAction;
    private String userType;

    public void setAnroidid(String anroidid) {
        this.anroidid = anroidid;
    }

    public void setCvCustom(String cvCustom) {
        this.cvCustom = cvCustom;
    }

    public void setCvType(String cvType) {
        this.cvType = cvType;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
