package com.app.mall.ui

import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.SuperChainEntity
import io.reactivex.functions.Consumer

/**
 * The save button of the JD, Suning, HDK and Kaola share pages: downloads the page's pictures into the album.
 */
class SaveShareImagesListener(private val activity: BaseAppActivity<*>, private val imgList: List<SuperChainEntity.showData>) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (imgList.isEmpty()) return
        activity.showLoading()
        ShareImageHelper.getInstance().downloadImages(imgList.map { it.img }, Consumer { files ->
            activity.hideLoading()
            activity.showToast(if (files.isEmpty()) "图片保存失败" else "已保存" + files.size + "张图片至相册")
        })
    }
}
