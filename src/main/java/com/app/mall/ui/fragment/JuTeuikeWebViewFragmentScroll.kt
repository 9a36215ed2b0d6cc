/*
 * Scroll listener singleton that only logs each reported vertical offset at debug level.
 */
package com.app.mall.ui.fragment

import com.frame.core.utils.LogUtils
import com.frame.core.widget.MyDistanceScrollView

object JuTeuikeWebViewFragmentScroll: MyDistanceScrollView.OnScrollListener{
    override fun onScroll(scrollY: Int) {
        LogUtils.d("dev--",scrollY.toString()+"----滑动")
    }
}
