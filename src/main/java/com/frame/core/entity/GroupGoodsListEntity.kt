/*
 * Carries one group goods record: its type and id, pool and model names, order counters, money
 * amounts as strings, two coupon tasks with their flags, image strings and a status code.
 */
package com.frame.core.entity

class GroupGoodsListEntity {
    var goodsTypeName: String? = null
    var goodsTypeId: String? = null
    /**
     * Declared nullable but starts at 0L, so it is null only if assigned null, for example by a
     * parser.
     */
    var id: Long? = 0L
    var isCollect: Int = 0
    var win: Int = 0
    var endTimes: Int = 0
    var isCoupon: String? = null
    var iconList: MutableList<GroupUserIconListEntity>? = null
    var orderNum: Int = 0
    var beingOrderNum: Int = 0//进行中
    var cancleOrderNum: Int = 0//已取消
    var ruleRemark: String? = null
    var poolStr: String? = null
    var noWinStr: String? = null
    var totalOrderNum: Int = 0//总订单数
    /**
     * Money values here are strings, so any arithmetic needs parsing by the caller.
     */
    var totalMoney: String? = null
    var winOrderNum: Int = 0//已中奖订单数
    var redMoney: String? = null
    var redTotalMoney: String? = null
    var total: Int = 0
    var nowIssue: Int = 0
    /**
     * Unlike id, this is non-null and defaults to 0L.
     */
    var couponTaskId: Long = 0L
    var noSendOrderNum: String? =null  //未发货数量
    var bannerImgs: String? =null   //自定义banner
    var detailImgs: String? =null
    var couponTask : TeamCopItemEntity? =null
    var noWinIsCoupon : String? = null
    /**
     * Same type as couponTask above, paired with the noWinIsCoupon flag rather than isCoupon.
     */
    var noWinCouponTask : TeamCopItemEntity? = null
    var modelId : String? = null
    var poolSn: String? = null
    var modelName  : String? = null
    var poolName : String? = null
    var beginTime : String? = null
    var createTime : String? =null
    var price : String? = null
    var status: Int = 0
    var buyMoney: String? = null

}
