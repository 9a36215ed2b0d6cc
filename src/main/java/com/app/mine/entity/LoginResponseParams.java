package com.app.mine.entity;

import java.io.Serializable;

/**
 * Answer of the login, SMS and captcha calls: the login token, the captcha image and its uuid, the one-key login secret and the bound mobile.
 */
public class LoginResponseParams implements Serializable {
    private String token;
    private String accessToken;
    private String mobile;
    private String img;
    private String uuid;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

}
