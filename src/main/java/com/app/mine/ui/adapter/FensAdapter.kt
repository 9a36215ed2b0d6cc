/*
 * Binds one invited-friend row per FensEntity: avatar, level badge, name, join date with invite
 * code, three invite counts, three commission amounts and a relation-status tag. When
 * ShapeUtils.isNeedChange() is true, the container corners and the number colours are restyled
 * after the values are set.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.mine.R
import com.app.mine.entity.FensEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.core.utils.DateUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils

class FensAdapter(data: List<FensEntity>?) :
    BaseQuickAdapter<FensEntity, BaseViewHolder>(R.layout.mine_item_fens, data) {
    /**
     * The date line formats createTime as "yyyy年MM月dd日" and appends userInvitation. It falls back
     * to invitation when userInvitation is null or empty.
     */
    override fun convert(helper: BaseViewHolder, item: FensEntity) {
        //头像
        GlideImageUtil.loadUserHead(
            mContext,
            item.icon,
            helper.getView<ImageView>(R.id.img_icon),
            "",
            ""
        )

        GlideImageUtil.loadFitCenterImage(mContext,item.userLvlImg,helper.getView<ImageView>(R.id.imgIsUserLvl))
        //用户名
        helper.setText(R.id.tv_name, item.nickName)

        //创建日起
        helper.setText(R.id.tv_time,"${DateUtils.timestampToDateString(item.createTime,"yyyy年MM月dd日")} 邀请码:${
            if(item.userInvitation.isNullOrEmpty())
                item.invitation else item.userInvitation
        }")
        
        //新用户数量
        helper.setText(R.id.tvBuyNum1,item.inviteUserCount)

        //今日新增好友
        helper.setText(R.id.tvBuyNum2,item.todayInviteUserCount)

        //本月新增好友
        helper.setText(R.id.tvBuyNum3,item.monthInviteUserCount)

        // Commissions are divided by 100 and shown with two decimals, so 12345 becomes "123.45". A
        // null amount leaves the text view unchanged.
        item.totalCommission?.let {
            helper.setText(R.id.tvUserCommission1,"%.2f".format(it.toDouble()/100))
        }

        item.todayUserCommission?.let {
            helper.setText(R.id.tvUserCommission2,"%.2f".format(it.toDouble()/100))
        }

        item.monthUserCommission?.let {
            helper.setText(R.id.tvUserCommission3,"%.2f".format(it.toDouble()/100))
        }

        // setGone shows a view only when its condition holds. So "1" shows one tag, "0" shows the
        // other, and any other value, null included, hides both.
        helper.setGone(R.id.tvRelationStatus1, item.relationStatus == "1")
        helper.setGone(R.id.tvRelationStatus0, item.relationStatus == "0")

        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBacRadisNext(helper.getView<View>(R.id.llContainer), 6, 6, 0, 0)
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvBuyNum1), 1)
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvUserCommission1), 1)
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvUserCommission2), 1)
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvUserCommission3), 1)
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvBuyNum2), 1)
            ShapeUtils.changeTvColor(helper.getView<TextView>(R.id.tvBuyNum3), 1)
            ShapeUtils.changeIvColor(helper.getView<ImageView>(R.id.iv1), 1)
        }
    }

}
