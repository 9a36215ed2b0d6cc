package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYGoodsListParm, as the server sends it (or as a request body).
 */
public class DYGoodsListParm extends RequestParams implements Serializable {
    private int pageIndex;
    private String back;
    private String cateId;
    private String keyword;
    private int minId;
    private int pageSize;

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

    public int getMinId() {
        return minId;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
