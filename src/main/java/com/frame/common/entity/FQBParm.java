/*
 * Holds four string values, cid, pageId, pageSize and rankType, on top of what RequestParams
 * carries; each setter stores its argument unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * FQBParm, as the server sends it (or as a request body).
 */
public class FQBParm extends RequestParams implements Serializable {
    private String cid;
    private String pageId;
    /**
     * pageSize is text rather than an int, so a caller with a numeric size must convert it first;
     * for example, 20 becomes "20".
     */
    private String pageSize;
    private String rankType;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getRankType() {
        return rankType;
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }
}
