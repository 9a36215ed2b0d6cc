/*
 * Declares a notice-message presenter and its view. Notices are requested by page index with
 * integer type and pool-status filters, and the list comes back through doNoticeList.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.core.entity.NoticeEntity

/**
 * @Desc: 消息提示
 *
 */
interface PinMessageContract {

    interface View : MvpContract.View2 {
        /**
         *  获取消息列表
         */
        fun doNoticeList(list: List<NoticeEntity>)

        fun onReadSuccess()
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getNoticeList(pageIndex: Int, type: Int, poolStatus: Int)

        /**
         * Here type is a String, while getNoticeList takes an Int type. needToast lets the caller
         * choose whether a toast is shown.
         */
        fun saveAllNoticeRead(type: String, needToast: Boolean)
    }
}
