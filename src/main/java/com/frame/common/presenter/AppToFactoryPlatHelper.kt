package com.frame.common.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.frame.core.utils.ToastUtil

/**
 * Opens the app's page in the phone's app store, to update the app there.
 */
object AppToFactoryPlatHelper {

    @JvmStatic
    fun toThirdFactoryAppDet(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        if (intent.resolveActivity(context.packageManager) == null) {
            ToastUtil.showShortToast(context, "未找到应用市场")
            return
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
