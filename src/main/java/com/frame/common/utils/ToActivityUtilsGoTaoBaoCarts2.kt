/*
 * Opens the shopping-cart page through AlibcTrade.openByBizCode when it receives a value as an
 * RxJava Consumer<Boolean>.
 */
package com.frame.common.utils

import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class ToActivityUtilsGoTaoBaoCarts2<T>(
    val activity: FragmentActivity,
    val alibcMyCartsPage: AlibcMyCartsPage,
    val showParams: AlibcShowParams,
    val trackParams: Map<String, String>
) : Consumer<Boolean> {
    /**
     * The authorize value is ignored, so the cart opens whatever it is. No WebView is passed, new
     * default clients are supplied, the biz code is "cart" and the taoke params are empty strings.
     * Failures show the SDK's message as a toast, and success does nothing.
     */
    override fun accept(authorize: Boolean?) {
        AlibcTrade.openByBizCode(
            activity,
            alibcMyCartsPage,
            null,
            WebViewClient(),
            WebChromeClient(),
            "cart",
            showParams,
            AlibcTaokeParams("", "", ""),
            trackParams,
            object : AlibcTradeCallback {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.showShortToast(activity, msg)
                }

                override fun onTradeSuccess(result: AlibcTradeResult) {

                }
            })
    }
}
