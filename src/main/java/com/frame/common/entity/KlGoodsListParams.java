/*
 * Request parameters for a goods-list query, adding a category, a link, a page index and a pool
 * name to what RequestParams holds.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * KlGoodsListParams, as the server sends it (or as a request body).
 */
public class KlGoodsListParams extends RequestParams implements Serializable {
    private String categoryId;
    private String link;
    /**
     * An int, so a query built without setPageIndex reads 0, and no range check stops a negative
     * page.
     */
    private int pageIndex;
    private String poolName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }
}
