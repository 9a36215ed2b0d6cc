/*
 * Handles the share button of a DYGoodsDetailActivity. After the login and item checks and a file
 * permission request, it opens a DYShareDialog. Share targets 1 to 3 go to the activity's
 * getGoodsLink. Target 4 fetches chain data with openDyChain and renders a share image from the
 * item's title, price and picture plus the returned qr_code, and the activity's loading state and
 * toasts report each outcome.
 */
package com.app.mall.ui

import android.app.Activity
import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.DYShareDialog
import com.frame.core.widget.PermissionHelper
import io.reactivex.functions.Consumer

class DYGoodsShareClickListener(private val detailActivity: DYGoodsDetailActivity):View.OnClickListener{

    override fun onClick(view: View) {
        if (!LoginInfo.getInstance().isToLogin(this.detailActivity)){
            return
        }
        if(detailActivity.item == null){
            return
        }
        // Search-opened pages record history with "2" here, where the chain listener passes "1".
        if(detailActivity.isFromSearch){
            ShareImageHelper.getInstance().updateTicketHistory("2","")
        }
        // The dialog is built inside the callback given to showFilePermission, so it opens only
        // when that helper invokes the callback.
        PermissionHelper.showFilePermission(detailActivity.mContext as Activity, Consumer {
            DYShareDialog(detailActivity.mContext)
                .needPost(true, java.lang.Boolean.TRUE)
                .onShareTargetSelected(Consumer { shareType ->
                    if (shareType != null && shareType == 1 || shareType != null && shareType == 2 || shareType != null && shareType == 3) {
                        //链接分享
                        detailActivity.getGoodsLink(shareType)
                    } else if (shareType != null && shareType == 4) {
                        // Loading stays visible across both asynchronous steps and is hidden by
                        // whichever image callback runs. If the chain request itself fails, the
                        // error goes to GoodsLinkFailureConsumer instead.
                        detailActivity.showLoading()
                        ShareImageHelper.getInstance().openDyChain(detailActivity, detailActivity.item?.product_id, 2, false,
                            Consumer { dyChainData ->
                                ShareImageHelper.getInstance().createDyShareImage(detailActivity,
                                    true,
                                    detailActivity.item?.product_title,
                                    detailActivity.item?.end_price,
                                    dyChainData.qr_code,
                                    detailActivity.item?.item_pic,
                                    Consumer {uri->
                                        detailActivity.hideLoading()
                                        detailActivity.showToast("图片保存成功")
                                    }, Consumer { throwable ->
                                        detailActivity.hideLoading()
                                        throwable.printStackTrace()
                                        detailActivity.showToast("图片保存失败")
                                    })
                            }, GoodsLinkFailureConsumer(detailActivity))
                    }
                }).show()
        })

    }
}
