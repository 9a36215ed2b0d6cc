/*
 * Binds a single goods cell inside a hot-keyword row. It shows the image, the title, and the sale
 * price and price type from MoneyCaltHelper's TAOBAO user fee. The share amount goes in a second
 * money view, and the tv_zhuan label is recoloured only when ShapeUtils.isNeedChange returns true.
 */
package com.app.mall.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils

/**
 * 热词下的商品
 */
class FQBShopHotItemAdapter(data: List<DtkGoodsEntity>?) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_fqb_hot_words, data) {

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // Same URL rule as the ranked list: anything not starting with "http" gets "https:" in
        // front.
        val mainPic = if (item == null) null else if(item.mainPic?.startsWith("http") == true) item.mainPic else "https:"+item.mainPic
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        helper.setText(R.id.tvTitle, item?.title)
        GlideImageUtil.loadCenterCropImage(mContext, mainPic, helper.getView<ImageView>(R.id.img))
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney2)?.setMoney(MoneyCaltHelper.getDtkGoodsShareMoney(item))
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tv_zhuan), 1)
        }
    }
}
