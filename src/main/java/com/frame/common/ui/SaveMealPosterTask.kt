/*
 * Checks the url and the activity first, then asks for the file permission. Only the permission
 * callback starts the save, and its success and failure each end in a toast.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import io.reactivex.functions.Consumer

/**
 * Saves the meal poster picture whose url the page sends, after the storage permission.
 */
class SaveMealPosterTask(private val owner: InitCallbackHandler, private val url: String?) : Runnable {
    override fun run() {
        val activity = owner.fragment.activity
        // An empty url and a detached fragment both end here; the toast is given the activity even
        // when it is null.
        if (url.isNullOrEmpty() || activity == null) {
            ToastUtil.showShortToast(activity, "保存失败")
            return
        }
        PermissionHelper.showFilePermission(activity, Consumer {
            // The true flag and both consumers go to saveImageToFile as they are.
            ShareImageHelper.getInstance().saveImageToFile(activity, url, true,
                Consumer { ToastUtil.showShortToast(activity, "保存成功") },
                Consumer { ToastUtil.showShortToast(activity, "保存失败") })
        })
    }
}
