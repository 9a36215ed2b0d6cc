/*
 * Binds recommended goods items with margins chosen by a mode set through setMode. It then
 * rewrites each entity's prices the same way as DtkCNXHShopAdapter2, and shows the image, title,
 * sales count, share amount and the computed actual price. setMode does not refresh rows that are
 * already bound, so the mode should be set before binding for the margins to match it.
 */
package com.app.mall.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class DtkCNXHShopAdapter3(data: List<DtkGoodsEntity>?) :  BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dtk_shop_cnxh2, data) {

    /**
     * Only 1 switches to the two-column margins. A null passed to setMode becomes 0.
     */
    private var model :Int = 0

    fun setMode(model:Int?=0){
        this.model = model ?: 0
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        helper.getView<ConstraintLayout>(R.id.clLayout)?.let {
            // Fresh params are built on every bind, replacing whatever the view had. In mode 1 an
            // odd position gets 12dp left and 4dp right, and an even one gets 4dp left and 12dp
            // right, so positions 1 and 2 mirror each other. Other modes use 4dp on both sides.
            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,ConstraintLayout.LayoutParams.WRAP_CONTENT)
            if(model == 1){
                if(helper.layoutPosition % 2 == 1){
                    lp.leftMargin = DisplayUtils.dpToPx(12)
                    lp.rightMargin = DisplayUtils.dpToPx(4)
                    lp.topMargin = DisplayUtils.dpToPx(8)
                }else {
                    lp.leftMargin = DisplayUtils.dpToPx(4)
                    lp.rightMargin = DisplayUtils.dpToPx(12)
                    lp.topMargin = DisplayUtils.dpToPx(8)
                }
            }else {
                lp.leftMargin = DisplayUtils.dpToPx(4)
                lp.rightMargin = DisplayUtils.dpToPx(4)
                lp.topMargin = DisplayUtils.dpToPx(8)
            }

            it.layoutParams = lp
            it.setPadding(0,0,0,DisplayUtils.dpToPx(8))
        }

        item?.let {
            it.originalPrice = (if (it.zk_final_price.isNullOrEmpty()) it.originalPrice else it.zk_final_price) ?: "0.00"
        }
        item?.let {
            it.actualPrice = try {
                if (it.zk_final_price.isNullOrEmpty()) it.actualPrice else LocalStringUtils.moneyYuan2Point("${(it.zk_final_price.toDouble() - it.couponPrice.toDouble()).toString()}")
            } catch (e: Exception) {
                it.zk_final_price
            }?:"0.00"
        }

        var url = (if (item?.pict_url.isNullOrEmpty()) item?.mainPic else item?.pict_url) ?: ""
        url = if (!url.startsWith("http")) {
            "https:$url"
        }else {
            url
        }

        GlideImageUtil.loadCenterCropImage(mContext,url,helper.getView(R.id.img))

        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tvSale,"已售${item?.monthSales}")

        helper.setText(R.id.tvGetCount,"  ¥${MoneyCaltHelper.getDtkGoodsShareMoney(item)}  ")
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
            setTicketName("")
            // This reads actualPrice after the rewrite above, so when zk_final_price is present
            // the shown amount already has the coupon deducted.
            setMoney(item?.actualPrice)
        }
    }

}
