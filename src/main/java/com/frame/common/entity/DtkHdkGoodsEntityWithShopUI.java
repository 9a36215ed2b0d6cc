/*
 * Holds one goods record and, through dataList, a list of further records of the same class, so
 * one instance can serve as a page of rows as well as a single row. Almost every field is a
 * String, including prices, sales counts and coupon times. specialText is an Object whose shape is
 * left to whoever fills it. Every accessor just reads or writes its field with no check,
 * conversion or copy, so values come back exactly as they were set.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DtkHdkGoodsEntityWithShopUI, as the server sends it (or as a request body).
 */
public class DtkHdkGoodsEntityWithShopUI extends com.frame.core.entity.ShopUIEntity implements Serializable {
    /**
     * Prices stay as text and nothing here parses them, so code that compares or subtracts
     * actualPrice and originalPrice must itself handle null, empty or non-numeric strings, for
     * which Double.parseDouble throws.
     */
    private String actualPrice;
    private String commissionRate;
    private String commissionType;
    private String couponConditions;
    private String couponEndTime;
    private String couponLink;
    private String couponPrice;
    private String couponStartTime;
    private String couponTotalNum;
    private String dailySales;
    /**
     * Nested rows use this same class, so a row may carry its own dataList; code that walks the
     * rows should expect null at any level and stop where a row's dataList is null.
     */
    private List<DtkHdkGoodsEntityWithShopUI> dataList;
    private String desc;
    private String dtitle;
    private String goodsId;
    private String guildText;
    private String itemLink;
    private String itemid;
    private String itemtitle;
    private String mainPic;
    private String marketingMainPic;
    /**
     * min_id and pageId are kept as opaque strings beside dataList; nothing in the class reads,
     * compares or advances them.
     */
    private String min_id;
    private String monthSales;
    private String originalPrice;
    private String pageId;
    /**
     * respondCode is a plain String that nothing here checks, so telling a good response from a
     * failed one is up to the reader.
     */
    private String respondCode;
    private String shopLogo;
    private String shopName;
    private String shopType;
    /**
     * Typed as Object, so any value fits; if Gson fills it from JSON it becomes a String, Double,
     * Boolean, List or Map depending on the JSON, and readers must check the runtime type before
     * casting.
     */
    private Object specialText;

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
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

    public String getCouponTotalNum() {
        return couponTotalNum;
    }

    public void setCouponTotalNum(String couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public String getDailySales() {
        return dailySales;
    }

    public void setDailySales(String dailySales) {
        this.dailySales = dailySales;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this entity's list.
     */
    public List<DtkHdkGoodsEntityWithShopUI> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too; passing null clears the rows.
     */
    public void setDataList(List<DtkHdkGoodsEntityWithShopUI> dataList) {
        this.dataList = dataList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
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

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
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

    public String getMin_id() {
        return min_id;
    }

    public void setMin_id(String min_id) {
        this.min_id = min_id;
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

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getRespondCode() {
        return respondCode;
    }

    public void setRespondCode(String respondCode) {
        this.respondCode = respondCode;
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

    /**
     * Returns null when nothing was set; otherwise the class of the value depends on what was
     * stored, as noted on the field.
     */
    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }
}
