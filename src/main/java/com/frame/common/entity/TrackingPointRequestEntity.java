/*
 * A tracking-point record of idfa, newUser, inviteCode and type strings, with accessors that store
 * and return them unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TrackingPointRequestEntity, as the server sends it (or as a request body).
 */
public class TrackingPointRequestEntity implements Serializable {
    /**
     * idfa has a setter but no getter, so nothing in this class reads it back.
     */
    private String idfa;
    private String newUser;

    private String inviteCode;
    private String type;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    /**
     * Despite the is prefix, this returns the newUser String itself, not a boolean.
     */
    public String isNewUser() {
        return newUser;
    }

    public void setNewUser(String newUser) {
        this.newUser = newUser;
    }
}
