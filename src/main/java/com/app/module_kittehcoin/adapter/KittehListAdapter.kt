/*
 * Binds one entry card per KittehListEntity: the first image, the name, the issue number, a
 * remaining-count line with a highlighted number, the price, a fill progress bar and an action
 * label. When ShapeUtils.isNeedKittehChange is true, the highlight, the progress bar and the
 * active label background take the ShapeUtils colors instead of fixed resources. Missing counts
 * are read as 0, and a missing total as 1 in the progress division.
 */
package com.app.module_kittehcoin.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.module_kittehcoin.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils

class KittehListAdapter :
    BaseQuickAdapter<KittehListEntity, BaseViewHolder>(R.layout.item_kitteh_list) {

    private var position = 0
    fun setPosition(position: Int) {
        this.position = position
    }

    override fun convert(helper: BaseViewHolder?, item: KittehListEntity?) {
        // detailImgs may hold several comma-separated URLs; only the first is loaded. Without a
        // comma, the whole string, even null or empty, goes to the loader.
        if (!item?.detailImgs.isNullOrEmpty() && item?.detailImgs?.contains(",") == true) {

            GlideImageUtil.loadCenterCropImage(
                mContext,
                item?.detailImgs?.split(",")?.get(0),
                helper?.getView<ImageView>(R.id.iv_image)
            )

        } else {
            GlideImageUtil.loadCenterCropImage(
                mContext,
                item?.detailImgs,
                helper?.getView<ImageView>(R.id.iv_image)
            )
        }

        helper?.getView<TextView>(R.id.tvName)?.setText(item?.goldName)
        // The issue number is shown after a fixed prefix; a null issueStr is concatenated as the
        // text "null".
        helper?.getView<TextView>(R.id.tvNum)?.setText("本期期号:" + item?.issueStr)

        helper?.getView<TextView>(R.id.tvRemain)?.apply {

            // A missing total or nowTotal counts as 0, so the result goes negative when nowTotal
            // exceeds total.
            val ticketsLeft = (item?.total ?: 0L) - (item?.nowTotal ?: 0L)

            // The colored range starts at 2 to skip the two-character prefix and spans the digits
            // of ticketsLeft. For ticketsLeft = 15 it runs from 2 to 4.
            setText(
                ClickUtils.changeTextColor(
                    "还差" + ticketsLeft + "张夺宝券即可开奖",
                    if (ShapeUtils.isNeedKittehChange())
                        ShapeUtil.parseColor(ShapeUtils.color) else
                        ContextCompat.getColor(mContext, R.color.c_ff00b2),
                    2,
                    ticketsLeft.toString().length + 2
                )
            )
        }
        // The price passes through LocalStringUtils.moneyFenToyuanWOP before it reaches the money
        // view.
        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.setMoney(
            LocalStringUtils.moneyFenToyuanWOP(
                (item?.price)
            )
        )

        helper?.getView<ProgressBar>(R.id.tvProgress)?.apply {
            // Progress is nowTotal as a percentage of total plus 1, truncated, so any nonzero sale
            // shows at least 1: nowTotal 3 of 10 gives 31, and 1 of 1000 gives 1.1, which becomes
            // 1. With none sold it stays 0.
            progress = if ((item?.nowTotal ?: 0L) != 0L)
                ((item?.nowTotal ?: 0L) * 100f / (item?.total ?: 1L) + 1).toInt()
            else 0
        }

        if (ShapeUtils.isNeedKittehChange())
            ShapeUtils.progressBarColor(helper?.getView<ProgressBar>(R.id.tvProgress))
        helper?.getView<TextView>(R.id.tvKitteh)?.apply {
            // Only status 1 shows the goldCount label with the themed or app-theme background; any
            // other status shows fixed text on the shape_kitteh_f4_fill_4 drawable.
            if (item?.status == 1) {
                text =
                    LocalStringUtils.moneyFenToyuanWOP((item?.goldCount.toString())) + "喵币夺宝"
                if (ShapeUtils.isNeedKittehChange()) {

                    ShapeUtils.changeViewBackground(this, 4, 4)
                } else {
                    background = ContextCompat.getDrawable(mContext, R.drawable.shape_app_theme_fill_4)
                }
            } else {
                text= "活动结束"
                background = ContextCompat.getDrawable(mContext, R.drawable.shape_kitteh_f4_fill_4)
            }

        }
    }
}
