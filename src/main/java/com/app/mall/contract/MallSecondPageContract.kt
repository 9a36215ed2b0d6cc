/*
 * Contract for a configurable secondary page, requested by a nullable pageCode. Apart from
 * getToRight, which returns a Boolean, every presenter method returns nothing, and stopHandler is
 * a separate explicit call. The view receives tabs, page configuration, layout sections and goods
 * lists.
 */
package com.app.mall.contract

import android.widget.LinearLayout

import com.frame.common.entity.AppTabConfigEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.ShopUIEntity

import app.mvp.MvpContract

interface MallSecondPageContract {
    interface MallSecondPagePresenter : MvpContract.Presenter<MallSecondPageView> {
        fun fetchConfigData(pageCode:String?)
        fun fetchConfigDataType(pageCode:String?)
        fun getToRight():Boolean
        fun getBottomGoodsDataSrc(produceGoodsType:Int)
        fun setImageToLeft(llBottom: LinearLayout?)
        /**
         * Both image setters accept a nullable LinearLayout, so implementations must tolerate
         * being given no layout.
         */
        fun setImageToRight(llBottom: LinearLayout?)
        fun requestTabs(id:String?)
        fun stopHandler()
    }

    interface MallSecondPageView : MvpContract.View2 {
        fun onTabConfig(datas: MutableList<AppTabConfigEntity>)
        /**
         * datas uses an out projection, so the view can read ShopUIEntity items but cannot add to
         * the list. shareTitle and shareImage may be null, while title may not.
         */
        fun onConfigData(title: String, shareTitle: String?, shareImage: String?, datas: MutableList<out ShopUIEntity>)
        fun addSquareMenuView(it: ShopUIEntity)
        fun doSecondCateList(it: ShopUIEntity)
        fun doSecondCateData(isShow: Boolean)
        fun noData()
        fun doBackGround(shopUiItem: ShopUIEntity)
        fun doFloatingButton(shopUiItem: ShopUIEntity)
        /**
         *获取品牌名品折扣商品列表
         */
        fun doBrandGoods(list: PPJXGoodsEntity?)
        /**
         * 底部商品
         */
        fun doBottomGoodsSrc(list: List<MainIndexGoodsConfigEntity>?, configKey : String)
        /**
         * 猜你喜欢
         */
        fun doTmallCouponGoods(list: List<TmallCouponListEntity>?)
    }
}
