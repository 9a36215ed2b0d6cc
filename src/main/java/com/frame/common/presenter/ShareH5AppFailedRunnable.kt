/*
 * Runnable that only shows a share-failure toast on the given activity each time it runs.
 */
package com.frame.common.presenter

import androidx.fragment.app.FragmentActivity
import com.frame.core.utils.ToastUtil

/**
 * @Name ShareH5AppFailedRunnable
 */
class ShareH5AppFailedRunnable(private val activity:FragmentActivity) : Runnable {
    override fun run() {
        ToastUtil.showShortToast(activity,"分享失败")
    }
}
