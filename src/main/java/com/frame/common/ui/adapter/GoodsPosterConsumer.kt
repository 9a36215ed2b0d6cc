package com.frame.common.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import app.goods.share.ShareImageHelper
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.getAppPlatFrom
import com.frame.core.entity.Goods
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * The poster step of the goods-card share (the style-4 adapters' sharePic, ShareGoodsClickListener,
 * ShareGoodsClickListener2): the goods (its link resolved by ShareImageHelper.resolveShareUrl) is drawn as the share
 * poster, which goes to onPoster.
 */
class GoodsPosterConsumer(private val activity: Activity, private val onPoster: Consumer<Bitmap>,
                          private val onError: Consumer<Throwable> = Consumer { activity.runOnUiThread { ToastUtil.showShortToast(activity, "分享出错!") } }) : Consumer<Goods?> {
    override fun accept(goods: Goods?) {
        if (goods == null) {
            onError.accept(IllegalStateException("分享失败"))
            return
        }
        ShareImageHelper.getInstance().createShareImage(activity, false, goods.pltType, goods.title, goods.buyComis, goods.price, goods.couponPrice,
            if (goods.pltType == Platfroms.TAOBAO.name) goods.goodsId?.let { ConstUrlHelper.getGoodsShareH5(it) } else if (goods.pltType == Platfroms.DY.name) goods.adCode else goods.goodsUrl,
            goods.icon, goods.pltType.getAppPlatFrom(), onPoster, onError)
    }
}
