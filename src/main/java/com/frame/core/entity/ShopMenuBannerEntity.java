package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ShopMenuBannerEntity, as the server sends it (or as a request body).
 */
public class ShopMenuBannerEntity implements Serializable {
    private List<com.frame.core.entity.ShopBannerEntity> lists;

    public List<com.frame.core.entity.ShopBannerEntity> getLists() {
        return lists;
    }

    public void setLists(List<com.frame.core.entity.ShopBannerEntity> lists) {
        this.lists = lists;
    }
}
