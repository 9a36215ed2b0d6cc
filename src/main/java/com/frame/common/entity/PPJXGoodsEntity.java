/*
 * Carries goods rows and the request that pages through them. The outer class is both a single row
 * and a container. As a row it holds a title, a picture, prices, a sale count and brand fields,
 * all as strings. As a container, item and items hold further rows of this same type, so one
 * object can nest rows inside rows. The nested param class extends RequestParams and adds a brand
 * category, a min_id value and a page size, all as strings.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * PPJXGoodsEntity, as the server sends it (or as a request body).
 */
public class PPJXGoodsEntity implements Serializable {
    /**
     * Every value, including money, rates and sale counts, is kept as a String, so callers parse
     * it themselves; "12.5" stays text here, and a value that was never set stays null.
     */
    private String brand_logo;
    private String couponmoney;
    private String fq_brand_name;
    private String id;
    /**
     * item and items are two separate list fields that both hold rows of this same class, so
     * filling one leaves the other null.
     */
    private List<com.frame.common.entity.PPJXGoodsEntity> item;
    private String itemendprice;
    private String itemid;
    private String itempic;
    private List<PPJXGoodsEntity> items;
    private String itemsale;
    private String itemtitle;
    private String tkmoney;
    private String tkrates;

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getFq_brand_name() {
        return fq_brand_name;
    }

    public void setFq_brand_name(String fq_brand_name) {
        this.fq_brand_name = fq_brand_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<com.frame.common.entity.PPJXGoodsEntity> getItem() {
        return item;
    }

    public void setItem(List<com.frame.common.entity.PPJXGoodsEntity> item) {
        this.item = item;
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

    public List<PPJXGoodsEntity> getItems() {
        return items;
    }

    public void setItems(List<PPJXGoodsEntity> items) {
        this.items = items;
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

    /**
     * Request body for a page of rows. min_id and pageSize are text, so a caller passes "1" and
     * "20" rather than numbers, and nothing here checks their form.
     */
    public static class param extends RequestParams implements Serializable {
        private String brandcat;
        private String min_id;
        private String pageSize;

        public String getBrandcat() {
            return brandcat;
        }

        public void setBrandcat(String brandcat) {
            this.brandcat = brandcat;
        }

        public String getMin_id() {
            return min_id;
        }

        public void setMin_id(String min_id) {
            this.min_id = min_id;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
