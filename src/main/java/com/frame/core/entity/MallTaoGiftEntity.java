/*
 * Carries one gift record as eight plain fields with matching getters and setters; nothing here
 * derives, converts or validates a value.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MallTaoGiftEntity, as the server sends it (or as a request body).
 */
public class MallTaoGiftEntity implements Serializable {
    private String goodsImg;
    private String goodsName;
    private String id;
    private String img;
    /**
     * pastTime and serviceTime stay plain Strings and are not parsed here, so any format they
     * arrive in passes through unchanged.
     */
    private String pastTime;
    /**
     * price is held as text, not as a number, so any arithmetic on it needs an explicit parse
     * first.
     */
    private String price;
    private String serviceTime;
    /**
     * status is a primitive int, so an unset or missing value reads 0 and cannot be told apart
     * from an explicit 0.
     */
    private int status;

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPastTime() {
        return pastTime;
    }

    public void setPastTime(String pastTime) {
        this.pastTime = pastTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
