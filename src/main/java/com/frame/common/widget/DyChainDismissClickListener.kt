/*
 * Runs the same login check, order-source recording and resolveDyChain request as
 * CopyDyChainClickListener, but passes true as the fifth argument and ignores the resolved value.
 * On success it only dismisses the dialog; nothing is copied and no toast is shown. On failure it
 * prints the stack trace and toasts the message, and the dialog stays open.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class DyChainDismissClickListener(outer: SearchClipbordContentDialog, dialog: Dialog) :
    View.OnClickListener {
    private val outer: SearchClipbordContentDialog
    private val dialog: Dialog

    init {
        this.outer = outer
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        if (!LoginInfo.getInstance().isToLogin(outer.activity)) {
            return
        }
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        ShareImageHelper.getInstance()
            .resolveDyChain(outer.activity,
                outer.entity?.author_buyin_id,
                "", 1, true,
                Consumer { dyChain ->
                    dialog.dismiss()
                },
                Consumer { throwable ->
                    throwable.printStackTrace()
                    ToastUtil.showShortToast(outer.activity, throwable.message)
                })
    }

}
