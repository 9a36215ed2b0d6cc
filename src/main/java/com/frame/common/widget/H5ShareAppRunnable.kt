/*
 * Runnable that logs the H5 share JSON and parses it into an H5ShareEntity. It passes the result
 * to the presenter's setShareH5App along with the fragment's activities, poster view and info
 * layout.
 */
package com.frame.common.widget

import com.frame.common.entity.H5ShareEntity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ToastUtil

class H5ShareAppRunnable(val outer: InitCallback, val content: String) : Runnable {
    override fun run() {
        LogUtils.d("dev---", content)
        val bean = GsonUtils.parseJSON(content, H5ShareEntity::class.java)
        if (bean != null) {
            outer.outer.mPresenter?.setShareH5App(bean, outer.outer.activity, outer.outer.fragmentActivity,
                    outer.outer.iv_diy_act_poster, outer.outer.llShareDiyActInfo)
        } else {
            // If parsing yields null, a share-failed toast is shown instead.
            ToastUtil.showShortToast(outer.outer.activity, "分享失败")
        }

    }
}
