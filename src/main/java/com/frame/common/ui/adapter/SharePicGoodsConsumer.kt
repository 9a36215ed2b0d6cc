/*
 * For a non-null goods result it requests file permission through PermissionHelper, then calls the
 * adapter's sharePic with outer.goods; a null result calls hideLoading and shows a share-failed
 * toast.
 */
package com.frame.common.ui.adapter

import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import io.reactivex.functions.Consumer

class SharePicGoodsConsumer(val outer: ShareGoodsOnClick) : Consumer<Goods?> {
    override fun accept(goods: Goods?) {
        outer.activity.runOnUiThread {
            if(goods!=null){
                 // The callback ignores its Boolean value, and unlike the null branch this path
                 // does not call hideLoading here.
                 PermissionHelper.showFilePermission(outer.activity, Consumer<Boolean> { _ ->
                     outer.adapter.sharePic(outer.activity,outer.goods)
                }
                )
            }else{
                outer.adapter.hideLoading()
                ToastUtil.showShortToast(outer.activity,"分享失败")
            }

        }

    }
}
