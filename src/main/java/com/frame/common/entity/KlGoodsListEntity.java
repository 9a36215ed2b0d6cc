/*
 * Holds the shown values of one goods item as text: a title, prices, a commission rate, share
 * links and two lists of image URLs. Prices and the rate are strings, so any arithmetic or
 * formatting must parse them first, and nothing here converts or checks them.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * KlGoodsListEntity, as the server sends it (or as a request body).
 */
public class KlGoodsListEntity implements Serializable {
    /**
     * Stored as given: a value such as "12.5" stays a string, and null stays null.
     */
    private String commissionRate;
    private String currentPrice;
    private String goodsTitle;
    /**
     * Both lists are kept by reference, so the getter hands back the same list the setter got, and
     * changes made through either one show in the other.
     */
    private List<String> imageList;
    private String marketPrice;
    private List<String> picUrl;
    private String shareUrl;
    /**
     * Kept apart from shareUrl; neither value is derived from the other here.
     */
    private String shortShareUrl;

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public List<String> getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(List<String> picUrl) {
        this.picUrl = picUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShortShareUrl() {
        return shortShareUrl;
    }

    public void setShortShareUrl(String shortShareUrl) {
        this.shortShareUrl = shortShareUrl;
    }
}
