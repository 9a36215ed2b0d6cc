/*
 * Declares a presenter that takes activity results, resume events and requests to open a
 * third-party app. It is paired with a view that adds no callbacks of its own.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Intent
import app.mvp.MvpContract

interface BaichuanWebviewContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
        fun onResumed(activity:Activity)
        // 打开第三方应用的接口
        fun getOpenThirdApp(mActivity: Activity, url: String)
    }

    interface View : MvpContract.View2
}
