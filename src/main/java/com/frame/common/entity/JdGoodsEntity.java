/*
 * Holds one goods record built from nested parts: commission, coupon, image and price details sit
 * in static inner classes, while links, names and counts stay as strings on the outer object.
 * buildNeedParm produces a reduced copy for other code to keep, and that copy shares the nested
 * objects rather than duplicating them. The param inner class is a separate holder of request
 * values that extends RequestParams and is not referenced by the goods fields. Accessors
 * throughout only read or write their field, with no checks or copies.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * JdGoodsEntity, as the server sends it (or as a request body).
 */
public class JdGoodsEntity implements Serializable {
    /**
     * jxFlags is a list of strings; getJxFlags at the end of the class returns this same list, so
     * changes made through it alter the entity.
     */
    private List<String> jxFlags;
    /**
     * ansUserFeeEntity is not carried over by buildNeedParm, so the reduced copy always has it
     * null.
     */
    private com.frame.core.entity.UserFeeEntity ansUserFeeEntity;
    private String clickURL;
    private com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo;
    private com.frame.common.entity.JdGoodsEntity.CouponInfoEntity couponInfo;
    /**
     * documentInfo and promotionLabelInfoList share the type JdPromotionLabelInfoListEntity but
     * are separate fields filled from separate keys, and buildNeedParm copies neither.
     */
    private com.frame.common.entity.JdPromotionLabelInfoListEntity documentInfo;
    private String guildText;
    private com.frame.common.entity.JdGoodsEntity.ImageInfoEntity imageInfo;
    /**
     * img is a single string, separate from the list in imageInfo; setting one does not change the
     * other, and only imageInfo survives buildNeedParm.
     */
    private String img;
    private String inOrderCount30Days;
    /**
     * Gson maps the JSON key isBest to isBestValue, so the code and the payload use different
     * names; getIsBest and setIsBest are the Java accessors for this field.
     */
    @com.google.gson.annotations.SerializedName("isBest")
    private String isBestValue;
    private String link;
    private String materialUrl;
    private com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo;
    private com.frame.common.entity.JdPromotionLabelInfoListEntity promotionLabelInfoList;
    private String shareAppMoney;
    private String shortURL;
    private String skuId;
    private String skuName;

    /** A copy with only the fields a shared collection row shows (the copy is shallow). */
    public JdGoodsEntity buildNeedParm() {
        // Starts from a fresh instance, so every field not set below keeps its default of null,
        // including clickURL, link, shortURL, materialUrl, guildText, shareAppMoney, isBest and
        // jxFlags.
        JdGoodsEntity copy = new JdGoodsEntity();
        copy.setSkuId(getSkuId());
        copy.setSkuName(getSkuName());
        // The nested objects are passed by reference, not cloned: after copy = e.buildNeedParm(),
        // calling copy.getPriceInfo().setCurrentPrice("9.9") also changes e.getPriceInfo(), and a
        // null part on e stays null on the copy.
        copy.setImageInfo(getImageInfo());
        copy.setPriceInfo(getPriceInfo());
        copy.setCouponInfo(getCouponInfo());
        copy.setCommissionInfo(getCommissionInfo());
        // Seven fields in all are copied: skuId, skuName, imageInfo, priceInfo, couponInfo,
        // commissionInfo and inOrderCount30Days.
        copy.setInOrderCount30Days(getInOrderCount30Days());
        return copy;
    }

    public com.frame.core.entity.UserFeeEntity getAnsUserFeeEntity() {
        return ansUserFeeEntity;
    }

