/*
 * A theme or goods record with a plain getter and setter for each field and no checks in any of
 * them. goods_list holds more ThemeEntity records, so one theme carries its goods as a nested list
 * of the same type. The goods name appears twice, as goods_name and goodsName. Each has its own
 * accessor pair, so whichever key arrives fills only its own field.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * ThemeEntity, as the server sends it (or as a request body).
 */
public class ThemeEntity implements Serializable {
    private String goods_name;
    private String colourA;
    /**
     * commodityInfo uses the nested CommodityInfoEntity type from SnGoodsEntity, written out by
     * its full name instead of imported.
     */
    private com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity commodityInfo;
    private String goodsId;
    private String goodsImg;
    private String goodsInfo;
    private String goodsName;
    /**
     * Items of goods_list are ThemeEntity again, so an item can itself hold goods_list; the field
     * stays null until set.
     */
    private List<ThemeEntity> goods_list;
    private String img;
    private String itemtitle;
    /**
     * merchantType is an int, so a record that never sets it reads 0, not null.
     */
    private int merchantType;
    private String skuName;
    private String title;

    public String getColourA() {
        return colourA;
    }

    public void setColourA(String colourA) {
        this.colourA = colourA;
    }

    public com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public List<ThemeEntity> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<ThemeEntity> goods_list) {
        this.goods_list = goods_list;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * param is an empty subclass of RequestParams. An instance holds only the fields it inherits.
     */
    public static class param extends RequestParams implements Serializable {
    }

    /**
     * This pair reads and writes goods_name only. Setting it leaves goodsName unchanged, and the
     * reverse holds too.
     */
    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }
}
