package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DyChainGoodsResultEntity, as the server sends it (or as a request body).
 */
public class DyChainGoodsResultEntity implements Serializable {
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
        this.data = data;
    }
}
