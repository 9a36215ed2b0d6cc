package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DYLiveOrginalEntity, as the server sends it (or as a request body).
 */
public class DYLiveOrginalEntity implements Serializable {
    private String nickname;

    private String cover;

    private String author_name;
    private String author_openid;
    private String author_pic;
    private String buyin_id;
    private com.frame.core.entity.DYLiveOrginalEntity.DyGoodsList dyGoodsList;
    private int fans_num;
    @com.google.gson.annotations.SerializedName("is_live")
    private boolean is_liveValue;
    private List<String> product_category;
    private String room_id;

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_openid() {
        return author_openid;
    }

    public void setAuthor_openid(String author_openid) {
        this.author_openid = author_openid;
    }

    public String getAuthor_pic() {
        return author_pic;
    }

    public void setAuthor_pic(String author_pic) {
        this.author_pic = author_pic;
    }

    public String getBuyin_id() {
        return buyin_id;
    }

    public void setBuyin_id(String buyin_id) {
        this.buyin_id = buyin_id;
    }

    public com.frame.core.entity.DYLiveOrginalEntity.DyGoodsList getDyGoodsList() {
        return dyGoodsList;
    }

    public void setDyGoodsList(com.frame.core.entity.DYLiveOrginalEntity.DyGoodsList dyGoodsList) {
        this.dyGoodsList = dyGoodsList;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public boolean getIs_live() {
        return is_liveValue;
    }

    public void setIs_live(boolean is_live) {
        this.is_liveValue = is_live;
    }

    public List<String> getProduct_category() {
        return product_category;
    }

    public void setProduct_category(List<String> product_category) {
        this.product_category = product_category;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The goods shown under a live room. */
    public static class DyGoodsList implements Serializable {
        private List<DyGoodsEntity> products;

        public List<DyGoodsEntity> getProducts() {
            return products;
        }

        public void setProducts(List<DyGoodsEntity> products) {
            this.products = products;
        }
    }
}
