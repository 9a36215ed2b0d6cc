/*
 * Binds a group-buy goods entity to an item_group_goods_list row: image, prices, pool name,
 * participant count, reminder texts and an avatar strip. tvRemind4 and tvRemind2 follow one rule:
 * noWinIsCoupon equal to "2" selects the coupon label and noWinCouponTask.couponMoney, and
 * anything else selects the red-envelope label and redMoney. The row at adapter position 1 is
 * pulled up over the view above it. setColor is a standalone helper that paints a string in three
 * coloured ranges.
 */
package com.app.group.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.getAppSpannableStringBuilder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

import java.lang.ref.WeakReference

class GroupGoodsListAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_goods_list) {
    /**
     * Colours the first five characters and the last two with color_333333, and everything between
     * them with color_FC0338; a 10-character string gets the ranges 0–5, 5–8 and 8–10. Null or
     * empty input returns null. The text needs at least seven characters, because with six the
     * middle range would end at 4, before its start at 5, and setSpan rejects that.
     */
    private fun setColor(context: Context, content: String?): CharSequence? {
        if (content.isNullOrEmpty()) return null
        val spannableString = SpannableStringBuilder(content)
        val colorOne = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333))
        spannableString.setSpan(colorOne, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val colorThree = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FC0338))
        spannableString.setSpan(colorThree, 5, content.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val colorTwo = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333))
        spannableString.setSpan(colorTwo, content.length - 2, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        val clContainer: ConstraintLayout? = helper?.getView(R.id.clContainer)
        // The safe cast leaves mlp null when the container's params are not
        // RecyclerView.LayoutParams, so the margin is set only when clContainer is the item root.
        var mlp: ViewGroup.MarginLayoutParams? = clContainer?.layoutParams as? RecyclerView.LayoutParams
        // Position 1 gets a -44dp top margin so it overlaps the preceding view. Every other
        // position is reset to 0, because a holder bound at position 1 can later be recycled for
        // another position.
        mlp?.topMargin = if (helper?.adapterPosition == 1) DisplayUtils.dp2px(mContext, -44) else 0
        clContainer?.layoutParams = mlp
        helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        helper?.setText(R.id.tvCateTitle, item?.poolName)

        // A null or empty poolStr sets llGroupRemind to GONE, so it takes no layout space.
        if (item?.poolStr.isNullOrEmpty()) {
            helper?.setGone(R.id.llGroupRemind, true)
        } else {
            helper?.setGone(R.id.llGroupRemind, false)
        }
        helper?.setText(R.id.tvRemind4, if (item?.noWinIsCoupon == "2") "补贴券" else "红包")
        // Every iconList entry is counted, so 5 icons and total 10 give "已参与5/10"; a null list
        // counts as 0.
        helper?.setText(R.id.tvNum, "已参与" + (item?.iconList?.size ?: 0) + "/" + item?.total)
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥" + LocalStringUtils.moneyFenToyuan(item?.price))

        if (item?.poolStr.isNullOrEmpty()) {
            helper?.setText(R.id.tvRemind, "${item?.total}人成团,${item?.win}人拼中")
        } else {
            // A non-empty poolStr is styled by getAppSpannableStringBuilder, which receives the
            // context through a WeakReference; otherwise the plain "<total>人成团,<win>人拼中" from
            // above stays.
            helper?.setText(R.id.tvRemind, item?.poolStr?.getAppSpannableStringBuilder(WeakReference(mContext), 14, true))
        }
        helper?.setText(R.id.tvRemind2, LocalStringUtils.moneyFenToyuan(if (item?.noWinIsCoupon == "2") item?.noWinCouponTask?.couponMoney else item?.redMoney))
        // Only the first comma-separated banner image is loaded, center-cropped and without
        // rounded corners.
        GlideImageUtil.loadCenterCropImage(mContext, item?.bannerImgs?.split(",")?.get(0), helper?.getView(R.id.ivCate))

        val rvHead = helper?.getView<RecyclerView>(R.id.rvHead)
        rvHead?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val headAdapter = GroupListHeadAdapter()
                // Show at most three avatars, followed by an "end" marker entry, from a copy: the
                // entity keeps every joiner for the count above
                var heads = item?.iconList
                if(item?.iconList?.isNotEmpty()==true &&(item?.iconList?.size?:0)>3){
                    // Five icons become icons 0–2 plus the "end" entry, four in all; three or
                    // fewer reach the head adapter as the entity's own list.
                    heads=item?.iconList?.subList(0,3)?.toMutableList()
                    val  bean=GroupUserIconListEntity()
                    bean?.icon="end"
                    heads?.add(bean)
                }
        rvHead?.adapter = headAdapter
        headAdapter.setNewData(heads)
        // When isGroupChange() is true, both prices and the reward amount are recoloured with
        // style 1, tvPin's background is changed, and cl_layout is restyled with 0, 0, 6, 6.
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney2), 1)
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney), 1)
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvRemind2), 1)
            ShapeUtils.changeViewBackground(helper?.getView(R.id.tvPin), 1, 2)
            ShapeUtils.changeViewBacRadisNext(helper?.getView(R.id.cl_layout), 0, 0, 6, 6)
        }
    }
}
