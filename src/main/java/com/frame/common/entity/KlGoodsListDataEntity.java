/*
 * Groups one goods record as an id plus five sections, each held as a KlGoodsListEntity, so one
 * type carries the base, commission, deposit, link and price data. Nothing here links the sections
 * to each other; a caller reads the section it needs, and the others may stay null.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * KlGoodsListDataEntity, as the server sends it (or as a request body).
 */
public class KlGoodsListDataEntity implements Serializable {
    /**
     * Each section reuses the full KlGoodsListEntity shape, so only the fields filled for that
     * section are set and the rest keep their null default.
     */
    private com.frame.common.entity.KlGoodsListEntity baseInfo;
    private com.frame.common.entity.KlGoodsListEntity commissionInfo;
    private com.frame.common.entity.KlGoodsListEntity depositInfo;
    /**
     * A primitive long, so an absent or unset id reads as 0 rather than null, and callers cannot
     * tell a missing id from zero.
     */
    private long goodsId;
    private com.frame.common.entity.KlGoodsListEntity linkInfo;
    private com.frame.common.entity.KlGoodsListEntity priceInfo;

    public com.frame.common.entity.KlGoodsListEntity getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(com.frame.common.entity.KlGoodsListEntity baseInfo) {
        this.baseInfo = baseInfo;
    }

    public com.frame.common.entity.KlGoodsListEntity getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(com.frame.common.entity.KlGoodsListEntity commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public com.frame.common.entity.KlGoodsListEntity getDepositInfo() {
        return depositInfo;
    }

    public void setDepositInfo(com.frame.common.entity.KlGoodsListEntity depositInfo) {
        this.depositInfo = depositInfo;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public com.frame.common.entity.KlGoodsListEntity getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(com.frame.common.entity.KlGoodsListEntity linkInfo) {
        this.linkInfo = linkInfo;
    }

    public com.frame.common.entity.KlGoodsListEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(com.frame.common.entity.KlGoodsListEntity priceInfo) {
        this.priceInfo = priceInfo;
    }
}
