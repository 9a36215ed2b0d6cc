package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * KlGoodsListDataEntity, as the server sends it (or as a request body).
 */
public class KlGoodsListDataEntity implements Serializable {
    private String baseInfo;
    private com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo;
    private String goodsId;
    private String linkInfo;
    private com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo;

    public String getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(String baseInfo) {
        this.baseInfo = baseInfo;
    }

    public com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public com.frame.common.entity.JdGoodsEntity.PriceInfoEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo) {
        this.priceInfo = priceInfo;
    }
}
