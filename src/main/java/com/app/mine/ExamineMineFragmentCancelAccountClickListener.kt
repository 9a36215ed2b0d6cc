/*
 * Handles taps on the cancel-account control. When the LoginInfo check passes for the fragment's
 * activity, it shows a confirmation dialog whose confirm button runs
 * ExamineMineFragmentCancelAccountConfirmListener.
 */
package com.app.mine

import android.view.View
import app.ui.AlertDialogBuilder
import com.frame.common.entity.LoginInfo

class ExamineMineFragmentCancelAccountClickListener(val fragment: ExamineMineFragment) : View.OnClickListener {

    public override fun onClick(v: View?) {
        if (!LoginInfo.getInstance().isToLogin(fragment.activity)) {
            return
        }
        AlertDialogBuilder(fragment.mContext)
            .build()
            .setMessage("是否注销帐号")
            .setCancel("", null)
            .setConfirm("", ExamineMineFragmentCancelAccountConfirmListener(this))
            .show()
    }

}
