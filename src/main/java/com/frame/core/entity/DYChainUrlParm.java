package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYChainUrlParm, as the server sends it (or as a request body).
 */
public class DYChainUrlParm extends RequestParams implements Serializable {
    private String buyinId;
    private String itemId;
    private String openId;

    public void setBuyinId(String buyinId) {
        this.buyinId = buyinId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
