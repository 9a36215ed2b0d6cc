/*
 * Carries a set of link and URL strings, goods price figures and a display summary, plus a
 * request-body type, as plain serializable beans with no logic: every accessor reads or writes
 * exactly one field, and nothing is checked or converted. The nested static classes mirror nested
 * objects in the payload, so a caller reaches a link by walking getters, for example
 * getData().getWxapp().getWx_path() or
 * getRp_promotion_url_generate_response().getResource_list().get(0).getUrl(). Several links come
 * under more than one spelling, and each spelling is kept as its own field, so callers must pick
 * whichever one is filled. Every reference field starts null, so any step of such a chain can
 * yield null.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * SuperChainEntity, as the server sends it (or as a request body).
 */
public class SuperChainEntity implements Serializable {
    /**
     * Every class in this file implements Serializable without declaring serialVersionUID, so the
     * runtime computes one from the class shape. Adding, removing or retyping a field then makes
     * instances serialized earlier fail to read with InvalidClassException. clickURL and click_url
     * are independent fields: setting one never updates the other, so code reading one spelling
     * misses a value delivered under the other.
     */
    private String clickURL;
    private String click_url;
    /**
     * A nested object holding more link variants and a WxAppEntity; it stays null until set, so
     * callers of getData() must check it before going deeper.
     */
    private com.frame.common.entity.SuperChainEntity.DataEntity data;
    private String dataVip;
    /**
     * Holds goods price and commission figures; InfoEntity can contain a list of further
     * InfoEntity objects through its goods_detail_response.
     */
    private com.frame.common.entity.SuperChainEntity.InfoEntity info;
    private String link;
    private String longUrl;
    private String originalLink;
    /**
     * resource_url_response and rp_promotion_url_generate_response differ in shape. The first
     * wraps one UrlEntity and the second wraps a list of them, so reading the URL takes
     * getSingle_url_list() on one and a list index on the other.
     */
    private com.frame.common.entity.SuperChainEntity.UrlResponse resource_url_response;
    private com.frame.common.entity.SuperChainEntity.PromotionResponse rp_promotion_url_generate_response;
    /**
     * shopLinks and shop_link are kept apart like the click URL pair, and both null and empty
     * strings pass through unchanged.
     */
    private String shopLinks;
    private String shop_link;
    /**
     * shortLink and short_click_url are separate as well; nothing here derives either from longUrl
     * or link, so each holds only what was set on it directly.
     */
    private String shortLink;
    private String short_click_url;
    /**
     * The field and its nested type share the name showData. Java resolves that name as the type
     * in declarations and as the field in expressions, so the two can coexist.
     */
    private com.frame.common.entity.SuperChainEntity.showData showData;
    /**
     * The remaining link strings are stored verbatim, with no URL validation, encoding or
     * decoding.
     */
    private String snUrl;
    private String wapExtendUrl;
    private String wx_miniprogram_path;
    private String wx_qrcode_url;
    private String xcxCode;

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    /**
     * Returns the live nested object, not a copy, so setters called on it change this entity's
     * data.
     */
    public com.frame.common.entity.SuperChainEntity.DataEntity getData() {
        return data;
    }

    public void setData(com.frame.common.entity.SuperChainEntity.DataEntity data) {
        this.data = data;
    }

    public String getDataVip() {
        return dataVip;
    }

    public void setDataVip(String dataVip) {
        this.dataVip = dataVip;
    }

    public com.frame.common.entity.SuperChainEntity.InfoEntity getInfo() {
        return info;
    }

