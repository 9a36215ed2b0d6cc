/*
 * Dialog listener whose onSelectCash ignores the passed id and always calls
 * AppToFactoryPlatHelper.toThirdFactoryAppDet with the stored activity.
 */
package com.frame.common.utils

import android.app.Activity
import com.frame.common.presenter.AppToFactoryPlatHelper
import com.frame.common.widget.CommonMsgDialog

class ToActivityUtilsUpgradeDialogListener : CommonMsgDialog.OnChargeResultListener {
    val context: Activity

    constructor(context: Activity) {
        this.context = context
    }

    override fun onSelectCash(id: String?) {
        AppToFactoryPlatHelper.toThirdFactoryAppDet(context)
    }
}
