package com.frame.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A row of a goods list that mixes goods and ads: itemType 1 goods (goodsData), 2 double ad,
 * 3 single ad, 4 footer (adEntity; adOrderEntity and adFooterEntity keep a list's order and footer ads).
 */
public class GoodsEntityWithAd<T> implements Serializable, MultiItemEntity {

    private int itemType;
    private T goodsData;
    private AdEntity adEntity;
    private AdEntity adOrderEntity;
    private AdEntity adFooterEntity;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getGoodsData() {
        return goodsData;
    }

    public void setGoodsData(T goodsData) {
        this.goodsData = goodsData;
    }

    public AdEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    public AdEntity getAdOrderEntity() {
        return adOrderEntity;
    }

    public void setAdOrderEntity(AdEntity adOrderEntity) {
        this.adOrderEntity = adOrderEntity;
    }

    public AdEntity getAdFooterEntity() {
        return adFooterEntity;
    }

    public void setAdFooterEntity(AdEntity adFooterEntity) {
        this.adFooterEntity = adFooterEntity;
    }
}
