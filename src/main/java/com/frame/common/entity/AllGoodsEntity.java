/*
 * One goods item for the goods lists. A single shape holds fields in several naming styles
 * (goodsId and goods_id, itemtitle, skuName, title and goodsName) and nested objects typed from
 * JdGoodsEntity, SnGoodsEntity and WphGoodsEntity. Every getter returns only its own field, except
 * getItemType. That is the MultiItemEntity method by which BaseRecyclerViewAdapterHelper's
 * multi-item adapters pick a layout. It prefers an itemType set explicitly and otherwise derives 1
 * or 2 from dataType. The nested CouponInfoEntity groups coupon values and reuses the coupon list
 * type of JdGoodsEntity.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.frame.core.entity.RequestParams;

/**
 * AllGoodsEntity, as the server sends it (or as a request body).
 */
public class AllGoodsEntity implements Serializable, MultiItemEntity {
    /**
     * Price values are Strings, and nothing in this class parses, rounds or compares them. A
     * reader that needs numbers must parse them and deal with null or non-numeric text itself.
     */
    private String actualPrice;
    private String adCode;
    private String commission;
    /**
     * These nested objects are typed from other goods entity classes. Java serialization of this
     * record also writes any non-null nested object, so those classes must be Serializable for it
     * to succeed.
     */
    private com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo;
    private String commissionRate;
    /**
     * A nested type from SnGoodsEntity, held next to the JdGoodsEntity ones so one record can
     * carry either shape.
     */
    private com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity commodityInfo;
    /**
     * Coupon data grouped in this class's own CouponInfoEntity, beside the flat coupon fields
     * around it.
     */
    private com.frame.common.entity.AllGoodsEntity.CouponInfoEntity couponInfo;
    private String couponPrice;
    private String couponTotalNum;
    /**
     * Flat coupon fields in snake_case sit next to camelCase ones such as couponPrice and
     * couponmoney. Each getter returns only its own field, so a reader must use the one that was
     * filled.
     */
    private String coupon_discount;
    private String coupon_end_time;
    private String coupon_min_order_amount;
    private String coupon_start_time;
    private String couponmoney;
    /**
     * An int, so it reads 0 when never set. getItemType maps any dataType other than 1, including
     * that 0, to item type 2.
     */
    private int dataType;
    private String discount;
    /**
     * Typed as WphGoodsEntity, a whole nested goods record rather than a single value.
     */
    private com.frame.common.entity.WphGoodsEntity goods;
    /**
     * goodsId and goods_id are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String goodsId;
    private String goodsInfo;
    private String goodsMainPicture;
    /**
     * The name fields overlap: goodsName, goods_name, itemtitle, skuName and title are all kept
     * apart, and no getter falls back from one to another.
     */
    private String goodsName;
    private String goods_id;
    private String goods_image_url;
    private String goods_name;
    private String goods_sign;
    private String guildText;
    private String id;
    private com.frame.common.entity.JdGoodsEntity.ImageInfoEntity imageInfo;
    /**
     * A count held as a String; no numeric check is made.
     */
    private String inOrderCount30Days;
    /**
     * itemid, itempic, itemprice, itemsale and itemtitle form a set in one lowercase naming style,
     * each stored as given.
     */
    private String itemid;
    private String itempic;
    private String itemprice;
    private String itemsale;
    private String itemtitle;
    private String mainPic;
    private String mall_id;
    private String mall_name;
    private String marketPrice;
    private String marketingMainPic;
    /**
     * A primitive int, so it reads 0 when unset instead of null.
     */
    private int merchantType;
    private String min_group_price;
    private String monthSales;
    private String originalPrice;
    /**
     * Another nested type from JdGoodsEntity; like the other nested objects, it is null until set.
     */
    private com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo;
    private com.frame.common.entity.JdPromotionLabelInfoListEntity promotionLabelInfoList;
    /**
     * Rates are Strings, so a value such as 5 or 0.05 is stored as given, and its scale is not
     * fixed here.
     */
    private String promotion_rate;
    private String sales_tip;
    private String skuId;
    private String skuName;
    /**
     * Typed Object, so whatever value is stored comes back without a cast; callers must check its
     * type before using it.
     */
    private Object specialText;
    private String title;
    private String tkmoney;
    /**
     * A String kept apart from the int dataType and itemType; getItemType does not read it.
     */
    private String type;
    private String vipPrice;
    /**
     * Here 0 means not set: getItemType then derives the type from dataType, so an explicit value
     * of 0 cannot be kept.
     */
    private int itemType;

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Returns null when no nested object was set; callers reading its fields must check first.
     */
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

