package com.app.mine.entity;

import java.io.Serializable;

/**
 * Result the one-key auth SDK hands back as JSON; code "700000" means the user closed the page.
 */
public class OneKeyLoginEntity implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
