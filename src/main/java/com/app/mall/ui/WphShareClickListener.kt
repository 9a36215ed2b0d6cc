/*
 * On click, collects the img string of each entry in the activity's imgList, keeping their order,
 * and hands that list to downloadImages with a WphImgConsumer that wraps this listener.
 */
package com.app.mall.ui

import android.view.View
import app.goods.share.ShareImageHelper

class WphShareClickListener(val activity: WPHShopGoodsDetailShareActivity): View.OnClickListener {
    override fun onClick(view: View?) {
        // A null or empty list returns before showing loading.
        if (activity.imgList == null || activity.imgList.isEmpty()) return
        activity.showLoading()
        val imgListTemp = ArrayList<String>()
        val size = activity.imgList.size
        for (i in 0 until size) {
            imgListTemp.add(activity.imgList.get(i).img)
        }
        ShareImageHelper.getInstance().downloadImages(imgListTemp, WphImgConsumer(this@WphShareClickListener))
    }
}
