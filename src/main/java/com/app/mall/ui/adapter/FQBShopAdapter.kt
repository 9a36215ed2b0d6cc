/*
 * Binds ranked goods rows in one of two layouts: one card per row, or two cards per row. isSingle
 * picks the layout once, when the resource is passed to BaseQuickAdapter. Each bind first resets
 * views a recycled holder may have hidden, then marks the top three positions with medal icons. It
 * then fills the image, price, title, share money and coupon badge, and picks a sales label and
 * figure by the current type. setSelect changes that type and rebinds every row, so the sales
 * column switches without new data.
 */
package com.app.mall.ui.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils

/**
 * 商品adapter
 */
class FQBShopAdapter(data: List<DtkGoodsEntity>?,val isSingle: Boolean? = false) : BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(
        if(isSingle == true)R.layout.mall_item_mall_fqb_shop else R.layout.mall_item_mall_fqb_shop_double, data) {

    /**
     * Sales mode read by convert: "1", "2" and "3" each pick a label, and any other value falls to
     * monthly sales.
     */
    private var type = "1"

    fun setSelect(selectType: String) {
        this.type = selectType
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // In this library's BaseViewHolder, a true flag passed to setGone makes the view visible.
        // Both views are shown again here because an earlier bind on this holder may have hidden
        // them.
        helper.setGone(R.id.imgIcon,true)
        helper.setGone(R.id.tvUnit,true)
        when(helper.adapterPosition){
            0->helper.setImageResource(R.id.imgIcon,R.mipmap.mall_ic_fqb_no1)
            1->helper.setImageResource(R.id.imgIcon,R.mipmap.mall_ic_fqb_no2)
            2->helper.setImageResource(R.id.imgIcon,R.mipmap.mall_ic_fqb_no3)
            else->helper.setGone(R.id.imgIcon,false)
        }
        val mainPic = if (item == null) null else if(item.mainPic?.startsWith("http") == true) item.mainPic else "https:"+item.mainPic
        val flLayout = helper.getView<FrameLayout>(R.id.flLayout)
        if(isSingle != true){
            val layoutParams: ViewGroup.LayoutParams? = flLayout?.layoutParams//获取父布局的对应类型的LayoutParams
            if (layoutParams is RecyclerView.LayoutParams){
               // Position parity stands in for the column. Position 4 gets 10dp left and 5dp
               // right, and position 5 gets 5dp and 10dp, which gives 10dp outer edges and a 10dp
               // gap between the two cards.
               if (helper.layoutPosition % 2 == 0){
                   layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 10)
                   layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 5)
               } else {
                   layoutParams.leftMargin = DisplayUtils.dp2px(mContext, 5)
                   layoutParams.rightMargin = DisplayUtils.dp2px(mContext, 10)
               }
                flLayout?.setLayoutParams(layoutParams)
            }
        }
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO,item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        GlideImageUtil.loadCenterCropImage(mContext, mainPic, helper.getView<ImageView>(R.id.img))
        helper.setText(R.id.tvTitle,item?.title)
        helper.setText(R.id.tv_commission,MoneyCaltHelper.getDtkGoodsShareMoney(item))
        // The badge shows only when couponPrice is non-empty and not numerically zero: "0" or
        // "0.00" hides it, while "5" shows it as formatted by getOnePointsMoney.
        if (item?.couponPrice.isNullOrEmpty().not()){
            if (item?.couponPrice == null || item.couponPrice.toDouble().compareTo(0.0)!=0) {
                helper.setGone(R.id.tv_couponmoney, true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(LocalStringUtils.getOnePointsMoney(item?.couponPrice))
            }
            else helper.setGone(R.id.tv_couponmoney, false)
        }
        else helper.setGone(R.id.tv_couponmoney, false)
        when(type){
            "1"->{//2小时成交
                helper.setText(R.id.tvType,"近2小时成交")
                // An empty two-hour figure falls back to monthly sales, and the daily case below
                // does the same.
                helper.setText(R.id.tvSale,(if(item?.twoHoursSales.isNullOrEmpty()) item?.monthSales else item?.twoHoursSales).toString())
            }
            "2"->{//全天疯抢
                helper.setText(R.id.tvType,"全天已疯抢")
                helper.setText(R.id.tvSale,(if(item?.dailySales.isNullOrEmpty()) item?.monthSales else item?.dailySales).toString())
            }
            "3"->{//热推值
                // Only the hot-push mode hides the unit view, which was made visible at the top of
                // convert.
                helper.setGone(R.id.tvUnit,false)
                helper.setText(R.id.tvType,"热推值")
                helper.setText(R.id.tvSale,(item?.hotPush).toString())
            }
            else->{//全月已成交
                helper.setText(R.id.tvType,"全月已成交")
                helper.setText(R.id.tvSale,(item?.monthSales).toString())
            }
        }
    }
}
