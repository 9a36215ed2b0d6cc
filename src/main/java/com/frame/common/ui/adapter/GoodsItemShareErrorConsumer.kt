/*
 * Shows an authorization failure from GoodsItemShareClickListener as a short toast of its message.
 */
package com.frame.common.ui.adapter

import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class GoodsItemShareErrorConsumer<T>(val parent:GoodsItemShareClickListener): Consumer<Throwable>{
    override fun accept(e: Throwable?) {
        ToastUtil.showShortToast(parent.adapter.mContext, e!!.message)
    }

}
