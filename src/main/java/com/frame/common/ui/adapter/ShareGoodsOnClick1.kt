/*
 * Receives the goods built for a scene-0 share and, on the UI thread, hides the adapter's loading
 * indicator. It then shares through the adapter's share manager, or toasts a failure when goods is
 * null.
 */
package com.frame.common.ui.adapter

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * 淘宝、抖音商品只分享文案，其余商品分享网页链接（场景 0）
 */
class ShareGoodsOnClick1 constructor(private val parent: DoShareGoodsCallback) : Consumer<Goods> {
    @Throws(Exception::class)
    override fun accept(goods: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            if (goods != null) {
                // The branch is chosen by the platform of parent.goods, not the received goods:
                // TAOBAO and DY share text only, and every other platform shares a web page.
                if (MoneyCaltHelper.Platfroms.TAOBAO.name == parent.goods.pltType || MoneyCaltHelper.Platfroms.DY.name == parent.goods.pltType) {
                    parent.adapter.mShareManager?.shareText(goods.shareContent, 0)
                } else {
                    parent.adapter.mShareManager?.shareWebPage("看到它第一时间就忍不住分享给你", goods.goodsUrl, goods.shareContent, parent.goods.icon, 0)
                }
            } else {
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }
    }
}
