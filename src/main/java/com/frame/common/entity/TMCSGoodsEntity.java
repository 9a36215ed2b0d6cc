/*
 * Carries three goods figures, actual price, commission rate and coupon price, as a serializable
 * bean. Each value is a String stored exactly as given, so parsing, rounding and handling of empty
 * or null values fall to the caller.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TMCSGoodsEntity, as the server sends it (or as a request body).
 */
public class TMCSGoodsEntity implements Serializable {
    private String actualPrice;
    private String commissionRate;
    private String couponPrice;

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

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }
}
