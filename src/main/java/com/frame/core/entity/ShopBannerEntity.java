/*
 * Pairs two ShopUIEntity.ListEntity items, entity and entity1, with plain accessors.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ShopBannerEntity, as the server sends it (or as a request body).
 */
public class ShopBannerEntity implements Serializable {
    /**
     * Both fields share one type and start null. The getters return the held objects themselves,
     * so a caller that changes one also changes this banner.
     */
    private com.frame.core.entity.ShopUIEntity.ListEntity entity;
    private com.frame.core.entity.ShopUIEntity.ListEntity entity1;

    public com.frame.core.entity.ShopUIEntity.ListEntity getEntity() {
        return entity;
    }

    public void setEntity(com.frame.core.entity.ShopUIEntity.ListEntity entity) {
        this.entity = entity;
    }

    public com.frame.core.entity.ShopUIEntity.ListEntity getEntity1() {
        return entity1;
    }

    public void setEntity1(com.frame.core.entity.ShopUIEntity.ListEntity entity1) {
        this.entity1 = entity1;
    }
}
