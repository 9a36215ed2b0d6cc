/*
 * Handles a picture share on the UI thread. Non-null goods triggers a file-permission request
 * whose callback calls the adapter's sharePic with parent.goods. Null goods hides loading and
 * toasts a failure.
 */
package com.frame.common.ui.adapter

import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

import io.reactivex.functions.Consumer

class ShareGoodsOnClick7 constructor(private val parent: DoShareGoodsCallback) : Consumer<Goods> {
    @Throws(Exception::class)
    override fun accept(goods: Goods?) {
        parent.activity.runOnUiThread {
            if (goods != null) {
                // Unlike the null branch, this path does not hide the loading indicator.
                PermissionHelper.showFilePermission(parent.activity, Consumer {
                    parent.adapter.sharePic(parent.activity, parent.goods)
                })
            } else {
                parent.adapter.hideLoading()
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }
    }
}
