/*
 * Holds goods data from several response types in one bean, using nested holders for store,
 * comment, service-score and prepay details. It also holds a static nested parameter class for the
 * requests. Every field is set by a plain setter and read by a plain getter, with no validation,
 * so a value reads back exactly as it was stored. The class extends SimpleBannerInfo, so an entity
 * can go straight into a banner list. buildNeedParm is the only method that derives anything: it
 * makes a trimmed copy carrying just the fields a goods card shows.
 */
package com.frame.common.entity;

import com.frame.core.entity.RequestParams;
import com.frame.core.entity.UserFeeEntity;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One flat model shared by several responses: the home list, the preview list, the goods list and
 * the commission trial result. Each response fills only its own group of fields and leaves the
 * rest null, so callers must null-check anything outside the group they asked for. Serializable
 * covers the fields declared directly in this class and the goods list's nested store and comments
 * entities; the other nested entity classes below do not implement it.
 */
public class WphGoodsEntity extends SimpleBannerInfo implements Serializable {

    /**
     * 首页接口字段
     */
    private String goodsMainPicture;//商品主图
    private String goodsName; // 商品名称
    private String commission;  // 预估赚
    private String commissionRate;  // 佣金比
    private String goodsId; // 商品id
    private String discount; // 折扣
    private String vipPrice; // 券后价
    private String brandLogoFull;   // 品牌大图
    private String brandId;//品牌id
    /**
     * These are boxed Doubles, so they are null until set. Unboxing one to a double before a null
     * check throws NullPointerException.
     */
    private Double width;
    private Double height;

    /**
     * 首页预告列表接口字段
     */

    private String categoryId;//大分类id
    private String categoryName;//大分类名称
    private String showName;//角标名称（可能为空）
    private String sellTimeFrom;//会场开始时间
    private String sellTimeTo;//会场结束时间
    private String source;//来源
    private String sourceType;//来源类型
    /**
     * Entries are the same class, so a preview item's goods are full WphGoodsEntity objects that
     * may hold their own goodsInfoList. The type puts no limit on how deep this nests.
     */
    private List<WphGoodsEntity> goodsInfoList;//活动商品列表

    /**
     * 商品列表字段
     */
    private String brandName;//品牌名称
    /**
     * StoreInfoEntity is a non-static inner class, so the object stored here keeps a reference to
     * whichever WphGoodsEntity created it. That may not be this one.
     */
    private StoreInfoEntity storeInfo;//店铺信息
    private StoreServiceCapabilityEntity storeServiceCapability;//店铺服务能力
    private String cat1stId;//一级分类id
    private String cat1stName;//一级分类名称
    private String cat2ndId;//二级分类id
    private String cat2ndName;//二级分类名称
    private String link;//URL地址
    private String ulUrl; //universal link 地址
    private String deeplinkUrl;//deeplink地址
    private String goodsThumbUrl;//商品小图
    private String vipQuickAppUrl;//快应用跳转地址
    private String vipWxUrl;//唯品会微信小程序跳转
    /**
     * 活动信息
     */
    private String schemeEndTime;//活动结束时间
    private String schemeStartTime;//活动开始时间
    private CommentsInfoEntity commentsInfo;//评价信息
    /**
     * Sales, prices and rates are all kept as Strings. Any arithmetic or sorting needs parsing
     * first, which fails on null or on non-numeric text.
     */
    private String productSales;//商品销量
    private String brandStoreSn;//商品所属品牌馆编号


    /**
     * 佣金试算商品字段
     */
    private String status;//佣金试算结果状态
    /**
     * The list is stored by reference. Changing the list returned by the getter changes this
     * entity's contents.
     */
    private List<String> goodsCarouselPictures;//商品轮播图
    private String noEvokeUrl; /*不能唤起的链接*/
    private String noEvokeLongUrl; /*不能唤起的长链接*/

    private String jxCode;//商家编码
    private String jxName;//商家名称
    private String haiTao; // 是否是海淘
    private String traFrom; // 商品来源
    private String url;
    private String marketPrice;

