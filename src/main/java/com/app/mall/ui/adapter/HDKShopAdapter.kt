/*
 * Binds HDK goods rows in one of three list styles, chosen by the listHType value read once when
 * the adapter is built: 1, 2, or any other value. convert sizes the image and fills the title,
 * shop, prices and sales. It then takes the sale price from MoneyCaltHelper and the share amount
 * from a temporary HdkGoodsEntity. Finally it switches views on or off, sets the row's top margin
 * for the style, and adds tag and guide views through showListTabs, shouListGuide and the shared
 * tab helpers. Tag containers are emptied before every fill, because rows are recycled and these
 * helpers only add views.
 */
package com.app.mall.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.getContainerBackColor
import com.frame.common.widget.showCommonAppHListTabs
import com.frame.common.widget.showCommonAppListTabs
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ShapeUtils
import java.lang.ref.WeakReference

class HDKShopAdapter(data: List<HdkGoodsEntityNew>?) :
    BaseQuickAdapter<HdkGoodsEntityNew, BaseViewHolder>(R.layout.mall_item_mall_jhs_shop, data) {


    /**
     * The value is captured at construction, so later changes to AppComUtils.listHType do not
     * affect an adapter that already exists.
     */
    private val type = AppComUtils.listHType

    /**
     * Inflating with a null parent means the root layout attributes in the XML are not applied.
     * The literal substring "undefined" is removed, so "包邮undefined" shows as "包邮".
     */
    fun getView(des: String?): View {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_mall_tv_cate,null)
        view.findViewById<TextView>(R.id.tvName)?.text = des?.replace("undefined","")

        return view
    }

    /**
     * The guide view is only ever shown here, never hidden. Callers set tvDes to GONE first, so a
     * row whose item has no guildText keeps it hidden. This method writes the same params object
     * the caller passed in, so its size3 margin replaces whatever top margin the caller set.
     */
    fun shouListGuide(
        item: HdkGoodsEntityNew?,
        tvDes: TextView?,
        params: LinearLayout.LayoutParams?
    ) {
        if (!item?.guildText.isNullOrEmpty()) {
            params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = item?.guildText
        }
    }


    /**
     * 显示文本内容
     * @param item 商品详情实体
     * @param llContainer 存放所有标签的view
     * @param params 间隔
     */
    fun showListTabs(
        item: HdkGoodsEntityNew?,//商品详情实体
        llContainer: WarpLinearLayout?,//存放所有标签的view
        params: LinearLayout.LayoutParams?//间隔
    ) {
        // The is-check lets a specialText that is not a list skip tags entirely. Only a non-empty
        // list makes the container visible and changes the margin.
        if (item?.specialText is MutableList<*>) {//特殊标签的每个文字
            val specialTextList = (item.specialText as? MutableList<*>)
            if (!specialTextList.isNullOrEmpty()) {
                llContainer?.visibility = View.VISIBLE
                params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
            }
            specialTextList?.forEachIndexed { index, entry ->
                val text = entry as? String
                // The limit counts positions, not added tags. For example, ["", "A", "B"] adds
                // only "A", because the empty entry still uses index 0. Entries that are not
                // strings are skipped.
                if (index < 2 && (!text.isNullOrEmpty())) {
                    llContainer?.addView(getView(text))
                }

            }
        }

    }


    override fun convert(helper: BaseViewHolder, itemO: HdkGoodsEntityNew?) {
        // Style 2 uses a 134dp image and the other styles use 120dp. Assigning the params back
        // makes the view lay out again at the new size.
        helper.getView<ImageView>(R.id.img)?.layoutParams?.let {
            if (type == 2) {
                it.width = DisplayUtils.dp2px(mContext, 134)
                it.height = DisplayUtils.dp2px(mContext, 134)
            } else {
                it.width = DisplayUtils.dp2px(mContext, 120)
                it.height = DisplayUtils.dp2px(mContext, 120)
            }

            helper.getView<ImageView>(R.id.img).layoutParams = it
        }

        itemO?.let { item ->

            val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)

            GlideImageUtil.loadCenterCropImage(
                mContext,
                item.itempic,
                helper.getView(R.id.img)
            )
            helper.setText(R.id.tvTitle, "　  ${item.itemtitle}")

            helper.setText(R.id.tvShopName, item.shopname)
            helper.setText(R.id.tvOldPrice, "¥${item.itemprice}")
            helper.getView<View>(R.id.tvOldPrice).let {
                (it as TextView).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            }
            // goodsSalePrice and priceSaleType feed both the price view and the background of
            // tv_commission.
            val userPrice = MoneyCaltHelper.getUserFeeByPlatform(
                MoneyCaltHelper.Platfroms.HDK,
                item
            )
            gmtMoney?.setMoney(userPrice.goodsSalePrice)

            gmtMoney?.setMoneyType(userPrice.priceSaleType)

            val tvCommission = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)

            tvCommission.updateBackground(
                userPrice.priceSaleType,
                userPrice.goodsSalePrice
            )

            // Only tkmoney and tkrates are copied, so they are the only fields of the item that
            // reach getHdkShareMoney.
            val hdkGoodsEntity = HdkGoodsEntity().apply {
                tkmoney = item.tkmoney
                tkrates = item.tkrates
            }

            val shareMoney = MoneyCaltHelper.getHdkShareMoney(hdkGoodsEntity)

            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(shareMoney)


            helper.setText(R.id.tvSale, "已售${item.itemsale}")

            // A missing or non-numeric couponmoney parses to 0.0 and hides the coupon view. For
            // example, "abc" hides it and "5" shows it.
            val couponMoney = item.couponmoney?.toDoubleOrNull() ?: 0.0

            if (couponMoney <= 0.0) {
                // In styles 2 and 0, setVisible(false) makes the view INVISIBLE and keeps its
                // space. Other styles use setGone, where false means GONE.
                if (type == 2 || type == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            } else {
                // setGone with true makes the view VISIBLE.
                helper.setGone(R.id.tv_couponmoney, true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item.couponmoney)
            }


            helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)?.setMoney(shareMoney)

            val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)//默认样式
            val llContainer2 = helper.getView<WarpLinearLayout>(R.id.llContainer2)//通用样式
            val tvDes = helper.getView<TextView>(R.id.tvDes)//导购
            val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)//文本到手价
            val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)//常规布局
            val llItemLayout = helper.getView<LinearLayout>(R.id.llItemLayout)//整个item
            val tvCoupon = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)//券价格-跟随图片样式
            val tvCard = helper.getView<TextView>(R.id.tvCard)//其他布局购卡样式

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

            // The share amount goes into every place that can show it. Style 1 shows tvCoupon,
            // style 2 shows llMallMoney, and the other styles show tvCommission.
            tvCoupon?.setTicketMoney(shareMoney)
            tvMallMoney?.text = shareMoney
            llContainer2?.visibility = View.GONE
            llContainer2?.setBackgroundColor(getContainerBackColor())
            // Without this clearing, tags from the item this row showed before would pile up,
            // because showListTabs only adds views.
            llContainer?.removeAllViews()
            llContainer2?.removeAllViews()

            // params is the item layout's own LayoutParams object, changed in place. It is null
            // when the layout does not use LinearLayout.LayoutParams, and then margin changes are
            // skipped.
            var params: LinearLayout.LayoutParams? = null

            when (type) {
                // The compact style shows only the coupon tag view. Text tags and guide text, each
                // enabled by its own flag, can then overwrite the size7 margin with size3.
                1 -> {
                    params = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size7)
                    tvCommission?.visibility = View.GONE
                    tvCoupon?.visibility = View.VISIBLE
                    llMallMoney?.visibility = View.GONE
                    llContainer?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    if (AppComUtils.listStyleShowTab) {//是否展示文本内容
                        //添加文本内容
                        showListTabs(item, llContainer, params)
                    }
                    if (AppComUtils.listStyleShowDesc) {//是否展示导购
                        //添加导购
                        shouListGuide(item, tvDes, params)
                    }

                    llItemLayout?.layoutParams = params
                }

                // Style 2 shows the regular price block. tvCoupon becomes INVISIBLE, not GONE, so
                // it still takes up its space in the layout.
                2 -> {
                    params = (llItemLayout?.layoutParams as? LinearLayout.LayoutParams)
                    params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size2)
                    tvCommission?.visibility = View.GONE
                    llMallMoney?.visibility = View.VISIBLE
                    llContainer?.visibility = View.GONE
                    tvCoupon?.visibility = View.INVISIBLE
                    tvDes?.visibility = View.GONE
                    // A value of 0 adds tags to llContainer using the shared margin. A value of 1
                    // (checked below) adds them to llContainer2 instead. Any other value adds no
                    // tags.
                    if (AppComUtils.listStyleShow2HTopTab == 0) {//展开风格
                        //添加文本内容
                        showCommonAppHListTabs(
                            item.specialText,
                            llContainer,
                            params,
                            WeakReference(mContext),
                            1
                        )
                    }
                    if (AppComUtils.listStyle2ShowDesc) {//是否展示导购
                        //添加导购
                        shouListGuide(item, tvDes, params)
                    }

                    llItemLayout?.layoutParams = params



                    // This call receives no params, so the margin already assigned to the item
                    // layout stays as it is.
                    if (AppComUtils.listStyleShow2HTopTab == 1) {//列表风格

                        showCommonAppListTabs(
                            item.specialText,
                            llContainer2,
                            WeakReference<Context>(mContext)
                        )
                    }

                }

                else -> {
                    // Every other type value, including 0, falls into this style. It shows
                    // tvCommission and uses size8 as its starting top margin.
                    params = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size8)
                    llItemLayout?.layoutParams = params
                    llMallMoney?.visibility = View.GONE
                    tvCommission?.visibility = View.VISIBLE
                    tvCoupon?.visibility = View.INVISIBLE
                    llContainer?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    // listStyleShowHopTab works like listStyleShow2HTopTab in style 2: 0 adds
                    // wrapping tags to llContainer, and 1 adds list tabs to llContainer2.
                    if (AppComUtils.listStyleShowHopTab == 0) {//是否展示文本标签
                        //添加文本内容
                        showCommonAppHListTabs(
                            item.specialText,
                            llContainer,
                            params,
                            WeakReference(mContext),
                            1
                        )
                    }
                    if (AppComUtils.listStyle3ShowDesc) {//是否展示导购
                        //添加导购
                        shouListGuide(item, tvDes, params)
                    }
                    llItemLayout?.layoutParams = params
                    //列表风格
                    if (AppComUtils.listStyleShowHopTab == 1) {
                        showCommonAppListTabs(
                            item.specialText,
                            llContainer2,
                            WeakReference<Context>(mContext)
                        )
                    }
                }
            }


        }
    }
}
