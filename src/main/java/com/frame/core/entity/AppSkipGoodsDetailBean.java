/*
 * Carries the values needed to open a goods detail view on top of whatever RequestParams supplies:
 * identifiers, display fields such as title, picture, prices and shop name, and flags about where
 * the request came from. It is a plain holder whose accessors read and write single fields, with
 * no checks or conversions except the numeric form of the search flag. When Gson maps it with
 * default field naming, the field names are the JSON keys, and goodsIds also accepts the key
 * goodsId when parsing.
 */
package com.frame.core.entity;

import com.google.gson.annotations.SerializedName;

public class AppSkipGoodsDetailBean extends RequestParams {
    private String toolbarTitle;
    private String coupId;
    private String url;
    private String appId;
    private String sourceYmId;
    private String dataSourceType;
    /**
     * Boxed Integer, so an unset type stays null and can be told apart from 0, unlike goodsStatus,
     * which starts at 0.
     */
    private Integer type;
    private String json;
    /**
     * When parsing, a value under either "goodsIds" or "goodsId" lands in this field, while Gson
     * writes it back under "goodsIds".
     */
    @SerializedName(value = "goodsIds", alternate = {"goodsId"})
    private String goodsIds;
    private String pltType;
    private String item_pic;
    private String adCode;
    private String bizSceneId;
    private String coupon_price;
    private String end_price;
    private String shop_name;
    private String product_title;
    private String commodityCodes;
    private String supplierCodes;
    /**
     * Starts as false, so getFromSearchs gives 0 until setFromSearch(true) is called.
     */
    private boolean isFromSearch=false;
    private int goodsStatus;

    public String getJson() {
        return json;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getBizSceneId() {
        return bizSceneId;
    }

    public String getCommodityCodes() {
        return commodityCodes;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getEnd_price() {
        return end_price;
    }

    /**
     * Gives the search flag as a number for callers that need an int: true becomes 1 and false
     * becomes 0.
     */
    public int getFromSearchs() {
        return isFromSearch?1:0;
    }

    public String getGoodsIds() {
        return goodsIds;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public String getItem_pic() {
        return item_pic;
    }

    public String getPltType() {
        return pltType;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getSupplierCodes() {
        return supplierCodes;
    }

    public boolean isFromSearch() {
        return isFromSearch;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setBizSceneId(String bizSceneId) {
        this.bizSceneId = bizSceneId;
    }

    public void setCommodityCodes(String commodityCodes) {
        this.commodityCodes = commodityCodes;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setEnd_price(String end_price) {
        this.end_price = end_price;
    }

    public void setFromSearch(boolean fromSearch) {
        isFromSearch = fromSearch;
    }

    /**
     * Stores the string as given, whether it holds one id or several; nothing is split or joined
     * here.
     */
    public void setGoodsIds(String goodsId) {
        this.goodsIds = goodsId;
    }

    public void setGoodsStatus(int status) {
        this.goodsStatus = status;
    }

    public void setItem_pic(String item_pic) {
        this.item_pic = item_pic;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setPltType(String pltType) {
        this.pltType = pltType;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setSupplierCodes(String supplierCodes) {
        this.supplierCodes = supplierCodes;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getCoupId() {
        return coupId;
    }

    public void setCoupId(String coupId) {
        this.coupId = coupId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSourceYmId() {
        return sourceYmId;
    }

    public void setSourceYmId(String sourceYmId) {
        this.sourceYmId = sourceYmId;
    }

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
