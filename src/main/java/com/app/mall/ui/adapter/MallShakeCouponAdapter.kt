/*
 * Binds a goods row with an image from first_frame, a title, a coupon amount and a
 * platform-adjusted sale price.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.GlideImageUtil

class MallShakeCouponAdapter(data: MutableList<HdkGoodsEntity>?) : BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_shake_coupon_new, data) {
    public override fun convert(helper: BaseViewHolder, cateChildEntity: HdkGoodsEntity?) {
        val mgmt = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val tvDrawBac = helper.getView<TextView>(R.id.tvDrawBac)
        // The price fields come from the HDK-platform result of MoneyCaltHelper, not from the raw
        // entity.
        val goodsEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, cateChildEntity)
        mgmt?.setMoneys(goodsEntity.goodsSalePrice)
        // tvDrawBac is hidden only when priceSaleType is 0. Any other value shows it.
        tvDrawBac.visibility = if (goodsEntity.priceSaleType == 0) View.GONE else View.VISIBLE

        GlideImageUtil.loadCenterCropImage(mContext, cateChildEntity?.first_frame, helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tv_title, cateChildEntity?.itemtitle)
        val tvCoupon = helper.getView<QuanTextView>(R.id.tv_coupon)
        // The coupon amount is passed to QuanTextView unchanged, null included.
        tvCoupon.setTicketMoney(cateChildEntity?.couponmoney)

    }
}