    /*是否预付**/
    private PrepayInfoEntity prepayInfo;
    /*佣金试算结果**/
    private UserFeeEntity ansUserFeeEntity;
    private String destUrl;//商品跳转地址
    private String longUrl;
    private String ansFinalMoney;
    /*优惠券**/
    private WphCouEntity couponInfo;
    private List<String> goodsDetailPictures;
    /*广告码**/
    private String adCode;
    /**
     * Builds a new entity and copies across only the card-display fields: name, pictures,
     * commission values, ids, prices, brand, store and destination URL. Every other field on the
     * copy, such as width, height, links, categories, coupon and the trial results, stays null.
     * Code that reads those fields from the copy gets null even when the source had values.
     */
    public WphGoodsEntity buildNeedParm(){
        WphGoodsEntity wphGoodsEntity = new WphGoodsEntity();
        wphGoodsEntity.setGoodsMainPicture(getGoodsMainPicture());
        wphGoodsEntity.setGoodsName(getGoodsName());
        wphGoodsEntity.setCommission(getCommission());
        wphGoodsEntity.setCommissionRate(getCommissionRate());
        wphGoodsEntity.setGoodsId(getGoodsId());
        wphGoodsEntity.setDiscount(getDiscount());
        wphGoodsEntity.setVipPrice(getVipPrice());
        wphGoodsEntity.setBrandLogoFull(getBrandLogoFull());
        // Only the reference is copied, so the copy and the source share one StoreInfoEntity.
        // Editing store data through either one shows up in both.
        wphGoodsEntity.setStoreInfo(getStoreInfo());
        wphGoodsEntity.setGoodsThumbUrl(getGoodsThumbUrl());
        wphGoodsEntity.setGoodsMainPicture(getGoodsMainPicture());
        wphGoodsEntity.setDestUrl(getDestUrl());
        wphGoodsEntity.setMarketPrice(getMarketPrice());
        wphGoodsEntity.setCommissionRate(getCommissionRate());
        wphGoodsEntity.setBrandId(getBrandId());
        wphGoodsEntity.setGoodsName(getGoodsName());
        wphGoodsEntity.setCommission(getCommission());
        wphGoodsEntity.setBrandName(getBrandName());
        return wphGoodsEntity;
    }
    /**
     * The result ignores every field and is the same constant for each instance. Nothing stored in
     * the entity can change what this returns.
     */
    public String getGuildText() {
        return "";
    }
    /**
     * This holds the commission-trial result, if the trial response filled it. Entities from the
     * home or goods-list responses leave it null.
     */
    public UserFeeEntity getAnsUserFeeEntity() {
        return ansUserFeeEntity;
    }

    public void setAnsUserFeeEntity(UserFeeEntity ansUserFeeEntity) {
        this.ansUserFeeEntity = ansUserFeeEntity;
    }

    /**
     * Always returns null, whatever the entity holds. Callers must null-check the result before
     * using it.
     */
    public Object getSpecialText() {
        return null;
    }

    public PrepayInfoEntity getPrepayInfo() {
        return prepayInfo;
    }

    public void setPrepayInfo(PrepayInfoEntity prepayInfo) {
        this.prepayInfo = prepayInfo;
    }

    /**
     * This overrides the banner hook from SimpleBannerInfo and always returns null. No picture
     * field of the entity, main or thumbnail, reaches the banner through this method.
     */
    @Override
    public Object getXBannerUrl() {
        return null;
    }

    /**
     * This is a non-static inner class, so creating one needs an enclosing WphGoodsEntity
     * instance. Unlike the store and comment holders, it does not implement Serializable.
     */
    public class PrepayInfoEntity {
        /**
         * As a primitive int it is 0 until set. A missing value therefore reads the same as an
         * explicit 0.
         */
        private int isPrepay;

        public int getIsPrepay() {
            return isPrepay;
        }

        public void setIsPrepay(int isPrepay) {
            this.isPrepay = isPrepay;
        }
    }

