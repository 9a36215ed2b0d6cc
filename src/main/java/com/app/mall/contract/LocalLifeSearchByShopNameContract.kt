/*
 * Single-request contract. The presenter takes an optional list parameter object, and the view
 * receives a nullable ArrayList of LocalLifeSecEntity that it must handle when null.
 */
package com.app.mall.contract

import com.app.mall.entity.LocalLifeListParam
import com.app.mall.entity.LocalLifeSecEntity

import app.mvp.MvpContract

import java.util.ArrayList

interface LocalLifeSearchByShopNameContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 科评本地生活列表
         */
        fun getLocalLifeList(parpms : LocalLifeListParam?)
    }
    interface View : MvpContract.View2 {
        /**
         * 本地生活分类列表
         */
        fun localLifeList(list : ArrayList<LocalLifeSecEntity>?)
    }
}
