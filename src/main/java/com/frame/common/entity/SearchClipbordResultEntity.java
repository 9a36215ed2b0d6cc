/*
 * Holds the detail returned for one product lookup, in any of several platform shapes, and turns
 * it into a Goods item. The object nests a second instance in data. The outer object supplies the
 * type (and dyType for the Dy path), and each create method reads its platform's fields from the
 * inner object; createSNGoodsItem reads one level deeper still. Each create method starts a Goods
 * stamped with getType(). If the detail it needs is absent, it returns that Goods without marking
 * it found. Otherwise it copies title, icon, prices, ids and shop data, then builds a small
 * platform entity that MoneyCaltHelper uses for the share commission, buy commission and user fee.
 */
package com.frame.common.entity;

import android.text.TextUtils;

import com.frame.common.utils.MoneyCaltHelper;
import com.frame.core.entity.Goods;
import com.frame.core.utils.GsonUtils;
import com.frame.core.utils.LocalStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fields form groups by the create method that reads them. Some groups, such as commissionInfo,
 * couponInfo, priceInfo and goodsId, are read by more than one method, so changing one of them can
 * affect several platform paths.
 */
public class SearchClipbordResultEntity {
    /**
     * product_id through view_num are read only by createDyGoodsItem, from the inner data object.
     * All but itemtitle are passed into the DYGoodsDetEntityNew constructor there; itemtitle is
     * only the preferred title.
     */
    private String product_id;
    private String product_title;
    /**
     * shop_id, comment_num, kol_num and order_num are primitives, so a missing value reads as 0
     * rather than null. comment_score is a boxed Double and can be null.
     */
    private int shop_id;
    private int comment_num;
    private String coupon_price;
    private List<String> douyin_images;
    private String item_pic;
    private String price;
    private String end_price;
    private String dymoney;
    private String sales;
    private int kol_num;
    private String itemtitle;
    private Double comment_score;
    private String logistics_info;
    private int order_num;
    private String shop_name;
    private String dyrates;
    private String detail_url;
    private String view_num;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public List<String> getDouyin_images() {
        return douyin_images;
    }

    public String getItem_pic() {
        return item_pic;
    }

    public String getPrice() {
        return price;
    }

    public String getEnd_price() {
        return end_price;
    }

    public String getDymoney() {
        return dymoney;
    }

    public String getSales() {
        return sales;
    }

    public int getKol_num() {
        return kol_num;
    }

    public String getItemtitle() {
        return itemtitle;
    }

    public Double getComment_score() {
        return comment_score;
    }

