/*
 * Request parameters built on RequestParams holding the anroidid, muid and userType strings, each
 * with a getter and setter.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * UserDYParm, as the server sends it (or as a request body).
 */
public class UserDYParm extends RequestParams implements Serializable {
    /**
     * The field keeps the spelling anroidid, and its getter and setter follow that spelling.
     */
    private String anroidid;
    private String muid;
    private String userType;

    public String getAnroidid() {
        return anroidid;
    }

    public void setAnroidid(String anroidid) {
        this.anroidid = anroidid;
    }

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
