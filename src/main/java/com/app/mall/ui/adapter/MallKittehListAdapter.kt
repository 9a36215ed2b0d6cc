/*
 * Binds one item per row: its first image, name, issue number, the count of tickets still needed
 * with that number highlighted, price, coin cost and a fill progress bar.
 */
package com.app.mall.ui.adapter

import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.core.entity.KittehListEntity
import com.frame.core.utils.ClickUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class MallKittehListAdapter :
    BaseQuickAdapter<KittehListEntity?, BaseViewHolder>(R.layout.item_mall_kitteh_list) {

    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    public override fun convert(helper: BaseViewHolder?, item: KittehListEntity?) {
        val detailImgs = item?.detailImgs
        // When detailImgs is comma-separated, only its first entry is shown. Otherwise the whole
        // value, which may be null, is passed to the image loader.
        if (item != null && detailImgs != null && detailImgs.contains(",")) {
            val imgList = item.detailImgs?.split(",")
            GlideImageUtil.loadCenterCropImage(
                mContext,
                imgList?.get(0),
                helper?.getView(R.id.iv_image)
            )
        } else {
            GlideImageUtil.loadCenterCropImage(
                mContext,
                item?.detailImgs,
                helper?.getView(R.id.iv_image)
            )
        }
        helper?.getView<TextView>(R.id.tvName)?.text = item?.goldName
        helper?.getView<TextView>(R.id.tvNum)?.text = "本期期号:" + item?.issueStr
        // Missing totals count as 0, so remain is negative if nowTotal exceeds total.
        val remain: Long = (item?.total ?: 0L) - (item?.nowTotal ?: 0L)
        helper?.getView<TextView>(R.id.tvRemain)?.apply {
            // The coloured span runs from index 2 to 2 plus the digit count, which covers exactly
            // the number after the two-character prefix. For example, remain 37 colours indices 2
            // to 4.
            text = ClickUtils.changeTextColor(
                "还差" + remain + "张夺宝券即可开奖",
                ContextCompat.getColor(mContext, R.color.c_ff00b2),
                2,
                remain.toString().length + 2
            )
        }

        helper?.getView<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
            setMoney(LocalStringUtils.moneyFenToyuan(item?.price))
        }
        helper?.setText(
            R.id.tvKitteh,
            LocalStringUtils.moneyFenToyuanWOP(item?.goldCount.toString()) + "喵币夺宝"
        )
        val tvProgress = helper?.getView<ProgressBar>(R.id.tvProgress)
        // The bar shows the percent filled plus 1 once any ticket is taken, so a started draw
        // never looks empty. Example: nowTotal 3 of total 10 gives 31. A null total divides by 1.
        var result =
            if ((item?.nowTotal ?: 0L) != 0L) (item?.nowTotal ?: 0L) * 100.0f / (item?.total
                ?: 1L) + 1 else 0f
        tvProgress?.progress = result.toInt()

    }
}
