/*
 * Declares two sets of roles for notices. The main pair pages notice lists, marks single items or
 * all of them as read, clears notices and fetches the newest one, while the settings pair loads
 * and saves UserMsgSettingEntity.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.UserMsgSettingEntity
import com.frame.core.entity.NoticeEntity

interface MessageContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取消息列表
         *
         * @param pageIndex           页码
         */
        fun getNoticeList(pageIndex: Int, type: Int)

        /**
         * @param id 已读消息id
         */
        fun saveNoticeRead(id: String, position: Int)

        fun updateNoticeClean()
        fun getNewNotice()

        /**
         * 更新全部消息已读状态
         *
         * @param needToast           是否需要提示
         */
        fun saveAllNoticeRead(type: String, needToast: Boolean)
    }

    interface View : MvpContract.View2 {
        /**
         * entity is nullable, so implementations must handle the case where there is no newest
         * notice.
         */
        fun doNewNotice(entity: NoticeEntity?)
        /**
         * list may be null as well as empty, and implementations need to treat both.
         */
        fun doNoticeList(list: List<NoticeEntity>?)
        fun updateNoticeSucc()

        /**
         * 单个消息已读
         *
         * @param position 用于更新列表
         */
        fun onReadItemSuccess(position: Int)

        /**
         * 系统未读消息更新成功
         */
        fun onReadSuccess()
    }
    /**
     * This is a separate view for the message settings screen, and onDataSuccess takes a non-null
     * entity.
     */
    interface MsgSettingView : MvpContract.View2 {
        /**
         * 获取数据成功
         */
        fun onDataSuccess(data: UserMsgSettingEntity)
    }

    /**
     * This presenter serves the settings view, and updateSetting takes the whole
     * UserMsgSettingEntity rather than single fields.
     */
    interface MsgSettingPresenter : MvpContract.Presenter<MsgSettingView> {
        /**
         * 获取用户消息设置
         */
        fun getData()

        /**
         * 修改设置
         */
        fun updateSetting(data: UserMsgSettingEntity)
    }
}
