package com.frame.common.entity;

import com.frame.core.entity.RequestParams;

import java.io.Serializable;

/**
 * Request body of the short-link conversion: the long link to shorten.
 */
public class ChangeShortLinkParam extends RequestParams implements Serializable {

    private String url;

    public ChangeShortLinkParam() {
    }

    public ChangeShortLinkParam(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
