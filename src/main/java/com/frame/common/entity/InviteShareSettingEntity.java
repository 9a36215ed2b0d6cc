/*
 * Holds three strings for an invite share, a describe text, an icon and a title, each read or
 * written as-is through its own accessor pair.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * InviteShareSettingEntity, as the server sends it (or as a request body).
 */
public class InviteShareSettingEntity implements Serializable {
    private String appInviteShareDescribe;
    /**
     * Stored as plain text whatever it refers to; no loading, resolving or validation happens
     * here, and a null is returned as null.
     */
    private String appInviteShareIcon;
    private String appInviteShareTitle;

    public String getAppInviteShareDescribe() {
        return appInviteShareDescribe;
    }

    public void setAppInviteShareDescribe(String appInviteShareDescribe) {
        this.appInviteShareDescribe = appInviteShareDescribe;
    }

    public String getAppInviteShareIcon() {
        return appInviteShareIcon;
    }

    public void setAppInviteShareIcon(String appInviteShareIcon) {
        this.appInviteShareIcon = appInviteShareIcon;
    }

    public String getAppInviteShareTitle() {
        return appInviteShareTitle;
    }

    public void setAppInviteShareTitle(String appInviteShareTitle) {
        this.appInviteShareTitle = appInviteShareTitle;
    }
}
