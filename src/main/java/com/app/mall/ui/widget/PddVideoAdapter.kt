/*
 * Binds each PDD video row by parsing the item's JSON data into a PddGoodsEntity and filling the
 * image, name, coupon badge and price from it.
 */
package com.app.mall.ui.widget

import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.PddVideoListDataEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils

class PddVideoAdapter(layoutResId: Int) : BaseQuickAdapter<PddVideoListDataEntity, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder?, item: PddVideoListDataEntity?) {
        // If the JSON does not parse to an entity, nothing in the row is bound.
        val goodsEntity = GsonUtils.parseJSON(item?.data, PddGoodsEntity::class.java)
        if (goodsEntity != null) {
            // Copied back onto the item so that ItemPddVideoView's click handler can route with
            // it.
            item?.goods_sign = goodsEntity.goods_sign
            GlideImageUtil.loadCenterCropImage(mContext, goodsEntity.goods_image_url, helper?.getView<ImageView>(R.id.ivBac))
            helper?.setText(R.id.tvName, goodsEntity.goods_name)
            // The badge shows only for a positive number: "300" gives 300.0 and shows it, while
            // "abc" falls back to 0.0 and hides it; setGone shows the view on true and sets it
            // GONE on false.
            if (!goodsEntity.coupon_discount.isNullOrEmpty() && goodsEntity.coupon_discount?.toDoubleOrNull() ?: 0.0 > 0) {
                helper?.setGone(R.id.llTicketBac2, true)
                val youhuiquan: Double = goodsEntity.coupon_discount?.toDouble() ?: 0.0
                val tv = helper?.getView<TextView>(R.id.tvTicketMoney)
                if (tv != null) {
                    tv.text = LocalStringUtils.moneyFenToyuan(youhuiquan.toString())
                }
            }else{
                helper?.setGone(R.id.llTicketBac2, false)
            }

            if (helper != null) {
                val gmt = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
                if (gmt != null) {
                    // The price and its type come from MoneyCaltHelper's PDD rule for this entity,
                    // and the type sets the drawback state with a fixed label.
                    val moneyEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.PDD, goodsEntity)
                    gmt.setMoney(moneyEntity.goodsSalePrice)
                    gmt.setDrawBacState(moneyEntity.priceSaleType, "倒赚")
                }
            }
        }

    }
}
