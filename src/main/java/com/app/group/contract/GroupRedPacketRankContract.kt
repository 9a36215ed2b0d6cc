/*
 * Contract for a red packet ranking screen: groupRankList takes no arguments, and its possibly
 * null result reaches rankList.
 */
package com.app.group.contract

import com.app.group.entity.GroupRedPacketRankResEntity
import app.mvp.MvpContract

interface GroupRedPacketRankContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {

        fun  groupRankList()
    }
    interface View : MvpContract.View2 {

        fun  rankList(data: GroupRedPacketRankResEntity?)
    }
}
