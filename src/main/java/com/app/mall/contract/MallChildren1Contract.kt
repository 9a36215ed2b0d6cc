/*
 * Contract for a mall channel page. The presenter receives its Activity only through init, and it
 * also exposes a resume hook, a countdown start and a goods-page request that takes a flag for
 * showing ads. Almost every view callback has an empty default body, so a screen overrides only
 * the sections it displays.
 */
package com.app.mall.contract

import android.app.Activity

import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.KinKongCateEntity
import com.app.mall.entity.SearchKeyEntity
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.entity.TmallCouponListEntity
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.TenBillionListEntity

import app.mvp.MvpContract

/**
 * 商城一级栏目
 */
interface MallChildren1Contract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {


        /**
         * 商品栏
         */
        fun getDtkGoodsListPage(needShowAd: Boolean)

       /**
        * init is the only member that hands the presenter an Activity, so any presenter work that
        * needs one depends on init having run first.
        */
       fun init(mActivity: Activity)


        /**
         * 页面更新时候执行
         */
        fun onResume()


        /**
         * 开始秒杀模块刷新倒计时
         * */

        fun startDownCount()

    }

    /**
     * Only doBrandGoods, getTenBillionList and getKittehCoinList lack a body, so these three are
     * the members every implementer must override; the rest default to doing nothing.
     * getTenBillionList declares id = null as a default, and Kotlin forbids overrides from
     * restating it, so callers may omit id and implementations then receive null.
     */
    interface View : MvpContract.View2 {
        /**
         * The two overloads are the no-argument form and one taking hour, mine and sec as separate
         * Ints. Both default to no-ops, so overriding only one of them leaves the other silent.
         */
        fun setCountTime() {}
        fun setCountTime(hour:Int,mine:Int,sec:Int) {}
        /**
         * 列表
         */
        fun doList(list: List<ShopUIEntity>?, entity: ShopUIEntity?) {}

        /**
         * 滚动广播
         */
        fun doRollingBroadcast(list: List<AdvertiEntity>) {}

        /**
         * 动态背景图
         */
        fun doBackGround(entity: ShopUIEntity) {}

        /**
         * 悬浮按钮
         */
        fun doFloatingButton(entity: ShopUIEntity) {}

        /**
         * 动态板块样式
         */
        fun doActivity(table: Int) {}

        /**
         * 热搜菜单
         */
        fun doSearchQuery(entity: ShopUIEntity, list: List<SearchKeyEntity>?) {}

        /**
         * 摇一摇
         */
        fun doShakeCoupon(yhqlist1: List<HdkGoodsEntity>?, yhqlist2: List<HdkGoodsEntity>?) {}

        /**
         * 秒杀模块
         */
        fun doSpikeModule(entity: XSQGDtkGoodsEntity) {}

        /**
         * 横向滚动商品
         */
        fun doHorizonDtkList(horizontalSwipeUI: String, list: List<GoodsEntityWithAd<DtkGoodsEntity>>) {}

        /**
         * 综合推荐
         */
        fun doDtkList(list: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>) {}

        /**
         * 猜你喜欢
         */
        fun doTmallCouponGoods(list: List<TmallCouponListEntity>?) {}

        /**
         *获取品牌名品折扣商品列表
         */
        fun doBrandGoods(list: PPJXGoodsEntity?)

        /**
         * 底部商品
         */
        fun doBottomGoodsSrc(list: List<MainIndexGoodsConfigEntity>?, type: String) {}

        /**
         * 首页拼多多团购优品
         */
        fun groupList(data:List<GroupGoodsListEntity>?) {}

        /**
         * 淘礼金入口列表
         */
        fun taoGiftListData(data:List<MallTaoGiftEntity>?) {}

        /**
         * 淘礼金时间接口
         */
        fun taoGiftPassTimeData(data:MallTaoGiftEntity?, taogiltDataList:List<MallTaoGiftEntity>?) {}

        /**
         * 十亿补贴列表接口
         */
        fun getTenBillionList(list: List<TenBillionListEntity>?,id:String? = null)

        /**
         * 智能返利入口列表
         */
        fun kinKongList(list: List<KinKongCateEntity>?) {}

        /**
         * 京东砍价列表
         */
        fun getKittehCoinList(list:List<KittehListEntity>?)

       }
}
