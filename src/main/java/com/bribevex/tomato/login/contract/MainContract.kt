/*
 * Declares the main-screen contract: the presenter reads unread conversation and system counts,
 * registers IM listeners, loads post-login data, reports user activity and open time, and runs an
 * app update, while the view receives unread counts, tab configuration, a WebView height trigger
 * and the new-user status string. update reports its outcome through an RxJava Consumer<Boolean>
 * rather than through a View method.
 */
package com.bribevex.tomato.login.contract

import androidx.fragment.app.FragmentActivity

import com.frame.common.entity.AppTabConfigEntity
import com.frame.core.entity.UnReadSysEntity

import app.mvp.MvpContract

import io.reactivex.functions.Consumer

interface MainContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取未读会话数
         */
        fun unReadConvMsg()

        /**
         * 注册IM相关
         */
        fun registerUnread()

        /**
         * 获取所有未读数
         */
        fun unReadSysMsg()

        /**
         * 登录成功，init数据
         */
        fun initData()

        /**
         * Takes no input and returns nothing, and the View interface below has no dialog callback
         * for it.
         */
        fun queryShowDialog()

        /**
         * 上报用户实时信息
         */
        fun insertUserLive()

        /**
         * 上报用户app打开时长数据
         */
        fun onPause()

        /**
         * 更新app
         */
        fun update(mActivity: FragmentActivity, resultConsumer: Consumer<Boolean>)
    }

    /**
     * onTabConfig is handed a MutableList, so the view can change the list it receives;
     * getNewUserMeals may receive null.
     */
    interface View : MvpContract.View2 {
        /**
         * 获取未读会话数
         */
        fun unReadSysMsg(data: UnReadSysEntity)

        /**
         * 购物tab配置信息
         */
        fun onTabConfig(data: MutableList<AppTabConfigEntity>)

        /**
         * 金币WebView加载计算高度在，登录成功在加载
         */
        fun needMeasureWebViewHeight()

        /**
         * 获取新人金币活动状态
         */
        fun getNewUserMeals(data: String?)
    }
}
