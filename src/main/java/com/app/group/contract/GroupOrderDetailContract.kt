/*
 * Contract for a group order detail screen. The presenter loads the order, goods, address, user
 * info and goods flow, pays for the order and runs a countdown, and reports each result through a
 * matching view callback.
 */
package com.app.group.contract

import com.app.group.entity.AddressGroupEntity
import com.app.group.entity.GoodsFlowEntity
import com.app.group.entity.GroupOrderEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.UserInfo
import app.mvp.MvpContract

interface GroupOrderDetailContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {

        fun groupOrderDetail(id: String?)

        fun getGoodsDetail(goodsIds: String?)

        fun getAddressList(expressId: String?) //获取收货地址列表

        fun groupOrderPay(id: String?, payType: Int, passWord: String?)
        /**
         * Paired with doCutDown, which receives the seconds still left.
         */
        fun countDown(time: Long)

        fun getUserInfo()

        fun getGoodsFlowMsg(orderId: String)
    }
    interface View : MvpContract.View2 {

        /**
         * 获取album  详情
         */
        fun getOrderDetail(data: GroupOrderEntity?)

        fun getOrderPayDetail(data: GroupOrderEntity?)

        fun getAddress(data: AddressGroupEntity?)


        /**
         * 商品的详情
         */
        fun getGoodsDetail(data: GroupGoodsListEntity?)


        fun paySuccess(id:String?) //支付成功

        fun doCutDown(secondsLeft: Long)

        fun doIsUserInfo(data: UserInfo?)


        /**
         * This callback gets a non-null list and no order entity, because the request was made
         * with a single order id.
         */
        fun onGoodsFlowMsg(goodsFlow: List<GoodsFlowEntity>)

    }
}
