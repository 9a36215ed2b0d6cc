/*
 * Request parameters naming a meal, how it is bought and paid for, and a province and city. It
 * extends PasswordParms instead of RequestParams directly, so it carries whatever that class adds
 * along with these fields.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * MealParm, as the server sends it (or as a request body).
 */
public class MealParm extends com.frame.core.entity.PasswordParms implements Serializable {
    private String buyType;
    /**
     * city and province are kept apart, with no check that they match.
     */
    private String city;
    private String mealId;
    private String mealType;
    /**
     * payType and wxPayType are independent strings; this class does not check that they agree or
     * that either one is set.
     */
    private String payType;
    private String province;
    private String wxPayType;

    public String getBuyType() {
        return buyType;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWxPayType() {
        return wxPayType;
    }

    public void setWxPayType(String wxPayType) {
        this.wxPayType = wxPayType;
    }
}
