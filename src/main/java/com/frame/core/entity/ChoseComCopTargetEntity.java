package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ChoseComCopTargetEntity, as the server sends it (or as a request body).
 */
public class ChoseComCopTargetEntity implements Serializable, MultiItemEntity {
    private Goods dataGoods;
    private Shop dataShop;
    private int itemType;

    public Goods getDataGoods() {
        return dataGoods;
    }

    public void setDataGoods(Goods dataGoods) {
        this.dataGoods = dataGoods;
    }

    public Shop getDataShop() {
        return dataShop;
    }

    public void setDataShop(Shop dataShop) {
        this.dataShop = dataShop;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
