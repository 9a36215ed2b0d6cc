/*
 * Scene-1 counterpart of the scene-0 goods consumer. After hiding the loading indicator on the UI
 * thread, it shares text or a web page through the adapter's share manager, or toasts a failure
 * for null goods.
 */
package com.frame.common.ui.adapter

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * 淘宝、抖音商品只分享文案，其余商品分享网页链接（场景 1）
 */
class ShareGoodsOnClick5 constructor(private val parent: DoShareGoodsCallback) : Consumer<Goods?> {
    @Throws(Exception::class)
    override fun accept(goods: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            if (goods != null) {
                // The platform is taken from parent.goods: TAOBAO and DY get text only, and every
                // other platform gets a web page.
                if (MoneyCaltHelper.Platfroms.TAOBAO.name == parent.goods.pltType || MoneyCaltHelper.Platfroms.DY.name == parent.goods.pltType) {
                    parent.adapter.mShareManager?.shareText(goods.shareContent, 1)
                } else {
                    parent.adapter.mShareManager?.shareWebPage("看到它第一时间就忍不住分享给你", goods.goodsUrl, goods.shareContent, parent.goods.icon, 1)
                }
            } else {
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }

    }
}
