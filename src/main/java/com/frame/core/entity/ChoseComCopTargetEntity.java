package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ChoseComCopTargetEntity, as the server sends it (or as a request body).
 */
public class ChoseComCopTargetEntity implements Serializable, MultiItemEntity {
    private String dataGoods;
    private String dataShop;
    private int itemType;

    public String getDataGoods() {
        return dataGoods;
    }

    public void setDataGoods(String dataGoods) {
        this.dataGoods = dataGoods;
    }

    public String getDataShop() {
        return dataShop;
    }

    public void setDataShop(String dataShop) {
        this.dataShop = dataShop;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
