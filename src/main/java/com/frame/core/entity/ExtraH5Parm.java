package com.frame.core.entity;

import java.io.Serializable;

/**
 * Request body of the third-party H5 pages (orders, pay, sign): the order, the pay type and the
 * encrypted pay password when one is needed.
 */
public class ExtraH5Parm extends PasswordParms implements Serializable {

    private String data;
    private String goodsPrice;
    private String height;
    private String id;
    private String nowNum;
    private String orderId;
    private String orderIds;
    private int payType;
    private String serverID;
    private String type;
    /** "1" when the page wants light status bar text (JSON "isStatusBarColor"). */
    @com.google.gson.annotations.SerializedName("isStatusBarColor")
    private String statusBarColor;

    public String isStatusBarColor() {
        return statusBarColor;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNowNum() {
        return nowNum;
    }

    public void setNowNum(String nowNum) {
        this.nowNum = nowNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
