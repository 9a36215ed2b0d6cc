/*
 * Defines the group index screen. The presenter fetches index configuration, which arrives in
 * groupConfig, and the view also accepts share settings and a short link.
 */
package com.app.group.contract

import com.frame.common.entity.InviteShareSettingEntity
import com.frame.core.entity.GroupConfigEntity
import app.mvp.MvpContract

interface GroupIndexContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         *  首页配置
         */
        fun groupIndexConfig()
    }
    interface View : MvpContract.View2 {
        fun  groupConfig(data: GroupConfigEntity?)

        /**
         * 获取详情
         */
        fun doData( data: InviteShareSettingEntity?)

        fun getShortLink(url: String?)
    }
}
