/*
 * Holds a mini-program target as two strings, page_path and user_name, with plain getters and
 * setters; PddGoodsEntity keeps one of these in its we_app_info field.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * PddWXInfo, as the server sends it (or as a request body).
 */
public class PddWXInfo implements Serializable {
    private String page_path;
    private String user_name;

    public String getPage_path() {
        return page_path;
    }

    public void setPage_path(String page_path) {
        this.page_path = page_path;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
