package com.app.mall.ui

import io.reactivex.functions.Consumer

/**
 * The Douyin chain for the poster failed: hides the loading and shows the error.
 */
class GoodsLinkFailureConsumer(private val detailActivity: DYGoodsDetailActivity) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        detailActivity.hideLoading()
        detailActivity.showToast(e.message)
    }
}
