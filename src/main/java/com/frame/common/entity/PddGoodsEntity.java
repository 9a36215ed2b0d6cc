/*
 * Models goods data and the requests for it in one self-similar type. The same class serves as a
 * response wrapper, as a goods row and as a link row. Several fields hold another PddGoodsEntity
 * or a list of them, so a parsed reply nests instances, and a given instance has only the fields
 * of its own level set while the rest stay null. buildNeedParm cuts a row down to nine display
 * fields. The nested param and param1 classes carry query inputs, and GoodsDetailResponse and
 * GoodsSearchResponse wrap the detail and search lists.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * PddGoodsEntity, as the server sends it (or as a request body).
 */
public class PddGoodsEntity implements Serializable {
    /**
     * Each of these five fields holds a whole nested instance rather than a value, so data under
     * them is reached in two steps, for example getResource_url_response() and then a getter on
     * the result; if the wrapper was never set, the first step returns null.
     */
    private PddGoodsEntity resource_url_response;
    private PddGoodsEntity cms_promotion_url_generate_response;
    private PddGoodsEntity lottery_url_response;
    private PddGoodsEntity goods_basic_detail_response;
    private PddGoodsEntity single_url_list;
    /**
     * url_list and list hold lists of instances of this class, while single_url_list holds one
     * instance.
     */
    private List<PddGoodsEntity> url_list;
    private List<PddGoodsEntity> list;
    private String url;
    private String we_app_web_view_url;
    /**
     * ansFinalMoney and ansUserFeeEntity are only stored and returned; no method in this class
     * derives them from the price, coupon or rate fields.
     */
    private String ansFinalMoney;
    private com.frame.core.entity.UserFeeEntity ansUserFeeEntity;
    /**
     * Coupon amounts, the minimum order amount and the coupon start and end times are all kept as
     * text. Nothing here parses or compares them, so a caller that does arithmetic on them must
     * parse them first, and a null one will fail to parse.
     */
    private String coupon_discount;
    private String coupon_end_time;
    private String coupon_min_order_amount;
    private String coupon_start_time;
    private String goods_desc;
    /**
     * goods_detail_response wraps its own goods_details list, and this class also has a
     * goods_details field directly, so detail rows may sit at either level; the two lists are
     * separate fields, and setting one does not fill the other.
     */
    private com.frame.common.entity.PddGoodsEntity.GoodsDetailResponse goods_detail_response;
    private List<com.frame.common.entity.PddGoodsEntity> goods_details;
    /**
     * goods_gallery_urls and video_urls are lists of strings, while video_url is a single string.
     * The list setters store the caller's list reference as given.
     */
    private List<String> goods_gallery_urls;
    private String goods_id;
    private String goods_image_url;
    private String goods_name;
    /**
     * Like the other wrappers, goods_promotion_url_generate_response is a nested instance of this
     * class; goods_promotion_url_list is a list of instances, each of which has its own
     * we_app_info.
     */
    private PddGoodsEntity goods_promotion_url_generate_response;
    private List<PddGoodsEntity> goods_promotion_url_list;
    /** A promotion url row's mini-program (user_name, page_path). */
    private PddWXInfo we_app_info;
    /**
     * goods_search_response is the typed wrapper for search results; it holds the goods rows
     * together with a list_id.
     */
    private com.frame.common.entity.PddGoodsEntity.GoodsSearchResponse goods_search_response;
    private String goods_sign;
    private String guildText;
    private String img;
    private String mall_id;
    private String mall_img_url;
    private String mall_name;
    private String min_group_price;
    private String mobile_short_url;
    private String mobile_url;
    private String predict_promotion_rate;
    private String promotion_rate;
    private PddGoodsEntity rp_promotion_url_generate_response;
    private String sales_tip;
    private String schema_url;
    /**
     * specialText is typed Object, so it can hold any value a parser or caller puts there; code
     * reading it must check the runtime type before casting, or a ClassCastException follows.
     */
    private Object specialText;
    private String unified_tags;
    private String video_url;
    private List<String> video_urls;

