/*
 * Handles the long-link response in the Meituan share flow started by ShareRunnable. A usable link
 * goes to the short-link request, and ShortLinkSuccessConsumer or ShortLinkErrorConsumer then hand
 * a link to the fragment's getShortLink.
 */
package com.frame.common.widget

import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ChainResponseConsumer(val runnable: ShareRunnable) : Consumer<BaseResponse<String>> {
    override fun accept(response: BaseResponse<String>) {
        if (response.isOk) {
            val longUrl = response.data
            // Null or empty data ends the flow here: the loading shown by ShareRunnable is hidden
            // and a fixed failure toast appears.
            if (longUrl == null || longUrl.isEmpty()) {
                runnable.callback.fragment.mPresenter?.hideLoading()
                ToastUtil.showShortToast(runnable.callback.fragment.context, "打开小程序失败")
            } else {
                val param = ChangeShortLinkParam(longUrl)
                ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getPinActRules(param),
                        ShortLinkSuccessConsumer(this, longUrl), ShortLinkErrorConsumer(this, longUrl))
            }
        } else {
            // A failed response also hides the loading, then shows the server's message.
            runnable.callback.fragment.mPresenter?.hideLoading()
            ToastUtil.showShortToast(runnable.callback.fragment.activity, response.message)
        }
    }
}
