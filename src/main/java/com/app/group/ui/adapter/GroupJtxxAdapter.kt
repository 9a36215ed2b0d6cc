/*
 * Binds group-buy pool entries into cards that are each half the screen width after a fixed
 * margin. Each card gets a participant count, the first banner image, the current and
 * struck-through original price, and a line about what a non-winner receives. Fen amounts are
 * converted with moneyFenToyuan, and ShapeUtils may recolour the price texts.
 */
package com.app.group.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import app.config.CountFormatter

class GroupJtxxAdapter :
    BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_index_jtxx) {
    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        val tvJtxxMoneyOld = helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)

        // A null total is shown as 1 before CountFormatter formats it.
        helper?.setText(R.id.tvType,"${CountFormatter.format(item?.total?:1)}人拼团")

        val clLayout = helper?.getView<ConstraintLayout>(R.id.cl_layout)
        val layoutParams = clLayout?.layoutParams
        // Width is (screen width − 54dp) / 2; on a 1080px screen where 54dp is 162px, each card is
        // 459px wide.
        layoutParams?.width =
            (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dpToPx(
                54
            )) / 2
        clLayout?.layoutParams = layoutParams

        // Assigning flags replaces the paint's other flags instead of adding the strike-through to
        // them.
        tvJtxxMoneyOld?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG //直接设置中删除线效果


        // Only the first entry of the comma-separated bannerImgs is loaded, with 6dp rounded
        // corners; if bannerImgs is null, a null URL is passed.
        GlideImageUtil.loadRoundImage(
            mContext, item?.bannerImgs?.split(",")?.get(0),
            DisplayUtils.dpToPx(6),
            helper?.getView<ImageView>(R.id.ivCate)
        )
        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(
            R.id.tvJtxxMoney,
            LocalStringUtils.moneyFenToyuan(item?.buyMoney)
        )
        helper?.setText(
            R.id.tvJtxxMoneyOld,
            "¥${LocalStringUtils.moneyFenToyuan(item?.price)}"
        )

        // With no noWinStr, the text is built here: noWinIsCoupon "2" shows the coupon amount from
        // noWinCouponTask, and any other value shows redMoney.
        if (item?.noWinStr.isNullOrEmpty()) {
            helper?.setText(
                R.id.tv_commission,
                "若未拼中得${if (item?.noWinIsCoupon == "2") "补贴补贴券" else "红包"}¥${
                    if (item?.noWinIsCoupon == "2") LocalStringUtils.moneyFenToyuan(item!!.noWinCouponTask?.couponMoney) else LocalStringUtils.moneyFenToyuan(item?.redMoney)
                }"
            )
        } else {
            helper?.setText(R.id.tv_commission, item?.noWinStr)
        }


        // Both price texts are recoloured only when ShapeUtils.isGroupChange() is true; otherwise
        // the layout's colours stay as they are.
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(helper?.getView<TextView?>(R.id.tvJtxxMoney2),1)
            ShapeUtils.changeTvColor(helper?.getView<TextView?>(R.id.tvJtxxMoney),1)
        }
    }
}
