/*
 * A coupon entry holding amount, title and url as strings, each with a plain getter and setter.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * TmallCouponListEntity, as the server sends it (or as a request body).
 */
public class TmallCouponListEntity implements Serializable {
    /**
     * The amount is kept as text, so any arithmetic on it must parse it first.
     */
    private String amount;
    private String title;
    private String url;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
