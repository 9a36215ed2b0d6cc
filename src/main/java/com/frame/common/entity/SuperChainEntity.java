package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * SuperChainEntity, as the server sends it (or as a request body).
 */
public class SuperChainEntity implements Serializable {
    private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
    private String info;
    private String link;
    private String originalLink;
    private String resource_url_response;
    private String rp_promotion_url_generate_response;
    private String shop_link;
    private String shortLink;
    private String short_click_url;
    private String showData;
    private String wx_miniprogram_path;
    private String wx_qrcode_url;

    public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
        return data;
    }

    public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
        this.data = data;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    public String getResource_url_response() {
        return resource_url_response;
    }

    public void setResource_url_response(String resource_url_response) {
        this.resource_url_response = resource_url_response;
    }

    public String getRp_promotion_url_generate_response() {
        return rp_promotion_url_generate_response;
    }

    public void setRp_promotion_url_generate_response(String rp_promotion_url_generate_response) {
        this.rp_promotion_url_generate_response = rp_promotion_url_generate_response;
    }

    public String getShop_link() {
        return shop_link;
    }

    public void setShop_link(String shop_link) {
        this.shop_link = shop_link;
    }

    public String getShortLink() {
        return shortLink;
    }

    public void setShortLink(String shortLink) {
        this.shortLink = shortLink;
    }

    public String getShort_click_url() {
        return short_click_url;
    }

    public void setShort_click_url(String short_click_url) {
        this.short_click_url = short_click_url;
    }

    public String getShowData() {
        return showData;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public String getWx_miniprogram_path() {
        return wx_miniprogram_path;
    }

    public void setWx_miniprogram_path(String wx_miniprogram_path) {
        this.wx_miniprogram_path = wx_miniprogram_path;
    }

    public String getWx_qrcode_url() {
        return wx_qrcode_url;
    }

    public void setWx_qrcode_url(String wx_qrcode_url) {
        this.wx_qrcode_url = wx_qrcode_url;
    }

    public static class DyRequstData implements Serializable {
        private String activityId;
        private String activityUrl;
        private String mixActivityId;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getMixActivityId() {
            return mixActivityId;
        }

        public void setMixActivityId(String mixActivityId) {
            this.mixActivityId = mixActivityId;
        }
    }

    public static class InfoEntity implements Serializable {
        private String actualPrice;
        private String commission;
        private com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo;
        private String commissionRate;
        private com.frame.common.entity.JdGoodsEntity.CouponInfoEntity couponInfo;
        private String couponPrice;
        private String coupon_discount;
        private String coupon_price;
        private List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data;
        private String dymoney;
        private String end_price;
        private String goods_detail_response;
        private String marketPrice;
        private String min_group_price;
        private com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo;
        private String promotion_rate;
        private String vipPrice;

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity getCommissionInfo() {
            return commissionInfo;
        }

        public void setCommissionInfo(com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo) {
            this.commissionInfo = commissionInfo;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public com.frame.common.entity.JdGoodsEntity.CouponInfoEntity getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(com.frame.common.entity.JdGoodsEntity.CouponInfoEntity couponInfo) {
            this.couponInfo = couponInfo;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getCoupon_discount() {
            return coupon_discount;
        }

        public void setCoupon_discount(String coupon_discount) {
            this.coupon_discount = coupon_discount;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> getData() {
            return data;
        }

        public void setData(List<com.frame.core.entity.ShopUIEntity.SquarNavMenuEntityItemEntity> data) {
            this.data = data;
        }

        public String getDymoney() {
            return dymoney;
        }

        public void setDymoney(String dymoney) {
            this.dymoney = dymoney;
        }

        public String getEnd_price() {
            return end_price;
        }

        public void setEnd_price(String end_price) {
            this.end_price = end_price;
        }

        public String getGoods_detail_response() {
            return goods_detail_response;
        }

        public void setGoods_detail_response(String goods_detail_response) {
            this.goods_detail_response = goods_detail_response;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getMin_group_price() {
            return min_group_price;
        }

        public void setMin_group_price(String min_group_price) {
            this.min_group_price = min_group_price;
        }

        public com.frame.common.entity.JdGoodsEntity.PriceInfoEntity getPriceInfo() {
            return priceInfo;
        }

        public void setPriceInfo(com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo) {
            this.priceInfo = priceInfo;
        }

        public String getPromotion_rate() {
            return promotion_rate;
        }

        public void setPromotion_rate(String promotion_rate) {
            this.promotion_rate = promotion_rate;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }
    }

    public static class param extends RequestParams implements Serializable {
        private String adsId;
        private String channel_type;
        private String content;
        private String extend;
        private String link;
        private String linkType;
        private String materialId;
        private String sellerId;
        private String shopName;
        private com.frame.core.entity.ToActivityEntity url;
        private String urls;

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLinkType() {
            return linkType;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public com.frame.core.entity.ToActivityEntity getUrl() {
            return url;
        }

        public void setUrl(com.frame.core.entity.ToActivityEntity url) {
            this.url = url;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }
    }
}
