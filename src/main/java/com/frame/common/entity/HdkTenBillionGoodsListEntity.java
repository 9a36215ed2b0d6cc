/*
 * Holds six strings for one goods row, commission_rate, couponmoney, item_id, itemendprice,
 * itempic and itemtitle, with getters and setters that pass values through unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * HdkTenBillionGoodsListEntity, as the server sends it (or as a request body).
 */
public class HdkTenBillionGoodsListEntity implements Serializable {
    private String commission_rate;
    private String couponmoney;
    /**
     * Spelled item_id with an underscore, unlike itemid in the other goods classes, so under
     * Gson's exact key matching a payload keyed itemid leaves this field null; commission_rate is
     * likewise filled only by that exact key.
     */
    private String item_id;
    private String itemendprice;
    private String itempic;
    private String itemtitle;

    /**
     * Returns the rate as the text it was stored in; no formatting, scaling or rounding is
     * applied.
     */
    public String getCommission_rate() {
        return commission_rate;
    }

    public void setCommission_rate(String commission_rate) {
        this.commission_rate = commission_rate;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public String getItempic() {
        return itempic;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }
}
