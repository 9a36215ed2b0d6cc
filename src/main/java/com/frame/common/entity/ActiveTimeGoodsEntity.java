/*
 * Plain serializable record of four values (an app id, an id, a url and the int sk_type), with a
 * getter and setter for each; nothing is checked or derived.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * ActiveTimeGoodsEntity, as the server sends it (or as a request body).
 */
public class ActiveTimeGoodsEntity implements Serializable {
    private String appId;
    private String id;
    /**
     * A primitive int, so an unset value reads as 0, not null as the String fields do.
     */
    private int sk_type;
    private String url;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSk_type() {
        return sk_type;
    }

    public void setSk_type(int sk_type) {
        this.sk_type = sk_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
