/*
 * Defines a presenter call that requests the user's video list and the view callback that receives
 * the list, which may be null.
 */
package com.frame.common.contract

import app.mvp.MvpContract
import com.frame.common.entity.AppWidgetVideoEntity

/**
 * 小视频数据接口，presenter接口
 */
interface AppWidgetVideoPlayContract : MvpContract {

    interface View : MvpContract.View2 {
        fun getList(data: List<AppWidgetVideoEntity>?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun selectUserVideoList()
    }
}
