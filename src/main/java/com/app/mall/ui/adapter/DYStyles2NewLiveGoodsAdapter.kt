/*
 * Binds live-room goods items: each cover is a square sized from the screen width, item margins
 * depend on list position, and the ticket label and share amount come from shared config and
 * MoneyCaltHelper. Margins, image size and texts are reassigned on every bind.
 */
package com.app.mall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.DyGoodsEntity
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils

class DYStyles2NewLiveGoodsAdapter : BaseQuickAdapter<DyGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_dy_shop_double_3) {

    override fun convert(helper: BaseViewHolder?, item: DyGoodsEntity?) {
        helper?.getView<ImageView>(R.id.img)?.let {
            GlideImageUtil.loadCenterCropImage(mContext,item?.cover?:"",it)
        }
        helper?.getView<LinearLayout>(R.id.llContainer)?.apply {
            // The cast yields null when the parent supplies another params type, and then the
            // margins are skipped. The first item gets a 12dp start margin, the last gets 8dp
            // start and 12dp end, and the rest get 8dp start. A one-item list takes the first-item
            // branch.
            val lp = layoutParams as? RecyclerView.LayoutParams
            if (helper.layoutPosition == 0){
                lp?.marginStart = DisplayUtils.dp2px(mContext,12)
                lp?.marginEnd = DisplayUtils.dp2px(mContext,0)
            }else if (helper.layoutPosition == data.size -1){
                lp?.marginStart = DisplayUtils.dp2px(mContext,8)
                lp?.marginEnd = DisplayUtils.dp2px(mContext,12)
            }else {
                lp?.marginStart = DisplayUtils.dp2px(mContext,8)
                lp?.marginEnd = DisplayUtils.dp2px(mContext,0)
            }
            // Reassigning the params is what makes the changed margins take effect.
            if (lp != null) {
                layoutParams = lp
            }
        }
        helper?.getView<ImageView>(R.id.img)?.apply {
            val layoutParams = layoutParams
            // Width and height use the same value, so the cover is square. For example, a 1080px
            // screen where 44dp equals 132px gives (1080 - 132) / 4 = 237px.
            layoutParams.width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,44))/4
            layoutParams.height = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,44))/4
            this.layoutParams = layoutParams
        }
        if (ShapeUtils.isNeedChange()){
            ShapeUtils.changeViewBackground(helper?.getView<View>(R.id.llTicketBac),6,2)
            ShapeUtils.changeViewBackground(helper?.getView<View>(R.id.tvTicket),4,2)
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tvTicketChar),1)
            ShapeUtils.changeTvColor(helper?.getView<TextView>(R.id.tvTicketMoney),1)
        }

        val position22 = BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition22()
        // An empty or missing configured label falls back to a fixed one.
        if (position22.isNullOrEmpty()){
            helper?.setText(R.id.tvTicket,"返")
        }else {
            helper?.setText(R.id.tvTicket,position22)
        }
        helper?.setText(R.id.tvPrice, item?.live_room_price)
        helper?.setGone(R.id.tvTicketChar,false)
        val moneyShare = MoneyCaltHelper.getDyLiveShareMoney(item)
        // A null or unparsable share amount becomes 0.0 and shows the no-subsidy text. A value of
        // "1.5" shows as 1.5 with the currency suffix.
        val moneyShare2 = moneyShare?.toDoubleOrNull() ?: 0.0
        if (moneyShare2 <= 0){
            helper?.setText(R.id.tvTicketMoney,"暂无补贴")
        }else {
            helper?.setText(R.id.tvTicketMoney,"${moneyShare}元")
        }
    }
}
