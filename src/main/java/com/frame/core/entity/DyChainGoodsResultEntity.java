package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DyChainGoodsResultEntity, as the server sends it (or as a request body).
 */
public class DyChainGoodsResultEntity implements Serializable {
    private com.frame.core.entity.Data data;

    public com.frame.core.entity.Data getData() {
        return data;
    }

    public void setData(com.frame.core.entity.Data data) {
        this.data = data;
    }
}