    public String getLogistics_info() {
        return logistics_info;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getDyrates() {
        return dyrates;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getView_num() {
        return view_num;
    }
    /**
     * id, img, skipStatus, button and clickUrl are read only by createSubGoodsItem. title is read
     * by both createSubGoodsItem and createTbGoodsItem, and mainPic only by createTbGoodsItem.
     */
    public String id;
    public String title;
    public String mainPic;
    public String img;
    public String skipStatus;

    /**
     * goodsId is copied as the Goods id by createWphGoodsItem, createTbGoodsItem,
     * createSubGoodsItem and createKlGoodsItem. The Kl path also tries to parse it as a long.
     */
    public String goodsId;
    public String materialUrl;
    public String bizSceneId;
    public String shopName;
    public String sellerId;
    /**
     * commission and commissionRate feed the scratch Wph entity. commissionRate also goes to the
     * Tb path, and createSubGoodsItem stores commission as the buy commission.
     */
    public String commission;
    public String commissionRate;
    /**
     * actualPrice is the current price in createTbGoodsItem, but createSubGoodsItem stores it as
     * the share commission.
     */
    public String actualPrice;
    public String subsidy;
    public String couponPrice;
    /**
     * monthSales is a primitive long, so getMonthSales returns "0" when no value was set.
     */
    public long monthSales;
    /**
     * type is only read through getType, which every create method uses for the Goods platform
     * type.
     */
    public String type;
    public String discount;
    public String button;
    public String desc;
    /**
     * dyType is read from the outer object, not from data. The value "2" sends createDyGoodsItem
     * down its jump-only branch.
     */
    public String dyType;
    public String clickUrl;
    public String skuId;
    public String skuName;
    /**
     * specialText is an untyped Object that createTbGoodsItem passes through unchanged as the
     * Goods special text.
     */
    public Object specialText;
    public WphGoodsEntity.StoreInfoEntity storeInfo;
    /**
     * Both SN methods read commodityInfo. createSNGoodsItem requires it and returns early without
     * it, while createSNGoodsBijiaItem only takes the supplier name and code from it when it is
     * present.
     */
    public SnGoodsEntity.CommodityInfoEntity commodityInfo;

    /**
     * snPrice, commodityCode and supplierCode are flat SN fields that createSNGoodsBijiaItem
     * copies into a fresh CommodityInfoEntity. adCode goes straight onto the Goods in
     * createWphGoodsItem, and inOrderCount30Days is the sales count in createJdGoodsItem.
     */
    public String snPrice;
    public String commodityCode;
    public String supplierCode;
    public String adCode;
    public String inOrderCount30Days;

    /**
     * couponLink and originalPrice feed createTbGoodsItem. commodityPrice, commodityName and
     * pictureUrl are further flat SN fields read by createSNGoodsBijiaItem.
     */
    public String couponLink;
    public String couponUrl;
    public String originalPrice;
    public String commodityPrice;
    public String commodityName;
    public List<SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> pictureUrl;
    /**
     * 达人ID
     */
    public String authorBuyinId;

    /**
     * createDyGoodsItem treats a non-empty value here as enough to count the lookup as found, even
     * with an empty product_id. It is also the only detail kept on the jump-only branch.
     */
    public String getAuthor_buyin_id() {
        return authorBuyinId;
    }

    public SearchClipbordResultEntity getData() {
        return data;
    }

    public void setData(SearchClipbordResultEntity data) {
        this.data = data;
    }

    /**
     * data nests another instance of this class, and the create methods read the product detail
     * from it. When data is null, every create method returns the Goods carrying only its type
     * fields.
     */
    public SearchClipbordResultEntity data;

    /**
     * createKlGoodsItem requires baseInfo to be non-null. It copies linkInfo and depositInfo as
     * they are into the Kl entity handed to MoneyCaltHelper.
     */
    public KlGoodsListEntity baseInfo;
    public KlGoodsListEntity linkInfo;
    public KlGoodsListEntity depositInfo;

    public PddGoodsEntity getGoods_detail_response() {
        return goods_detail_response;
    }

    public void setGoods_detail_response(PddGoodsEntity goods_detail_response) {
        this.goods_detail_response = goods_detail_response;
    }

    /**
     * Read only by createPddGoodsItem, which uses just the first entry of its goods_details list.
     */
    public PddGoodsEntity goods_detail_response;

    public JdGoodsEntity.ImageInfoEntity getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(JdGoodsEntity.ImageInfoEntity imageInfo) {
        this.imageInfo = imageInfo;
    }

    public JdGoodsEntity.ShopInfoEntity getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(JdGoodsEntity.ShopInfoEntity shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public SearchClipbordResultEntity() {
    }

    /**
     * unified_tags through goods_name are the flat Pdd fields read by createPddGoodsBijiaItem.
     * Seven of them are copied into a fresh PddGoodsEntity for the commission calls. goods_desc,
     * mall_name, mall_id and unified_tags go straight onto the Goods.
     */
    private Object unified_tags;
    public String goods_desc;
    private String mall_name;
    private String mall_id;
    private String min_group_price;
    private String coupon_discount;
    private String goods_sign;
    private String sales_tip;
    private String promotion_rate;
    private String goods_image_url;
    private String goods_name;

    /**
     * These feed createWphGoodsItem: vipPrice becomes the current price, marketPrice the original
     * price, and productSales the sales count.
     */
    public String marketPrice;
    public String vipPrice;
    public String productSales;
    public String goodsName;

    public String goodsMainPicture;

    public JdGoodsEntity.PriceInfoEntity getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(JdGoodsEntity.PriceInfoEntity priceInfo) {
        this.priceInfo = priceInfo;
    }

    public JdGoodsEntity.CommissionInfoEntity getCommissionInfo() {
        return commissionInfo;
    }

    public void setCommissionInfo(JdGoodsEntity.CommissionInfoEntity commissionInfo) {
        this.commissionInfo = commissionInfo;
    }

    public JdGoodsEntity.CouponInfoEntity getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(JdGoodsEntity.CouponInfoEntity couponInfo) {
        this.couponInfo = couponInfo;
    }

    public JdPromotionLabelInfoListEntity getPromotionLabelInfoList() {
        return promotionLabelInfoList;
    }

    public JdPromotionLabelInfoListEntity getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(JdPromotionLabelInfoListEntity documentInfo) {
        this.documentInfo = documentInfo;
    }

    /**
     * 价格信息
     */
    public JdGoodsEntity.PriceInfoEntity priceInfo;
    /**
     * 佣金信息
     */
    public JdGoodsEntity.CommissionInfoEntity commissionInfo;
    /**
     * 优惠券信息
     */
    public JdGoodsEntity.CouponInfoEntity couponInfo;
    /**
     * 促销标签信息
     */
    public JdPromotionLabelInfoListEntity promotionLabelInfoList;

    /**
     * Only its document text is used, as the Goods guide text in createJdGoodsItem, and only when
     * this object is non-null.
     */
    public JdPromotionLabelInfoListEntity documentInfo;

    /**
     * imageInfo and shopInfo are read only by createJdGoodsItem. shopInfo is optional there, but
     * the icon is always taken from imageInfo's first image.
     */
    public JdGoodsEntity.ImageInfoEntity imageInfo;
    public JdGoodsEntity.ShopInfoEntity shopInfo;
    /**
     * Maps the Jd detail in data onto a Goods. The presence of coupons decides which lowest price
     * becomes the current price and which coupon supplies the coupon link and discount. Commission
     * and fee figures come from a scratch JdGoodsEntity assembled step by step.
     */
    public Goods createJdGoodsItem() {
        Goods goodsItem = new Goods();
        goodsItem.setPltType(getType());
        goodsItem.setType(getType());
        SearchClipbordResultEntity jdGoodsDetail = getData();
        if(jdGoodsDetail == null){
            return goodsItem;
        }
        // The item counts as found as soon as data exists, before any of its fields are checked.
        goodsItem.setSearchSuccess(true);
        goodsItem.setTitle(jdGoodsDetail.getSkuName());
        goodsItem.setMaterialId(jdGoodsDetail.getMaterialUrl());
        goodsItem.setGoodsId(jdGoodsDetail.getSkuId());
        // This reads imageInfo and the first entry of its image list with no check, so it expects
        // imageInfo to be set and its list to be non-empty.
        goodsItem.setIcon(jdGoodsDetail.getImageInfo().getImageList().get(0).getUrl());

        // entity collects only what MoneyCaltHelper needs. It is filled in stages, so what each
        // helper call sees depends on the order of the steps below.
        JdGoodsEntity  entity = new JdGoodsEntity();
        entity.setCommissionInfo(jdGoodsDetail.getCommissionInfo());
        // A non-empty coupon list makes the current price the lowest coupon price. Otherwise the
        // else branch uses the plain lowest price.
        if(jdGoodsDetail.getCouponInfo() != null && jdGoodsDetail.getCouponInfo().getCouponList() != null && jdGoodsDetail.getCouponInfo().getCouponList().size() > 0){
            goodsItem.setNowPrice(jdGoodsDetail.getPriceInfo().getLowestCouponPrice());
            JdGoodsEntity.CouponInfoEntity.CouponListEntity select = null;
            // The loop has no break, so the last coupon whose isBest equals "1" wins. For example,
            // flags "0", "1", "1" select the third coupon. If no coupon has "1", the first one is
            // used.
            for(JdGoodsEntity.CouponInfoEntity.CouponListEntity  item :jdGoodsDetail.getCouponInfo().getCouponList()){
                if("1".equals(item.isBest())){
                    select = item;
                }
            }
            if(select == null){
                select = jdGoodsDetail.getCouponInfo().getCouponList().get(0);
            }
            if(select != null){
                goodsItem.setCouponUrl(select.getLink());
                // Coupon info is attached to entity only in this branch, so without coupons the
                // commission helpers see none.
                entity.setCouponInfo(jdGoodsDetail.getCouponInfo());
                goodsItem.setCouponPrice(select.getDiscount());
            }
        }else{
            goodsItem.setNowPrice(jdGoodsDetail.getPriceInfo().getLowestPrice());
        }
        // price is always the plain lowest price. With a coupon, the current price (the lowest
        // coupon price) and price can therefore differ.
        goodsItem.setPrice(jdGoodsDetail.getPriceInfo().getLowestPrice());
        // At this call entity holds commission info and possibly coupon info, but no price info
        // yet. Price info is attached on the next line, so only the user fee and buy commission
        // calls see it.
        goodsItem.setShareComis(MoneyCaltHelper.getJdShareMoney(entity));
        entity.setPriceInfo(jdGoodsDetail.getPriceInfo());
        goodsItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.JD,entity));
        goodsItem.setBuyComis(MoneyCaltHelper.getJdCouponShareMoney(entity));
        goodsItem.setSales(jdGoodsDetail.getInOrderCount30Days());
         goodsItem.setSkuId(jdGoodsDetail.getSkuId());
        // The raw price, coupon and commission info are also kept on the Goods as JSON strings
        // produced by GsonUtils.
        goodsItem.setPriceInfo(GsonUtils.toJSON(jdGoodsDetail.getPriceInfo()));
        goodsItem.setCouponInfo(GsonUtils.toJSON(jdGoodsDetail.getCouponInfo()));
        goodsItem.setCommissionInfo(GsonUtils.toJSON(jdGoodsDetail.getCommissionInfo()));
        // Both levels must be non-null before the promotion label is read; otherwise the label
        // stays unset.
        if(jdGoodsDetail.getPromotionLabelInfoList() != null && jdGoodsDetail.getPromotionLabelInfoList().getPromotionLabelInfo() != null){
            goodsItem.setPromotionLabel(jdGoodsDetail.getPromotionLabelInfoList().getPromotionLabelInfo().getPromotionLabel());
        }
        if(jdGoodsDetail.getShopInfo() != null){
            goodsItem.setShopName(jdGoodsDetail.getShopInfo().getShopName());
            goodsItem.setShopId(jdGoodsDetail.getShopInfo().getShopId());
        }
        if(jdGoodsDetail.getDocumentInfo() != null){
            goodsItem.setGuildText(jdGoodsDetail.getDocumentInfo().getDocument());
        }

        return goodsItem;
    }


    /**
     * Maps the Dy detail in data onto a Goods. There are two outcomes: a jump-only item that keeps
     * just the author id, or a full item with prices, title and commission figures computed from a
     * DYGoodsDetEntityNew.
     */
    public Goods createDyGoodsItem() {
        Goods dyItem = new Goods();
        dyItem.setPltType(getType());
        dyItem.setType(getType());
        SearchClipbordResultEntity dyDetail = data;
        // Either identifier is enough. For example, an empty product_id with a non-empty author id
        // still passes and continues.
        if(dyDetail == null || (LocalStringUtils.isEmpty(dyDetail.product_id) && LocalStringUtils.isEmpty(dyDetail.getAuthor_buyin_id()))){
            return dyItem;
        }
        // The whole inner object is serialized before the branch, so jump-only items carry it too.
        dyItem.setCommissionInfo(GsonUtils.toJSON(data));
        dyItem.setSearchSuccess(true);
        //如果是异业类型，因为只能点击跳转，所以就不继续防止数据了
        if("2".equals(getDyType())){
            dyItem.setDyType(2);
            dyItem.setAuthor_buyin_id(dyDetail.getAuthor_buyin_id());
            return dyItem;
        }
        // The icon is set only for a non-empty item_pic; otherwise it is left untouched.
        if(!LocalStringUtils.isEmpty(data.item_pic)){
            dyItem.setIcon(data.item_pic);
        }
        // end_price is used as the current price and price as the original price, both copied as
        // strings with no conversion here.
        dyItem.setNowPrice(dyDetail.getEnd_price());
        // itemtitle wins when non-empty, and product_title is the fallback.
        if(!LocalStringUtils.isEmpty(dyDetail.getItemtitle())){
            dyItem.setTitle(dyDetail.getItemtitle());
        }else {
            dyItem.setTitle(dyDetail.getProduct_title());
        }
        dyItem.setPrice(data.getPrice());
        dyItem.setGoodsId(data.getProduct_id());
        dyItem.setSales(data.getSales());
        dyItem.setDyType(1);
        dyItem.setCouponPrice(data.getCoupon_price());

        // The constructor gets an empty list first and null near the end. Every other argument is
        // a raw Dy field read from data in the order shown.
        DYGoodsDetEntityNew newEntity = new DYGoodsDetEntityNew(new ArrayList<>(), data.comment_num, data.comment_score, data.coupon_price, data.detail_url, data.douyin_images,
                data.dymoney, data.dyrates, data.item_pic, data.kol_num, data.logistics_info, data.order_num, data.price, data.end_price, data.product_id, data.product_title, data.sales,
                data.shop_id, data.shop_name, null, data.view_num);
        // Share and buy commission come from the same helper with the same entity, so the two
        // values are equal.
        dyItem.setShareComis(MoneyCaltHelper.getDyNewShareMoney(newEntity));
        dyItem.setBuyComis(MoneyCaltHelper.getDyNewShareMoney(newEntity));
        dyItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY,newEntity));

