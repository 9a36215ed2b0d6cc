/*
 * Holds the values a login request may send on top of RequestParams: sixteen string fields
 * covering account, code, device and client details. The class only stores them and checks none,
 * so the caller that fills the object before sending it decides which fields a given login mode
 * needs.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * LoginRequestParams, as the server sends it (or as a request body).
 */
public class LoginRequestParams extends RequestParams implements Serializable {
    /**
     * Every field is a String with a null default, so a field left unset is null rather than
     * empty, and an empty string set by a caller is kept as is.
     */
    private String accessToken;
    private String affairType;
    private String area;
    private String captchaCode;
    /**
     * client, type and pltType are separate fields; nothing here relates them or derives one from
     * another.
     */
    private String client;
    private String code;
    private String deviceId;
    private String en;
    private String language;
    private String loginMode;
    private String mobile;
    private String openId;
    /**
     * Stored exactly as passed, with no hashing or trimming in this class.
     */
    private String password;
    private String pltType;
    private String type;
    private String uuid;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Each setter stores its argument unchanged and each getter returns that same reference, so
     * the last value set wins and a repeated call overwrites the earlier one.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAffairType() {
        return affairType;
    }

    public void setAffairType(String affairType) {
        this.affairType = affairType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getEn() {
        return en;
    }

    /**
     * en is used as it stands; its getter and setter follow the same plain store-and-return rule.
     */
    public void setEn(String en) {
        this.en = en;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
