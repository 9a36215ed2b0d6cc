/*
 * Holds one goods detail record: prices, coupon data, commission, shop ratings, pictures and text,
 * mostly as Strings, plus a UserFeeEntity and a list of special text lines. Accessors read and
 * write fields directly. buidNeededParm builds a second, smaller instance from this one through
 * the getters, and the nested param class is a request body holding the two ids goodsId and id. No
 * field has a default or is filled by a constructor, so anything unset stays null.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DtkGoodsDetailEntity, as the server sends it (or as a request body).
 */
public class DtkGoodsDetailEntity implements Serializable {
    private String actualPrice;
    /**
     * ansUserFeeEntity is held by reference, and buidNeededParm does not copy it, so a trimmed
     * copy has it null.
     */
    private com.frame.core.entity.UserFeeEntity ansUserFeeEntity;
    private String commissionRate;
    private String commissionType;
    private String couponConditions;
    /**
     * couponStartTime and couponEndTime are strings, not time types; nothing here parses them or
     * checks that start comes before end.
     */
    private String couponEndTime;
    private String couponLink;
    private String couponPrice;
    private String couponStartTime;
    private String dailySales;
    private String desc;
    /**
     * The descScore/dsrPercent, serviceScore/servicePercent and shipScore/shipPercent pairs are
     * independent strings; no code here keeps a score and its percent consistent.
     */
    private String descScore;
    private String detailPics;
    private String dsrPercent;
    /**
     * dtitle and title are two separate text fields, and buidNeededParm copies both, so a row
     * built from the copy can show either one.
     */
    private String dtitle;
    private String freeshipRemoteDistrict;
    /**
     * goodsId and id are separate identifiers, both here and in the nested param; buidNeededParm
     * copies both, so both survive in the trimmed copy.
     */
    private String goodsId;
    private String guildText;
    private String id;
    private String img;
    /**
     * img, imgs and detailPics are each a single String; the class neither splits nor joins them.
     */
    private String imgs;
    private String itemLink;
    private String mainPic;
    private String marketingMainPic;
    private String monthSales;
    private String originalPrice;
    private String sellerId;
    private String servicePercent;
    private String serviceScore;
    private String shareAppMoney;
    private String shipPercent;
    private String shipScore;
    private String shopLogo;
    private String shopName;
    private String shopType;
    /**
     * specialText is the only list field; its getter returns the stored list itself, so a caller
     * that changes it changes this entity, and buidNeededParm leaves it null in the copy.
     */
    private List<String> specialText;
    private String title;
    private String video;

    /** A copy with only the fields a shared collection row shows (the copy is shallow). */
    public DtkGoodsDetailEntity buidNeededParm() {
        // The copy starts with every field null, then eleven fields are set from this object's
        // getters; the other twenty-seven, including video, the coupon times and links, stay null.
        DtkGoodsDetailEntity copy = new DtkGoodsDetailEntity();
        // The order of these setter calls does not matter, since each writes a different field and
        // none reads another.
        copy.setId(getId());
        copy.setGoodsId(getGoodsId());
        copy.setTitle(getTitle());
        copy.setDtitle(getDtitle());
        copy.setMainPic(getMainPic());
        copy.setOriginalPrice(getOriginalPrice());
        copy.setActualPrice(getActualPrice());
        copy.setCouponPrice(getCouponPrice());
        copy.setCommissionRate(getCommissionRate());
        copy.setMonthSales(getMonthSales());
        copy.setShopName(getShopName());
        // Example: a detail with id "7", title "T" and couponLink "L" yields a copy with id "7"
        // and title "T" but couponLink null; the strings are shared, which is harmless because
        // String is immutable, and the original object is never modified.
        return copy;
    }

    /**
     * Setters store the given value as is, including null or an empty string, and no getter falls
     * back to another field.
     */
    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public com.frame.core.entity.UserFeeEntity getAnsUserFeeEntity() {
        return ansUserFeeEntity;
    }

    public void setAnsUserFeeEntity(com.frame.core.entity.UserFeeEntity ansUserFeeEntity) {
        this.ansUserFeeEntity = ansUserFeeEntity;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getCouponConditions() {
        return couponConditions;
    }

    public void setCouponConditions(String couponConditions) {
        this.couponConditions = couponConditions;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getDailySales() {
        return dailySales;
    }

    public void setDailySales(String dailySales) {
        this.dailySales = dailySales;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescScore() {
        return descScore;
    }

    public void setDescScore(String descScore) {
        this.descScore = descScore;
    }

    public String getDetailPics() {
        return detailPics;
    }

    public void setDetailPics(String detailPics) {
        this.detailPics = detailPics;
    }

    public String getDsrPercent() {
        return dsrPercent;
    }

    public void setDsrPercent(String dsrPercent) {
        this.dsrPercent = dsrPercent;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getFreeshipRemoteDistrict() {
        return freeshipRemoteDistrict;
    }

    public void setFreeshipRemoteDistrict(String freeshipRemoteDistrict) {
        this.freeshipRemoteDistrict = freeshipRemoteDistrict;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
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

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getServicePercent() {
        return servicePercent;
    }

    public void setServicePercent(String servicePercent) {
        this.servicePercent = servicePercent;
    }

    public String getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(String serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getShareAppMoney() {
        return shareAppMoney;
    }

    public void setShareAppMoney(String shareAppMoney) {
        this.shareAppMoney = shareAppMoney;
    }

    public String getShipPercent() {
        return shipPercent;
    }

    public void setShipPercent(String shipPercent) {
        this.shipPercent = shipPercent;
    }

    public String getShipScore() {
        return shipScore;
    }

    public void setShipScore(String shipScore) {
        this.shipScore = shipScore;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public List<String> getSpecialText() {
        return specialText;
    }

    public void setSpecialText(List<String> specialText) {
        this.specialText = specialText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * video is a single string and is not carried into the buidNeededParm copy.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Extends RequestParams and adds goodsId and id, both plain strings; nothing here requires
     * either to be set before the object is used.
     */
    public static class param extends RequestParams implements Serializable {
        private String goodsId;
        private String id;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
