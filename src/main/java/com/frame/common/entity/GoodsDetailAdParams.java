package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * GoodsDetailAdParams, as the server sends it (or as a request body).
 */
public class GoodsDetailAdParams extends RequestParams implements Serializable {
    private String pltType;

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }
}
