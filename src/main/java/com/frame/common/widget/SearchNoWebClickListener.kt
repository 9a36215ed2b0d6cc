/*
 * Handles a search click whose destination depends on searchContentHasWeb, after a login check
 * against the dialog's context. With the flag set, it opens SearchShopGoodsListActivity directly
 * with id 1, the entity content as id1, and id2 set to true. Otherwise it first calls
 * checkAuthorizationWithCache and opens the same screen with id 2, without id2, only when that
 * reports authorized. The dialog is dismissed right after a navigation starts. It stays open when
 * authorization is refused or fails, and a failure shows its message as a toast.
 */
package com.frame.common.widget

import android.app.Dialog
import android.view.View
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class SearchNoWebClickListener(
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
            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity").withInt("id", 1)
                .withString("id1", outer.entity?.content).withBoolean("bean", true)
                .withBoolean("id2", true).navigation()
            dialog.dismiss()
        } else {
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                dialog.ownerActivity,
                true,
                false,
                true,
                Consumer { authorized ->
                    if (authorized) {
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
        }
    }

}
