/*
 * Binds each goods entity into one coupon row. MoneyCaltHelper works out the displayed price for
 * the HDK platform, and the same result decides whether the tvDrawBac label shows. The row also
 * gets the entity's first_frame image, title, coupon amount, sales count and a struck-through
 * original price.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.mall.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

/**
 *@描述: 摇一摇领券
 */
class ShakeCouponAdapter(data: List<HdkGoodsEntity>?) :
    BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_shake_coupon, data){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvDrawBac = helper.getView<TextView>(R.id.tvDrawBac)
        val hdkModel = MoneyCaltHelper.getUserFeeByPlatform(
            MoneyCaltHelper.Platfroms.HDK, item
        )
        gmtMoney?.setMoney(hdkModel.goodsSalePrice)
        // A priceSaleType of 0 hides the label and any other value shows it; it is set both ways
        // on every bind, so a recycled row never keeps the previous state.
        tvDrawBac.visibility = if (hdkModel.priceSaleType == 0) View.GONE else View.VISIBLE
        GlideImageUtil.loadCenterCropImage(mContext, item?.first_frame, helper.getView(R.id.img) as ImageView)
        helper.setText(R.id.tv_title, item?.itemtitle)
        helper.getView<QuanTextView>(R.id.tv_coupon).setTicketMoney(item?.couponmoney)
        helper.setText(R.id.tv_sale_num, item?.itemsale + "人已买")
        helper.setText(R.id.tvOldPrice, "¥" + item?.itemprice)
        // The ivDou image is the same bundled drawable for every row; it is reloaded on each bind.
        Glide.with(mContext).load(R.drawable.icon_dou_quan_bac)
            .into((helper.getView(R.id.ivDou) as ImageView))
        helper.getView<TextView>(R.id.tvOldPrice)
            .apply {
                // Assigns the flags rather than adding one, so the paint is left with
                // strike-through only.
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
    }
}
