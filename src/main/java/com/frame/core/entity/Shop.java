/*
 * Carries shopName, shopIcon, shopUrl, pltType and shopId as Strings with plain accessors; nothing
 * is checked or derived.
 */
package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Shop, as the server sends it (or as a request body).
 */
public class Shop implements Serializable {
    private String shopName;
    private String shopIcon;
    private String shopUrl;
    private String pltType;
    /**
     * shopId is a String, so an id is kept as exact text: leading zeros and very long values
     * survive unchanged. Every field starts null and stays so until it is set.
     */
    private String shopId;

    public String getPltType() {
        return pltType;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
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

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }
}
