package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * PayResPmsEntity, as the server sends it (or as a request body).
 */
public class PayResPmsEntity implements Serializable {
    private String code;
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
