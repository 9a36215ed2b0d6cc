/*
 * Click handler that opens the "/mine/MyFootprintsActivity" route through ARouter, gated by the
 * same isToLogin check; when that check returns false, the click does nothing.
 */
package com.app.mall.ui.widget

import android.content.Context
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.LoginInfo

class MyFootprintsClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!LoginInfo.getInstance().isToLogin(context))
            return
        ARouter.getInstance().
            build("/mine/MyFootprintsActivity").navigation()
    }
}
