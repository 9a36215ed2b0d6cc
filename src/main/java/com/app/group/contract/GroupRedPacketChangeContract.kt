/*
 * Contract for a red packet exchange screen. The presenter loads index config, exchanges a pool
 * account, and fetches change records and record types for the matching view callbacks.
 */
package com.app.group.contract

import com.app.group.entity.GroupRedPacketEntity
import com.app.group.entity.GroupRedPacketResEntity
import com.frame.core.entity.GroupConfigEntity
import com.frame.core.entity.UserInfo
import app.mvp.MvpContract

interface GroupRedPacketChangeContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun groupIndexConfig()

        fun groupRedPacketChange(poolAccount: String)
        /**
         * Callers may pass null for any of the three filters.
         */
        fun getRecordList(beginDate: String?, changeType: String?, endDate: String?)
        fun getRecordType()
    }
    interface View : MvpContract.View2 {
        fun groupConfig(data: GroupConfigEntity?)

        fun changeSucc()

        fun redPacketRecoderList(it: GroupRedPacketResEntity?)
        fun redPacketRecodeType(it: List<GroupRedPacketEntity>?)

        fun doIsUserInfo(data: UserInfo?)
    }
}
