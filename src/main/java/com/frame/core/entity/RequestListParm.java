/*
 * Request body for paged lists, holding three ints on top of whatever RequestParams carries.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * RequestListParm, as the server sends it (or as a request body).
 */
public class RequestListParm extends RequestParams implements Serializable {
    /**
     * All three fields are primitive ints, so a field never set reads 0 and cannot be told apart
     * from an explicit 0. No range or sign check is made.
     */
    private int pageId;
    private int pageIndex;
    private int pageSize;

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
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
}
