/*
 * Binds group-buy goods cards sized from the screen width. Each card shows the group size, the
 * first banner image, the pool name, and the group price beside a struck-through original price,
 * both converted from fen to yuan. The line below the prices gives the outcome for a user who is
 * not picked. It uses noWinStr from the item when present, or else builds a string from a coupon
 * or red-packet amount. Both price views are recoloured when ShapeUtils.isGroupChange is true.
 */
package com.app.mall.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

import app.config.CountFormatter

class GroupMallAdapter :
    BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.mall_item_group_index_list1) {


    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        val clGroup = helper?.getView<ConstraintLayout>(R.id.clGroup)
        val layoutParams =
            clGroup?.layoutParams
        // Width is half of the screen width minus 54dp. On a 1080px screen at density 3, 54dp is
        // 162px, so each card is (1080 - 162) / 2 = 459px wide.
        layoutParams?.width =
            (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 54)) / 2
        clGroup?.layoutParams = layoutParams
        // A null total is shown as a group of 1, formatted by CountFormatter.
        helper?.setText(
            R.id.tvType,
            "${CountFormatter.format(item?.total ?: 1)}人拼团")
        val tvJtxxMoneyOld = helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)
        tvJtxxMoneyOld?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // bannerImgs holds comma-separated URLs, and only the first is loaded, with 6dp rounded
        // corners.
        GlideImageUtil.loadRoundImage(
            mContext,
            if (item?.bannerImgs != null) item.bannerImgs?.split(",")?.get(0) else null,
            DisplayUtils.dpToPx(6),
            helper?.getView<ImageView>(R.id.ivCate)
        )
        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥" + LocalStringUtils.moneyFenToyuan(item?.price))
        //没拼中的文案
        if (item?.noWinStr.isNullOrEmpty()) {
            // noWinIsCoupon "2" selects the subsidy-coupon wording and the coupon task's
            // couponMoney. Any other value selects the red-packet wording and redMoney.
            helper?.setText(
                R.id.tv_commission,
                "若未拼中得${if (item?.noWinIsCoupon == "2") {
                    "补贴补贴券"
                } else {
                    "红包"
                }}¥" + if (item?.noWinIsCoupon == "2") {
                    LocalStringUtils.moneyFenToyuan(item.noWinCouponTask?.couponMoney)
                } else {
                    LocalStringUtils.moneyFenToyuan(item?.redMoney)
                })
        } else {
            helper?.setText(R.id.tv_commission, item?.noWinStr)
        }
        if (ShapeUtils.isGroupChange()){
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tvJtxxMoney2),1)
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tvJtxxMoney),1)
        }
    }
}
