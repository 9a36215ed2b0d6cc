/*
 * Binds HDK goods rows in one of three visual styles selected by the constructor's type: 1, 2, or
 * anything else. convert first fills the fields shared by all styles. It then resets every
 * optional section to hidden and empties the tag containers. Finally it re-enables sections
 * according to the style and to global AppComUtils flags. showListTabs and shouGuideText only ever
 * turn views on, so they rely on that reset having run first in the same convert call.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.mall.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.getContainerBackColor
import com.frame.common.widget.showCommonAppListTabs
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GlideImageUtil

import java.lang.ref.WeakReference

/**
 * type is read on every bind: 1 shows the coupon button, 2 shows the mall-money row and an
 * optional top tab strip, and any other value shows the commission badge.
 */
class HdkShopListAdapter(val type:Int,data:MutableList<HdkGoodsEntity>?) : BaseQuickAdapter<HdkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_hdk_shop_new,data) {



    override fun convert(helper: BaseViewHolder, item: HdkGoodsEntity?) {
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        GlideImageUtil.loadCenterCropImage(mContext, item?.first_frame,helper.getView<ImageView>(R.id.img_bg))
        helper.setText(R.id.tvTitle,"　  "+item?.itemtitle)
        helper.setText(R.id.tvPrice,"¥${item?.itemendprice}")
        helper.setText(R.id.tvOldPrice,"¥${item?.itemprice}")
        val hdkShareMoney = MoneyCaltHelper.getHdkShareMoney(item)
        // A null, non-numeric or non-positive coupon hides the badge, because setGone(id, false)
        // makes it GONE. For example, "5" parses to 5.0 and the badge shows, while "abc" falls
        // back to 0.0 and it is hidden.
        var couponmoney= item?.couponmoney?.toDoubleOrNull()?:0.0
        if(couponmoney<=0.0){
            helper.setGone(R.id.tv_coupon,false)
        }else{
            helper.setGone(R.id.tv_coupon,true)
            helper.getView<QuanTextView>(R.id.tv_coupon).setTicketMoney(item?.couponmoney)
        }

        (helper.getView<View>(R.id.tvOldPrice) as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        val mUserFeeEntity =
            MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.HDK,item)

        gmtMoney?.setMoney(mUserFeeEntity.goodsSalePrice)
        gmtMoney?.setMoneyType(mUserFeeEntity.priceSaleType)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).updateBackground(mUserFeeEntity.priceSaleType,mUserFeeEntity.goodsSalePrice)
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(hdkShareMoney)
        Glide.with(mContext).load(R.drawable.icon_dou_quan_bac).into(helper.getView<ImageView>(R.id.ivDou))
        helper.setText(R.id.tv_sale_num,item?.itemsale+"人已买")
        val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        tvCommission?.setMoney(hdkShareMoney)
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val llContainer2 = helper.getView<WarpLinearLayout>(R.id.llContainer2)
        val bacContainer2 = helper.getView<View>(R.id.bacContainer2)
        val tvDes = helper.getView<TextView>(R.id.tvDes)
        val tvMallMoney= helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        val tvCoupon = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        // Both the mall-money text and the bottom coupon button display the share amount, not the
        // coupon value.
        tvMallMoney?.setText(hdkShareMoney)
        tvCoupon?.setTicketMoney(hdkShareMoney)
        // Rows are recycled, so the containers are emptied and the optional sections hidden here.
        // Without this, tags added for an earlier item would pile up and stale descriptions would
        // stay visible.
        llContainer2?.visibility=View.GONE
       llContainer2?.setBackgroundColor(getContainerBackColor())
        llContainer?.removeAllViews()
        llContainer2?.removeAllViews()
        llContainer?.visibility=View.GONE
        bacContainer2?.visibility=View.GONE
        tvDes?.visibility=View.GONE
        // A positive customLines caps the description height. Zero or less leaves maxLines as the
        // view already has it.
        if(AppComUtils.customLines>0){
            tvDes?.maxLines=AppComUtils.customLines
        }
        // Style 1 shows the coupon button and hides the commission and mall-money sections. Tags
        // and description appear only if their listStyleShow flags are set.
        if(type==1){
            tvCommission?.visibility=View.GONE
            tvCoupon?.visibility=View.VISIBLE
            llMallMoney?.visibility=View.GONE
            tvDes?.visibility=View.GONE
            llContainer?.visibility=View.GONE
            if(AppComUtils.listStyleShowTab){
                showListTabs(item,llContainer)

            }
            if(AppComUtils.listStyleShowDesc){
                shouGuideText(item,tvDes)

            }



        }else if(type==2){
            tvCommission?.visibility=View.GONE
            llMallMoney?.visibility=View.VISIBLE
            llContainer?.visibility=View.GONE
            // INVISIBLE rather than GONE keeps the coupon button's space in the layout, so the
            // surrounding views do not shift.
            tvCoupon?.visibility=View.INVISIBLE
            tvDes?.visibility=View.GONE
            if(AppComUtils.listStyle2ShowTab){
                showListTabs(item,llContainer)
            }
            if(AppComUtils.listStyle2ShowDesc){
                shouGuideText(item,tvDes)

            }

            if( AppComUtils.listStyleShow2TopTab){
                // The top tab strip fills llContainer2 and bacContainer2, which were hidden and
                // emptied during the reset above.
                showCommonAppListTabs(item?.specialText,llContainer2,bacContainer2, WeakReference(mContext));
            }
        }else{
            // The default style shows the commission badge and uses the listStyle3 flags. Its top
            // tab strip is controlled by listStyleShowTopTab rather than the style-2 flag.
            llMallMoney?.visibility=View.GONE
            tvCoupon?.visibility=View.INVISIBLE
            tvCommission?.visibility=View.VISIBLE
            llContainer?.visibility=View.GONE
            tvDes?.visibility=View.GONE
            if(AppComUtils.listStyle3ShowTab){
                showListTabs(item,llContainer)
            }
            if(AppComUtils.listStyle3ShowDesc){
                shouGuideText(item,tvDes)
            }
            if(AppComUtils.listStyleShowTopTab){
                showCommonAppListTabs(item?.specialText,llContainer2,bacContainer2, WeakReference(mContext));
            }
        }
    }

    /**
     * Shows the description only when guildText is non-empty. Otherwise tvDes stays GONE from the
     * reset in convert.
     */
    private fun shouGuideText(item: HdkGoodsEntity?, tvDes: TextView?) {
        if(item?.guildText?.isNotEmpty()==true){
            tvDes?.visibility=View.VISIBLE
            tvDes?.setText(item?.guildText?:"")
        }
    }

    /**
     * Tags are added only when specialText is a MutableList. The container becomes visible
     * whenever that list is non-empty, and only the first two entries that are non-empty Strings
     * get a tag view. For example, ["A", "B", "C"] yields tags A and B.
     */
    private fun showListTabs(item: HdkGoodsEntity?, llContainer: WarpLinearLayout?) {
        val specialText = item?.specialText
        if (specialText is MutableList<*>) {
            val nodeList = specialText as? MutableList<*>
            if(nodeList?.isNotEmpty()==true){
                llContainer?.visibility=View.VISIBLE
            }
            nodeList?.forEachIndexed { index, node ->
                if(index<2){
                    // only the first two tags are shown
                    val text = node as? String
                    if (text?.isNotEmpty() == true) {
                        llContainer?.addView(getView(text));
                    }
                }

            }
        }

    }

    /**
     * Inflates a fresh tag view on each call with a null parent, so the tag layout's root layout
     * params are not applied by a parent. The literal "undefined" is stripped from the text, so
     * "Xundefined" is displayed as "X".
     */
    fun getView(str: String?): View {
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        val itemView: View = inflater.inflate(com.app.mall.R.layout.item_mall_tv_cate, null)
        val tvName = itemView.findViewById<View>(com.app.mall.R.id.tvName) as TextView?
        tvName?.text = str?.replace("undefined", "");
        return itemView
    }
}
