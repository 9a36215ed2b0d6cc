/*
 * Contract for a search screen. Every presenter request returns nothing and takes at most a
 * nullable keyword. Every view callback that takes data takes it as non-null, so when there is
 * nothing to show, implementations pass an empty list rather than null.
 */
package com.app.mall.contract

import com.app.mall.entity.SearchRankEntity
import com.app.mall.entity.SearchSuggestionEntity
import com.frame.common.entity.AdEntity

import app.mvp.MvpContract

interface ShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getHistoryWord()


        fun getSearch(keyword: String?)

        /*删除历史搜索*/
        fun getDelHistoryWord()

        /*搜索商品广告*/
        fun searchAd()

        /*获取热搜榜*/
        fun searchHotRank()
    }

    interface View : MvpContract.View2 {
        /*历史词*/
        fun doHistoryWord(list: List<SearchSuggestionEntity>)

        /*搜索结果词*/
        fun doSearchList(list: List<SearchSuggestionEntity>)

        /*搜索后广告*/
        fun doSearchAdList(list: List<AdEntity>)

        /*查询热搜榜*/
        fun doHistoryRankWord(list: List<SearchRankEntity>)

        /*显示搜索词*/
        fun doSelectDtkTop(list: List<String>)

        /*成功后*/
        fun doSuc()

        /*PDD跳转*/
        fun showPddAuth(pddAuthLink : String)

    }
}
