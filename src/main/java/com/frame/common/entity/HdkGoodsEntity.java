/*
 * Holds one goods record as a flat set of fields: mostly strings for prices, sales, coupon data,
 * shop data and media links, plus two Object fields, shop_score and specialText, whose content
 * type is left open. Under Gson's default naming each field name is its JSON key, except
 * is_shippingValue, which its annotation ties to the key is_shipping. Accessors read or write
 * their field with no checks, and the is_shipping value alone has two readers that return the same
 * field.
 */
package com.frame.common.entity;

import java.io.Serializable;
import java.util.List;

import com.frame.core.entity.RequestParams;

/**
 * HdkGoodsEntity, as the server sends it (or as a request body).
 */
public class HdkGoodsEntity implements Serializable {
    private String couponendtime;
    private String couponexplain;
    private String couponmoney;
    private String couponstarttime;
    private String couponurl;
    private String first_frame;
    private String guide_article;
    private String guildText;
    /**
     * Gson reads and writes this field under the key is_shipping, so renaming the Java field
     * leaves the JSON key unchanged, while editing the annotation value changes it.
     */
    @com.google.gson.annotations.SerializedName("is_shipping")
    private String is_shippingValue;
    /**
     * itemId and itemid are two separate fields; Gson matches keys by exact case, so JSON with
     * itemid fills only the lower-case field, and itemId stays null unless its own key is present.
     */
    private String itemId;
    private String itemdesc;
    /**
     * Amount fields such as itemprice, itemendprice and couponmoney are independent strings; none
     * is computed from another here, so each must be read or set on its own.
     */
    private String itemendprice;
    private String itemid;
    private String itempic;
    private String itemprice;
    private String itemsale;
    private String itemtitle;
    private String seller_id;
    private String seller_name;
    private String shareAppMoney;
    /**
     * When Gson fills this Object field it holds whatever JSON shape arrived (a map, list, number,
     * string or boolean), so callers must test its type; Java serialization of this entity also
     * needs the stored value to be Serializable.
     */
    private Object shop_score;
    private String shopicon;
    private String shopname;
    private String shoptype;
    /**
     * Same open Object typing as shop_score; read it only after checking its runtime class.
     */
    private Object specialText;
    private String taobao_image;
    private String tkmoney;
    private String tkrates;
    private String todaysale;
    private String videourl;

    public String getCouponendtime() {
        return couponendtime;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public String getCouponexplain() {
        return couponexplain;
    }

    public void setCouponexplain(String couponexplain) {
        this.couponexplain = couponexplain;
    }

    public String getCouponmoney() {
        return couponmoney;
    }

    public void setCouponmoney(String couponmoney) {
        this.couponmoney = couponmoney;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public String getCouponurl() {
        return couponurl;
    }

    public void setCouponurl(String couponurl) {
        this.couponurl = couponurl;
    }

    public String getFirst_frame() {
        return first_frame;
    }

    public void setFirst_frame(String first_frame) {
        this.first_frame = first_frame;
    }

    public String getGuide_article() {
        return guide_article;
    }

    public void setGuide_article(String guide_article) {
        this.guide_article = guide_article;
    }

    public String getGuildText() {
        return guildText;
    }

    public void setGuildText(String guildText) {
        this.guildText = guildText;
    }

    /**
     * Returns the same field as getIs_shipping below, so the two always agree; both give null if
     * nothing was set.
     */
    public String is_shipping() {
        return is_shippingValue;
    }

    public String getIs_shipping() {
        return is_shippingValue;
    }

    /**
     * Writes is_shippingValue, the one field behind both readers.
     */
    public void setIs_shipping(String is_shipping) {
        this.is_shippingValue = is_shipping;
    }

    /**
     * Reads only itemId; the lower-case itemid has its own getter further down.
     */
    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemdesc() {
        return itemdesc;
    }

    public void setItemdesc(String itemdesc) {
        this.itemdesc = itemdesc;
    }

    public String getItemendprice() {
        return itemendprice;
    }

    public void setItemendprice(String itemendprice) {
        this.itemendprice = itemendprice;
    }

    /**
     * Distinct from getItemId above: this reads the field filled by the lower-case key, and the
     * two fields can hold different values at once.
     */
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

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public void setSeller_name(String seller_name) {
        this.seller_name = seller_name;
    }

    public String getShareAppMoney() {
        return shareAppMoney;
    }

    public void setShareAppMoney(String shareAppMoney) {
        this.shareAppMoney = shareAppMoney;
    }

    /**
     * Returns the stored Object as-is, so the caller sees the same instance the setter received.
     */
    public Object getShop_score() {
        return shop_score;
    }

    public void setShop_score(Object shop_score) {
        this.shop_score = shop_score;
    }

    public String getShopicon() {
        return shopicon;
    }

    public void setShopicon(String shopicon) {
        this.shopicon = shopicon;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShoptype() {
        return shoptype;
    }

    public void setShoptype(String shoptype) {
        this.shoptype = shoptype;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    public String getTaobao_image() {
        return taobao_image;
    }

    public void setTaobao_image(String taobao_image) {
        this.taobao_image = taobao_image;
    }

    public String getTkmoney() {
        return tkmoney;
    }

    public void setTkmoney(String tkmoney) {
        this.tkmoney = tkmoney;
    }

    public String getTkrates() {
        return tkrates;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }

    public String getTodaysale() {
        return todaysale;
    }

    public void setTodaysale(String todaysale) {
        this.todaysale = todaysale;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
