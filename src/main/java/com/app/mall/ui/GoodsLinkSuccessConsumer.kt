package com.app.mall.ui

import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.entity.DyChainData
import io.reactivex.functions.Consumer

/**
 * The Douyin chain is resolved (and Douyin opened): closes the loading dialog shown for it.
 */
class GoodsLinkSuccessConsumer(private val dialog: GoodsChainLoadingDialog) : Consumer<DyChainData> {
    override fun accept(data: DyChainData) {
        dialog.dismiss()
    }
}
