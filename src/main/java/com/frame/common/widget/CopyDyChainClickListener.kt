/*
 * Handles a click in SearchClipbordContentDialog by resolving a dy chain for the entity's
 * author_buyin_id and copying the returned wap_url to the clipboard. The click must first pass the
 * isToLogin check. It then records couponSearchDialog as the order source and hands a success
 * consumer and an error consumer to ShareImageHelper.resolveDyChain. On success the text is
 * copied, a toast is shown and the dialog is dismissed. On failure the stack trace is printed, the
 * message is toasted and the dialog stays open.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.CommonToastUtil
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class CopyDyChainClickListener(outer: SearchClipbordContentDialog, dialog: Dialog) :
    View.OnClickListener {
    private val outer: SearchClipbordContentDialog
    private val dialog: Dialog

    init {
        this.outer = outer
        this.dialog = dialog
    }

    override fun onClick(v: View?) {
        // When isToLogin returns false the click ends before any order source is recorded or any
        // request is made.
        if (!LoginInfo.getInstance().isToLogin(outer.activity)) {
            return
        }
        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        ShareImageHelper.getInstance()
            .resolveDyChain(outer.activity,
                outer.entity?.author_buyin_id,
                "", 1, false,
                Consumer { dyChain ->
                    LocalStringUtils.copyText(outer.activity, dyChain.wap_url)
                    CommonToastUtil.showToast(
                        WeakReference(outer.requireActivity()),
                        "抖口令复制成功，分享给好友购物赚佣金"
                    )
                    dialog.dismiss()
                },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable?) {
                        throwable!!.printStackTrace()
                        ToastUtil.showShortToast(outer.activity, throwable.message)
                    }
                }
            )
    }

}
