/*
 * Binds one goods cell in a brand card's grid: its picture, title, coupon amount, share commission
 * and the sale price that MoneyCaltHelper works out for the HDK platform. The labels for
 * commission and price come from BaseInfo's goodsRenovationEntity when it is present.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil

class PPJXShopChildrenAdapter constructor(data: List<PPJXGoodsEntity>?) : BaseQuickAdapter<PPJXGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_ppjx_shop_children, data) {
    override fun convert(helper: BaseViewHolder, item: PPJXGoodsEntity?) {
        GlideImageUtil.loadFitCenterImage(mContext, item?.itempic, helper.getView<ImageView>(R.id.img))
        val itemView = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        helper.setText(R.id.tvTitle, item?.itemtitle)
        // The coupon is written only when an amount exists, so an empty value leaves the view as
        // it was bound before.
        if (!item?.couponmoney.isNullOrEmpty()) {
            helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponmoney)
        }
        val goodsTvCommission = helper.getView<QuanTextView>(R.id.tv_commission)
        if (goodsTvCommission != null) {
            // Only tkmoney and tkrates are copied, because the commission is computed from an
            // HdkGoodsEntity rather than from this entity.
            val hdkGoodsEntity = HdkGoodsEntity()
            hdkGoodsEntity.tkmoney = item?.tkmoney
            hdkGoodsEntity.tkrates = item?.tkrates
            goodsTvCommission.setTicketMoney(MoneyCaltHelper.getHdkShareMoney(hdkGoodsEntity))
            val appTypeText = BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition22()
            // An empty or missing configured label keeps the view's default ticket name.
            if (!appTypeText.isNullOrEmpty()) {
                goodsTvCommission.ticketName = appTypeText
            }
        }
        // The result holds both the price to show and its type, and both are applied below.
        val userFeeByPlatform = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK, item)
        itemView?.setMoney(userFeeByPlatform.goodsSalePrice)
        itemView?.setMoneyType(userFeeByPlatform.priceSaleType)
        itemView.setTicketAppTypeText(BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition12())
    }
}