    public void setAnsUserFeeEntity(com.frame.core.entity.UserFeeEntity ansUserFeeEntity) {
        this.ansUserFeeEntity = ansUserFeeEntity;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(com.frame.common.entity.JdGoodsEntity.CommissionInfoEntity commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public com.frame.common.entity.JdGoodsEntity.CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(com.frame.common.entity.JdGoodsEntity.CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public com.frame.common.entity.JdPromotionLabelInfoListEntity getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(com.frame.common.entity.JdPromotionLabelInfoListEntity documentInfo) {
        this.documentInfo = documentInfo;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
    }

    public com.frame.common.entity.JdGoodsEntity.ImageInfoEntity getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(com.frame.common.entity.JdGoodsEntity.ImageInfoEntity imageInfo) {
        this.imageInfo = imageInfo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    /**
     * inOrderCount30Days is text, so sorting rows by it needs parsing; buildNeedParm keeps it.
     */
    public void setInOrderCount30Days(String inOrderCount30Days) {
        this.inOrderCount30Days = inOrderCount30Days;
    }

    public String getIsBest() {
        return isBestValue;
    }

    public void setIsBest(String isBest) {
        this.isBestValue = isBest;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public com.frame.common.entity.JdGoodsEntity.PriceInfoEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(com.frame.common.entity.JdGoodsEntity.PriceInfoEntity priceInfo) {
        this.priceInfo = priceInfo;
    }

    public com.frame.common.entity.JdPromotionLabelInfoListEntity getPromotionLabelInfoList() {
        return promotionLabelInfoList;
    }

    public void setPromotionLabelInfoList(com.frame.common.entity.JdPromotionLabelInfoListEntity promotionLabelInfoList) {
        this.promotionLabelInfoList = promotionLabelInfoList;
    }

    public String getShareAppMoney() {
        return shareAppMoney;
    }

    /**
     * Not kept by buildNeedParm, so the reduced copy returns null here.
     */
    public void setShareAppMoney(String shareAppMoney) {
        this.shareAppMoney = shareAppMoney;
    }

    public String getShortURL() {
        return shortURL;
    }

    public void setShortURL(String shortURL) {
        this.shortURL = shortURL;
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

    /**
     * Four commission strings; commissionRate and commission are independent text values, and
     * neither is computed from the other here.
     */
    public static class CommissionInfoEntity implements Serializable {
        private String activityDescription;
        private String commission;
        private String commissionRate;
        private String couponCommission;

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public String getCommission() {
            return commission;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCommissionRate() {
            return commissionRate;
        }

        public void setCommissionRate(String commissionRate) {
            this.commissionRate = commissionRate;
        }

        public String getCouponCommission() {
            return couponCommission;
        }

        public void setCouponCommission(String couponCommission) {
            this.couponCommission = couponCommission;
        }
    }

    /**
     * Coupon details as strings, plus couponList, whose entries each carry their own link and
     * discount; couponUrl at this level and the entries' links are separate values that nothing
     * here keeps in step.
     */
    public static class CouponInfoEntity implements Serializable {
        /**
         * One coupon entry; its isBest field needs no SerializedName because the field name
         * already equals the JSON key isBest.
         */
        public static class CouponListEntity implements Serializable {
            private String discount;
            private String link;
            /** Public too: Kotlin callers read it both as isBest() and as the property isBest. */
            public String isBest;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            /**
             * Returns the public isBest field, the same value getIsBest gives; because the field
             * is public, code may also have written it directly without the setter.
             */
            public String isBest() {
                return isBest;
            }

            public String getIsBest() {
                return isBest;
            }

            public void setIsBest(String isBest) {
                this.isBest = isBest;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }
        }

        private String activityDescription;
        private String afterCouponPrice;
        private String buy;
        private String couponEndTime;
        /**
         * couponList is null until set and may be empty, so reading the first entry needs both
         * checks; the getter returns the stored list itself.
         */
        private List<com.frame.common.entity.JdGoodsEntity.CouponInfoEntity.CouponListEntity> couponList;
        private String couponStartTime;
        private String couponUrl;
        private String couponValue;
        private String fav;
        /**
         * useBeginTime and useEndTime are kept apart from couponStartTime and couponEndTime; the
         * class neither relates nor validates the two pairs.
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

    /**
     * Wraps imageList, whose entries each hold a url string; reaching the first image goes through
     * getImageInfo().getImageList().get(0).getUrl(), where imageInfo or imageList may be null and
     * get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public static class ImageInfoEntity implements Serializable {
        public static class ImageEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        private List<com.frame.common.entity.JdGoodsEntity.ImageInfoEntity.ImageEntity> imageList;

        public List<com.frame.common.entity.JdGoodsEntity.ImageInfoEntity.ImageEntity> getImageList() {
            return imageList;
        }

        public void setImageList(List<com.frame.common.entity.JdGoodsEntity.ImageInfoEntity.ImageEntity> imageList) {
            this.imageList = imageList;
        }
    }

    /**
     * Four price values as strings; lowestPrice and lowestCouponPrice are stored as given and are
     * not derived from currentPrice or marketPrice here.
     */
    public static class PriceInfoEntity implements Serializable {
        private String currentPrice;
        private String lowestCouponPrice;
        private String lowestPrice;
        private String marketPrice;

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getLowestCouponPrice() {
            return lowestCouponPrice;
        }

        public void setLowestCouponPrice(String lowestCouponPrice) {
            this.lowestCouponPrice = lowestCouponPrice;
        }

        public String getLowestPrice() {
            return lowestPrice;
        }

        public void setLowestPrice(String lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }
    }

    /**
     * Holds a shop id and a shop name as two strings with plain accessors.
     */
    public static class ShopInfoEntity implements Serializable {
        private String shopId;
        private String shopName;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }

    /**
     * Values kept on top of RequestParams: paging, sort and id values are strings, and the coupon
     * flag is the only boolean, which stays false until setIsCoupon is called.
     */
    public static class param extends RequestParams implements Serializable {
        private String cid;
        private String couponUrl;
        /**
         * Gson reads and writes this primitive under the key isCoupon; as a boolean it can never
         * be absent, so an unset param still carries false if serialized.
         */
        @com.google.gson.annotations.SerializedName("isCoupon")
        private boolean isCouponValue;
        private String keyword;
        private String materialId;
        private String pageIndex;
        private String pageSize;
        /**
         * skuIds is a single String, so any number of ids must already be combined into one value
         * before setSkuIds is called.
         */
        private String skuIds;
        private String sort;
        /**
         * trolley has a setter but no getter; Gson reads fields directly, so a value set here is
         * still serialized with the others.
         */
        private String trolley;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public void setCouponUrl(String couponUrl) {
            this.couponUrl = couponUrl;
        }

        /**
         * Returns the primitive flag, false by default.
         */
        public boolean getIsCoupon() {
            return isCouponValue;
        }

        public void setIsCoupon(boolean isCoupon) {
            this.isCouponValue = isCoupon;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        /**
         * pageIndex and pageSize are text, so a numeric page 2 is passed as "2".
         */
        public String getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(String pageIndex) {
            this.pageIndex = pageIndex;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getSkuIds() {
            return skuIds;
        }

        public void setSkuIds(String skuIds) {
            this.skuIds = skuIds;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Sets the only field in this class without a matching getter; see the note on trolley.
         */
        public void setTrolley(String trolley) {
            this.trolley = trolley;
        }
    }

    /**
     * Returns the stored list, or null; it is the same object the setter received.
     */
    public List<String> getJxFlags() {
        return jxFlags;
    }

    /**
     * Keeps the caller's list, so later changes to it appear in this entity; buildNeedParm does
     * not copy it.
     */
    public void setJxFlags(List<String> jxFlags) {
        this.jxFlags = jxFlags;
    }
}
