/*
 * Holds one goods row of twelve fields that mirror HdkGoodsEntityNew, except that couponurl stands
 * where that class has shopname; each name and type also appears in HdkGoodsEntity. Values are
 * strings apart from specialText, and accessors pass them through unchanged.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * JRZDMGoodsEntity, as the server sends it (or as a request body).
 */
public class JRZDMGoodsEntity implements Serializable {
    private String couponmoney;
    /**
     * couponurl is kept as text and is never checked or built from other fields, so an empty or
     * null value reaches whatever reads it unchanged.
     */
    private String couponurl;
    private String guildText;
    private String itemendprice;
    private String itemid;
    private String itempic;
    private String itemprice;
    private String itemsale;
    private String itemtitle;
    /**
     * An Object field: Gson fills it with a map, list, string, number or boolean depending on the
     * JSON, so readers should test its class first.
     */
    private Object specialText;
    private String tkmoney;
    private String tkrates;

    /**
     * Returns the coupon amount text with no parsing, so "5" and "5.00" stay distinct strings.
     */
    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItempic() {
        return itempic;
    }

    public void setItempic(String itempic) {
        this.itempic = itempic;
    }

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public String getItemsale() {
        return itemsale;
    }

    public void setItemsale(String itemsale) {
        this.itemsale = itemsale;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    /**
     * tkmoney and tkrates are returned exactly as stored; nothing here formats or rounds them.
     */
    public String getTkmoney() {
        return tkmoney;
    }

    public void setTkmoney(String tkmoney) {
        this.tkmoney = tkmoney;
    }

    public String getTkrates() {
        return tkrates;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }
}
