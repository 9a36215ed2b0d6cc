/*
 * Holds one ranked goods entry in ten String fields with direct getters and setters. Unlike the
 * list row it names prices itemprice and itemendprice and identifies the item by product_id plus
 * shop_id, so code moving data between the two classes has to map each name by hand. All values,
 * including sales counts and dymoney, are text and stay null until set.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DYGoodsRankListEntity, as the server sends it (or as a request body).
 */
public class DYGoodsRankListEntity implements Serializable {
    private String dymoney;
    /**
     * itemendprice is stored as given, not computed from itemprice.
     */
    private String itemendprice;
    private String itempic;
    private String itemprice;
    private String itemtitle;
    private String month_sales;
    /**
     * product_id and shop_id are both plain strings; the class keeps no link between them and
     * checks neither for null or empty.
     */
    private String product_id;
    private String sales;
    private String shop_id;
    private String shop_name;

    public String getDymoney() {
        return dymoney;
    }

    public void setDymoney(String dymoney) {
        this.dymoney = dymoney;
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

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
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

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
