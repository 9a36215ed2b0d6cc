/*
 * Contract between a local-life presenter and its view. Each presenter request returns nothing and
 * takes no arguments, a nullable parameter object or nullable strings. The view declares one
 * callback per kind of list, and every one of them takes a nullable ArrayList, so implementations
 * must cope with null.
 */
package com.app.mall.contract

import com.app.mall.entity.LocalLifeCateParam
import com.app.mall.entity.LocalLifeElmEntity
import com.app.mall.entity.LocalLifeEntity
import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeNavEntity
import com.app.mall.entity.LocalLifeSecDataEntity
import com.app.mall.entity.LocalLifeSecEntity
import com.app.mall.entity.LocalLifeSecItemEntity
import com.app.mall.entity.LocalLifeSecParam
import com.frame.common.entity.LocalLifeNearbyEntity

import app.mvp.MvpContract

import java.util.ArrayList

interface LocalLifeContract {
    /**
     * getLocalLifeSecSkillInfo has two overloads, and Kotlin picks between them by argument count,
     * so a one-argument call always reaches the city-only form.
     */
    interface Presenter : MvpContract.Presenter<View> {

        /**
         * 首页本地生活banner
         */
        fun getLocalLifeBanner()

        /**
         * 首页本地生活Nav
         */
        fun getLocalLifeNav()

        /**
         * 首页本地生活胶囊
         */
        fun getLocalLifeCapsule()

        /**
         * 本地生活分类列表
         */
        fun getLocalLifeCate(parpms : LocalLifeCateParam?)

        /**
         * 本地生活秒杀列表   获取秒杀 第一条数据
         */
        fun getLocalLifeSecSkillInfo(cityName: String?)

        /**
         * This overload adds coordinates, paging, phone and a show id, all as nullable strings, so
         * callers pass lat, lng and pageIndex as text rather than numbers.
         */
        fun getLocalLifeSecSkillInfo(cityName: String?, lat: String?, lng: String?,
                                     pageIndex:String?,  phone:String?,showId:String?)

        /**
         * 科评本地生活列表
         */
        fun getLocalLifeList(parpms : LocalLifeListParam?)

        /**
         * 科评本地生活外卖列表
         */
        fun getLocalLifeTakeAwayList(parpms : LocalLifeListParam?)

        /**
         * 首页本地门店
         */
        fun getLocalLifeNearby(parpms : LocalLifeSecParam?)

    }
    interface View : MvpContract.View2 {
        /**
         * Although its name reads like a getter, this is a view callback that returns nothing. The
         * short link therefore arrives as an argument, which may be null.
         */
        fun getShortLink(result : String?)

        /**
         * 首页本地生活banner
         */
        fun localLifeBanner(list : ArrayList<LocalLifeEntity>?)

        /**
         * 首页本地生活Nav
         */
        fun localLifeNav(list : ArrayList<LocalLifeNavEntity>?)

        /**
         * 首页本地生活胶囊
         */
        fun localLifeCapsule(list : ArrayList<LocalLifeEntity>?)

        /**
         * 本地生活分类列表
         */
        fun localLifeList(list : ArrayList<LocalLifeSecEntity>?)

        /**
         * 本地生活秒杀列表
         */
        fun localLifeSecSkill(list : ArrayList<LocalLifeEntity>?)

        /**
         * 本地生活秒杀 详情 列表
         */
        fun localLifeSecSkillList(list : ArrayList<LocalLifeSecDataEntity>?)

        /**
         * 首页本地门店
         */
        fun localLifeNearby(list : ArrayList<LocalLifeNearbyEntity>?)

        /**
         * 科评本地生活外卖列表
         */
        fun localLifeTakeAwayList(list : ArrayList<LocalLifeSecItemEntity>?,fromTab: String?)

        /**
         * 科评本地生活饿了么外卖列表
         */
        fun localLifeTakeElmAwayList(list : ArrayList<LocalLifeElmEntity>?,fromTab: String?)

    }
}
