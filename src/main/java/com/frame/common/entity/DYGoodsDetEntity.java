/*
 * Carries one goods detail record as eight String fields with plain getters and setters. Prices,
 * commission, coupon and volume are all text, so any sum or comparison needs the caller to parse
 * them, and a value that was never set stays null. The snake_case field names are used as they
 * stand; Java serialization writes fields under these names, so renaming one changes the
 * serialized form.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DYGoodsDetEntity, as the server sends it (or as a request body).
 */
public class DYGoodsDetEntity implements Serializable {
    private String commission_amount;
    /**
     * coupon_price, item_price and item_final_price are three separate strings; nothing here
     * derives one from the others or checks that they agree.
     */
    private String coupon_price;
    private String item_final_price;
    private String item_id;
    private String item_picture;
    private String item_price;
    private String item_title;
    /**
     * item_volume is text as well, so a caller reading it as a count must cope with null or a
     * non-numeric value.
     */
    private String item_volume;

    public String getCommission_amount() {
        return commission_amount;
    }

    public void setCommission_amount(String commission_amount) {
        this.commission_amount = commission_amount;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getItem_final_price() {
        return item_final_price;
    }

    public void setItem_final_price(String item_final_price) {
        this.item_final_price = item_final_price;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_picture() {
        return item_picture;
    }

    public void setItem_picture(String item_picture) {
        this.item_picture = item_picture;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public String getItem_volume() {
        return item_volume;
    }

    public void setItem_volume(String item_volume) {
        this.item_volume = item_volume;
    }
}
