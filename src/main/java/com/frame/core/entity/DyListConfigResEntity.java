package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DyListConfigResEntity, as the server sends it (or as a request body).
 */
public class DyListConfigResEntity implements Serializable {
    private String bannerList;
    private String capsuleList;
    private String searchText;

    public String getBannerList() {
        return bannerList;
    }

    public void setBannerList(String bannerList) {
        this.bannerList = bannerList;
    }

    public String getCapsuleList() {
        return capsuleList;
    }

    public void setCapsuleList(String capsuleList) {
        this.capsuleList = capsuleList;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
