package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ExtraH5Parm, as the server sends it (or as a request body).
 */
public class ExtraH5Parm extends RequestParams implements Serializable {
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
    private String goodsPrice;
    private String height;
    private String id;
    private String nowNum;
    private String orderId;
    private String orderIds;
    private String payType;
    private String serverID;
    private String type;

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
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

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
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
