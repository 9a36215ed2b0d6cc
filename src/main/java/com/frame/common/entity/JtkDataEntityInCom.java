/*
 * Carries two string values, a path and a URL, between client and server, with nothing checked or
 * derived.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * JtkDataEntityInCom, as the server sends it (or as a request body).
 */
public class JtkDataEntityInCom implements Serializable {
    /**
     * Underscore names are kept in both field and accessor, so getWx_miniprogram_path
     * decapitalizes to wx_miniprogram_path and field mapping and bean mapping give the same key.
     */
    private String wx_miniprogram_path;
    private String wx_qrcode_url;

    public String getWx_miniprogram_path() {
        return wx_miniprogram_path;
    }

    public void setWx_miniprogram_path(String wx_miniprogram_path) {
        this.wx_miniprogram_path = wx_miniprogram_path;
    }

    public String getWx_qrcode_url() {
        return wx_qrcode_url;
    }

    public void setWx_qrcode_url(String wx_qrcode_url) {
        this.wx_qrcode_url = wx_qrcode_url;
    }
}
