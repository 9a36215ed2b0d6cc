/*
 * Binds one group-buy goods entity to an item_group_index_list row. The row shows a banner, the
 * current price and the struck-through original price, the pool name, several reminder texts and
 * an avatar strip. The not-won reward is chosen the same way in three texts: noWinIsCoupon equal
 * to "2" uses noWinCouponTask.couponMoney with the coupon label, and anything else uses redMoney
 * with the red-envelope label. Non-empty poolStr and noWinStr from the entity replace the composed
 * texts.
 */
package com.app.group.ui.adapter

import android.graphics.Paint
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config.CountFormatter
import com.app.group.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

class GroupCollectListAdapter : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.item_group_index_list) {
    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {
        val tvJtxxMoneyOld = helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)
        val tvTen = helper?.getView<TextView>(R.id.tvTen)
        val tvCateTitle = helper?.getView<TextView>(R.id.tvCateTitle)

        tvJtxxMoneyOld?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // bannerImgs is comma-separated and only its first entry is loaded, so "a.jpg,b.jpg" gives
        // "a.jpg"; split returns at least one element, so get(0) stays in range.
        GlideImageUtil.loadRoundImage(mContext, item?.bannerImgs?.split(",")?.get(0), DisplayUtils.dpToPx(6), helper?.getView(R.id.ivCate))
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))
        helper?.setText(R.id.tvJtxxMoneyOld, "¥" + LocalStringUtils.moneyFenToyuan(item?.price))

        // With total 10 and win 2 this reads "10人成团,2人拼中,未拼中得", followed by the amount and the
        // reward label.
        if (item?.poolStr.isNullOrEmpty()) {
            helper?.setText(R.id.tvRemind, "${item?.total}人成团,${item?.win}人拼中,未拼中得${if (item?.noWinIsCoupon == "2") LocalStringUtils.moneyFenToyuan(item?.noWinCouponTask?.couponMoney) else LocalStringUtils.moneyFenToyuan(item?.redMoney)}${if (item?.noWinIsCoupon == "2") "补贴补贴券" else "红包"}")
        } else {
            helper?.setText(R.id.tvRemind, item?.poolStr)
        }
        // tvNum and rvHead are hidden on every bind, yet the count text and the avatar list below
        // are still filled in.
        helper?.setVisible(R.id.tvNum, false)
        helper?.setVisible(R.id.rvHead, false)
        // This reads the full iconList, so every participant is counted.
        helper?.setText(R.id.tvNum, "已参与" + (item?.iconList?.size ?: 0) + "/" + item?.total)

        // This uses the same amount and label as tvRemind, but puts the label first and the amount
        // after ¥; tv_commission below gets identical text.
        if (item?.noWinStr.isNullOrEmpty()) {
            helper?.setText(R.id.tvUnPin, "若未拼中得${if (item?.noWinIsCoupon == "2") "补贴补贴券" else "红包"}¥${if (item?.noWinIsCoupon == "2") LocalStringUtils.moneyFenToyuan(item?.noWinCouponTask?.couponMoney) else LocalStringUtils.moneyFenToyuan(item?.redMoney)}")
        } else {
            helper?.setText(R.id.tvUnPin, item?.noWinStr)
        }
        // A null total is formatted as 0.
        tvTen?.text = "${CountFormatter.format(item?.total ?: 0)}人拼团"
        helper?.setText(R.id.tvType, "${CountFormatter.format(item?.total ?: 0)}人拼团")

        if (item?.noWinStr.isNullOrEmpty()) {
            helper?.setText(R.id.tv_commission, "若未拼中得${if (item?.noWinIsCoupon == "2") "补贴补贴券" else "红包"}¥${if (item?.noWinIsCoupon == "2") LocalStringUtils.moneyFenToyuan(item?.noWinCouponTask?.couponMoney) else LocalStringUtils.moneyFenToyuan(item?.redMoney)}")
        } else {
            helper?.setText(R.id.tv_commission, item?.noWinStr)
        }
        helper?.setText(R.id.tvCateTitle, item?.poolName)

        val rvHead = helper?.getView<RecyclerView>(R.id.rvHead)
        // A new layout manager and head adapter are attached on every bind, so a recycled row does
        // not keep another item's avatars.
        rvHead?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val headAdapter = GroupListHeadAdapter()
        var headIcons: MutableList<GroupUserIconListEntity>? = item?.iconList
                // Show at most three avatars, followed by an "end" marker entry
                if(item?.iconList?.isNotEmpty()==true &&(item?.iconList?.size?:0)>3){
                    // Five icons become icons 0–2 plus the marker, four entries in all; three or
                    // fewer pass through as the entity's own list.
                    headIcons=item?.iconList?.subList(0,3)?.toMutableList()
                    val  bean= GroupUserIconListEntity()
                    bean?.icon="end"
                    headIcons?.add(bean)
                }
        rvHead?.adapter = headAdapter
        headAdapter.setNewData(headIcons)

        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney2), 1)
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney), 1)
        }
    }
}
