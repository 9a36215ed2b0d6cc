/*
 * Binds DY goods entities into list rows. Each bind loads the cover image, title, shop name and
 * sales count, prices the goods through MoneyCaltHelper's per-platform fee entity, and writes one
 * share amount into three alternative widgets. The list type read at construction decides which of
 * those widgets shows, after an optional ShapeUtils recolouring.
 */
package com.frame.common.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.UserFeeEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils

/**
 * Only an explicit true picks the single-column row layout; false and the default null both use
 * the regular one.
 */
class DYGoodsListAdapter(val isSingle: Boolean? = null) : BaseQuickAdapter<DYGoodsListEntity, BaseViewHolder>(
    if (isSingle == true) R.layout.layout_common_dy_goods_list_item_single else R.layout.layout_common_dy_goods_list_item
) {
    private val type: Int

    /**
     * Read once, so every row uses the mode in force when the adapter was built, even if
     * AppComUtils.listType changes later.
     */
    init {
        type = AppComUtils.listType
    }

    /**
     * Inflates a category label with no parent and strips each "undefined" substring, so
     * "undefinedShoes" shows as "Shoes"; a null input sets the label text to null.
     */
    fun getView(str: String?): View {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        var tvName = view.findViewById<View>(R.id.tvName) as TextView?
        tvName?.text = if (str != null) str.replace("undefined", "") else null
        return view
    }

    /**
     * A null holder binds nothing; a null item is still bound, with each of its fields passed on
     * as null.
     */
    override fun convert(helper: BaseViewHolder?, item: DYGoodsListEntity?) {
        if (helper != null) {
            val ivImage = helper.getView<ImageView>(R.id.iv_dy_goods_main)
            GlideImageUtil.loadCenterCropImage(mContext, item?.item_pic, ivImage)
            // With getListLogoType true the title comes from createStringWithIcon for the DY
            // platform, otherwise it is the plain title.
            helper.setText(R.id.tv_dy_goods_title, if (AppComUtils.getListLogoType()) MallStringHelper.createStringWithIcon(mContext, item?.itemtitle, MoneyCaltHelper.Platfroms.DY) else item?.itemtitle)
            helper.setText(R.id.tv_shop_name, item?.shop_name)
            helper.setText(R.id.tv_goods_sale, LocalStringUtils.formatBigNum(item?.sales) + "人已购")
            val gmtvGoodsPrice = helper.getView<GoodsMoneyTextView>(R.id.gmtv_goods_price)
            val entity: UserFeeEntity = MoneyCaltHelper.getUserFeeByPlatform(MoneyCaltHelper.Platfroms.DY, item)
            gmtvGoodsPrice?.money = entity.goodsSalePrice
            gmtvGoodsPrice?.moneyType = entity.priceSaleType
            // Computed once and reused by the commission, coupon-style and mall money views, so
            // all three carry the same amount.
            val shareMoney: String = MoneyCaltHelper.getDyListShareMoney(item)
            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).money = shareMoney
            // Same id as the commission view above, so the visibility switch below acts on that
            // commission view.
            val ll_share_layout = helper.getView<LinearLayout>(R.id.tv_commission)
            val tv_share_container = helper.getView<MoneyTextview>(R.id.tvMallMoney)
            val tv_sc = helper.getView<LinearLayout>(R.id.llMallMoney)
            val tv_qbc_bt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
            val tvCard = helper.getView<TextView>(R.id.tvCard)
            val tvYuna = helper.getView<TextView>(R.id.tvYuna)
            val ivNext = helper.getView<ImageView>(R.id.ivNext)
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(tv_sc, 12, 2)
                ShapeUtils.changeTvColor(tvCard, 1)
                ShapeUtils.changeTvColor(tv_share_container, 1)
                ShapeUtils.changeTvColor(tvYuna, 1)
                ShapeUtils.changeIvColor(ivNext, 1)
                ShapeUtils.changeTvColorDrawable(tvCard, R.mipmap.icon_mall_cart_com, 0)
            }
            tv_qbc_bt?.ticketMoney = shareMoney
            tv_share_container?.text = shareMoney
            // Exactly one amount view stays visible: type 1 shows the coupon-style view, type 2
            // the mall money row, and any other value, such as 0, the commission view.
            when (type) {
                1 -> {
                    ll_share_layout?.visibility = View.GONE
                    tv_qbc_bt?.visibility = View.VISIBLE
                    tv_sc?.visibility = View.GONE
                }
                2 -> {
                    ll_share_layout?.visibility = View.GONE
                    tv_sc?.visibility = View.VISIBLE
                    tv_qbc_bt?.visibility = View.GONE
                }
                else -> {
                    tv_sc?.visibility = View.GONE
                    tv_qbc_bt?.visibility = View.GONE
                    ll_share_layout?.visibility = View.VISIBLE
                }
            }
        }
    }
}
