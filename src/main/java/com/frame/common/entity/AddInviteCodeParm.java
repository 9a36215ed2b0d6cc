package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AddInviteCodeParm, as the server sends it (or as a request body).
 */
public class AddInviteCodeParm extends RequestParams implements Serializable {
    private String invitation;

    public String getInvitation() {
        return invitation;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }
}
