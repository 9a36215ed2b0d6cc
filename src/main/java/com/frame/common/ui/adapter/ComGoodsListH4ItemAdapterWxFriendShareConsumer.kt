/*
 * Handles share data for the friend share. On the UI thread it hides loading, then sends the
 * result through the adapter's mShareManager. When the result is null it shows a share-failed
 * toast instead.
 */
package com.frame.common.ui.adapter

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * 分享商品
 * @see ComGoodsListH4ItemAdapter.doShareGoods
 */
internal class ComGoodsListH4ItemAdapterWxFriendShareConsumer<T>(private val parent: ComGoodsListH4ItemAdapterShareSheetListener) : Consumer<Goods?> {
    override fun accept(result: Goods?) {
        parent.activity.runOnUiThread {
            parent.adapter.hideLoading()
            if (result != null) {
                // The branch is chosen by the parent goods' pltType, not by the result.
                if (MoneyCaltHelper.Platfroms.TAOBAO.name == parent.goods.pltType ||
                        MoneyCaltHelper.Platfroms.DY.name == parent.goods.pltType) {
                    // 淘宝、抖音商品只分享文案
                    parent.adapter.mShareManager?.shareText(result.shareContent, 0)
                } else {
                    // The final argument 0 is the only difference from the moments consumer, which
                    // passes 1.
                    parent.adapter.mShareManager?.shareLink("看到它第一时间就忍不住分享给你", result.goodsUrl,
                        result.shareContent,
                        parent.goods.icon, 0)
                }
            } else {
                ToastUtil.showShortToast(parent.activity, "分享失败")
            }
        }
    }
}
