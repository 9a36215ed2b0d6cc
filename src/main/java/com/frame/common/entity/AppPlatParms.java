/*
 * Request parameters built on RequestParams that carry six device and conversion strings:
 * client_ip, conv_time, conv_type, imei, oaid and ua. Each setter stores its value unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * AppPlatParms, as the server sends it (or as a request body).
 */
public class AppPlatParms extends RequestParams implements Serializable {
    private String client_ip;
    /**
     * conv_time is a String, so the caller chooses and formats the time value; nothing here
     * converts it.
     */
    private String conv_time;
    private String conv_type;
    private String imei;
    private String oaid;
    private String ua;

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setConv_time(String conv_time) {
        this.conv_time = conv_time;
    }

    public void setConv_type(String conv_type) {
        this.conv_type = conv_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
