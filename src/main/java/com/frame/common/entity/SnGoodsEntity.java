/*
 * Models goods data as one nested structure, together with its query. A row keeps its product
 * facts in a CommodityInfoEntity and its coupon facts in a CouponInfoEntity, with extra display
 * fields beside them. querySearchcommodity holds a list of rows of this same class, so a reply
 * object can carry rows one level down. buidNeededParm trims a row to its two nested parts. The
 * nested param class carries search and lookup inputs, all as text.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * SnGoodsEntity, as the server sends it (or as a request body).
 */
public class SnGoodsEntity implements Serializable {
    /**
     * ansFinalMoney and ansUserFeeEntity are only stored and returned here; no method in this
     * class derives them from the commodity or coupon prices.
     */
    private String ansFinalMoney;
    private com.frame.core.entity.UserFeeEntity ansUserFeeEntity;
    private com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity commodityInfo;
    private com.frame.common.entity.SnGoodsEntity.CouponInfoEntity couponInfo;
    private String guildText;
    /**
     * imageUrlList is a single String, while the picture urls inside commodityInfo are a list of
     * PictureUrlEntity objects.
     */
    private String imageUrlList;
    /**
     * querySearchcommodity holds rows of this same class; when an instance serves as that
     * container, its own commodityInfo and couponInfo may stay null.
     */
    private List<SnGoodsEntity> querySearchcommodity;
    /**
     * specialText is typed Object, so readers must check the runtime type before casting it.
     */
    private Object specialText;
    private String wapExtendUrl;

    /** A copy with only the fields a shared collection row shows (the copy is shallow). */
    public SnGoodsEntity buidNeededParm() {
        // Builds a new instance that holds only commodityInfo and couponInfo. guildText,
        // imageUrlList, wapExtendUrl, specialText, the two fee fields and querySearchcommodity
        // stay null. Both nested objects are passed by reference, not copied, so the copy and the
        // original share them: calling getCommodityInfo().setRate("5") on either is seen through
        // the other. Replacing a whole nested object with setCommodityInfo on one of them does not
        // affect the other.
        SnGoodsEntity copy = new SnGoodsEntity();
        copy.setCommodityInfo(getCommodityInfo());
        copy.setCouponInfo(getCouponInfo());
        return copy;
    }

    public String getAnsFinalMoney() {
        return ansFinalMoney;
    }

    public void setAnsFinalMoney(String ansFinalMoney) {
        this.ansFinalMoney = ansFinalMoney;
    }

    public com.frame.core.entity.UserFeeEntity getAnsUserFeeEntity() {
        return ansUserFeeEntity;
    }

    public void setAnsUserFeeEntity(com.frame.core.entity.UserFeeEntity ansUserFeeEntity) {
        this.ansUserFeeEntity = ansUserFeeEntity;
    }

    public com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    public void setCommodityInfo(com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    public com.frame.common.entity.SnGoodsEntity.CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(com.frame.common.entity.SnGoodsEntity.CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
    }

    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<SnGoodsEntity> getQuerySearchcommodity() {
        return querySearchcommodity;
    }

    public void setQuerySearchcommodity(List<SnGoodsEntity> querySearchcommodity) {
        this.querySearchcommodity = querySearchcommodity;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    public String getWapExtendUrl() {
        return wapExtendUrl;
    }

    public void setWapExtendUrl(String wapExtendUrl) {
        this.wapExtendUrl = wapExtendUrl;
    }

    /**
     * Holds one product's facts as text: code, name, two prices, monthly sales, rate, supplier
     * code and name, selling point and baoyou, plus a list of PictureUrlEntity. Prices and counts
     * are Strings, so any comparison or arithmetic needs parsing first.
     */
    public static class CommodityInfoEntity implements Serializable {
        /**
         * Wraps a single picture url string. The first url is read as
         * getPictureUrl().get(0).getPicUrl(), which fails on a null or empty list.
         */
        public static class PictureUrlEntity implements Serializable {
            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }

        private String commodityCode;
        private String commodityName;
        /**
         * commodityPrice and snPrice are two separate price strings; nothing here relates one to
         * the other.
         */
        private String commodityPrice;
        private String monthSales;
        /**
         * pictureUrl stores the caller's list reference, so later changes to that list show up
         * here.
         */
        private List<com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> pictureUrl;
        private String rate;
        private String snPrice;
        private String supplierCode;
        private String supplierName;
        private String sellingPoint;
        private String baoyou;

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public void setCommodityName(String commodityName) {
            this.commodityName = commodityName;
        }

        public String getCommodityPrice() {
            return commodityPrice;
        }

        public void setCommodityPrice(String commodityPrice) {
            this.commodityPrice = commodityPrice;
        }

        public String getMonthSales() {
            return monthSales;
        }

        public void setMonthSales(String monthSales) {
            this.monthSales = monthSales;
        }

        public List<com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(List<com.frame.common.entity.SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getSnPrice() {
            return snPrice;
        }

        public void setSnPrice(String snPrice) {
            this.snPrice = snPrice;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getSellingPoint() {
            return sellingPoint;
        }

        public void setSellingPoint(String sellingPoint) {
            this.sellingPoint = sellingPoint;
        }

        public String getBaoyou() {
            return baoyou;
        }

        public void setBaoyou(String baoyou) {
            this.baoyou = baoyou;
        }
    }

    /**
     * Holds coupon facts as text: a description, a price after the coupon, a coupon value, a
     * coupon url, the coupon start and end times, a second startTime and endTime pair, and
     * bounsLimit. The two time pairs are separate fields, so setting couponStartTime does not set
     * startTime.
     */
    public static class CouponInfoEntity implements Serializable {
        private String activityDescription;
        private String afterCouponPrice;
        private String couponEndTime;
        private String couponStartTime;
        private String couponUrl;
        private String couponValue;
        private String startTime;
        private String endTime;
        private String bounsLimit;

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

        public String getCouponEndTime() {
            return couponEndTime;
        }

        public void setCouponEndTime(String couponEndTime) {
            this.couponEndTime = couponEndTime;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getBounsLimit() {
            return bounsLimit;
        }

        public void setBounsLimit(String bounsLimit) {
            this.bounsLimit = bounsLimit;
        }
    }

    /**
     * Request inputs such as keyword, category, commodity and supplier codes, sort type and
     * paging, all as Strings. Unlike the int paging in PddGoodsEntity.param, pageIndex and
     * pageSize stay text here, so "1" and "20" are passed as given and nothing checks them. It
     * extends RequestParams, so it also carries that class's fields.
     */
    public static class param extends RequestParams implements Serializable {
        private String categoryCode;
        private String commodityCode;
        private String coupon;
        private String keyword;
        private String pageIndex;
        private String pageSize;
        private String sortType;
        private String supplierCode;
        private String type;
        private String mertCode;
        private String commCode;
        private String isTrolley;

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCommodityCode() {
            return commodityCode;
        }

        public void setCommodityCode(String commodityCode) {
            this.commodityCode = commodityCode;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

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

        public String getSortType() {
            return sortType;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }

        public String getSupplierCode() {
            return supplierCode;
        }

        public void setSupplierCode(String supplierCode) {
            this.supplierCode = supplierCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setMertCode(String mertCode) {
            this.mertCode = mertCode;
        }

        public void setCommCode(String commCode) {
            this.commCode = commCode;
        }

        public void setIsTrolley(String isTrolley) {
            this.isTrolley = isTrolley;
        }
    }
}
