/*
 * Takes the link-conversion response and posts a ToAppResponseRunnable to the given handler, so
 * dialog and view work runs on that handler's thread.
 */
package com.app.mall.presenter

import android.app.Activity
import android.os.Handler

import com.frame.common.widget.GoodsChainLoadingDialog
import com.frame.core.http.bean.BaseResponse

import io.reactivex.functions.Consumer

class ToAppResponseConsumer internal constructor(
        val presenter: WphShopGoodsDetailPresenter,
        private val handler: Handler,
        val loadingDialog: GoodsChainLoadingDialog,
        val activity: Activity
) : Consumer<BaseResponse<String>> {
    // Handles the converted link on the main thread
    override fun accept(baseResponse: BaseResponse<String>) {
        // The runnable reads the presenter, dialog and activity back through this consumer's
        // public fields.
        handler.post(ToAppResponseRunnable(this, baseResponse))
    }
}
