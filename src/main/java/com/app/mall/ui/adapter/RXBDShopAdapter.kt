/*
 * Binds goods entities to rows of a Taobao-style shop list whose layout depends on a list type
 * read once when the adapter is created. convert resolves the picture address and gets price and
 * share money from MoneyCaltHelper. Because rows are recycled, it then resets containers and
 * visibility. Finally it picks one of three layouts, each with its own flags for tag chips, guide
 * text and top tabs. The private helpers only add or show views; hiding and clearing are left to
 * convert, which runs first.
 */
package com.app.mall.ui.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.containerBackColor
import com.frame.common.widget.showCommonAppListTabs
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils
import java.lang.ref.WeakReference

class RXBDShopAdapter(data: List<DtkGoodsEntity>?) :
    BaseQuickAdapter<DtkGoodsEntity, BaseViewHolder>(R.layout.mall_item_mall_rxbd_shop, data) {
    /**
     * Captured at construction, so a later change to AppComUtils.listType does not affect an
     * existing adapter.
     */
    private val type = AppComUtils.listType

    /**
     * Only ever makes tvDes visible; convert hides it beforehand, so an empty or null guide text
     * leaves it gone.
     */
    private fun shouGuideText(item: DtkGoodsEntity?, tvDes: TextView?) {
        if (item?.guildText != null && item?.guildText!!.isNotEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item?.guildText
        }
    }

    /**
     * The container is only made visible when the list is non-empty. Non-String and empty entries
     * among the first two are skipped, so fewer than two chips may appear. The chips are appended,
     * so the container must already be cleared, as convert does.
     */
    private fun showListTabs(item: DtkGoodsEntity?, llContainer: WarpLinearLayout?) {
        if (item?.specialText is MutableList<*>) {
            val tabs = item?.specialText as? MutableList<*>
            if (!tabs.isNullOrEmpty() && llContainer != null) {
                llContainer.visibility = View.VISIBLE
            }
            // Only the first two tabs are shown
            tabs?.forEachIndexed { index, tab ->
                if (index < 2) {
                    val str = tab as? String
                    if (!str.isNullOrEmpty() && llContainer != null) {
                        llContainer.addView(getView(str))
                    }
                }
            }
        }
    }


    /**
     * Appends to the existing data and redraws every row.
     */
    fun addDatas(datas: List<DtkGoodsEntity>) {
        mData.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * Inflates with no parent, so the layout's own root layout parameters are not applied. The
     * text "undefined" is removed wherever it appears in the chip label.
     */
    fun getView(str: String?): View {
        val btn = LayoutInflater.from(mContext).inflate(R.layout.item_mall_tv_cate, null)
        val textView = btn.findViewById<TextView>(R.id.tvName)
        textView?.text = str?.replace("undefined", "")
        return btn
    }

    open override fun convert(helper: BaseViewHolder, item: DtkGoodsEntity?) {
        // An empty or null mainPic falls back to marketingMainPic. A value not starting with
        // "http" gets "https:" put in front.
        var mainPic = if (item?.mainPic.isNullOrEmpty()) {
            item?.marketingMainPic
        } else {
            if (item?.mainPic?.startsWith("http") == true) {
                item?.mainPic
            } else {
                "https:" + item?.mainPic
            }

        }
        // The same userFee supplies both the sale price and its price type to the money view and
        // to the background of the share view.
        val userFee = MoneyCaltHelper.getUserFeeByPlatform(
            MoneyCaltHelper.Platfroms.TAOBAO,
            item
        )
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            ?.setMoney(userFee.goodsSalePrice)
        helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
            ?.setMoneyType(userFee.priceSaleType)

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .updateBackground(
                userFee.priceSaleType,
                userFee.goodsSalePrice
            )


        GlideImageUtil.loadCenterCropImage(
            mContext,
            mainPic,
            helper.getView(R.id.img)
        )
        val title = item?.title
        // When the logo flag is on, the title is built with a platform icon; otherwise it is the
        // plain title.
        helper.setText(
            R.id.tvTitle, if (AppComUtils.getListLogoType()) MallStringHelper.createStringWithIcon(
                mContext,
                title,
                MoneyCaltHelper.Platfroms.TAOBAO
            ) else title
        )
        helper.setText(R.id.tvShopName, item?.guideName.toString())
        // The shop-name view is shown only for a non-empty guide name, and is gone otherwise.
        helper.setGone(R.id.tvShopName, item?.guideName != null && item?.guideName!!.isNotEmpty())
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponPrice)

        // This one share amount feeds the share view, the bottom coupon view and the mall money
        // text below.
        val shareMoney = MoneyCaltHelper.getDtkGoodsShareMoney(item)

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(shareMoney)

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            ?.setMoney(shareMoney)

        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val llContainer2 = helper.getView<WarpLinearLayout>(R.id.llContainer2)
        val bacContainer2 = helper.getView<View>(R.id.bacContainer2)
        val tvDes = helper.getView<TextView>(R.id.tvDes)
        val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        val tv_couponmoney_bt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        val tvCard = helper.getView<TextView>(R.id.tvCard)
        val tvYuna = helper.getView<TextView>(R.id.tvYuna)
        val ivNext = helper.getView<ImageView>(R.id.ivNext)

        val tvlist = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)

        // The row is restyled only when ShapeUtils reports a change is needed.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(llMallMoney, 12, 2)
            ShapeUtils.changeTvColor(tvCard, 1)
            ShapeUtils.changeTvColor(tvMallMoney, 1)
            ShapeUtils.changeTvColor(tvYuna, 1)
            ShapeUtils.changeIvColor(ivNext, 1)
            ShapeUtils.changeTvColorDrawable(tvCard, R.mipmap.icon_mall_cart_com, 0)
        }


        // Recycled rows keep earlier chips and visibility, so both containers are emptied and the
        // top tab area hidden before any branch shows them again.
        tv_couponmoney_bt?.setTicketMoney(shareMoney)
        tvMallMoney?.text = shareMoney
        llContainer?.removeAllViews()
        llContainer2?.removeAllViews()
        llContainer2?.visibility = View.GONE
        bacContainer2?.visibility = View.GONE
        llContainer2?.setBackgroundColor(containerBackColor)

        // A positive customLines caps the description lines; zero or less keeps the layout's own
        // limit.
        if (AppComUtils.customLines > 0 && tvDes != null) {
            tvDes.maxLines = AppComUtils.customLines
        }
        // Type 1 shows the share amount through the bottom coupon view. Type 2 shows it through
        // the mall money block. Any other value shows the share view. Types 1 and 2 hide the share
        // view. Types 2 and other keep the bottom coupon view's space by making it INVISIBLE.
        when (type) {
            1 -> {
                tvlist?.visibility = View.GONE
                tv_couponmoney_bt?.visibility = View.VISIBLE
                llMallMoney?.visibility = View.GONE
                tvDes?.visibility = View.GONE
                llContainer?.visibility = View.GONE
                if (AppComUtils.listStyleShowTab) {
                    showListTabs(item, llContainer)
                }
                if (AppComUtils.listStyleShowDesc) {
                    shouGuideText(item, tvDes)
                }
            }
            2 -> {
                tvlist?.visibility = View.GONE
                llMallMoney?.visibility = View.VISIBLE
                llContainer?.visibility = View.GONE
                tv_couponmoney_bt?.visibility = View.INVISIBLE
                tvDes?.visibility = View.GONE
                if (AppComUtils.listStyle2ShowTab) {
                    showListTabs(item, llContainer)
                }
                if (AppComUtils.listStyle2ShowDesc) {
                    shouGuideText(item, tvDes)
                }
                // Only types 2 and other can show the top tab strip, each under its own flag; type
                // 1 never does.
                if (AppComUtils.listStyleShow2TopTab) {
                    showCommonAppListTabs(
                        item?.specialText,
                        llContainer2,
                        bacContainer2,
                        WeakReference(mContext)
                    )
                }
            }
            else -> {
                //一般形式
                llMallMoney?.visibility = View.GONE
                tv_couponmoney_bt?.visibility = View.INVISIBLE
                tvlist?.visibility = View.VISIBLE
                llContainer?.visibility = View.GONE
                tvDes?.visibility = View.GONE
                if (AppComUtils.listStyle3ShowTab) {
                    showListTabs(item, llContainer)
                }
                if (AppComUtils.listStyle3ShowDesc) {
                    shouGuideText(item, tvDes)
                }
                if (AppComUtils.listStyleShowTopTab) {
                    showCommonAppListTabs(
                        item?.specialText,
                        llContainer2,
                        bacContainer2,
                        WeakReference(mContext)
                    )
                }
            }
        }
    }
}
