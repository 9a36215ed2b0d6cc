/*
 * Binds one goods entity to a product list row: it loads the main picture and shop logo, fills
 * title, shop, prices, sales and coupon text, and strikes through the original price. It also
 * works out a share earning shown on the row. The commission is actual price times commission rate
 * percent, scaled by a rake read from the shared BaseInfo singleton.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.GlideImageUtil

class ProductAdapter(data: List<DtkGoodsEntity>?) :
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_product, data) {
    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.mainPic,
            helper.getView(R.id.img)
        )
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.shopLogo,
            helper.getView(R.id.imgShopLogo)
        )
        helper.setText(R.id.tvTitle, item?.title)
        helper.setText(R.id.tvShopName, item?.shopName)
        helper.setText(R.id.tvPrice, item?.actualPrice.toString())
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        val actualPrice = item?.actualPrice?.toDoubleOrNull()
        // Example: actual price "100" and commission rate 20 give 100 * 20 / 100 = 20.0.
        val commission = if (item != null && actualPrice != null) {
            item.commissionRate?.toDouble()?.let { actualPrice * it / 100 }
        } else {
            null
        }

        // Share earnings: the user's level rake scaled by the platform's remaining rate
        var realRake = 1.0
        // Rates are divided by 10000.0, so each is treated as parts of 10000. If the platform rate
        // is 2000 and the owner rake is 5000, the result is (8000 / 10000) * 0.5 = 0.4. On any
        // exception the value reached so far is kept: 1.0 if nothing was read yet, or the unscaled
        // rake if only the multiply was skipped.
        try {
            val selfselfEarnings =
                (10000 - BaseInfo.getInstance().getRoteTypeList("TAOBAO")) / 10000.0
            if (BaseInfo.getInstance().userInfo != null) {
                realRake =
                    BaseInfo.getInstance().userInfo.userLvlRake.owner / 10000.0
            } else {
                // With no logged-in user, the first entry of the level list supplies the rake.
                if (BaseInfo.getInstance().userLvlList != null)
                    realRake =
                        BaseInfo.getInstance().userLvlList[0].userLvlRake.owner / 10000.0
            }
            realRake = realRake * selfselfEarnings

        } catch (e: java.lang.Exception) {
        }


        // Continuing the example, 20.0 * 0.4 is shown with two decimals as 8.00.
        helper.setText(
            R.id.tv_commission,
            "分享赚¥${String.format("%.2f", commission?.times(realRake))}"
        )
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")
        helper.setText(R.id.tv_couponmoney, "券¥${item?.couponPrice}")
    }
}
