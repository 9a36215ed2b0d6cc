package com.app.mall.ui

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * "首页" on a goods detail page: back to the app's main page.
 */
object ToMainClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ARouter.getInstance().build("/app/MainActivity").navigation()
    }
}
