package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * UnReadSysEntity, as the server sends it (or as a request body).
 */
public class UnReadSysEntity implements Serializable {
    private String content;
    private String num;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