    /** A copy with only the fields a shared collection row shows (the copy is shallow). */
    public PddGoodsEntity buildNeedParm() {
        // Copies goods_id, goods_sign, goods_name, goods_image_url, min_group_price,
        // coupon_discount, promotion_rate, sales_tip and mall_name into a new instance through the
        // getters and setters. Every other field of the copy stays null, including the nested
        // responses, the url fields and we_app_info. All nine values are immutable Strings, so a
        // later setter call on the original or on the copy does not show up in the other. A null
        // field on the original is copied as null.
        PddGoodsEntity copy = new PddGoodsEntity();
        copy.setGoods_id(getGoods_id());
        copy.setGoods_sign(getGoods_sign());
        copy.setGoods_name(getGoods_name());
        copy.setGoods_image_url(getGoods_image_url());
        copy.setMin_group_price(getMin_group_price());
        copy.setCoupon_discount(getCoupon_discount());
        copy.setPromotion_rate(getPromotion_rate());
        copy.setSales_tip(getSales_tip());
        copy.setMall_name(getMall_name());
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

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public com.frame.common.entity.PddGoodsEntity.GoodsDetailResponse getGoods_detail_response() {
        return goods_detail_response;
    }

    public void setGoods_detail_response(com.frame.common.entity.PddGoodsEntity.GoodsDetailResponse goods_detail_response) {
        this.goods_detail_response = goods_detail_response;
    }

    public List<com.frame.common.entity.PddGoodsEntity> getGoods_details() {
        return goods_details;
    }

    public void setGoods_details(List<com.frame.common.entity.PddGoodsEntity> goods_details) {
        this.goods_details = goods_details;
    }

    public List<String> getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    public void setGoods_gallery_urls(List<String> goods_gallery_urls) {
        this.goods_gallery_urls = goods_gallery_urls;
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

    public PddGoodsEntity getGoods_promotion_url_generate_response() {
        return goods_promotion_url_generate_response;
    }

    public void setGoods_promotion_url_generate_response(PddGoodsEntity goods_promotion_url_generate_response) {
        this.goods_promotion_url_generate_response = goods_promotion_url_generate_response;
    }

    public List<PddGoodsEntity> getGoods_promotion_url_list() {
        return goods_promotion_url_list;
    }

    public void setGoods_promotion_url_list(List<PddGoodsEntity> goods_promotion_url_list) {
        this.goods_promotion_url_list = goods_promotion_url_list;
    }

    public PddWXInfo getWe_app_info() {
        return we_app_info;
    }

    public com.frame.common.entity.PddGoodsEntity.GoodsSearchResponse getGoods_search_response() {
        return goods_search_response;
    }

    public void setGoods_search_response(com.frame.common.entity.PddGoodsEntity.GoodsSearchResponse goods_search_response) {
        this.goods_search_response = goods_search_response;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMall_id() {
        return mall_id;
    }

    public void setMall_id(String mall_id) {
        this.mall_id = mall_id;
    }

    public String getMall_img_url() {
        return mall_img_url;
    }

    public void setMall_img_url(String mall_img_url) {
        this.mall_img_url = mall_img_url;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(String min_group_price) {
        this.min_group_price = min_group_price;
    }

    public String getMobile_short_url() {
        return mobile_short_url;
    }

    public void setMobile_short_url(String mobile_short_url) {
        this.mobile_short_url = mobile_short_url;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public String getPredict_promotion_rate() {
        return predict_promotion_rate;
    }

    public void setPredict_promotion_rate(String predict_promotion_rate) {
        this.predict_promotion_rate = predict_promotion_rate;
    }

    public String getPromotion_rate() {
        return promotion_rate;
    }

    public void setPromotion_rate(String promotion_rate) {
        this.promotion_rate = promotion_rate;
    }

    public PddGoodsEntity getRp_promotion_url_generate_response() {
        return rp_promotion_url_generate_response;
    }

    public void setRp_promotion_url_generate_response(PddGoodsEntity rp_promotion_url_generate_response) {
        this.rp_promotion_url_generate_response = rp_promotion_url_generate_response;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public String getSchema_url() {
        return schema_url;
    }

    public void setSchema_url(String schema_url) {
        this.schema_url = schema_url;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    public String getUnified_tags() {
        return unified_tags;
    }

    public void setUnified_tags(String unified_tags) {
        this.unified_tags = unified_tags;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public List<String> getVideo_urls() {
        return video_urls;
    }

    public void setVideo_urls(List<String> video_urls) {
        this.video_urls = video_urls;
    }

    /**
     * Query inputs for goods requests. It extends RequestParams, so it also carries that base
     * class's fields. Most values are text. pageIndex and pageSize are ints that read as 0 until
     * set, and with_coupon is a boolean that reads as false until set.
     */
    public static class param extends RequestParams implements Serializable {
        private String channel_type;
        private String goods_sign;
        private String keyword;
        private String limit;
        private String list_id;
        private String offset;
        private int pageIndex;
        private int pageSize;
        private String resource_type;
        private String sort_type;
        private boolean with_coupon;
        private String goods_sign_list;
        private String isTrolley;

        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public String getGoods_sign() {
            return goods_sign;
        }

        public void setGoods_sign(String goods_sign) {
            this.goods_sign = goods_sign;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }

        public String getOffset() {
            return offset;
        }

        public void setOffset(String offset) {
            this.offset = offset;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getResource_type() {
            return resource_type;
        }

        public void setResource_type(String resource_type) {
            this.resource_type = resource_type;
        }

        public String getSort_type() {
            return sort_type;
        }

        public void setSort_type(String sort_type) {
            this.sort_type = sort_type;
        }

        /**
         * isWith_coupon and getWith_coupon both read the same field, so either name yields the
         * same value.
         */
        public boolean isWith_coupon() {
            return with_coupon;
        }

        public boolean getWith_coupon() {
            return with_coupon;
        }

        public void setWith_coupon(boolean with_coupon) {
            this.with_coupon = with_coupon;
        }

        /** Java callers give the paging as text. */
        public void setPageIndex(String pageIndex) {
            // Integer.parseInt turns "3" into 3 but throws NumberFormatException for null, empty
            // text, " 3" with spaces or "3.0". The exception is thrown before the assignment, so
            // the field keeps its earlier value.
            this.pageIndex = Integer.parseInt(pageIndex);
        }

        public void setPageSize(String pageSize) {
            // Parses the same way as setPageIndex(String): "20" sets 20, and text that is not a
            // whole decimal number throws NumberFormatException before the field changes.
            this.pageSize = Integer.parseInt(pageSize);
        }

        public void setGoods_sign_list(String goods_sign_list) {
            this.goods_sign_list = goods_sign_list;
        }

        public void setIsTrolley(String isTrolley) {
            this.isTrolley = isTrolley;
        }
    }

    /** The goods list request of one category. */
    public static class param1 extends param {
        /**
         * Adds cat_id to every inherited param field, so a category request carries the same
         * paging, sorting and coupon settings as param.
         */
        private String cat_id;

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }
    }

    /**
     * Wrapper whose only content is a list of detail rows of the outer type; goods_details stays
     * null until it is set.
     */
    public static class GoodsDetailResponse implements Serializable {
        private List<PddGoodsEntity> goods_details;

        public List<PddGoodsEntity> getGoods_details() {
            return goods_details;
        }

        public void setGoods_details(List<PddGoodsEntity> goods_details) {
            this.goods_details = goods_details;
        }
    }

    /**
     * Wraps one page of search results: goods_list holds the rows and list_id holds a text id.
     * param also has a field named list_id.
     */
    public static class GoodsSearchResponse implements Serializable {
        private String list_id;
        private List<PddGoodsEntity> goods_list;

        public List<PddGoodsEntity> getGoods_list() {
            return goods_list;
        }

        public void setGoods_list(List<PddGoodsEntity> goods_list) {
            this.goods_list = goods_list;
        }

        public String getList_id() {
            return list_id;
        }

        public void setList_id(String list_id) {
            this.list_id = list_id;
        }
    }

    /**
     * The wrapper getters return the stored nested instance itself, so changes made through it
     * change this object's tree.
     */
    public PddGoodsEntity getResource_url_response() {
        return resource_url_response;
    }

    public void setResource_url_response(PddGoodsEntity resource_url_response) {
        this.resource_url_response = resource_url_response;
    }

    public PddGoodsEntity getCms_promotion_url_generate_response() {
        return cms_promotion_url_generate_response;
    }

    public void setCms_promotion_url_generate_response(PddGoodsEntity cms_promotion_url_generate_response) {
        this.cms_promotion_url_generate_response = cms_promotion_url_generate_response;
    }

    public PddGoodsEntity getLottery_url_response() {
        return lottery_url_response;
    }

    public void setLottery_url_response(PddGoodsEntity lottery_url_response) {
        this.lottery_url_response = lottery_url_response;
    }

    public PddGoodsEntity getGoods_basic_detail_response() {
        return goods_basic_detail_response;
    }

    public void setGoods_basic_detail_response(PddGoodsEntity goods_basic_detail_response) {
        this.goods_basic_detail_response = goods_basic_detail_response;
    }

    public PddGoodsEntity getSingle_url_list() {
        return single_url_list;
    }

    public void setSingle_url_list(PddGoodsEntity single_url_list) {
        this.single_url_list = single_url_list;
    }

    public List<PddGoodsEntity> getUrl_list() {
        return url_list;
    }

    public void setUrl_list(List<PddGoodsEntity> url_list) {
        this.url_list = url_list;
    }

    public List<PddGoodsEntity> getList() {
        return list;
    }

    public void setList(List<PddGoodsEntity> list) {
        this.list = list;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWe_app_web_view_url() {
        return we_app_web_view_url;
    }

    public void setWe_app_web_view_url(String we_app_web_view_url) {
        this.we_app_web_view_url = we_app_web_view_url;
    }
}
