/*
 * Declares a share-friend pairing. The presenter shortens a nullable url and loads share settings.
 * The view gets a nullable short link through a method named like the presenter's, plus a non-null
 * InviteShareSettingEntity.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.InviteShareSettingEntity

interface ShareFriendContract : MvpContract {
    interface View : MvpContract.View2 {
        fun getShortLink(shortUrl: String?)

        fun doData(entity: InviteShareSettingEntity)
    }

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取 短链
         * @param url
         */

        fun getShortLink(url: String?)



        fun getData()



    }
}
