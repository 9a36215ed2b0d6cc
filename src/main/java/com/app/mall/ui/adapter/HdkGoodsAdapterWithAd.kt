/*
 * Binds HDK goods rows for a list whose base class, BaseAdapterWithAd, also handles ad entries.
 * For each goods row, showGoodsItem fills the image, title, prices, coupon, computed sale price
 * and commission. MoneyCaltHelper supplies the sale price and the commission, and
 * GoodsMoneyTextView and GoodsMoneyShareZTextView display them. A tap on the row root goes to
 * itemClick, which routes to the goods detail page with the whole entity serialized as JSON.
 */
package com.app.mall.ui.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.app.mall.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.entity.AdEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ScreenUtil
import com.google.gson.Gson

import java.lang.ref.WeakReference

class HdkGoodsAdapterWithAd : BaseAdapterWithAd<HdkGoodsEntity>(R.layout.mall_item_mall_dtk_shop) {

    /**
     * Fills one recycled goods row. Every view it touches is written on each call, so no state
     * carries over from a previous item bound to the same holder.
     */
    override fun showGoodsItem(
            helper: BaseViewHolder?,
         item: HdkGoodsEntity?
    ) {
        helper?.apply {
            val gmtMoney = getView<GoodsMoneyTextView>(R.id.gmtMoney)
            GlideImageUtil.loadCenterCropImage(mContext, item?.first_frame,getView<ImageView>(R.id.img_bg))
            // The leading full-width space and the two regular spaces indent the start of the
            // title line.
            setText(R.id.tvTitle,"　  "+item?.itemtitle)
            setText(R.id.tvPrice,"¥${item?.itemendprice}")
            setText(R.id.tvOldPrice,"¥${item?.itemprice}")
            getView<QuanTextView>(R.id.tv_coupon).setTicketMoney(item?.couponmoney)
            (getView<TextView>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            // The platform-specific fee entity gives both the price to show and its sale type, and
            // the commission badge below reuses the same pair.
            val mUserFeeEntity =
                MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK,item)

            gmtMoney?.setMoney(mUserFeeEntity.goodsSalePrice)
            gmtMoney?.setMoneyType(mUserFeeEntity.priceSaleType)
            val hdkShareMoney = MoneyCaltHelper.getHdkShareMoney(item)
            // The background is chosen from the sale type and price before the share amount is
            // set, so both commission calls depend on mUserFeeEntity.
            getView<GoodsMoneyShareZTextView>(com.app.mall.R.id.tv_commission).updateBackground(mUserFeeEntity.priceSaleType,mUserFeeEntity.goodsSalePrice)
            getView<GoodsMoneyShareZTextView>(com.app.mall.R.id.tv_commission)
                    .setMoney(hdkShareMoney)

            Glide.with(mContext).load(R.drawable.icon_dou_quan_bac).into(getView<ImageView>(R.id.ivDou))
            // The sale count is shown with a "people bought" suffix appended to the raw itemsale
            // string.
            setText(R.id.tv_sale_num,item?.itemsale+"人已买")
            getView<View>(R.id.lly_root).setOnClickListener {
                itemClick(item)
            }

        }
    }

    /**
     * Passes the context through a WeakReference so that the router does not hold the adapter's
     * context strongly. The detail bean carries the item id and the enum name "HDK" as platform
     * type. The json field carries the full entity, serialized by a fresh Gson instance, so the
     * detail page can use it directly.
     */
    private fun itemClick(item: HdkGoodsEntity?) {

        MallRouterManager.routerToGoodsDetail(
                WeakReference(mContext),AppSkipGoodsDetailBean().apply {
            setGoodsIds(item?.itemid)
            setPltType(MoneyCaltHelper.Platfroms.HDK.name)
            json= Gson().toJson(item)
        });
    }


    private fun showAds(
            helper: BaseViewHolder?,
            item: AdEntity
    ) {
        helper?.apply {

            val view = getView<ImageView>(R.id.img)
            GlideImageUtil.loadFitWidthImage(mContext,item.picPath, (ScreenUtil(mContext).getScreenSize("width")/2)+DisplayUtils.dp2px(mContext,15),view)
            // 设置点击监听器
            getView<View>(R.id.csy_ad_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ToActivityUtils.toActivity(mContext as Activity,   GsonUtils.parseJSON(
                        item.skipPlat,ToActivityEntity::class.java))
                }
            })
        }
    }
}