    /**
     * This may return null (see the field note), so callers that compute an aspect ratio from
     * width and height must check both first.
     */
    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }


    public String getAdCode() {
        return adCode;
    }

    /**
     * This list is the same element type as goodsInfoList but is a separate field. Filling one
     * leaves the other untouched.
     */
    public List<WphGoodsEntity> getUrlInfoList() {
        return urlInfoList;
    }

    public void setUrlInfoList(List<WphGoodsEntity> urlInfoList) {
        this.urlInfoList = urlInfoList;
    }

    /**
     * The field is declared after its accessors, but Java field order has no effect here. It is
     * null until setUrlInfoList is called.
     */
    private List<WphGoodsEntity> urlInfoList;

    /**
     * Like the carousel list, the detail-picture list is stored and returned by reference, not
     * copied.
     */
    public List<String> getGoodsDetailPictures() {
        return goodsDetailPictures;
    }

    public void setGoodsDetailPictures(List<String> goodsDetailPictures) {
        this.goodsDetailPictures = goodsDetailPictures;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    /**
     * The outer entity keeps longUrl, url, destUrl, link, ulUrl, deeplinkUrl and the no-evoke URLs
     * as separate fields. Each stays null unless the response that filled the entity set it.
     */
    public String getLongUrl() {
        return longUrl;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public String getAnsFinalMoney() {
        return ansFinalMoney;
    }

    public void setAnsFinalMoney(String ansFinalMoney) {
        this.ansFinalMoney = ansFinalMoney;
    }


    /**
     * The coupon holder is null when the response had no coupon section. Check it before reading
     * coupon details.
     */
    public WphCouEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(WphCouEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getDestUrl() {
        return destUrl;
    }

    public void setDestUrl(String destUrl) {
        this.destUrl = destUrl;
    }

    public List<String> getGoodsCarouselPictures() {
        return goodsCarouselPictures;
    }

    public void setGoodsCarouselPictures(List<String> goodsCarouselPictures) {
        this.goodsCarouselPictures = goodsCarouselPictures;
    }

    public String getNoEvokeUrl() {
        return noEvokeUrl;
    }

    public void setNoEvokeUrl(String noEvokeUrl) {
        this.noEvokeUrl = noEvokeUrl;
    }

    public String getNoEvokeLongUrl() {
        return noEvokeLongUrl;
    }

    public void setNoEvokeLongUrl(String noEvokeLongUrl) {
        this.noEvokeLongUrl = noEvokeLongUrl;
    }

    public String getJxCode() {
        return jxCode;
    }

    public void setJxCode(String jxCode) {
        this.jxCode = jxCode;
    }

    public String getJxName() {
        return jxName;
    }

    public void setJxName(String jxName) {
        this.jxName = jxName;
    }

    public String getHaiTao() {
        return haiTao;
    }

    public void setHaiTao(String haiTao) {
        this.haiTao = haiTao;
    }

    public String getTraFrom() {
        return traFrom;
    }

    public void setTraFrom(String traFrom) {
        this.traFrom = traFrom;
    }

    /**
     * The trial status is kept as raw text, with no enum or check. Comparisons must match the
     * exact string the response sent.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getUlUrl() {
        return ulUrl;
    }

    public void setUlUrl(String ulUrl) {
        this.ulUrl = ulUrl;
    }

    /**
     * As a static nested class, param can be created on its own, without an enclosing
     * WphGoodsEntity, unlike the inner holder classes. Each field is an independent optional
     * String, and the class does not check how fields relate to each other.
     */
    public static class param extends RequestParams {
        private String goodsId;//商品id
        /**
         * goodsId and goodsIds are separate fields, and setting one does not clear the other. A
         * caller reusing a param object must reset whichever one it does not mean to send.
         */
        private String goodsIds;  //多个商品id
        /**
         * 搜索参数
         */
        private String keyword;
        private String fieldName;
        /**
         * Page and page size are Strings, so numbers must be turned into text before they are set.
         * The class does no range check, so zero, negative or non-numeric values pass through
         * unchanged.
         */
        private String page;//页码
        private String pageSize;//每页数量
        private String jxCode;
        private String isTrolley;
        private String order; //排序方式
        /**
         * The price bounds are two independent Strings. Nothing ensures priceStart is at or below
         * priceEnd, or that either one is numeric.
         */
        private String priceEnd;
        private String priceStart;
        private String adCode;
        private String sourceType;
        private String channelType;//渠道类型

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }


        public String getIsTrolley() {
            return isTrolley;
        }

        public void setIsTrolley(String isTrolley) {
            this.isTrolley = isTrolley;
        }

        public String getAdCode() {
            return adCode;
        }

        public void setAdCode(String adCode) {
            this.adCode = adCode;
        }

        public String getPriceStart() {
            return priceStart;
        }

        public void setPriceStart(String priceStart) {
            this.priceStart = priceStart;
        }

        public String getPriceEnd() {
            return priceEnd;
        }

        public void setPriceEnd(String priceEnd) {
            this.priceEnd = priceEnd;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }
        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsIds() {
            return goodsIds;
        }

        public void setGoodsIds(String goodsIds) {
            this.goodsIds = goodsIds;
        }

        public String getJxCode() {
            return jxCode;
        }

        public void setJxCode(String jxCode) {
            this.jxCode = jxCode;
        }

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }
    }

    /**
     * This is the entity's own sourceType, filled from a response. It is a separate field from
     * param.sourceType, which goes in a request, and setting one does not affect the other.
     */
    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * This returns the live list, or null for responses that carry no activity goods.
     */
    public List<WphGoodsEntity> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<WphGoodsEntity> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getSellTimeFrom() {
        return sellTimeFrom;
    }

    public void setSellTimeFrom(String sellTimeFrom) {
        this.sellTimeFrom = sellTimeFrom;
    }

    public String getSellTimeTo() {
        return sellTimeTo;
    }

    public void setSellTimeTo(String sellTimeTo) {
        this.sellTimeTo = sellTimeTo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCat1stId() {
        return cat1stId;
    }

    public void setCat1stId(String cat1stId) {
        this.cat1stId = cat1stId;
    }

    public String getCat1stName() {
        return cat1stName;
    }

    public void setCat1stName(String cat1stName) {
        this.cat1stName = cat1stName;
    }

    public String getCat2ndId() {
        return cat2ndId;
    }

    public void setCat2ndId(String cat2ndId) {
        this.cat2ndId = cat2ndId;
    }

    public String getCat2ndName() {
        return cat2ndName;
    }

    public void setCat2ndName(String cat2ndName) {
        this.cat2ndName = cat2ndName;
    }


    /**
     * Returns the shared store holder. For a copy made by buildNeedParm, this is the same object
     * as the source entity's.
     */
    public StoreInfoEntity getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfoEntity storeInfo) {
        this.storeInfo = storeInfo;
    }

    /**
     * Non-static inner class: creating one needs an enclosing WphGoodsEntity. It is
     * Serializable, and serializing it also writes its enclosing entity.
     */
    public class StoreInfoEntity implements Serializable {
        /**
         * Store id and name are plain Strings and stay null when the store section is missing.
         */
        private String storeId;
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    /**
     * Like storeInfo, this holder belongs to an inner class, and it is null for responses that
     * leave it out.
     */
    public StoreServiceCapabilityEntity getStoreServiceCapability() {
        return storeServiceCapability;
    }

    public void setStoreServiceCapability(StoreServiceCapabilityEntity storeServiceCapability) {
        this.storeServiceCapability = storeServiceCapability;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getBrandLogoFull() {
        return brandLogoFull;
    }

    public void setBrandLogoFull(String brandLogoFull) {
        this.brandLogoFull = brandLogoFull;
    }

    public String getGoodsThumbUrl() {
        return goodsThumbUrl;
    }

    public void setGoodsThumbUrl(String goodsThumbUrl) {
        this.goodsThumbUrl = goodsThumbUrl;
    }

    public String getVipQuickAppUrl() {
        return vipQuickAppUrl;
    }

    public void setVipQuickAppUrl(String vipQuickAppUrl) {
        this.vipQuickAppUrl = vipQuickAppUrl;
    }

    public String getVipWxUrl() {
        return vipWxUrl;
    }

    public void setVipWxUrl(String vipWxUrl) {
        this.vipWxUrl = vipWxUrl;
    }

    public String getSchemeEndTime() {
        return schemeEndTime;
    }

    public void setSchemeEndTime(String schemeEndTime) {
        this.schemeEndTime = schemeEndTime;
    }

    public String getSchemeStartTime() {
        return schemeStartTime;
    }

    public void setSchemeStartTime(String schemeStartTime) {
        this.schemeStartTime = schemeStartTime;
    }

    public CommentsInfoEntity getCommentsInfo() {
        return commentsInfo;
    }

    public void setCommentsInfo(CommentsInfoEntity commentsInfo) {
        this.commentsInfo = commentsInfo;
    }

    public String getProductSales() {
        return productSales;
    }

    public void setProductSales(String productSales) {
        this.productSales = productSales;
    }

    public String getBrandStoreSn() {
        return brandStoreSn;
    }

    public void setBrandStoreSn(String brandStoreSn) {
        this.brandStoreSn = brandStoreSn;
    }

    /**
     * Non-static inner class: creating one needs an enclosing WphGoodsEntity. It is
     * Serializable, and serializing it also writes its enclosing entity.
     */
    public class CommentsInfoEntity implements Serializable {
        /**
         * The comment count is a primitive int, so it reads 0 both when the response sent 0 and
         * when it sent no count. goodCommentsShare is a String and is null when absent.
         */
        private int comments;
        private String goodCommentsShare;

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public String getGoodCommentsShare() {
            return goodCommentsShare;
        }

        public void setGoodCommentsShare(String goodCommentsShare) {
            this.goodCommentsShare = goodCommentsShare;
        }
    }

    /**
     * This reads the same field that buildNeedParm copies, so a trimmed copy reports the source's
     * main picture.
     */
    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }

    /**
     * The market price and vipPrice are separate Strings. No discount is computed from them; the
     * discount field is stored independently.
     */
    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Non-static inner class: creating one needs an enclosing WphGoodsEntity. It is
     * Serializable, and serializing it also writes its enclosing entity.
     */
    public class StoreServiceCapabilityEntity implements Serializable {
        /**
         * Store rank rate and score are kept as unparsed Strings. Any numeric comparison needs
         * parsing, and a null means the value was absent.
         */
        private String storeRankRate;
        private String storeScore;

        public String getStoreRankRate() {
            return storeRankRate;
        }

        public void setStoreRankRate(String storeRankRate) {
            this.storeRankRate = storeRankRate;
        }

        public String getStoreScore() {
            return storeScore;
        }

        public void setStoreScore(String storeScore) {
            this.storeScore = storeScore;
        }
    }
}
