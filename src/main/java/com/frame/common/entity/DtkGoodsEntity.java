/*
 * Holds one goods record in forty-two fields: prices and commission rates as Strings, coupon times
 * and links, several URL and password strings, an int status, an Object for specialText and a
 * goodsList of the same type, so one instance can carry a nested list of further records.
 * Accessors only read or write their field. The nested DtkGoodsParam is a separate request body
 * whose paging, sort, category and id values are all Strings. Nothing here fills defaults, so
 * unset fields are null and status is 0.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * DtkGoodsEntity, as the server sends it (or as a request body).
 */
public class DtkGoodsEntity implements Serializable {
    /**
     * actualPrice, originalPrice and zk_final_price are independent strings; none is derived from
     * another here, so a caller picking one to show must decide which is present.
     */
    private String actualPrice;
    /**
     * cid and cname are held apart; setting one leaves the other as it was.
     */
    private String cid;
    /**
     * clickURL, couponClickUrl, itemLink, itemUrl and shortUrl are five separate link strings with
     * no shared setter, so updating one link does not refresh the rest.
     */
    private String clickURL;
    private String cname;
    private String commissionRate;
    private String commissionType;
    private String couponClickUrl;
    private String couponConditions;
    /**
     * couponStartTime and couponEndTime are plain strings; this class does not parse them or
     * compare them with the current time.
     */
    private String couponEndTime;
    private String couponPrice;
    private String couponStartTime;
    /**
     * couponTotalNum, dailySales, monthSales and twoHoursSales are numbers kept as text, so a
     * caller adding or sorting by them must parse each and handle null.
     */
    private String couponTotalNum;
    private String dailySales;
    private String desc;
    private String dtitle;
    private String goodsId;
    /**
     * goodsList holds instances of this same class, so records can nest to any depth; the getter
     * returns the stored list itself and yields null when none was set, so code walking it should
     * check for null at each level.
     */
    private List<DtkGoodsEntity> goodsList;
    private String guideName;
    private String guildText;
    private String hotPush;
    private String itemLink;
    private String itemUrl;
    /**
     * itemtitle sits beside title and dtitle as a third title string; each is set on its own.
     */
    private String itemtitle;
    private String keyWord;
    /**
     * tpwd and longTpwd are separate strings; neither setter touches the other.
     */
    private String longTpwd;
    private String mainPic;
    private String marketingMainPic;
    /**
     * maxCommissionRate and minCommissionRate are strings with no check that the minimum is not
     * above the maximum, and commissionRate is kept separately from both.
     */
    private String maxCommissionRate;
    private String minCommissionRate;
    private String monthSales;
    private String originalPrice;
    /**
     * pict_url keeps its snake_case name beside mainPic and marketingMainPic; Java serialization
     * records fields by these names, so renaming any of them changes the serialized form.
     */
    private String pict_url;
    private String shopLogo;
    private String shopName;
    private String shortUrl;
    /**
     * specialText is typed Object, so it can hold whatever value was stored; callers must test its
     * type with instanceof before casting, or a ClassCastException follows.
     */
    private Object specialText;
    /**
     * status is the only int field; it reads 0 when never set, so 0 cannot be told apart from an
     * unset status here.
     */
    private int status;
    private String tclick;
    private String title;
    private String tpwd;
    private String twoHoursSales;
    private String zk_final_price;

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getCouponClickUrl() {
        return couponClickUrl;
    }

    public void setCouponClickUrl(String couponClickUrl) {
        this.couponClickUrl = couponClickUrl;
    }

    public String getCouponConditions() {
        return couponConditions;
    }

    public void setCouponConditions(String couponConditions) {
        this.couponConditions = couponConditions;
    }

    public String getCouponEndTime() {
        return couponEndTime;
    }

