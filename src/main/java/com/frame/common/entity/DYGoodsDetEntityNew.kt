/*
 * Holds a product detail record, which can also carry a nested list of the same records in data,
 * and maps its main fields onto a DYGoodsDetEntity through buidNeededParm.
 */
package com.frame.common.entity

/**
 * 抖音的商品详情实体
 */
data class DYGoodsDetEntityNew(
    var data: MutableList<DYGoodsDetEntityNew>? = null,
    var comment_num: Int? = null,
    var comment_score: Double? = 0.0,
    var coupon_price: String? = null,
    var detail_url: String? = null,
    var douyin_images: List<String>? = null,
    var dymoney: String? = null,
    var dyrates: String? = null,
    var item_pic: String? = null,
    var kol_num: Int? = 0,
    var logistics_info: String? = null,
    var order_num: Int? = 0,
    var price: String? = null,
    var end_price: String? = null,
    var product_id: String? = null,
    var product_title: String? = null,
    var sales: String? = null,
    var shop_id: Int? = null,
    var shop_name: String? = null,
    var shop_total_score: ShopTotalScore? = null,
    var view_num: String? = null
) {
    /**
     * Declared outside the constructor, so data-class equals, hashCode, copy and toString ignore
     * it; buidNeededParm uses product_title instead.
     */
    var itemtitle: String? = null

    /**
     * Returns a new DYGoodsDetEntity with seven values copied as-is, nulls included; shop, comment
     * and nested data fields are not carried over.
     */
    fun buidNeededParm(): DYGoodsDetEntity {
        val bean = DYGoodsDetEntity()
        bean.item_picture = item_pic
        bean.item_id = product_id
        bean.commission_amount = dymoney
        bean.item_price = price
        bean.coupon_price = coupon_price
        // The final price comes from end_price, while price fills item_price.
        bean.item_final_price = end_price
        bean.item_title = product_title
        return bean
    }
}
