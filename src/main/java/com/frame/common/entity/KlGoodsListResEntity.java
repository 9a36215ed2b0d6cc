/*
 * Wraps one list of KlGoodsListDataEntity records as a goods-list result.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * KlGoodsListResEntity, as the server sends it (or as a request body).
 */
public class KlGoodsListResEntity implements Serializable {
    /**
     * Despite its name, the list holds whole records, not ids; it stays null until set, and the
     * getter returns the same list reference.
     */
    private List<com.frame.common.entity.KlGoodsListDataEntity> goodsIdList;

    public List<com.frame.common.entity.KlGoodsListDataEntity> getGoodsIdList() {
        return goodsIdList;
    }

    public void setGoodsIdList(List<com.frame.common.entity.KlGoodsListDataEntity> goodsIdList) {
        this.goodsIdList = goodsIdList;
    }
}
