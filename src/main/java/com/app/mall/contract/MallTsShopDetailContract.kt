/*
 * Contract with an empty presenter and a view that receives a single nullable ArrayList of
 * LocalLifeSecEntity.
 */
package com.app.mall.contract

import com.app.mall.entity.LocalLifeSecEntity

import app.mvp.MvpContract

import java.util.ArrayList

interface MallTsShopDetailContract {
    interface Presenter : MvpContract.Presenter<View> {

    }
    interface View : MvpContract.View2 {
        /**
         * 科评本地生活 外卖 美食 列表
         */
        fun localLifeList(Data: ArrayList<LocalLifeSecEntity>?)
    }
}
