/*
 * Turns a goods result into a QQ share. The work is posted with runOnUiThread so the adapter and
 * toast calls run on the main thread even if the result arrives on another thread. After
 * hideLoading, a non-null item becomes a share Bundle sent through the adapter's mTencent with its
 * uiListener, and a null item gives a share-failed toast.
 */
package com.frame.common.ui.adapter

import android.os.Bundle
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import com.tencent.connect.share.QQShare
import io.reactivex.functions.Consumer

class QqShareConsumer<T>(val outer: ShareGoodsOnClick) : Consumer<Goods?> {
    override fun accept(item: Goods?) {
        outer.activity.runOnUiThread {
            outer.adapter.hideLoading()
            if(item!=null){
                val params = Bundle()
                params.putString(QQShare.SHARE_TO_QQ_TITLE,"看到它第一时间就忍不住分享给你")
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY,item.shareContent)//分享文本
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, item.goodsUrl)//分享后跳转的链接
                // The cover image comes from outer.goods, not from the received item; only the
                // summary and target URL come from the item.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, outer.goods.icon)   //封面给商品图，商品图网络地址

                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.getInstance()))
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
                // If mTencent is null, nothing is shared and no toast is shown.
                outer.adapter.mTencent?.shareToQQ(outer.activity, params, outer.adapter.uiListener)
            }else{
                ToastUtil.showShortToast(outer.activity,"分享失败")
            }

        }

    }
}
