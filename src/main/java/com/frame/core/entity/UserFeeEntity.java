/*
 * Holds one goods' fee breakdown for a user: money amounts kept as strings, a sale type, a settle
 * type and a settle percent kept as ints, and a text description. It has no logic; every getter
 * returns what the matching setter last stored, or the default of null or 0.
 */
package com.frame.core.entity;

/**
 * What a user earns on a goods: sale price after the share, the two settlement steps and when they are paid.
 */
public class UserFeeEntity {

    /**
     * The money fields are strings, so any arithmetic on them needs parsing by the caller, and no
     * format or sign is checked here.
     */
    private String couponPrice;
    private String goodsSalePrice;
    private int priceSaleType;
    private String platformSaveMoney;
    /**
     * settlePercent is an int, so a fractional percent cannot be held, and an unset value reads as
     * 0.
     */
    private int settlePercent;
    private int settleType;
    /**
     * settleStep1Money and settleStep2Money are stored independently; nothing here checks that
     * they add up to any other amount.
     */
    private String settleStep1Money;
    private String settleStep2Money;
    private String settlePriceDesc;

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getGoodsSalePrice() {
        return goodsSalePrice;
    }

    public void setGoodsSalePrice(String goodsSalePrice) {
        this.goodsSalePrice = goodsSalePrice;
    }

    public int getPriceSaleType() {
        return priceSaleType;
    }

    public void setPriceSaleType(int priceSaleType) {
        this.priceSaleType = priceSaleType;
    }

    public String getPlatformSaveMoney() {
        return platformSaveMoney;
    }

    public void setPlatformSaveMoney(String platformSaveMoney) {
        this.platformSaveMoney = platformSaveMoney;
    }

    public int getSettlePercent() {
        return settlePercent;
    }

    public void setSettlePercent(int settlePercent) {
        this.settlePercent = settlePercent;
    }

    public int getSettleType() {
        return settleType;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }

    public String getSettleStep1Money() {
        return settleStep1Money;
    }

    public void setSettleStep1Money(String settleStep1Money) {
        this.settleStep1Money = settleStep1Money;
    }

    public String getSettleStep2Money() {
        return settleStep2Money;
    }

    public void setSettleStep2Money(String settleStep2Money) {
        this.settleStep2Money = settleStep2Money;
    }

    public String getSettlePriceDesc() {
        return settlePriceDesc;
    }

    public void setSettlePriceDesc(String settlePriceDesc) {
        this.settlePriceDesc = settlePriceDesc;
    }
}
