/*
 * Handles taps on the logout control. After the LoginInfo check passes, it shows a titled dialog
 * with localized cancel and ok buttons. Confirming runs ExamineMineFragmentLogoutConfirmListener,
 * which is handed this listener.
 */
package com.app.mine

import android.view.View
import app.ui.AlertDialogBuilder
import com.frame.common.entity.LoginInfo

class ExamineMineFragmentLogoutClickListener(val fragment: ExamineMineFragment) : View.OnClickListener {

    public override fun onClick(v: View?) {
        if (!LoginInfo.getInstance().isToLogin(fragment.mContext)) {
            return
        }
        AlertDialogBuilder(fragment.mContext)
            .build()
            .setTitle("是否退出登录")
            .setCancel(fragment.getString(R.string.cancel), null)
            .setConfirm(fragment.getString(R.string.ok), ExamineMineFragmentLogoutConfirmListener(this))
            .show()
    }

}
