/*
 * Request parameters built on RequestParams for one goods item and its shop: goodsId, pltType,
 * realPayMoney, shopId and shopName, each kept as a String with a getter and setter.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * CashCouponNumParams, as the server sends it (or as a request body).
 */
public class CashCouponNumParams extends RequestParams implements Serializable {
    private String goodsId;
    private String pltType;
    /**
     * realPayMoney is held as a String, so nothing here rounds or parses it and the caller decides
     * its format; for example, passing 12.50 keeps both decimals.
     */
    private String realPayMoney;
    private String shopId;
    private String shopName;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public String getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(String realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
