package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The share buttons of a goods share page, by position: WeChat, Moments, QQ, copy the text.
 */
class ShareTypeAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_item_share_type, data) {

    private val names = arrayOf("微信", "朋友圈", "QQ", "复制文案")

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name, names.getOrElse(helper.adapterPosition) { item ?: "" })
    }
}