    public void setCouponEndTime(String couponEndTime) {
        this.couponEndTime = couponEndTime;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponStartTime() {
        return couponStartTime;
    }

    public void setCouponStartTime(String couponStartTime) {
        this.couponStartTime = couponStartTime;
    }

    public String getCouponTotalNum() {
        return couponTotalNum;
    }

    public void setCouponTotalNum(String couponTotalNum) {
        this.couponTotalNum = couponTotalNum;
    }

    public String getDailySales() {
        return dailySales;
    }

    public void setDailySales(String dailySales) {
        this.dailySales = dailySales;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDtitle() {
        return dtitle;
    }

    public void setDtitle(String dtitle) {
        this.dtitle = dtitle;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public List<DtkGoodsEntity> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<DtkGoodsEntity> goodsList) {
        this.goodsList = goodsList;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
    }

    public String getHotPush() {
        return hotPush;
    }

    public void setHotPush(String hotPush) {
        this.hotPush = hotPush;
    }

    public String getItemLink() {
        return itemLink;
    }

    public void setItemLink(String itemLink) {
        this.itemLink = itemLink;
    }

    public String getItemUrl() {
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public void setItemtitle(String itemtitle) {
        this.itemtitle = itemtitle;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLongTpwd() {
        return longTpwd;
    }

    public void setLongTpwd(String longTpwd) {
        this.longTpwd = longTpwd;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getMarketingMainPic() {
        return marketingMainPic;
    }

    public void setMarketingMainPic(String marketingMainPic) {
        this.marketingMainPic = marketingMainPic;
    }

    public String getMaxCommissionRate() {
        return maxCommissionRate;
    }

    public void setMaxCommissionRate(String maxCommissionRate) {
        this.maxCommissionRate = maxCommissionRate;
    }

    public String getMinCommissionRate() {
        return minCommissionRate;
    }

    public void setMinCommissionRate(String minCommissionRate) {
        this.minCommissionRate = minCommissionRate;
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

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTclick() {
        return tclick;
    }

    public void setTclick(String tclick) {
        this.tclick = tclick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTpwd() {
        return tpwd;
    }

    public void setTpwd(String tpwd) {
        this.tpwd = tpwd;
    }

    public String getTwoHoursSales() {
        return twoHoursSales;
    }

    public void setTwoHoursSales(String twoHoursSales) {
        this.twoHoursSales = twoHoursSales;
    }

    public String getZk_final_price() {
        return zk_final_price;
    }

    public void setZk_final_price(String zk_final_price) {
        this.zk_final_price = zk_final_price;
    }

    /**
     * Extends RequestParams and keeps every value as a String, including pageId, pageSize and
     * minId, so a caller paging forward must format the numbers itself, for example setPageId("2")
     * with setPageSize("20").
     */
    public static class DtkGoodsParam extends RequestParams implements Serializable {
        private String back;
        private String bizSceneId;
        private String cid;
        private String goodsId;
        private String keyWords;
        /**
         * minId is its own string beside pageId; nothing here ties the two together or clears one
         * when the other is set.
         */
        private String minId;
        private String pageId;
        private String pageSize;
        private String promotionSceneId;
        /**
         * sort, cid and subcid are stored as given; no allowed values are checked here.
         */
        private String sort;
        private String subcid;
        /**
         * promotionType, isTrolley, title, userId, url and type have setters but no getters, so
         * outside this class their values can be read only through reflection or serialization.
         */
        private String promotionType;
        private String isTrolley;
        private String title;
        private String userId;
        private String url;
        private String type;

        public String getBack() {
            return back;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public String getBizSceneId() {
            return bizSceneId;
        }

        public void setBizSceneId(String bizSceneId) {
            this.bizSceneId = bizSceneId;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }

        public String getMinId() {
            return minId;
        }

        public void setMinId(String minId) {
            this.minId = minId;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getPageSize() {
            return pageSize;
        }

        /**
         * setPageSize takes text, so a value such as "abc" or an empty string is stored without
         * complaint.
         */
        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getPromotionSceneId() {
            return promotionSceneId;
        }

        public void setPromotionSceneId(String promotionSceneId) {
            this.promotionSceneId = promotionSceneId;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSubcid() {
            return subcid;
        }

        public void setSubcid(String subcid) {
            this.subcid = subcid;
        }

        /**
         * setPromotionType starts the setter-only group; a value set here cannot be read back
         * through any method of this class.
         */
        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public void setIsTrolley(String isTrolley) {
            this.isTrolley = isTrolley;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * setType fills the last field; like the other setters it stores null as readily as a
         * value.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
