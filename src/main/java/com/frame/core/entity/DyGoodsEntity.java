package com.frame.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * DyGoodsEntity, as the server sends it (or as a request body).
 */
public class DyGoodsEntity implements Serializable {
    private String shareMoney;

    private UserFeeEntity calShareMoney;

    private com.frame.core.entity.DyGoodsEntity.AdsPromotionRatio ads_promotion_ratio;
    private String cover;
    private String live_room_price;

    public com.frame.core.entity.DyGoodsEntity.AdsPromotionRatio getAds_promotion_ratio() {
        return ads_promotion_ratio;
    }

    public void setAds_promotion_ratio(com.frame.core.entity.DyGoodsEntity.AdsPromotionRatio ads_promotion_ratio) {
        this.ads_promotion_ratio = ads_promotion_ratio;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLive_room_price() {
        return live_room_price;
    }

    public void setLive_room_price(String live_room_price) {
        this.live_room_price = live_room_price;
    }

    public static class AdsPromotionRatio implements Serializable {
        private String old_fans_ratio;

        public String getOld_fans_ratio() {
            return old_fans_ratio;
        }

        public void setOld_fans_ratio(String old_fans_ratio) {
            this.old_fans_ratio = old_fans_ratio;
        }
    }

    public UserFeeEntity getCalShareMoney() {
        return calShareMoney;
    }

    public void setCalShareMoney(UserFeeEntity calShareMoney) {
        this.calShareMoney = calShareMoney;
    }

    public String getShareMoney() {
        return shareMoney;
    }

    public void setShareMoney(String shareMoney) {
        this.shareMoney = shareMoney;
    }
}
