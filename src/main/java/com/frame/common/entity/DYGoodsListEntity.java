/*
 * Holds one row of a goods list in ten String fields, each with a getter and setter that only read
 * or write it. Numbers such as price, end_price, coupon_price, dymoney, sales and month_sales stay
 * as text, so parsing and null handling are left to whoever shows or compares them. Field names
 * mix snake_case and run-together words; Java serialization records them under these names.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DYGoodsListEntity, as the server sends it (or as a request body).
 */
public class DYGoodsListEntity implements Serializable {
    private String coupon_price;
    private String dymoney;
    /**
     * end_price is stored as given rather than worked out from price and coupon_price, so the
     * three can disagree if they are set that way.
     */
    private String end_price;
    private String item_pic;
    private String itemid;
    private String itemtitle;
    /**
     * month_sales and sales are two separate counts kept side by side; neither setter updates the
     * other.
     */
    private String month_sales;
    private String price;
    private String sales;
    private String shop_name;

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getDymoney() {
        return dymoney;
    }

    public void setDymoney(String dymoney) {
        this.dymoney = dymoney;
    }

    public String getEnd_price() {
        return end_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public String getItem_pic() {
        return item_pic;
    }

    public void setItem_pic(String item_pic) {
        this.item_pic = item_pic;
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

    public String getMonth_sales() {
        return month_sales;
    }

    public void setMonth_sales(String month_sales) {
        this.month_sales = month_sales;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
