/*
 * Holds one collected mall goods record as a row for an expandable multi-type list adapter, and
 * nests the request fields sent when those records are queried. A single private itemType value
 * serves as both the adapter view type and the expansion level, so setItemType changes both at
 * once. Serializable lets the whole record be written as a Java serialized object.
 */
package com.frame.common.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.frame.core.entity.RequestParams
import java.io.Serializable

class MallCollectEntity : AbstractExpandableItem<MallCollectEntity>(), Serializable, MultiItemEntity {
    var id: String? = null//预约商品id
    var ansAppJdItem: String? = null//搜索列表获取网络连接的id
    var commissionMoney: String? = null//佣金金额//百分比
    var couponPrice: String? = null//优惠券金额
    var createTime: String? = null//创建时间
    var actualPrice: String? = null//实际价格
    var dataOne: String? = null//商品来源 (1搜索，2首页硬核，3线下)
    var dataTwo: String? = null//商品来源 (1硬核搜索 2视频权益 3普通视频权益)
    var date: String? = null//日
    var dateHead: String? = null
    var goodsId: String? = null//商品id
    var goodsSign: String? = null//参数
    var guildText: String? = null//文本演示
    var isCheck: Boolean = false
    var mainPic: String? = null//商品图片
    var merchantType: String? = null//类型
    var originalPrice: String? = null//原价
    var salesNum: String? = null//销量
    /**
     * Typed Any?, so callers must check its runtime type before using it.
     */
    var specialText: Any? = null//特殊文本
    var title: String? = null//标题
    var updateTime: String? = null
    // 私有属性不生成访问器，getItemType/setItemType 由下方方法提供
    private var itemType: Int = 0


    /**
     * Adds query fields on top of RequestParams, each a nullable String left null until set, with
     * page index and size kept as strings.
     */
    class param : RequestParams() {
        var pageIndex: String? = null
        var pageSize: String? = null
        var dataTwo: String? = null
        var dataOne: String? = null
        var commissionMoney: String? = null
        var clean: String? = null//是否清除未失效商品 1是 2否
        var merchantType: String? = null//类型
        var ids: String? = null//数据ids
        var goodsId: String? = null//商品id
        var moduleType: String? = null
    }


    override fun getItemType(): Int {
        return itemType
    }

    /**
     * No range check is made, so any Int is accepted as a view type.
     */
    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    /**
     * Returns itemType as well, so level equals view type; for example, setItemType(1) makes both
     * getItemType() and getLevel() return 1.
     */
    override fun getLevel(): Int {
        return itemType
    }

}
