/*
 * Carries one marquee setting, made of content, lampType and an int status, with plain accessors
 * and no logic.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MarqueeConfigBean, as the server sends it (or as a request body).
 */
public class MarqueeConfigBean implements Serializable {
    private String content;
    private String lampType;
    /**
     * status is primitive, so it reads 0 when never set rather than null.
     */
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLampType() {
        return lampType;
    }

    public void setLampType(String lampType) {
        this.lampType = lampType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
