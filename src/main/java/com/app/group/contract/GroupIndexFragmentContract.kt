/*
 * Contract for a group index fragment. Its presenter issues four loads with no arguments (banners,
 * categories, new point and goods special), and each load is answered by its own view callback.
 */
package com.app.group.contract

import com.app.group.entity.GroupBannerEntity
import com.app.group.entity.GroupCatEntity
import com.app.group.entity.GroupPointEntity
import com.frame.core.entity.GroupGoodsListEntity
import app.mvp.MvpContract
import java.util.ArrayList

interface GroupIndexFragmentContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * banner 列表
         */
        fun getBannerList()

        /**
         * 商品分类列表
         */
        fun getGroupCat()

        /**
         *  开屏红包
         */
        fun getNewPoint()

        /**
         * 获取商品分类商品
         */
        fun getGoodsSpecial()
    }
    /**
     * The goods special callback takes a non-null list whose items may be null, unlike the banner
     * and category callbacks, which take a nullable java.util.ArrayList.
     */
    interface View : MvpContract.View2 {

        fun bannerList(data: ArrayList<GroupBannerEntity>?)

        fun groupNewPoint(data: GroupPointEntity?)

        fun groupCatList(data: ArrayList<GroupCatEntity>?)
        /**
         * 获取商品分类商品
         */
        fun onGoodsSpecialList(datas: List<GroupGoodsListEntity?>)
    }
}