        return dyItem;
    }


    /**
     * Maps the first entry of the Pdd detail response onto a Goods. It converts prices with
     * LocalStringUtils.moneyFenToyuan and hands the detail entity itself to the commission
     * helpers.
     */
    public Goods createPddGoodsItem() {
        Goods pddItem = new Goods();
        pddItem.setPltType(getType());
        pddItem.setType(getType());
        SearchClipbordResultEntity pddDetail = getData();
        // goods_details must be non-null and non-empty, since get(0) needs at least one element.
        if(pddDetail != null && pddDetail.getGoods_detail_response() != null && pddDetail.getGoods_detail_response().getGoods_details() != null && pddDetail.getGoods_detail_response().getGoods_details().size() > 0){
            pddItem.setSearchSuccess(true);
           PddGoodsEntity pddGoodsEntity = pddDetail.getGoods_detail_response().getGoods_details().get(0);
            // The commission info string holds the whole first detail entry as JSON.
            pddItem.setCommissionInfo(GsonUtils.toJSON(pddGoodsEntity));
            pddItem.setIcon(pddGoodsEntity.getGoods_image_url());
            pddItem.setTitle(pddGoodsEntity.getGoods_name());
            try{
                // The difference is computed in doubles and turned into a string with "" + double,
                // so "1990" minus "500" passes "1490.0" to moneyFenToyuan. Any parse failure,
                // including a null coupon_discount, drops to the price without the coupon.
                pddItem.setNowPrice(LocalStringUtils.moneyFenToyuan(""+(Double.parseDouble(pddGoodsEntity.getMin_group_price())-Double.parseDouble(pddGoodsEntity.getCoupon_discount()))));
            }catch (Exception e){
                pddItem.setNowPrice(LocalStringUtils.moneyFenToyuan(pddGoodsEntity.getMin_group_price()));
            }
            // This divides by 100 to two places, e.g. "1990" becomes "19.90". A null or non-numeric
            // min_group_price gives "0.00", as in the catch above.
            pddItem.setPrice(LocalStringUtils.moneyFenToyuan(pddGoodsEntity.getMin_group_price()));

            // The coupon discount is copied as the raw string, without the conversion applied to
            // the two prices.
            pddItem.setCouponPrice(pddGoodsEntity.getCoupon_discount());


            pddItem.setShareComis(MoneyCaltHelper.getPddShareMoney(pddGoodsEntity));
            pddItem.setBuyComis(MoneyCaltHelper.getPddCouponShareMoney(pddGoodsEntity));
            pddItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD,pddGoodsEntity));

            // The Goods id comes from goods_sign, and sales come from sales_tip as given.
            pddItem.setGoodsId(pddGoodsEntity.getGoods_sign());
            pddItem.setSales(pddGoodsEntity.getSales_tip());
            pddItem.setShopName(pddGoodsEntity.getMall_name());
            pddItem.setShopId(pddGoodsEntity.getMall_id());
            pddItem.setGuildText(pddGoodsEntity.getGoods_desc());
            pddItem.setSpecialText(pddGoodsEntity.getUnified_tags());
        }

        return pddItem;
    }
    /**
     * Maps the flat Wph fields of data onto a Goods and builds a scratch WphGoodsEntity for the
     * commission and fee calls. Shop data is added only when storeInfo exists.
     */
    public Goods createWphGoodsItem() {
        Goods dyItem = new Goods();
        dyItem.setPltType(getType());
        dyItem.setType(getType());
        SearchClipbordResultEntity dyDetail = getData();
        if(dyDetail == null){
            return dyItem;
        }
        dyItem.setSearchSuccess(true);
        dyItem.setIcon(dyDetail.getGoodsMainPicture());
        dyItem.setNowPrice(dyDetail.getVipPrice());
        dyItem.setTitle(dyDetail.getGoodsName());
        // The coupon price shown is the discount field.
        dyItem.setCouponPrice(dyDetail.getDiscount());
        dyItem.setGoodsId(dyDetail.getGoodsId());
        // The commission info string is the whole inner object serialized.
        dyItem.setCommissionInfo(GsonUtils.toJSON(dyDetail));


        dyItem.setPrice(dyDetail.getMarketPrice());
       // The scratch entity gets only commission, commission rate, market price, VIP price and
       // product sales. Anything else MoneyCaltHelper reads from it stays unset.
       WphGoodsEntity goodsEntity = new WphGoodsEntity();
        goodsEntity.setCommission(dyDetail.getCommission());
        goodsEntity.setCommissionRate(dyDetail.getCommissionRate());
        goodsEntity.setMarketPrice(dyDetail.getMarketPrice());
        goodsEntity.setVipPrice(dyDetail.getVipPrice());
        goodsEntity.setProductSales(dyDetail.getProductSales());
        dyItem.setShareComis(MoneyCaltHelper.getWphShareMoney(goodsEntity));
        dyItem.setAdCode(dyDetail.getAdCode());
        dyItem.setSales(dyDetail.getProductSales());
        dyItem.setBuyComis(MoneyCaltHelper.getWphCouponShareMoney(goodsEntity));
        dyItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.WPH,goodsEntity));
        if(dyDetail.getStoreInfo() != null){
            dyItem.setShopName(dyDetail.getStoreInfo().getStoreName());
            dyItem.setShopId(dyDetail.getStoreInfo().getStoreId());
        }

        return dyItem;
    }

    /**
     * Reads flat SN fields directly from data, unlike createSNGoodsItem, which needs
     * data.data.commodityInfo. It sets only the platform type, not setType.
     */
    public Goods createSNGoodsBijiaItem() {
        Goods goodsItem = new Goods();
        goodsItem.setPltType(getType());
        SearchClipbordResultEntity snDetail = getData();
        if(snDetail == null){
            return goodsItem;
        }
        goodsItem.setSearchSuccess(true);
        goodsItem.setCommissionInfo(GsonUtils.toJSON(snDetail));
        // This rebuilds a CommodityInfoEntity from the flat fields so the code below and the
        // helpers can read them in the same shape createSNGoodsItem uses. monthSales is passed as
        // the string from getMonthSales.
        SnGoodsEntity.CommodityInfoEntity commodityInfoEntity = new SnGoodsEntity.CommodityInfoEntity();
        commodityInfoEntity.setPictureUrl(snDetail.getPictureUrl());
        commodityInfoEntity.setCommodityPrice(snDetail.getCommodityPrice());
        commodityInfoEntity.setCommodityName(snDetail.getCommodityName());
        commodityInfoEntity.setSnPrice(snDetail.getSnPrice());
        commodityInfoEntity.setCommodityCode(snDetail.getCommodityCode());
        commodityInfoEntity.setSupplierCode(snDetail.getSupplierCode());
        commodityInfoEntity.setMonthSales(snDetail.getMonthSales());
        // An empty pictureUrl list leaves the icon empty.
        goodsItem.setIcon(commodityInfoEntity.getPictureUrl().isEmpty() ? null : commodityInfoEntity.getPictureUrl().get(0).getPicUrl());
        // This current price is replaced by the after-coupon price when a coupon is present below.
        goodsItem.setNowPrice(commodityInfoEntity.getCommodityPrice());
        goodsItem.setTitle(commodityInfoEntity.getCommodityName());
        // snPrice is preferred and commodityPrice is the fallback when snPrice is null or empty.
        // For example, snPrice "" with commodityPrice "59" gives "59".
        goodsItem.setPrice(TextUtils.isEmpty(commodityInfoEntity.getSnPrice()) ? commodityInfoEntity.getCommodityPrice() : commodityInfoEntity.getSnPrice());

        // couponInfoEntity starts empty and goes to the helpers even when there is no coupon, so
        // they always receive a non-null coupon info.
        SnGoodsEntity.CouponInfoEntity couponInfoEntity = new SnGoodsEntity.CouponInfoEntity();
        // A coupon counts only with a non-empty couponValue. In that case afterCouponPrice
        // replaces the current price set above.
        if(snDetail.getCouponInfo() != null && !TextUtils.isEmpty(snDetail.getCouponInfo().getCouponValue())){
            goodsItem.setCouponPrice(snDetail.getCouponInfo().getCouponValue());
            goodsItem.setCouponUrl(snDetail.getCouponInfo().getCouponUrl());
            couponInfoEntity.setCouponValue(snDetail.getCouponInfo().getCouponValue());
            couponInfoEntity.setAfterCouponPrice(snDetail.getCouponInfo().getAfterCouponPrice());
            goodsItem.setNowPrice(snDetail.getCouponInfo().getAfterCouponPrice());
        }
        // The id joins the two codes with "-", so "123" and "456" give "123-456". A null code
        // becomes the text "null" under Java string concatenation.
        goodsItem.setGoodsId(commodityInfoEntity.getCommodityCode()+"-"+commodityInfoEntity.getSupplierCode());

        SnGoodsEntity entity = new SnGoodsEntity();
        entity.setCommodityInfo(commodityInfoEntity);
        entity.setCouponInfo(couponInfoEntity);
        goodsItem.setShareComis(MoneyCaltHelper.getSnShareMoney(entity));
        goodsItem.setBuyComis(MoneyCaltHelper.getSnCouponShareMoney(entity));
        goodsItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity ));

        goodsItem.setSales(commodityInfoEntity.getMonthSales());
        goodsItem.setCommodityCode(commodityInfoEntity.getCommodityCode());
        goodsItem.setSupplierCode(commodityInfoEntity.getSupplierCode());
        // Shop name and id come from the nested commodityInfo even in this flat variant, and stay
        // unset without it.
        if(snDetail.getCommodityInfo() != null){
            goodsItem.setShopName(snDetail.getCommodityInfo().getSupplierName());
            goodsItem.setShopId(snDetail.getCommodityInfo().getSupplierCode());
        }
        // The same activity description is used for both the special text and the guide text.
        if(snDetail.getCouponInfo() != null){
            goodsItem.setSpecialText(snDetail.getCouponInfo().getActivityDescription());
            goodsItem.setGuildText(snDetail.getCouponInfo().getActivityDescription());
        }




        return goodsItem;
    }

    /**
     * Maps the flat Pdd fields of data onto a Goods. Unlike createPddGoodsItem, it formats the
     * original price itself rather than through moneyFenToyuan, and it sets only the platform
     * type.
     */
    public Goods createPddGoodsBijiaItem() {
        Goods pddItem = new Goods();
        pddItem.setPltType(getType());
        SearchClipbordResultEntity pddDetail = getData();
        if(pddDetail == null){
            return pddItem;
        }
        // The whole inner object is serialized as commission info before the scratch entity is
        // built.
        pddItem.setCommissionInfo(GsonUtils.toJSON(pddDetail));

        // The scratch entity carries the seven fields the commission helpers and the coupon price
        // use.
        PddGoodsEntity pddGoodsEntity = new PddGoodsEntity();

        pddGoodsEntity.setGoods_image_url(pddDetail.getGoods_image_url());
        pddGoodsEntity.setGoods_name(pddDetail.getGoods_name());
        pddGoodsEntity.setMin_group_price(pddDetail.getMin_group_price());
        pddGoodsEntity.setCoupon_discount(pddDetail.getCoupon_discount());
        pddGoodsEntity.setGoods_sign(pddDetail.getGoods_sign());
        pddGoodsEntity.setSales_tip(pddDetail.getSales_tip());
        pddGoodsEntity.setPromotion_rate(pddDetail.getPromotion_rate());

        pddItem.setSearchSuccess(true);
        pddItem.setIcon(pddDetail.getGoods_image_url());
        pddItem.setTitle(pddDetail.getGoods_name());
        try{
            // Same calculation as in createPddGoodsItem. For example, "1990" and "500" pass
            // "1490.0" to moneyFenToyuan, and a null or non-numeric value falls back to
            // min_group_price alone.
            pddItem.setNowPrice(LocalStringUtils.moneyFenToyuan(""+(Double.parseDouble(pddDetail.getMin_group_price())-Double.parseDouble(pddDetail.getCoupon_discount()))));
        }catch (Exception e){
            pddItem.setNowPrice(LocalStringUtils.moneyFenToyuan(pddDetail.getMin_group_price()));
        }
        try{
            // "1990" gives 19.9, formatted as "19.90". Because the format uses
            // Locale.getDefault(), the decimal separator follows the device locale, for example
            // "19,90" where the locale uses a comma. A null or non-numeric value gives "0.00".
            pddItem.setPrice(String.format(Locale.getDefault(),"%.2f",Double.parseDouble(pddDetail.getMin_group_price())/100));
        }catch (Exception e){
            pddItem.setPrice("0.00");
        }
        pddItem.setCouponPrice(pddGoodsEntity.getCoupon_discount());


        pddItem.setShareComis(MoneyCaltHelper.getPddShareMoney(pddGoodsEntity));
        pddItem.setBuyComis(MoneyCaltHelper.getPddCouponShareMoney(pddGoodsEntity));
        pddItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD,pddGoodsEntity));

        pddItem.setGoodsId(pddDetail.getGoods_sign());
        pddItem.setSales(pddDetail.getSales_tip());
        pddItem.setShopName(pddDetail.getMall_name());
        pddItem.setShopId(pddDetail.getMall_id());
        pddItem.setSpecialText(pddDetail.getUnified_tags());
        pddItem.setGuildText(pddDetail.getGoods_desc());

        return pddItem;
    }
    /**
     * Maps the Kl detail in data onto a Goods. It requires baseInfo; price and commission info are
     * optional. A KlGoodsListDataEntity is rebuilt from the parts for the commission and fee
     * calls.
     */
    public Goods createKlGoodsItem() {
        Goods klItem = new Goods();
        klItem.setPltType(getType());
        klItem.setType(getType());
        SearchClipbordResultEntity klDetail = getData();
        if(klDetail == null || klDetail.baseInfo == null){
            return klItem;
        }
        klItem.setSearchSuccess(true);
        // The icon is the first image, and a null or empty list leaves it unset.
        if(klDetail.baseInfo.getImageList() != null && klDetail.baseInfo.getImageList().size() > 0){
            klItem.setIcon(klDetail.baseInfo.getImageList().get(0));
        }
        // priceInfo is the Jd-typed field; the current and market prices are read through it.
        if(klDetail.priceInfo != null){
            klItem.setNowPrice(klDetail.priceInfo.getCurrentPrice());
        }
        klItem.setCommissionInfo(GsonUtils.toJSON(klDetail));
        klItem.setTitle(klDetail.baseInfo.getGoodsTitle());
        if(klDetail.priceInfo != null){
            klItem.setPrice(klDetail.priceInfo.getMarketPrice());
        }
        klItem.setGoodsId(klDetail.goodsId);

        KlGoodsListDataEntity entity = new KlGoodsListDataEntity();
        entity.setBaseInfo(klDetail.baseInfo);
        entity.setLinkInfo(klDetail.linkInfo);

        // A parse failure, such as for "abc" or null, is swallowed and leaves the entity's goods
        // id unset.
        try{
            entity.setGoodsId(Long.parseLong(klDetail.goodsId));
        }catch (Exception e){}

        // Only the commission rate is carried from commissionInfo into a new KlGoodsListEntity.
        // Without commissionInfo, that entity stays empty.
        KlGoodsListEntity klGoodsListEntity = new KlGoodsListEntity();
JdGoodsEntity.CommissionInfoEntity commissionInfo = klDetail.commissionInfo;
if(commissionInfo != null) {
    klGoodsListEntity.setCommissionRate(commissionInfo.getCommissionRate());
}
       entity.setCommissionInfo(klGoodsListEntity);
       entity.setDepositInfo(klDetail.depositInfo);

        // The entity always gets a non-null price info, which is empty when priceInfo is absent.
        KlGoodsListEntity klPriceInfo = new KlGoodsListEntity();
        if(klDetail.priceInfo != null) {
            klPriceInfo.setCurrentPrice(klDetail.priceInfo.getCurrentPrice());
            klPriceInfo.setMarketPrice(klDetail.priceInfo.getMarketPrice());
        }
       entity.setPriceInfo(klPriceInfo);

       // Share and buy commission both use getKlShareMoney on the same entity, so they are equal.
       klItem.setShareComis(MoneyCaltHelper.getKlShareMoney(entity));
       klItem.setBuyComis(MoneyCaltHelper.getKlShareMoney(entity));
        klItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.KL,entity));

        return klItem;
    }


    /**
     * Maps an SN detail found at data.data onto a Goods. It uses the nested commodityInfo directly
     * and applies the coupon price when couponInfo has a value.
     */
    public Goods createSNGoodsItem() {
        Goods goodsItem = new Goods();
        goodsItem.setPltType(getType());
        goodsItem.setType(getType());
        // The detail here is two levels deep. A missing level at either depth means not found.
        SearchClipbordResultEntity snDetail = getData() == null ? null : getData().getData();
        if(snDetail == null || snDetail.getCommodityInfo() == null){
            return goodsItem;
        }
        goodsItem.setSearchSuccess(true);
        goodsItem.setCommissionInfo(GsonUtils.toJSON(snDetail));
        // The icon reads the first picture when the list is non-empty, so this expects
        // getPictureUrl() to return a list.
        SnGoodsEntity.CommodityInfoEntity snGoodsItem = snDetail.getCommodityInfo();
        // An empty picture list leaves the icon empty.
        goodsItem.setIcon(snGoodsItem.getPictureUrl().isEmpty() ? null : snGoodsItem.getPictureUrl().get(0).getPicUrl());
        // This commodity price is replaced by the after-coupon price when the coupon check below
        // passes.
        goodsItem.setNowPrice(snGoodsItem.getCommodityPrice());
        goodsItem.setTitle(snGoodsItem.getCommodityName());
        goodsItem.setPrice(TextUtils.isEmpty(snGoodsItem.getSnPrice()) ? snGoodsItem.getCommodityPrice() : snGoodsItem.getSnPrice());

        // As in the flat variant, an empty couponInfoEntity reaches the helpers when there is no
        // coupon.
        SnGoodsEntity.CouponInfoEntity couponInfoEntity = new SnGoodsEntity.CouponInfoEntity();
        if(snDetail.getCouponInfo() != null && !TextUtils.isEmpty(snDetail.getCouponInfo().getCouponValue())){
            goodsItem.setCouponPrice(snDetail.getCouponInfo().getCouponValue());
            goodsItem.setCouponUrl(snDetail.getCouponInfo().getCouponUrl());
            couponInfoEntity.setCouponValue(snDetail.getCouponInfo().getCouponValue());
            couponInfoEntity.setAfterCouponPrice(snDetail.getCouponInfo().getAfterCouponPrice());
            goodsItem.setNowPrice(snDetail.getCouponInfo().getAfterCouponPrice());
        }
        goodsItem.setGoodsId(snGoodsItem.getCommodityCode()+"-"+snGoodsItem.getSupplierCode());

        SnGoodsEntity entity = new SnGoodsEntity();
        // The nested commodityInfo object itself is handed to the helpers, not a copy.
        entity.setCommodityInfo(snDetail.getCommodityInfo());
        entity.setCouponInfo(couponInfoEntity);
        goodsItem.setShareComis(MoneyCaltHelper.getSnShareMoney(entity));
        goodsItem.setBuyComis(MoneyCaltHelper.getSnCouponShareMoney(entity));
        goodsItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.SN,entity ));

        // Sales come from this level's monthSales, so the result is "0" when it was never set,
        // even if commodityInfo carries its own figures.
        goodsItem.setSales(snDetail.getMonthSales());
        if(snDetail.getCommodityInfo() != null){
            goodsItem.setCommodityCode(snDetail.getCommodityInfo().getCommodityCode());
            goodsItem.setSupplierCode(snDetail.getCommodityInfo().getSupplierCode());
            goodsItem.setShopName(snDetail.getCommodityInfo().getSupplierName());
            goodsItem.setShopId(snDetail.getCommodityInfo().getSupplierCode());
        }

        // The guide text here comes from commissionInfo's activity description, whereas
        // createSNGoodsBijiaItem takes it from couponInfo.
        if(snDetail.getCommissionInfo() != null){
            goodsItem.setGuildText(snDetail.getCommissionInfo().getActivityDescription());
        }


        return goodsItem;
    }

    /**
     * Maps the flat Tb fields of data onto a Goods. actualPrice is the current price,
     * originalPrice the old price, and couponLink the coupon url. A scratch DtkGoodsDetailEntity
     * supplies the commission and fee calls.
     */
    public Goods createTbGoodsItem() {
        Goods goodsItem = new Goods();
        goodsItem.setPltType(getType());
        goodsItem.setType(getType());
        SearchClipbordResultEntity taobao = getData();
        if(taobao == null){
            return goodsItem;
        }

        goodsItem.setCommissionInfo(GsonUtils.toJSON(taobao));
        goodsItem.setSearchSuccess(true);
        goodsItem.setIcon(taobao.getMainPic());
        goodsItem.setBizSceneId(taobao.getBizSceneId());
        goodsItem.setNowPrice(taobao.getActualPrice());
        goodsItem.setTitle(taobao.getTitle());
        goodsItem.setCouponPrice(taobao.getCouponPrice());
        goodsItem.setGoodsId(taobao.getGoodsId());
        goodsItem.setPrice(taobao.getOriginalPrice());
        goodsItem.setCouponUrl(taobao.getCouponLink());
        goodsItem.setCommissionRate(taobao.getCommissionRate());

        // The scratch entity gets only the commission rate, actual price, coupon price and the
        // month sales string from getMonthSales.
        DtkGoodsDetailEntity tbGoodsDetEntity = new DtkGoodsDetailEntity();
        tbGoodsDetEntity.setCommissionRate(taobao.getCommissionRate());
        tbGoodsDetEntity.setActualPrice(taobao.getActualPrice());
        tbGoodsDetEntity.setCouponPrice(taobao.getCouponPrice());
        tbGoodsDetEntity.setMonthSales(taobao.getMonthSales());
        goodsItem.setShareComis(MoneyCaltHelper.getDtkShareMoney(tbGoodsDetEntity));

        goodsItem.setUserFeeEntity(MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO,tbGoodsDetEntity));

        goodsItem.setBuyComis(MoneyCaltHelper.getDtkCouponShareMoney(tbGoodsDetEntity));
        goodsItem.setSales(taobao.getMonthSales());
        goodsItem.setShopName(taobao.getShopName());
        goodsItem.setShopId(taobao.getSellerId());
        goodsItem.setSpecialText(taobao.getSpecialText());
        goodsItem.setGuildText(taobao.getDesc());


        return goodsItem;
    }

    /**
     * Maps a subsidy entry in data onto a Goods by copying fields into other Goods slots. No
     * MoneyCaltHelper call is made.
     */
    public Goods createSubGoodsItem() {
        Goods goodsItem = new Goods();
        goodsItem.setPltType(getType());
        goodsItem.setType(getType());
        SearchClipbordResultEntity sub = getData();
        if(sub == null){
            return goodsItem;
        }
        // The literal "subsidy" is stored in the update time field to mark the item.
        goodsItem.setUpdateTime("subsidy");
        goodsItem.setId(sub.getId());
        // The item is found unless skipStatus is exactly "1"; null or any other value counts as
        // found. The raw skipStatus is also kept as the guide text.
        goodsItem.setSearchSuccess(!"1".equals(sub.getSkipStatus()) );
        goodsItem.setTitle(sub.getTitle());
        goodsItem.setGoodsId(sub.getGoodsId());
        goodsItem.setIcon(sub.getImg());
        // Fields are repurposed here: button goes to jsonData, commission to buy commission,
        // actualPrice to share commission, and clickUrl to the goods url.
        goodsItem.setJsonData(sub.getButton());
        goodsItem.setBuyComis(sub.getCommission());
        goodsItem.setGoodsUrl(sub.getClickUrl());
        goodsItem.setShareComis(sub.getActualPrice());
        goodsItem.setGuildText(sub.getSkipStatus());
        return goodsItem;
    }


    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getShopName() {
        return shopName;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCouponLink() {
        return couponLink;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponLink(String couponLink) {
        this.couponLink = couponLink;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getButton() {
        return button;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getId() {
        return id;
    }

    public String getDyType() {
        return dyType;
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

    public WphGoodsEntity.StoreInfoEntity getStoreInfo() {
        return storeInfo;
    }

    public String getSkipStatus() {
        return skipStatus;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A null or empty type falls back to the TAOBAO platform name. Since every create method reads
     * this value, an entity without a type is always labeled with that name.
     */
    public String getType() {
        return TextUtils.isEmpty(type) ? MoneyCaltHelper.Platfroms.TAOBAO.getName() : type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getBizSceneId() {
        return bizSceneId;
    }

    public String getProductSales() {
        return productSales;
    }

    /**
     * The long is always turned into a string, so 1200 gives "1200" and an unset value gives "0",
     * never null.
     */
    public String getMonthSales() {
        return String.valueOf(monthSales);
    }

    public void setMonthSales(long monthSales) {
        this.monthSales = monthSales;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getGoodsMainPicture() {
        return goodsMainPicture;
    }

    public void setGoodsMainPicture(String goodsMainPicture) {
        this.goodsMainPicture = goodsMainPicture;
    }
    public void setCommodityInfo(SnGoodsEntity.CommodityInfoEntity commodityInfo) {
        this.commodityInfo = commodityInfo;
    }

    public String getSnPrice() {
        return snPrice;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getCommodityCode() {
        return commodityCode;
    }


    public String getAdCode() {
        return adCode;
    }

    public String getInOrderCount30Days() {
        return inOrderCount30Days;
    }

    public void setInOrderCount30Days(String inOrderCount30Days) {
        this.inOrderCount30Days = inOrderCount30Days;
    }

    public String getCommodityPrice() {
        return commodityPrice;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public List<SnGoodsEntity.CommodityInfoEntity.PictureUrlEntity> getPictureUrl() {
        return pictureUrl;
    }

    public SnGoodsEntity.CommodityInfoEntity getCommodityInfo() {
        return commodityInfo;
    }

    public Object getSpecialText() {
        return specialText;
    }

    public void setSpecialText(Object specialText) {
        this.specialText = specialText;
    }

    /**
     * unified_tags is an untyped Object that createPddGoodsBijiaItem passes through unchanged as
     * the Goods special text.
     */
    public Object getUnified_tags() {
        return unified_tags;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public String getMall_id() {
        return mall_id;
    }

    public String getMin_group_price() {
        return min_group_price;
    }

    public void setMin_group_price(String min_group_price) {
        this.min_group_price = min_group_price;
    }

    public String getCoupon_discount() {
        return coupon_discount;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public String getGoods_sign() {
        return goods_sign;
    }

    public void setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
    }

    public String getSales_tip() {
        return sales_tip;
    }

    public void setSales_tip(String sales_tip) {
        this.sales_tip = sales_tip;
    }

    public String getPromotion_rate() {
        return promotion_rate;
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
}
