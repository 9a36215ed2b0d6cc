/*
 * Contract for the mall home page. The presenter receives an Activity through init and
 * superTurnTheChain, and getShopUI takes no arguments. Most view callbacks take a non-null
 * ShopUIEntity. The exceptions are doHeadNoCategoryBar and showNewGuide, which take nothing,
 * doSearchQuery, which also takes a nullable list, doSuper, and doAdvertising.
 */
package com.app.mall.contract

import android.app.Activity

import com.app.mall.entity.AdvertiEntity
import com.app.mall.entity.SearchKeyEntity
import com.frame.common.entity.SuperChainEntity
import com.frame.core.entity.ShopUIEntity

import app.mvp.MvpContract

interface MallContract : MvpContract{
    interface Presenter:MvpContract.Presenter<View>{

        fun init(mActivity: Activity)

        //查询商城首页ui,然后动态加载
        fun getShopUI()


        fun superTurnTheChain(mActivity: Activity)
    }

    /**
     * doSuper takes a nullable entity plus two separate flags, isNull and isClear. A caller can
     * set these flags independently of whether entity is actually null.
     */
    interface View: MvpContract.View2 {

        //轮播图
        fun doCarouselPictures(entity : ShopUIEntity)

         //搜索
        fun doSearchQuery(entity : ShopUIEntity,
                          list : List<SearchKeyEntity>?)

        // 顶部搜索
        fun doTopSearch(entity : ShopUIEntity)

        //头部标签栏目
        fun doHeadCategoryBar(entity : ShopUIEntity)

        //无头部标签栏目，添加特定的背景
        fun doHeadNoCategoryBar()

        // 单队列修改广告背景
        fun doSingleShopConfig(entity : ShopUIEntity)

        //超级搜索
        fun doSuper(entity: SuperChainEntity.showData?,isNull:Boolean,isClear:Boolean)

        //新手引导
        fun showNewGuide()

        // 上一次展示的通告栏，进行关闭
        fun doAdvertising(entity : AdvertiEntity)
    }
}
