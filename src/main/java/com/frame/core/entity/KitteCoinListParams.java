/*
 * Request body for a sorted, paged list query, built with a sort type and then given its page
 * through the setters before it is sent.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KitteCoinListParams, as the server sends it (or as a request body).
 */
public class KitteCoinListParams extends RequestParams implements Serializable {
    private int sortType;
    private int pageIndex;
    private int pageSize;

    public KitteCoinListParams() {
    }

    /**
     * Only the sort type is set here; pageIndex and pageSize stay at 0 until their setters are
     * called.
     */
    public KitteCoinListParams(int sortType) {
        this.sortType = sortType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
