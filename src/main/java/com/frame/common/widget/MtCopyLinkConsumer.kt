/*
 * Handles a string reply for an MtInitCallback owner. An OK reply's data is copied through
 * LocalStringUtils and confirmed with a toast, while any other reply's message is toasted.
 */
package com.frame.common.widget

import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class MtCopyLinkConsumer<T>(private var owner: MtInitCallback) : Consumer<BaseResponse<String>> {
    override fun accept(response: BaseResponse<String>) {
        if(response.isOk){
            LocalStringUtils.copyText(owner.fragment.context, response.data)
            ToastUtil.showShortToast(owner.fragment.context, "复制成功")
        }else{
            // The failure toast uses the owner fragment's activity, while the success path uses
            // its context.
            ToastUtil.showShortToast(owner.fragment.activity, response.message)
        }
    }
}
