/*
 * Starts the Meituan share: it shows loading, then requests a link of linkType "1" from
 * superTurnMeituanChain, and ChainResponseConsumer takes the response.
 */
package com.frame.common.widget

import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ShareRunnable(val callback: MtInitCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter?.showLoading()
        ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(
                SuperChainEntity.param().apply { linkType = "1" }),
                ChainResponseConsumer(this),
                object : Consumer<Throwable> {
                    // A failed request hides the loading again and toasts the throwable's message,
                    // which may be null.
                    override fun accept(throwable: Throwable) {
                        callback.fragment.mPresenter?.hideLoading()
                        ToastUtil.showShortToast(callback.fragment.activity, throwable.message)
                    }
                })
    }
}
