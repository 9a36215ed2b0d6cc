/*
 * Declares a paged group goods list. Both presenter loads take a page index, and results from
 * either load arrive through the single goodsGroupList callback.
 */
package com.app.group.contract

import com.frame.core.entity.GroupGoodsListEntity
import app.mvp.MvpContract

interface GroupGoodsListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取我的收藏列表
         */
        fun  collectGroupList(pageIndex:Int)

        /**
         * 获取商品分类商品
         */
        fun getGoodsSpecial(pageIndex:Int)

    }
    interface View : MvpContract.View2 {

        fun goodsGroupList(data:List<GroupGoodsListEntity>?)
    }
}
