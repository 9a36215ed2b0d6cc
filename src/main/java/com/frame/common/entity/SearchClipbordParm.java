/*
 * Request body with two strings, content and data, set and read through plain accessors. It
 * extends RequestParams, so it also carries whatever that base class holds.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * SearchClipbordParm, as the server sends it (or as a request body).
 */
public class SearchClipbordParm extends RequestParams implements Serializable {
    private String content;
    private String data;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
