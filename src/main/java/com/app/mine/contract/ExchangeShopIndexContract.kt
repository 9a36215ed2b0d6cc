/*
 * Declares the roles for the exchange shop detail page. Here the outer interface does not extend
 * MvpContract, and the view receives the detail entity, the item list, exchange results and
 * gold-chip updates.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.TaskGoldChipEntity
import com.frame.core.entity.TeamCopItemEntity

interface ExchangeShopIndexContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getDataDet(copId: String?)
    }

    interface View : MvpContract.View2 {
        fun onDetDataSuccess(data: TeamCopItemEntity?)


        /**
         * 兑换返回
         */
        fun onExchangeSuccess()

        /**
         * 更新任务金币信息
         */
        fun updateTaskGoldChip(data: TaskGoldChipEntity?)
        fun onDetDataList(data: List<TeamCopItemEntity>?)
        fun doIsUserInfo()
    }

}
