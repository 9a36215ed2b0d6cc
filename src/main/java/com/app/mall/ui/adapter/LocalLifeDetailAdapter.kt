/*
 * Binds each Ele.me shop coupon row by writing the couponValue of its couponInfo into the name
 * text; only that text is set.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.app.mall.entity.LocalLifeSecEntity

/**
 * The coupons of an Ele.me shop.
 */
class LocalLifeDetailAdapter : BaseQuickAdapter<LocalLifeSecEntity, BaseViewHolder>(R.layout.mall_item_capsule_row, null) {
    override fun convert(helper: BaseViewHolder, item: LocalLifeSecEntity?) {
        helper.setText(R.id.tv_name, item?.couponInfo?.couponValue)
    }
}
