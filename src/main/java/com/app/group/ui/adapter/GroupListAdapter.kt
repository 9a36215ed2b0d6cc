/*
 * Fills one group-buy list row from a GroupGoodsListEntity: the first banner image, the buy price,
 * a struck-through original price, a reminder line, a joined count, the not-won reward text and
 * the pool title. The non-empty poolStr and noWinStr fields replace the generated reminder and
 * reward text. Each bind also builds a fresh GroupListHeadAdapter for the nested horizontal rvHead
 * list and gives it the joiner heads. When more than three have joined, it gives the first three
 * plus an "end" marker entry.
 */
package com.app.group.ui.adapter

import android.graphics.Paint
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.group.R
import app.config.CountFormatter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

class GroupListAdapter(
): BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(
    R.layout.item_group_index_list,
) {
    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        val tvJtxxMoneyOld = helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)
        val tvTen = helper?.getView<TextView>(R.id.tvTen)
        val tvCateTitle = helper?.getView<TextView>(R.id.tvCateTitle)
        // Assigning with = rather than or-ing the flag leaves STRIKE_THRU_TEXT_FLAG as the only
        // paint flag on this view.
        tvJtxxMoneyOld?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
        val bannerUrls = item?.bannerImgs?.split(",")
        // split always returns at least one element, so bannerUrls[0] exists;
        // an empty bannerImgs yields an empty path.
        val firstBanner = if (item != null && bannerUrls != null) bannerUrls[0] else null
        GlideImageUtil.loadRoundImage(mContext, firstBanner, DisplayUtils.dpToPx(6), helper?.getView(R.id.ivCate))
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥"+LocalStringUtils.moneyFenToyuan(item?.price))

        if (item?.poolStr.isNullOrEmpty()){
            // A noWinIsCoupon of "2" selects noWinCouponTask.couponMoney and the coupon label; any
            // other value, null included, selects redMoney and 红包. For total 5 and win 2 the text
            // starts "5人成团,2人拼中". A null total or win prints "null".
            helper?.setText(R.id.tvRemind, "${item?.total.toString()}人成团,${item?.win.toString()}人拼中,未拼中得${LocalStringUtils.moneyFenToyuan(if (item?.noWinIsCoupon =="2") item.noWinCouponTask?.couponMoney else item?.redMoney)}${ if (item?.noWinIsCoupon =="2") "补贴补贴券" else "红包"}")
        }else{
            helper?.setText(R.id.tvRemind, "${item?.poolStr}")
        }
        //已参与
        helper?.setText(
            R.id.tvNum, "已参与" + (item?.iconList?.size
                ?: 0) + "/" + "${item?.total.toString()}"
        )
        //未拼中
        if (item?.noWinStr.isNullOrEmpty()){
            // This uses the same coupon-or-red-packet choice as tvRemind, with the amount placed
            // after the label.
            helper?.setText(R.id.tvUnPin, "若未拼中得${(if (item?.noWinIsCoupon =="2") "补贴补贴券" else "红包")}¥${LocalStringUtils.moneyFenToyuan(if (item?.noWinIsCoupon =="2") item.noWinCouponTask?.couponMoney else item?.redMoney)}")
        }else{
            helper?.setText(R.id.tvUnPin, "${item?.noWinStr}")
        }

        tvTen?.text = "${CountFormatter.format(item?.total ?: 0)}人拼团"
        helper?.setText(
            R.id.tvType,
            "${CountFormatter.format(item?.total ?: 0)}人拼团"
        )
        if (item?.noWinStr.isNullOrEmpty()){
            // tv_commission gets exactly the same text as tvUnPin.
            helper?.setText(R.id.tv_commission, "若未拼中得${(if (item?.noWinIsCoupon =="2") "补贴补贴券" else "红包")}¥${LocalStringUtils.moneyFenToyuan(if (item?.noWinIsCoupon =="2") item.noWinCouponTask?.couponMoney else item?.redMoney)}")
        }else{
            helper?.setText(R.id.tv_commission, "${item?.noWinStr}")
        }

        helper?.setText(
            R.id.tvCateTitle,
            item?.poolName
        )

        val rvHead = helper?.getView<RecyclerView>(R.id.rvHead)
        // A new layout manager and adapter are set on every bind, so a recycled row never shows
        // heads left from the item it held before.
        rvHead?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val headAdapter = GroupListHeadAdapter()
        rvHead?.adapter = headAdapter
        // show at most three heads, followed by an "end" marker
        var heads = item?.iconList
        // With 5 icons the head list becomes 3 icons plus the marker, 4 entries. With exactly 3
        // icons the list passes through unchanged and has no marker.
        if(!(item?.iconList.isNullOrEmpty()) && (item?.iconList?.size ?: 0) > 3){
            // This trims a copy, so the entity keeps every joiner and each bind counts them all.
            heads = item?.iconList?.subList(0,3)?.toMutableList()
            val userIconListEntity = GroupUserIconListEntity()
            userIconListEntity.icon = "end"
            heads?.add(userIconListEntity)

        }
        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney2), 1)
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney), 1)
        }
        // heads stays null when iconList is null.
        headAdapter.setNewData(heads)
    }
}
