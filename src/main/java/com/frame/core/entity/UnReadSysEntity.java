package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * UnReadSysEntity, as the server sends it (or as a request body).
 */
public class UnReadSysEntity implements Serializable {
    private String content;
    private int num;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
