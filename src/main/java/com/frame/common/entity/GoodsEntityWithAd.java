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
        // rows that no one typed tell their kind by the field that is filled (the footprints' date rows are footers)
        if (itemType != 0) return itemType;
        return goodsData != null ? 1 : adFooterEntity != null ? 4 : adOrderEntity != null ? 3 : 2;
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
        return adEntity != null ? adEntity : adOrderEntity != null ? adOrderEntity : adFooterEntity;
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
