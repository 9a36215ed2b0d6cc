package com.app.mall.ui

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * Gets the local files of the pictures that WphShareClickListener downloaded on the WPH share page.
 */
class WphImgConsumer(private val owner: WphShareClickListener) : Consumer<List<String>> {
    override fun accept(files: List<String>) {
        owner.activity.hideLoading()
        if (files.isEmpty()) {
            owner.activity.showToast("图片保存失败")
            return
        }
        ToastUtil.showShortToast(owner.activity, "已保存" + files.size + "张图片至相册")
        owner.activity.doShareGoodsUpdateTimes()
    }
}
