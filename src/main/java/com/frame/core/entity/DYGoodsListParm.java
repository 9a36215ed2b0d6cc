package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYGoodsListParm, as the server sends it (or as a request body).
 */
public class DYGoodsListParm extends RequestParams implements Serializable {
    private String back;
    private String cateId;
    private String keyword;
    private String minId;
    private String pageSize;

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