    public com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    /**
     * Returns the nested coupon group or null; the flat coupon fields are not filled from it.
     */
    public com.frame.common.entity.AllGoodsEntity.CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(com.frame.common.entity.AllGoodsEntity.CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponTotalNum() {
        return couponTotalNum;
    }

    public void setCouponTotalNum(String couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getCoupon_min_order_amount() {
        return coupon_min_order_amount;
    }

    public void setCoupon_min_order_amount(String coupon_min_order_amount) {
        this.coupon_min_order_amount = coupon_min_order_amount;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Changing dataType changes what getItemType returns only while itemType is 0.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    /**
     * Returns the nested WphGoodsEntity or null; none of its fields are copied up into this
     * record.
     */
    public com.frame.common.entity.WphGoodsEntity getGoods() {
        return goods;
    }

    public void setGoods(com.frame.common.entity.WphGoodsEntity goods) {
        this.goods = goods;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_sign() {
        return goods_sign;
    }

    public void setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public com.frame.common.entity.JdGoodsEntity.ImageInfoEntity getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(com.frame.common.entity.JdGoodsEntity.ImageInfoEntity imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    public void setInOrderCount30Days(String inOrderCount30Days) {
        this.inOrderCount30Days = inOrderCount30Days;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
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

    public String getItemsale() {
        return itemsale;
    }

    public void setItemsale(String itemsale) {
        this.itemsale = itemsale;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(String min_group_price) {
        this.min_group_price = min_group_price;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public com.frame.common.entity.JdGoodsEntity.PriceInfoEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo) {
        this.priceInfo = priceInfo;
    }

    /**
     * Although its type name contains List, this returns a single JdPromotionLabelInfoListEntity
     * object, or null.
     */
    public com.frame.common.entity.JdPromotionLabelInfoListEntity getPromotionLabelInfoList() {
        return promotionLabelInfoList;
    }

    public void setPromotionLabelInfoList(com.frame.common.entity.JdPromotionLabelInfoListEntity promotionLabelInfoList) {
        this.promotionLabelInfoList = promotionLabelInfoList;
    }

    public String getPromotion_rate() {
        return promotion_rate;
    }

    public void setPromotion_rate(String promotion_rate) {
        this.promotion_rate = promotion_rate;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTkmoney() {
        return tkmoney;
    }

    public void setTkmoney(String tkmoney) {
        this.tkmoney = tkmoney;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Picks the row type: an itemType other than 0 wins; otherwise dataType 1 gives 1 and any
     * other dataType gives 2. For example, itemType 0 with dataType 1 returns 1, itemType 0 with
     * dataType 0 returns 2, and itemType 3 returns 3 whatever dataType holds.
     */
    public int getItemType() {
        return itemType != 0 ? itemType : dataType == 1 ? 1 : 2;
    }

    /**
     * Setting 0 clears the explicit type, so the next getItemType call falls back to the dataType
     * rule; a negative value is kept and returned as it is.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Coupon details of one goods item. Like the outer class it only stores and returns strings
     * and a list, and it is Serializable so it travels with the outer record.
     */
    public static class CouponInfoEntity implements Serializable {
        private String activityDescription;
        private String afterCouponPrice;
        private String buy;
        private String couponEndTime;
        /**
         * The element type is taken from JdGoodsEntity.CouponInfoEntity. The setter keeps the
         * given list reference and the getter returns it, so changes made through either side show
         * in this record.
         */
        private List<com.frame.common.entity.JdGoodsEntity.CouponInfoEntity.CouponListEntity> couponList;
        private String couponStartTime;
        private String couponUrl;
        private String couponValue;
        private String fav;
        /**
         * Coupon time values are Strings with no format enforced here; useBeginTime and useEndTime
         * are fields separate from couponStartTime and couponEndTime.
         */
        private String useBeginTime;
        private String useEndTime;

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getAfterCouponPrice() {
            return afterCouponPrice;
        }

        public void setAfterCouponPrice(String afterCouponPrice) {
            this.afterCouponPrice = afterCouponPrice;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
        }

        /**
         * Returns null when no list was set, not an empty list.
         */
        public List<com.frame.common.entity.JdGoodsEntity.CouponInfoEntity.CouponListEntity> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<com.frame.common.entity.JdGoodsEntity.CouponInfoEntity.CouponListEntity> couponList) {
            this.couponList = couponList;
        }

        public String getCouponStartTime() {
            return couponStartTime;
        }

        public void setCouponStartTime(String couponStartTime) {
            this.couponStartTime = couponStartTime;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }

        public String getCouponValue() {
            return couponValue;
        }

        public void setCouponValue(String couponValue) {
            this.couponValue = couponValue;
        }

        public String getFav() {
            return fav;
        }

        public void setFav(String fav) {
            this.fav = fav;
        }

        public String getUseBeginTime() {
            return useBeginTime;
        }

        public void setUseBeginTime(String useBeginTime) {
            this.useBeginTime = useBeginTime;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }
    }
}
