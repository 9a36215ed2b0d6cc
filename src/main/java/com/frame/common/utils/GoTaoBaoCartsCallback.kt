/*
 * Trade callback that does nothing on success and, on failure, shows the message string s as a
 * short toast on the held activity.
 */
package com.frame.common.utils

import androidx.fragment.app.FragmentActivity
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.frame.core.utils.ToastUtil

class GoTaoBaoCartsCallback(val activity: FragmentActivity) : AlibcTradeCallback {
    override fun onTradeSuccess(alibcTradeResult: AlibcTradeResult) {
    }

    override fun onFailure(i: Int, s: String) {
        ToastUtil.showShortToast(activity, s)
    }
}
