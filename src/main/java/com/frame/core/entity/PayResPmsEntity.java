/*
 * Wraps a payment response: a code and a message as Strings, and the order itself in data as a
 * PayPmsEntity.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * PayResPmsEntity, as the server sends it (or as a request body).
 */
public class PayResPmsEntity implements Serializable {
    private String code;
    /**
     * data stays null if it is never set. getData returns the held object itself, not a copy, so
     * changes made through it show here.
     */
    private com.frame.core.entity.PayPmsEntity data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public com.frame.core.entity.PayPmsEntity getData() {
        return data;
    }

    public void setData(com.frame.core.entity.PayPmsEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
