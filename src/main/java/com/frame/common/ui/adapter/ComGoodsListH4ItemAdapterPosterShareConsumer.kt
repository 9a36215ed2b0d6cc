/*
 * Success path of the poster request. When a non-null Goods arrives, it asks for file permission
 * and then lets the adapter share the picture. A null result ends loading with a share-failed
 * toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper

import io.reactivex.functions.Consumer

//获取成功后申请文件权限并分享图片
/**
 * @see ComGoodsListH4ItemAdapter.doShareGoods
 * @see ComGoodsListH4ItemAdapter.sharePic
 */
internal class ComGoodsListH4ItemAdapterPosterShareConsumer<T>(private val parent: ComGoodsListH4ItemAdapterShareSheetListener) : Consumer<Goods?> {
    override fun accept(goods: Goods?) {
        parent.activity.runOnUiThread {
            if (goods != null) {
                // Unlike the null branch, this branch does not hide loading itself.
                PermissionHelper.showFilePermission(parent.activity, Consumer { aBoolean: Boolean -> parent.adapter.sharePic(parent.activity, parent.goods) })
            } else {
                parent.adapter.hideLoading()
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }

    }
}
