/*
 * Declares the MVP pair for a group goods detail screen. The presenter loads details by id, goods
 * by id or sn, and collects or uncollects by pool sn. The view receives each result through its
 * own callback.
 */
package com.app.group.contract

import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.TeamCopItemEntity
import app.mvp.MvpContract

interface GroupGoodsDetailContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取详情
         */
        fun getDataDet(copId: String?)

        /**
         * 获取商品详情
         */
        fun getGoodsDetail(goodsIds: String?)


        /**
         *  获取商品详情
         */
        fun getGoodsDetailSn(goodsIds: String?)


        /**
         * 取消收藏
         */
        fun unCollectGoods(poolSn:String?)

        /**
         *  收藏
         */
        fun collectGoods(poolSn:String?)
    }
    /**
     * Every payload parameter is nullable, so implementers must handle a null result.
     */
    interface View : MvpContract.View2 {
        fun doData( data: InviteShareSettingEntity?)
        /**
         * 获取商品详情
         */
        fun getGoodsDetail(data: GroupGoodsListEntity?)


        fun onDetDataSuccess(data: TeamCopItemEntity?)

        fun getShortLink(url: String?)

        /*是否收藏结果*/
        fun collectSucc(type: Int)
    }
}
