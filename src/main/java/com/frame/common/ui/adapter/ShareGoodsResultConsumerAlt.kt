/*
 * Handles a goods result by sharing through the adapter's mShareManager with 1 as the last
 * argument. hideLoading runs first, and a null item gives a share-failed toast.
 */
package com.frame.common.ui.adapter

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ShareGoodsResultConsumerAlt<T>(val outer: ShareGoodsOnClick) : Consumer<Goods?> {
    override fun accept(item: Goods?) {

        outer.activity.runOnUiThread {
            outer.adapter.hideLoading()
            if(item!=null){
                // If pltType is neither TAOBAO nor DY, the item is shared as a card with title,
                // URL, text and the outer.goods icon; TAOBAO or DY goods share the text only.
                if (MoneyCaltHelper.Platfroms.TAOBAO.name != outer.goods.pltType && MoneyCaltHelper.Platfroms.DY.name != outer.goods.pltType) {
                    outer.adapter.mShareManager?.shareGoods("看到它第一时间就忍不住分享给你", item.goodsUrl,item.shareContent, outer.goods.icon, 1)

                } else {
                    outer.adapter.mShareManager?.shareContent(item.shareContent, 1)
                }
            }else{
                ToastUtil.showShortToast(outer.activity,"分享失败")
            }

        }
    }
}
