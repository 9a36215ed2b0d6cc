/*
 * Binds each goods entity into a fixed-width cell, sized so three cells fit across the screen. The
 * image URL is normalised before loading, and the price comes from MoneyCaltHelper for the TAOBAO
 * platform. The commission tag shows the share amount, and its label can be replaced by a name
 * from the BaseInfo singleton.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

class SpikeModuleAdapter(data:List<DtkGoodsEntity>?): BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_children_spike_module,data) {
    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        val container=helper.getView<LinearLayout>(R.id.llContainer)
        val params=container?.layoutParams
        // three items per screen width, minus the horizontal margins
        params?.width=(DisplayUtils.getScreenWidth(mContext)-DisplayUtils.dpToPx(56))/3
        container?.layoutParams=params
        val gmtMoney=helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        var imgUrl=item?.mainPic?:""
        if(!imgUrl.contains("http")){
            imgUrl="http:$imgUrl"
        }
        val tvDrawBac=helper.getView<TextView>(R.id.tvDrawBac)
        val taobaoModel=MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO,item)
        gmtMoney?.setMoney(taobaoModel.goodsSalePrice)
        tvDrawBac.visibility= if(taobaoModel.priceSaleType==0) View.GONE else View.VISIBLE
        GlideImageUtil.loadCenterCropImage(mContext,imgUrl,helper.getView(R.id.img) as ImageView)
        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tvOldPrice,"¥"+item?.originalPrice)
        (helper.getView(R.id.tvOldPrice) as TextView).apply {
            paint.flags= Paint.STRIKE_THRU_TEXT_FLAG
        }
        helper.getView<QuanTextView>(R.id.tv_commission)?.apply {
            setTicketMoney(MoneyCaltHelper.getDtkGoodsShareMoney(item))
            val develpmentName = BaseInfo.getInstance().goodsRenovationEntity?.getGoodsListPosition22()
            // The label is replaced only when the configured name is non-empty; otherwise the tag
            // keeps the label it already had.
            if(!LocalStringUtils.isEmpty(develpmentName))
                setTicketName(develpmentName)
        }
    }
}
