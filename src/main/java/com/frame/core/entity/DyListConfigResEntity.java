package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DyListConfigResEntity, as the server sends it (or as a request body).
 */
public class DyListConfigResEntity implements Serializable {
    private List<com.frame.core.entity.DyListConfigResEntity.BannerEntity> bannerList;
    private String capsuleList;
    private String searchText;

    public List<com.frame.core.entity.DyListConfigResEntity.BannerEntity> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<com.frame.core.entity.DyListConfigResEntity.BannerEntity> bannerList) {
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

    /** A banner of the Douyin page: its picture and where a tap leads. */
    public static class BannerEntity implements Serializable {
        private String img;
        private ToActivityEntity url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(ToActivityEntity url) {
            this.url = url;
        }
    }
}
