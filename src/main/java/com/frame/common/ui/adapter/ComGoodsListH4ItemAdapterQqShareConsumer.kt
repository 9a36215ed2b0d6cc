/*
 * Shares a product to QQ once its share data arrives. A non-null Goods becomes a parameter Bundle
 * that is passed to the adapter's mTencent together with its uiListener. A null result only shows
 * a share-failed toast.
 */
package com.frame.common.ui.adapter

import android.os.Bundle

import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

//分享到QQ 成功
internal class ComGoodsListH4ItemAdapterQqShareConsumer<T>(private val parent: ComGoodsListH4ItemAdapterShareSheetListener) : Consumer<Goods?> {
    override fun accept(result: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            if (result != null) {
                // The summary and target link come from the result, but the image is the icon of
                // the parent's goods. The app name comes from TTAdManagerHolder.
                val params = Bundle()
                params.putString("title", "看到它第一时间就忍不住分享给你")
                params.putString("summary", result.shareContent)
                params.putString("targetUrl", result.goodsUrl)
                params.putString("imageUrl", parent.goods.icon)
                params.putString("appName", TTAdManagerHolder.getAppName(BaseApp.instance))
                params.putInt("req_type", 1)
                params.putInt("cflag", 2)
                // If mTencent is null, nothing is sent and no toast appears, because loading was
                // already hidden above.
                parent.adapter.mTencent?.shareToQQ(parent.activity, params, parent.adapter.uiListener)
            } else {
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }
    }
}
