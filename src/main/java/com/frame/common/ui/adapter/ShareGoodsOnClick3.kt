/*
 * Receives the goods built for a QQ share and, on the UI thread, hides the adapter's loading
 * indicator. It packs title, summary, link, image and app name into a Bundle and hands it to the
 * adapter's Tencent instance, with the adapter's uiListener as callback. Null goods shows a
 * failure toast instead.
 */
package com.frame.common.ui.adapter

import android.os.Bundle

import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class ShareGoodsOnClick3 constructor(private val parent: DoShareGoodsCallback) : Consumer<Goods> {
    @Throws(Exception::class)
    override fun accept(goods: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            if (goods != null) {
                val params = Bundle()
                params.putString("title", "看到它第一时间就忍不住分享给你")
                params.putString("summary", goods!!.shareContent)
                params.putString("targetUrl", goods.goodsUrl)
                // The image comes from parent.goods, while the summary and link come from the
                // received goods.
                params.putString("imageUrl", parent.goods.icon)
                params.putString("appName", TTAdManagerHolder.getAppName(BaseApp.getInstance()))
                params.putInt("req_type", 1)
                params.putInt("cflag", 2)
                parent.adapter.mTencent?.shareToQQ(parent.activity, params, parent.adapter.uiListener)
            } else {
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }
    }
}
