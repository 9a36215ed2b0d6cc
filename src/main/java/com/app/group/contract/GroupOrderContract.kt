/*
 * Contract for a group order list. The presenter confirms receipt by order id and requests goods
 * flow for one order, and the view receives orders, goods detail, share settings and short links.
 */
package com.app.group.contract

import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.entity.GroupGoodsListEntity
import app.mvp.MvpContract

interface GroupOrderContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun  groupOrderReceive(id:String?)

        fun getGoodsFlowMsg(orderEntity: GroupOrderEntity)
    }
    interface View : MvpContract.View2 {


        /**
         * 获取album 分组列表
         */
        fun orderList(data: List<GroupOrderEntity?>?)
        /**
         * 商品详情
         */
        fun getGoodsDetail(data: GroupGoodsListEntity?)


        /**
         * Takes the order together with its flow list, so the view can tell which order the result
         * belongs to.
         */
        fun onGoodsFlowMsg(orderEntity: GroupOrderEntity, data: List<GoodsFlowEntity>?)
        /**
         *  确认收货
         */
        fun orderReceive()

        fun doData( data: InviteShareSettingEntity?)

        fun getShortLink(url: String?)



    }
}
