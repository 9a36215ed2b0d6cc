package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * H5ExtraBean, as the server sends it (or as a request body).
 */
public class H5ExtraBean implements Serializable {
    private String commodityCodes;
    private String goodsDetailId;
    private String mealRate;
    private String pltType;
    private String supplierCodes;

    public String getCommodityCodes() {
        return commodityCodes;
    }

    public void setCommodityCodes(String commodityCodes) {
        this.commodityCodes = commodityCodes;
    }

    public String getGoodsDetailId() {
        return goodsDetailId;
    }

    public void setGoodsDetailId(String goodsDetailId) {
        this.goodsDetailId = goodsDetailId;
    }

    public String getMealRate() {
        return mealRate;
    }

    public void setMealRate(String mealRate) {
        this.mealRate = mealRate;
    }

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public String getSupplierCodes() {
        return supplierCodes;
    }

    public void setSupplierCodes(String supplierCodes) {
        this.supplierCodes = supplierCodes;
    }
}
