/*
 * Opens the product link for the item on a DYGoodsDetailActivity. Once login and a loaded item are
 * confirmed, it shows a loading dialog and passes that dialog to GoodsLinkSuccessConsumer for the
 * success path of openDyChain. The inline error consumer dismisses the same dialog and toasts the
 * error message.
 */
package com.app.mall.ui

import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class  DYGoodsChainClickListener(private val detailActivity: DYGoodsDetailActivity):View.OnClickListener{

    override fun onClick(view: View) {
        // When isToLogin returns false, the click stops here, so a user who must log in first
        // triggers nothing.
        if (!LoginInfo.getInstance().isToLogin(this.detailActivity)){
            return
        }
        if(detailActivity.item == null){
            return
        }
        if (detailActivity.isFromSearch){
            ShareImageHelper.getInstance().updateTicketHistory("1","")
        }
        val dialog = GoodsChainLoadingDialog(detailActivity).apply {
            setGoodsPlat(MoneyCaltHelper.Platfroms.DY)
        }
        dialog.show()
        ShareImageHelper.getInstance().openDyChain(detailActivity, detailActivity.item?.product_id, 2, true,
            GoodsLinkSuccessConsumer(dialog),
            Consumer { throwable ->
                dialog.dismiss()
                ToastUtil.showShortToast(detailActivity, throwable.message)
                throwable.printStackTrace()
            })
    }
}
