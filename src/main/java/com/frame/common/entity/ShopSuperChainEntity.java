/*
 * Wraps one result that may come in two shapes: data holds a SuperChainEntity and dataWph holds a
 * WphGoodsEntity. Each has its own getter and setter, and nothing here keeps both from being set
 * or both from being null.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * ShopSuperChainEntity, as the server sends it (or as a request body).
 */
public class ShopSuperChainEntity implements Serializable {
    private com.frame.common.entity.SuperChainEntity data;
    private com.frame.common.entity.WphGoodsEntity dataWph;

    public com.frame.common.entity.SuperChainEntity getData() {
        return data;
    }

    public void setData(com.frame.common.entity.SuperChainEntity data) {
        this.data = data;
    }

    public com.frame.common.entity.WphGoodsEntity getDataWph() {
        return dataWph;
    }

    public void setDataWph(com.frame.common.entity.WphGoodsEntity dataWph) {
        this.dataWph = dataWph;
    }
}
