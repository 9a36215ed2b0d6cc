package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * ShopSuperChainEntity, as the server sends it (or as a request body).
 */
public class ShopSuperChainEntity implements Serializable {
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
    private String dataWph;

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
        this.data = data;
    }

    public String getDataWph() {
        return dataWph;
    }

    public void setDataWph(String dataWph) {
        this.dataWph = dataWph;
    }
}