    public void setInfo(com.frame.common.entity.SuperChainEntity.InfoEntity info) {
        this.info = info;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLongUrl() {
        return longUrl;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(String originalLink) {
        this.originalLink = originalLink;
    }

    public com.frame.common.entity.SuperChainEntity.UrlResponse getResource_url_response() {
        return resource_url_response;
    }

    public void setResource_url_response(com.frame.common.entity.SuperChainEntity.UrlResponse resource_url_response) {
        this.resource_url_response = resource_url_response;
    }

    /**
     * Returns the wrapper, whose list may itself be null or empty. Check both before indexing,
     * since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public com.frame.common.entity.SuperChainEntity.PromotionResponse getRp_promotion_url_generate_response() {
        return rp_promotion_url_generate_response;
    }

    public void setRp_promotion_url_generate_response(com.frame.common.entity.SuperChainEntity.PromotionResponse rp_promotion_url_generate_response) {
        this.rp_promotion_url_generate_response = rp_promotion_url_generate_response;
    }

    public String getShopLinks() {
        return shopLinks;
    }

    public void setShopLinks(String shopLinks) {
        this.shopLinks = shopLinks;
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

    /**
     * Returns the stored reference, so a caller that toggles checked on it changes what this
     * entity holds.
     */
    public com.frame.common.entity.SuperChainEntity.showData getShowData() {
        return showData;
    }

    public void setShowData(com.frame.common.entity.SuperChainEntity.showData showData) {
        this.showData = showData;
    }

    public String getSnUrl() {
        return snUrl;
    }

    public void setSnUrl(String snUrl) {
        this.snUrl = snUrl;
    }

    public String getWapExtendUrl() {
        return wapExtendUrl;
    }

    public void setWapExtendUrl(String wapExtendUrl) {
        this.wapExtendUrl = wapExtendUrl;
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

    public String getXcxCode() {
        return xcxCode;
    }

    public void setXcxCode(String xcxCode) {
        this.xcxCode = xcxCode;
    }

    /**
     * Three activity strings grouped into one serializable value and stored exactly as set.
     */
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

    /**
     * All price, coupon and commission figures are Strings, so this class does no arithmetic or
     * rounding. A caller must parse them, and an empty or non-numeric string makes
     * Double.parseDouble or new BigDecimal throw NumberFormatException.
     */
    public static class InfoEntity implements Serializable {
        private String actualPrice;
        private String commission;
        /**
         * commissionInfo, couponInfo and priceInfo reuse nested types of JdGoodsEntity. Java
         * serialization of an InfoEntity succeeds only if those types are serializable whenever
         * these fields are non-null.
         */
        private com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo;
        private String commissionRate;
        private com.frame.common.entity.JdGoodsEntity.CouponInfoEntity couponInfo;
        /**
         * couponPrice and coupon_price are two separate fields with no syncing, like the outer
         * link pairs.
         */
        private String couponPrice;
        private String coupon_discount;
        private String coupon_price;
        /**
         * This data is a plain String, unlike the outer class's data, which is a DataEntity.
         */
        private String data;
        private String dymoney;
        private String end_price;
        /**
         * Points to a GoodsDetailResponse whose goods_details list holds InfoEntity objects again,
         * so the structure is recursive. Its depth is bounded only by the data, and any level may
         * be null.
         */
        private com.frame.common.entity.SuperChainEntity.GoodsDetailResponse goods_detail_response;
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

        public String getData() {
            return data;
        }

        public void setData(String data) {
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

        public com.frame.common.entity.SuperChainEntity.GoodsDetailResponse getGoods_detail_response() {
            return goods_detail_response;
        }

        public void setGoods_detail_response(com.frame.common.entity.SuperChainEntity.GoodsDetailResponse goods_detail_response) {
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

    /**
     * The request-body type: it extends RequestParams and adds eleven string fields, all null
     * until set. If RequestParams is not itself Serializable, Java serialization skips the
     * inherited fields and needs that superclass's no-argument constructor when reading back.
     */
    public static class param extends RequestParams implements Serializable {
        private String adsId;
        private String channel_type;
        private String content;
        private String extend;
        private String link;
        /**
         * linkType and channel_type are free strings rather than enums, so any value, empty
         * included, is accepted without a check.
         */
        private String linkType;
        private String materialId;
        private String sellerId;
        private String shopName;
        /**
         * url and urls are both plain Strings. Nothing here splits urls or relates it to url, so
         * whatever format it carries is set by the code that fills it.
         */
        private String url;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }
    }

    /**
     * Its clickURL is a different field from the outer entity's clickURL, so reading one never
     * sees the other.
     */
    public static class DataEntity implements Serializable {
        private String clickURL;
        /**
         * wxapp is the only member here that is not a String; it stays null unless that object was
         * present.
         */
        private WxAppEntity wxapp;
        private String deep_link;
        private String dy_deeplink;
        private String short_url;
        private String url;
        private String wap_url;

        public String getClickURL() {
            return clickURL;
        }

        public void setClickURL(String clickURL) {
            this.clickURL = clickURL;
        }

        public WxAppEntity getWxapp() {
            return wxapp;
        }

        public void setWxapp(WxAppEntity wxapp) {
            this.wxapp = wxapp;
        }

        public String getDeep_link() {
            return deep_link;
        }

        public void setDeep_link(String deep_link) {
            this.deep_link = deep_link;
        }

        public String getDy_deeplink() {
            return dy_deeplink;
        }

        public void setDy_deeplink(String dy_deeplink) {
            this.dy_deeplink = dy_deeplink;
        }

        public String getShort_url() {
            return short_url;
        }

        public void setShort_url(String short_url) {
            this.short_url = short_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }
    }

    /**
     * wx_ghid and wx_path are stored as given, and neither is checked for format.
     */
    public static class WxAppEntity implements Serializable {
        private String wx_ghid;
        private String wx_path;

        public String getWx_ghid() {
            return wx_ghid;
        }

        public void setWx_ghid(String wx_ghid) {
            this.wx_ghid = wx_ghid;
        }

        public String getWx_path() {
            return wx_path;
        }

        public void setWx_path(String wx_path) {
            this.wx_path = wx_path;
        }
    }

    /**
     * The getter hands back the stored list itself, so adding or removing items through it changes
     * this object.
     */
    public static class PromotionResponse implements Serializable {
        private List<UrlEntity> resource_list;

        public List<UrlEntity> getResource_list() {
            return resource_list;
        }

        public void setResource_list(List<UrlEntity> resource_list) {
            this.resource_list = resource_list;
        }
    }

    /**
     * single_url_list holds a single UrlEntity rather than a List, so a reflective JSON mapper
     * expects an object, not an array, at that key.
     */
    public static class UrlResponse implements Serializable {
        private UrlEntity single_url_list;

        public UrlEntity getSingle_url_list() {
            return single_url_list;
        }

        public void setSingle_url_list(UrlEntity single_url_list) {
            this.single_url_list = single_url_list;
        }
    }

    /**
     * The smallest piece of the link chain, one url string, used by both UrlResponse and
     * PromotionResponse.
     */
    public static class UrlEntity implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Calling size() on a null goods_details throws NullPointerException, so callers must check
     * for null before testing whether the list is empty.
     */
    public static class GoodsDetailResponse implements Serializable {
        private List<InfoEntity> goods_details;

        public List<InfoEntity> getGoods_details() {
            return goods_details;
        }

        public void setGoods_details(List<InfoEntity> goods_details) {
            this.goods_details = goods_details;
        }
    }

    /**
     * A summary for display with its price fields kept as strings and a checked flag a caller can
     * toggle.
     */
    public static class showData implements Serializable {
        private String img;
        private String price;
        private String title;
        private String url;
        private String couponPrice;
        private String oldPrice;
        /**
         * A primitive boolean, so it defaults to false when never set and can never hold null.
         */
        private boolean checked;
        private List<String> imgList;
        /**
         * The type is written as MoneyCaltHelper.Platfroms, and that spelling must stay as it is
         * because it names that type.
         */
        private com.frame.common.utils.MoneyCaltHelper.Platfroms platfroms;
        private String type;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public void setOldPrice(String oldPrice) {
            this.oldPrice = oldPrice;
        }

        /**
         * isChecked and getChecked both return this same field, so they always agree, and bean
         * tools looking for either accessor name find it.
         */
        public boolean isChecked() {
            return checked;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this object and
         * anything else sharing the list passed to setImgList.
         */
        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public com.frame.common.utils.MoneyCaltHelper.Platfroms getPlatfroms() {
            return platfroms;
        }

        public void setPlatfroms(com.frame.common.utils.MoneyCaltHelper.Platfroms platfroms) {
            this.platfroms = platfroms;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
