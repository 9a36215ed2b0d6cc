/*
 * Holds one product record as nullable fields and builds the text users copy or share from it.
 * Both computed properties choose their wording from pltType: TAOBAO, DY, or anything else. They
 * are recomputed on every read, so they follow later changes to title, jsonData or pltType.
 */
package com.frame.core.entity

import java.io.Serializable

data class Goods(
    var couponTaskId: String? = null,
    var createTime: String? = null,
    var goodsId: String? = null,
    var materialId: String? = null,
    var goodsUrl: String? = null,
    var couponUrl: String? = null,//优惠券链接
    var icon: String? = null,
    var rate: String? = null,
    var id: String? = null,
    var adCode: String? = null,
    var sales: String? = null,
    var nowPrice: String? = null,
    var pltType: String? = null,//平台  TAOBAO:淘宝 DY:抖音
    var price: String? = null,
    var serviceTime: String? = null,
    var serviceTimeLong: Long? = null,
    var title: String? = null,
    var shopName: String? = null,
    var shopId: String? = null,
    var couponPrice: String? = null,//优惠券面额
    var skuId: String? = null,
    var updateTime: String? = null,
    var content: String? = null,
    var commodityCode: String? = null,//商品码
    var supplierCode: String? = null,//供应商码
    var shareComis: String? = null,
    var buyComis: String? = null,
    var isSearchSuccess: Boolean? = false,//是否搜索成功
    var userFeeEntity: UserFeeEntity? = null,//分享返利
    var teamCouprice: String? = null,//团长优惠券
    var jsonData: String? = null,
    var isTaoBaoLink: Boolean? = false,//是否是淘宝商品链接
    var specialText: Any? = null,
    var promotionLabel: Any? = null,
    var guildText: String? = null,
    var bizSceneId: String? = null,
    var type: String? = null,
    var author_buyin_id: String? = null,
    var dyType: Int = 1,


) : Serializable {

    //价格、佣金、优惠券信息，不参与 equals/hashCode/copy
    var priceInfo: Any? = null
    var commissionInfo: Any? = null
    var couponInfo: Any? = null

    /**
     * This is declared in the class body, so, like the three fields above, it is left out of
     * equals, hashCode, toString and copy.
     */
    var commissionRate: String? = null//佣金比例

    //复制的内容
    val copyContent: String? get() {
        // A null or unknown pltType falls through to the final branch.
        if (pltType == "TAOBAO") {
            return jsonData
        } else if (pltType == "DY") {
            // If title or jsonData is null, the nullable string plus writes the text "null" into
            // the result.
            return title + jsonData + "复制此信息，打开抖音，即可查看商品详情"
        } else {
            return title + jsonData + "点击此条消息，选择浏览器中打开，即可查看商品详情"
        }
    }

    //分享的内容
    val shareContent: String? get() {
        if (pltType == "TAOBAO") {
            return jsonData + ",复制此淘口令/点击信息链接，查看商品信息"
        } else if (pltType == "DY") {
            return jsonData + ",复制此口令/点击信息链接，查看商品信息"
        } else {
            // Other platforms share only the title, which may be null.
            return title
        }
    }


}
