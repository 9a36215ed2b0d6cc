package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MallTaoGiftConfigEntity, as the server sends it (or as a request body).
 */
public class MallTaoGiftConfigEntity implements Serializable {
    private String title;
    private String rule;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
