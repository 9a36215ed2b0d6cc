/*
 * Binds one group-buy goods row: cover image, pool name, group price and struck-through original
 * price, a group summary, a consolation-prize line and a horizontal strip of joiner avatars.
 * Amounts arrive in fen and pass through LocalStringUtils.moneyFenToyuan before display. When the
 * server strings poolStr and noWinStr are non-empty, they replace the texts the adapter would
 * otherwise build. Each binding creates a fresh avatar adapter, so no avatar state is shared
 * between rows.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.CountFormatter
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.MoneyTextview
import com.frame.core.entity.GroupGoodsListEntity
import com.frame.core.entity.GroupUserIconListEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

class GroupMallAdapter2 : BaseQuickAdapter<GroupGoodsListEntity, BaseViewHolder>(R.layout.mall_item_group_index_list2) {

    override fun convert(helper: BaseViewHolder?, item: GroupGoodsListEntity?) {

        helper?.getView<MoneyTextview>(R.id.tvJtxxMoneyOld)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // Only the first comma-separated banner URL is loaded. split always returns at least one
        // element, so index 0 exists whenever bannerImgs is non-null, and a null bannerImgs passes
        // null to the loader.
        GlideImageUtil.loadRoundImage(mContext, item?.bannerImgs?.split(",")?.get(0),
            DisplayUtils.dpToPx(6), helper?.getView<ImageView>(R.id.ivCate)
        )



        helper?.setText(R.id.tvCateTitle, item?.poolName)
        helper?.setText(R.id.tvJtxxMoney, LocalStringUtils.moneyFenToyuan(item?.buyMoney))//拼图价钱
        helper?.setText(
            R.id.tvJtxxMoneyOld,

            "¥" + LocalStringUtils.moneyFenToyuan(item?.price))//原价

        // Without poolStr the summary is built here. For example, total 5, win 1 and noWinIsCoupon
        // "2" give "5人成团,1人拼中,未拼得" followed by the coupon amount and 补贴券. Any other noWinIsCoupon
        // value uses redMoney followed by 红包.
        if (item?.poolStr.isNullOrEmpty()) {

            helper?.setText(
                R.id.tvNum, "${item?.total}人成团,${item?.win}人拼中,未拼得" + "${if (item?.noWinIsCoupon == "2"||item?.noWinIsCoupon == "2.0") {
                    LocalStringUtils.moneyFenToyuan(item?.noWinCouponTask?.couponMoney)+"补贴券"
                } else {
                    LocalStringUtils.moneyFenToyuan(item?.redMoney) + "红包"
                }}"
            )

        } else {
            helper?.setText(R.id.tvNum, item?.poolStr)
        }


        //几人拼团
        helper?.setText(R.id.tvType, "${CountFormatter.format(item?.total ?: 1)}人拼团")
        // This counts every joiner in iconList; the trim below works on a copy.
        helper?.setText(R.id.tvNum2, "已参与${item?.iconList?.size ?: 0}/${item?.total}")

        //若未拼中得……
        if ((item?.noWinStr).isNullOrEmpty()) {
            // "2" or "2.0" selects the coupon, as in the summary above.
            helper?.setText(
                R.id.tv_commission, "若未拼中得${if (item?.noWinIsCoupon == "2"||item?.noWinIsCoupon == "2.0") {
                    "补贴补贴券"
                } else {
                    "红包"
                }}¥" + LocalStringUtils.moneyFenToyuan(if (item?.noWinIsCoupon == "2"||item?.noWinIsCoupon == "2.0") item?.noWinCouponTask?.couponMoney else item?.redMoney)
            )

        } else {
            helper?.setText(R.id.tv_commission, item?.noWinStr)
        }


        if (ShapeUtils.isGroupChange()) {
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney2), 1)
            ShapeUtils.changeTvColor(helper?.getView(R.id.tvJtxxMoney), 1)
        }


        //头像
        val gridLayoutManager = helper?.getView<RecyclerView>(R.id.rvHead)
        // A new layout manager and GroupListHeadAdapter are created on every bind, so a recycled
        // row never shows avatars left over from another item.
        gridLayoutManager?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        val adapter = GroupListHeadAdapter()
        gridLayoutManager?.adapter = adapter

        // More than three avatars keeps the first three and appends a marker entry whose icon is
        // "end". For example, five icons become three plus the marker. The trimmed list is a copy,
        // so the item keeps every joiner for the count above.
        var heads = item?.iconList
        if ((item?.iconList?.size ?: 0) > 0 && (item?.iconList?.size ?: 0) > 3) {
            heads = item?.iconList?.subList(0, 3)?.toMutableList()
            heads?.add(GroupUserIconListEntity().apply {
                icon = "end"
            })
        }

        // With three or fewer icons, heads is the item's own list rather than a copy, and a null
        // iconList passes null.
        adapter.setNewData(heads)


    }
}
