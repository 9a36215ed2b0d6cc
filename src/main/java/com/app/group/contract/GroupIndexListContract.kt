/*
 * Contract for a paged group list filtered by a type string; results reach groupList as a nullable
 * list of nullable items.
 */
package com.app.group.contract

import com.frame.core.entity.GroupGoodsListEntity
import app.mvp.MvpContract

interface GroupIndexListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun  appGroupList(pageIndex:Int,type:String?)
    }
    interface View : MvpContract.View2 {
        /**
         * 获取album 分组列表
         */
        fun groupList(data: List<GroupGoodsListEntity?>?)
    }
}
