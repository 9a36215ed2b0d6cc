/*
 * Binds DTK goods wrapped in GoodsEntityWithAd, using a layout id supplied by the caller. Only
 * entries with non-null goodsData are filled. isDouble selects which label getters of the goods
 * renovation config, reached through BaseInfo, supply the commission and price labels, so one
 * adapter serves two layouts.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil

class HorizontalProductAdapter(
    data: List<GoodsEntityWithAd<DtkGoodsEntity>>?,
    layoutId: Int,
    val isDouble: Boolean? = false
):
    BaseQuickAdapter<GoodsEntityWithAd<DtkGoodsEntity>, BaseViewHolder>(layoutId,data) {


    /**
     * When data or its goodsData is null, nothing is written, and the holder keeps whatever the
     * previous item bound to it.
     */
    override fun convert(helper: BaseViewHolder, data: GoodsEntityWithAd<DtkGoodsEntity>?) {
        data?.apply {
           val goodsData = this.goodsData
            goodsData?.apply {
                GlideImageUtil.loadFitCenterImage(mContext,mainPic, helper.getView<ImageView>(R.id.img))
                val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                helper.setText(R.id.tvTitle,title)
                // The coupon view is reset to invisible first because holders are recycled. It is
                // made visible again only when couponPrice is a non-empty string.
                helper.setVisible(R.id.tv_couponmoney,false)
                if(couponPrice?.isNotEmpty()==true){
                    helper.setVisible(R.id.tv_couponmoney,true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(couponPrice)
                }
                // The commission view shows the DTK share amount. Its label text comes from
                // position22 in the double layout and from HPosition2 otherwise.
                helper.getView<QuanTextView>(R.id.tv_commission).setTicketMoney(MoneyCaltHelper.getDtkGoodsShareMoney(this))
                if(isDouble==true){
                    helper.getView<QuanTextView>(R.id.tv_commission).setTicketAppTypeText(BaseInfo.getInstance()?.getGoodsRenovationEntity()?.getGoodsListPosition22())
                }else{
                    helper.getView<QuanTextView>(R.id.tv_commission).setTicketAppTypeText(BaseInfo.getInstance()?.getGoodsRenovationEntity()?.getGoodsListHPosition2())
                }

                // The sale price and its type come from the DTK fee calculation. The price label
                // comes from position12 when isDouble is true and from HPosition1 otherwise,
                // mirroring the commission label choice above.
                var mUserFeeEntity =
                        MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DTK,goodsData)
                gmtMoney?.setMoney(mUserFeeEntity.goodsSalePrice)
                gmtMoney?.setMoneyType(mUserFeeEntity.priceSaleType)
                if(isDouble==true){
                    gmtMoney?.setTicketAppTypeText(BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsListPosition12())
                }else{
                    gmtMoney?.setTicketAppTypeText(BaseInfo.getInstance()?.goodsRenovationEntity?.getGoodsListHPosition1())
                }

            }
        }


    }


}
