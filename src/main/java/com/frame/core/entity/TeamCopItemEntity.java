package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * TeamCopItemEntity, as the server sends it (or as a request body).
 */
public class TeamCopItemEntity implements Serializable {
    private String couponName;
    private String id;
    private String couponMoney;
    /** The coupon centre's condition (the least spend, in fen; 0 for none) and whether the user holds it (1). */
    private String useCondition;
    private int isGet;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }
}
