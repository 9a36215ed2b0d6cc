/*
 * Handles the share button of SearchClipbordContentDialog after a login check. When styleType is 1
 * the click just dismisses the outer dialog. Otherwise it logs a share event. If the stored user
 * info reports both isPddRecords and isTbAuthorize, it goes straight to the share screen. If not,
 * it calls checkAuthorization with flags for TAOBAO and PDD entities, and the outer dialog is
 * dismissed once a result arrives, whether authorized or not.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.umEvent
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ShareClickListener(outer: SearchClipbordContentDialog, dialog: Dialog) :
    View.OnClickListener {
    private val outer: SearchClipbordContentDialog
    private val dialog: Dialog

    init {
        this.outer = outer
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
            return
        }
        if (outer.styleType == 1) {
            outer.dismiss()
        } else {
            umEvent(dialog.context, "Event_Vouchers_Dialog_Share")
            var userInfo: UserInfo? = BaseInfo.getInstance().userInfo
            // With no stored user info, nothing happens after the event is logged, and the dialog
            // stays open.
            if (userInfo != null) {
                if (userInfo!!.isPddRecords() && userInfo!!.isTbAuthorize()) {
                    //已授权，直接进入分享
                    outer.go2ShareActivity()
                    outer.dismiss()
                } else {
                    ShareImageHelper.getInstance()
                        .checkAuthorization(dialog.ownerActivity,
                            "TAOBAO" == outer.entity?.pltType,
                            "PDD" == outer.entity?.pltType,
                            Consumer { authorized ->
                                if (authorized) outer.go2ShareActivity()
                                outer.dismiss()
                            },
                            object : Consumer<Throwable> {
                                override fun accept(throwable: Throwable?) {
                                    // An authorization error only shows a toast and leaves the
                                    // dialog open.
                                    ToastUtil.showShortToast(dialog.context, throwable!!.message)
                                }
                            })
                }
            }
        }
    }

}
