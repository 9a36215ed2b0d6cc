/*
 * Binds recommended goods items. It first rewrites each entity's original and actual price from
 * zk_final_price and the coupon, then loads the image, title, share amount and coupon amount. The
 * sale price comes from MoneyCaltHelper's Taobao fee calculation.
 */
package com.app.mall.ui.adapter

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class DtkCNXHShopAdapter2(data: List<DtkGoodsEntity>?): BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dtk_shop_cnxh, data) {
    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        item?.let {
            // The entity is changed in place. When zk_final_price is present it replaces
            // originalPrice, and "0.00" is used if both are null. Because zk_final_price itself is
            // not changed, binding the same item again gives the same result.
            it.originalPrice = (if (it.zk_final_price.isNullOrEmpty()) it.originalPrice else it.zk_final_price) ?: "0.00"
        }
        item?.let {
            it.actualPrice = try {
                // The actual price is zk_final_price minus couponPrice. For example, 29.9 - 10
                // passes 19.9 to moneyYuan2Point. A parse failure falls back to zk_final_price.
                if (it.zk_final_price.isNullOrEmpty()) it.actualPrice else LocalStringUtils.moneyYuan2Point("${(it.zk_final_price.toDouble() - it.couponPrice.toDouble()).toString()}")
            } catch (e: Exception) {
                it.zk_final_price
            }?:"0.00"
        }
        var url = (if (item?.pict_url.isNullOrEmpty()) item?.mainPic else item?.pict_url) ?: ""
        // Addresses that don't start with http, such as protocol-relative ones beginning with //,
        // get an https: prefix.
        url = if (!url.startsWith("http")) {
            "https:$url"
        }else {
            url
        }

        val scoreName = BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition22()
        // Without a configured name, the text view is left unchanged.
        if (!LocalStringUtils.isEmpty(scoreName)) {
            helper.setText(R.id.tvTicketName,scoreName)
        }

        GlideImageUtil.loadCenterCropImage(mContext,url,helper.getView(R.id.img))
        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tvGetCount,"  ¥${MoneyCaltHelper.getDtkGoodsShareMoney(item)}  ")
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney).apply {
            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO,item).let{
                setMoney(it.goodsSalePrice)
                setMoneyType(it.priceSaleType)
                setTicketAppTypeText(BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition12())
            }
        }

        helper.setText(R.id.tvTicketCount, "  ¥${item?.couponPrice}  ")
    }

}
