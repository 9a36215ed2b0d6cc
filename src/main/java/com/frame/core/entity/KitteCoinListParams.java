package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * KitteCoinListParams, as the server sends it (or as a request body).
 */
public class KitteCoinListParams extends RequestParams implements Serializable {
    private int pageIndex;
    private int pageSize;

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
}
