/*
 * Works like SearchNoWebClickListener with the two branches swapped. After the login check, a true
 * searchContentHasWeb goes through checkAuthorizationWithCache and opens
 * SearchShopGoodsListActivity with id 2 only when authorized. A false flag navigates at once with
 * id 1. In both branches the entity content is sent as id1 with bean true and no id2 extra, and
 * the dialog is dismissed only after navigation starts.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class SearchWebClickListener(
    outer: SearchClipbordContentDialog,
    dialog: Dialog,
    searchContentHasWeb: Boolean
) :
    View.OnClickListener {
    private val outer: SearchClipbordContentDialog
    private val dialog: Dialog
    private val searchContentHasWeb: Boolean

    init {
        this.outer = outer
        this.dialog = dialog
        this.searchContentHasWeb = searchContentHasWeb
    }

    override fun onClick(v: View?) {
        if (!LoginInfo.getInstance().isToLogin(dialog.context)) {
            return
        }
        if (searchContentHasWeb) {
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                dialog.ownerActivity,
                true,
                false,
                true,
                Consumer { authorized ->
                    if (authorized) {
                        // Reached only when the consumer receives true; a false result neither
                        // navigates, dismisses nor shows a toast, and an error only shows a toast.
                        ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                            .withInt("id", 2)
                            .withString("id1", outer.entity?.content)
                            .withBoolean("bean", true).navigation()
                        dialog.dismiss()
                    }
                }, Consumer { throwable ->
                    ToastUtil.showShortToast(
                        outer.context,
                        throwable.message
                    )
                })

        } else {
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1)
                .withString("id1", outer.entity?.content).withBoolean("bean", true)
                .navigation()
            dialog.dismiss()
        }
    }

}
