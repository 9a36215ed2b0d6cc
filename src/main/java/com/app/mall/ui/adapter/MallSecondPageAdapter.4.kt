package com.app.mall.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.getContainerBackColor
import com.frame.common.widget.showCommonAppHListTabs
import com.frame.common.widget.showCommonAppListTabs
import com.frame.core.entity.ShopUIEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import java.lang.ref.WeakReference

/**
 * Multi-item adapter for the mall second page. type picks the single-column style: 1, 2, or any
 * other value as the default. It also sets the goods image to 138dp for type 2 and 120dp
 * otherwise.
 */
class MallSecondPageAdapter(data: List<ShopUIEntity>?, private val type: Int) :
    BaseMultiItemQuickAdapter<ShopUIEntity, BaseViewHolder>(data) {

    /**
     * Receives the target of a tapped capsule tile. While it is null, taps on capsule tiles do
     * nothing.
     */
    var onSuccessClickListener: OnSuccessClickListener? = null

    // Column (0 = even positions on the left) chosen by the first double-list item bound
    private var current = -1

    interface OnSuccessClickListener {
        fun setToActivity(entity: ToActivityEntity)
    }

    /**
     * 一列
     */
    private fun getBottomGoodsSingleList(helper: BaseViewHolder?, tooEntity: ShopUIEntity) {
        // Only goods entities bound with a holder are drawn. Anything else leaves the row as it
        // was.
        if (tooEntity is DtkHdkGoodsEntityWithShopUI && helper != null) {
            val item = tooEntity as DtkHdkGoodsEntityWithShopUI
            GlideImageUtil.loadCenterCropImage(mContext, item.shopLogo, helper.getView<ImageView>(R.id.imgShopLogo))
            val img = helper.getView<ImageView>(R.id.img)
            val llItemLayout = helper.getView<LinearLayout>(R.id.llItemLayout)
            var layoutParams = img?.layoutParams
            if (type == 2) {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 138)
                layoutParams?.height = DisplayUtils.dp2px(mContext, 138)
            } else {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 120)
                layoutParams?.height = DisplayUtils.dp2px(mContext, 120)
            }
            img?.setLayoutParams(layoutParams)
            helper.setText(R.id.tvShopName, item.shopName)
            var title: String? = tooEntity.title
            // A non-empty itemtitle wins over the generic title.
            if (!TextUtils.isEmpty(item.itemtitle)) {
                title = item.itemtitle
            }
            var pic = item.mainPic
            // mainPic falls back to marketingMainPic when it is null or empty.
            if (TextUtils.isEmpty(pic)) {
                pic = item.marketingMainPic
            }
            GlideImageUtil.loadCenterCropImage(mContext, pic, helper.getView<ImageView>(R.id.img))
            // The title keeps a fixed leading blank run, so its first line starts indented.
            helper.setText(R.id.tvTitle, "　  $title")
            helper.setText(R.id.tvPrice, item.actualPrice)
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
            val tvCurrentPrice = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            val userFee = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, tooEntity)
            tvCurrentPrice.setMoney(userFee.goodsSalePrice)
            tvCurrentPrice.setMoneyType(userFee.priceSaleType)
            val tvMakeMoney = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            tvMakeMoney.updateBackground(userFee.priceSaleType, userFee.goodsSalePrice)
            val userFeeText = MoneyCaltHelper.getShareMoneyText(item)
            tvMakeMoney.setMoney(userFeeText)
            val quanTextView = helper.getView<com.frame.common.widget.QuanTextView>(R.id.tv_couponmoney)
            quanTextView.setTicketMoney(item.couponPrice)
            helper.getView<View>(R.id.lly_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    itemClick(tooEntity)
                }
            })
            // setFlags replaces the whole flag set, so strike-through is the only paint flag left.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            helper.setText(R.id.tvSale, "已售" + item.monthSales)
            tvMakeMoney?.setMoney(userFeeText)
            val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
            val llContainer2 = helper.getView<WarpLinearLayout>(R.id.llContainer2)
            val tvDes = helper.getView<TextView>(R.id.tvDes)
            val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
            val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
            val quanTextView_bt = helper.getView<com.frame.common.widget.QuanTextView>(R.id.tv_couponmoney_bt)
            val tvCard = helper.getView<TextView>(R.id.tvCard)
            val tvYuna = helper.getView<TextView>(R.id.tvYuna)
            val ivNext = helper.getView<ImageView>(R.id.ivNext)
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(llMallMoney, 12, 2)
                ShapeUtils.changeTvColor(tvCard, 1)
                ShapeUtils.changeTvColor(tvMallMoney, 1)
                ShapeUtils.changeTvColor(tvYuna, 1)
                ShapeUtils.changeIvColor(ivNext, 1)
                ShapeUtils.changeTvColorDrawable(tvCard, R.mipmap.icon_mall_cart_com, 0)
            }
            // The same share-money text feeds the commission label, the bottom coupon and the
            // mall-money label.
            quanTextView_bt?.setTicketMoney(userFeeText)
            tvMallMoney?.setText(userFeeText)
            // Holders are recycled, so both tag containers are emptied and llContainer2 is hidden
            // on every bind. Without this, tags from an earlier item would stay.
            llContainer2?.setVisibility(View.GONE)
            llContainer2?.setBackgroundColor(getContainerBackColor())
            llContainer?.removeAllViews()
            llContainer2?.removeAllViews()
            val layoutParams_new: LinearLayout.LayoutParams?
            when (type) {
                1 -> {
                    layoutParams_new = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams_new?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size7)
                    tvMakeMoney?.setVisibility(View.GONE)
                    quanTextView_bt?.setVisibility(View.VISIBLE)
                    llMallMoney?.setVisibility(View.GONE)
                    tvDes?.setVisibility(View.GONE)
                    llContainer?.setVisibility(View.GONE)
                    if (AppComUtils.listStyleShowTab) {
                        listHstyle(tooEntity.specialText, layoutParams_new, llContainer)
                    }
                    if (AppComUtils.listStyleShowDesc) {
                        listHguide(tooEntity.guildText, layoutParams_new, tvDes)
                    }
                    llItemLayout?.layoutParams = layoutParams_new
                }
                2 -> {
                    layoutParams_new = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams_new?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size2)
                    tvMakeMoney?.setVisibility(View.GONE)
                    llMallMoney?.setVisibility(View.VISIBLE)
                    llContainer?.setVisibility(View.GONE)
                    quanTextView_bt?.setVisibility(View.INVISIBLE)
                    tvDes?.setVisibility(View.GONE)
                    // 0 puts the tags in llContainer, sized against the item layout params. 1
                    // shows them in llContainer2 after the new margins are applied. Any other
                    // value shows no tags.
                    if (AppComUtils.listStyleShow2HTopTab == 0) {
                        showCommonAppHListTabs(tooEntity.specialText, llContainer, layoutParams_new, WeakReference<Context>(mContext), 1)
                    }
                    if (AppComUtils.listStyle2ShowDesc) {
                        listHguide(tooEntity.guildText, layoutParams_new, tvDes)
                    }
                    llItemLayout?.layoutParams = layoutParams_new
                    if (AppComUtils.listStyleShow2HTopTab == 1) {
                        showCommonAppListTabs(tooEntity.specialText, llContainer2, WeakReference<Context>(mContext))
                    }
                }
                else -> {
                    layoutParams_new = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams_new?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size8)
                    llMallMoney?.setVisibility(View.GONE)
                    quanTextView_bt?.setVisibility(View.INVISIBLE)
                    tvMakeMoney?.setVisibility(View.VISIBLE)
                    llContainer?.setVisibility(View.GONE)
                    tvDes?.setVisibility(View.GONE)
                    if (AppComUtils.listStyleShowHopTab == 0) {
                        showCommonAppHListTabs(tooEntity.specialText, llContainer, layoutParams_new, WeakReference<Context>(mContext), 1)
                    }
                    if (AppComUtils.listStyle3ShowDesc) {
                        listHguide(tooEntity.guildText, layoutParams_new, tvDes)
                    }
                    llItemLayout?.layoutParams = layoutParams_new
                    if (AppComUtils.listStyleShowHopTab == 1) {
                        showCommonAppListTabs(tooEntity.specialText, llContainer2, WeakReference<Context>(mContext))
                    }
                }
            }
        }
    }

    /**
     * Draws one goods card in the two-column grid. Outer margins are 12dp and the inner gutter is
     * 5dp.
     */
    private fun getBottomGoodsDoubleList(helper: BaseViewHolder?, tooEntity: ShopUIEntity) {
        if (tooEntity is DtkHdkGoodsEntityWithShopUI && helper != null) {
            val item = tooEntity
            val lly_root = helper.getView<ConstraintLayout>(R.id.lly_root)
            // Parity is taken from the first card bound while current is -1, and later binds keep
            // it. For example, if the first card is at position 1, current becomes 1. Even
            // positions then get left 5dp and right 12dp, and odd positions get left 12dp and
            // right 5dp.
            if (current < 0) {
                current = if (helper.getLayoutPosition() % 2 == 0) 0 else 1
            }
            // If the root params are not RecyclerView.LayoutParams, params is null and no margins
            // change.
            var params = lly_root?.layoutParams as? RecyclerView.LayoutParams
            if (current == 0) {
                if (helper.getLayoutPosition() % 2 == 0) {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                } else {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                }
            } else {
                if (helper.getLayoutPosition() % 2 == 0) {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 5)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 12)
                } else {
                    params?.leftMargin = DisplayUtils.dp2px(mContext, 12)
                    params?.rightMargin = DisplayUtils.dp2px(mContext, 5)
                }
            }
            lly_root?.layoutParams = params

            val tvMakeMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            var pic = item.mainPic
            if (TextUtils.isEmpty(pic)) {
                pic = item.marketingMainPic
            }
            // This is the reverse of the single list: itemtitle is tried first and the generic
            // title is the fallback.
            var title: String? = item.itemtitle
            if (TextUtils.isEmpty(title)) {
                title = tooEntity.title
            }
            GlideImageUtil.loadCenterCropImage(mContext, pic, helper.getView<ImageView>(R.id.img))
            helper.setText(R.id.tvTitle, title)
            helper.setText(R.id.tvShopName, item.shopName)
            val ShareOrderEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.TAOBAO, tooEntity)
            tvMakeMoney?.setMoney(ShareOrderEntity.goodsSalePrice)
            tvMakeMoney?.setMoneyType(ShareOrderEntity.priceSaleType)
            val tv_commission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            tv_commission.updateBackground(ShareOrderEntity.priceSaleType, ShareOrderEntity.goodsSalePrice)
            helper.setText(R.id.tvOldPrice, "¥" + item.originalPrice)
            val tvOldPrice = helper.getView<TextView>(R.id.tvOldPrice)
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
            helper.setText(R.id.tvSale, "已售" + item.monthSales)
            val couponNum = item.couponTotalNum
            val price1 = item.couponPrice
            val price2 = price1?.toDoubleOrNull()
            // The coupon is hidden when couponTotalNum is empty, or when couponPrice is missing,
            // non-numeric or ≤ 0. For example, "0", "abc" or null all hide it, while "5" shows it.
            // In setGone, false means hide.
            if (TextUtils.isEmpty(couponNum) || (if (price2 == null) 0.0 else price2) <= 0.0) {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tv_couponmoney = helper.getView<com.frame.common.widget.QuanTextView>(R.id.tv_couponmoney)
                tv_couponmoney.setTicketMoney(item.couponPrice)
            }
            var shareMoney = ""
            shareMoney = MoneyCaltHelper.getShareMoneyText(item)
            tv_commission.setMoney(shareMoney)
            helper.getView<View>(R.id.lly_root).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    itemClick(item)
                }
            })
        }
    }

    /**
     * Builds the capsule grid. box.number sets both the column count and the CapsuleDiagramAdapter
     * argument.
     */
    private fun getCapsuleDiagram(
        helper: BaseViewHolder?,
        tooEntity: ShopUIEntity
    ) {

        // box and box.number must be non-null, or the !! throws NullPointerException. number must
        // parse as an integer, or toInt throws NumberFormatException. GridLayoutManager also
        // rejects a span count below 1.
        helper?.setBackgroundColor(R.id.ll_bg, ShapeUtil.parseBackground(tooEntity.box!!.background))
        val rcv_nav = helper?.getView<RecyclerView>(R.id.rvList)
        val adapter = CapsuleDiagramAdapter(tooEntity.list, tooEntity.box!!.number!!.toInt())
        val gridLayoutManager = GridLayoutManager(mContext, tooEntity.box!!.number!!.toInt())
        rcv_nav?.setLayoutManager(gridLayoutManager)
        rcv_nav?.setAdapter(adapter)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A null list element or a null url is ignored, so no activity is requested.
                val itemEntity = adapter.data.get(position) as ShopUIEntity.ListEntity?
                if (itemEntity != null) {
                    val url = itemEntity.url
                    if (url != null) {
                        onSuccessClickListener?.setToActivity(url)
                    }
                }
            }
        })
    }
}
