/*
 * Binds one fan order row per OrderEntity through the showGoodsItem hook: images, payment date, a
 * colour-coded status badge, platform, price and order number. The badge background and copy-link
 * colour follow ShapeUtils.isNeedChange(), so both theme paths must be kept in step. Each bind
 * attaches two click listeners: one copies the order number, the other opens a dialog about
 * comparison-price orders.
 */
package com.app.mine.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.MessageDialog
import com.app.mine.R
import com.app.mine.entity.OrderEntity
import com.app.mine.ui.OrderDescHelperListActivityMine
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.BaseAdapterWithAd
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil

class FenOrderAdapter(data: MutableList<OrderEntity>?) :
    BaseAdapterWithAd<OrderEntity>(R.layout.mine_item_fens_order){

    private var type =1

    fun setType(type:Int){
        this.type = type
        notifyDataSetChanged()
    }

    override fun showGoodsItem(helper: BaseViewHolder?, item: OrderEntity?) {
        helper?.setText(R.id.tvHintType, "预估赚")

        if (item?.nickName != null) {
            helper?.setText(R.id.tv_user_nick_name, item?.nickName)
        }

        val itemIcon = item?.itemIcon
        if (itemIcon != null) {
            if (!itemIcon.startsWith("http")) {
                GlideImageUtil.loadCenterCropImage(
                    mContext, "http:" + itemIcon,
                    helper?.getView<ImageView>(R.id.img)
                )
            } else {
                GlideImageUtil.loadCenterCropImage(
                    mContext, itemIcon,
                    helper?.getView<ImageView>(R.id.img)
                )
            }

        }
        GlideImageUtil.loadUserHead(
            mContext,
            item?.icon,
            helper?.getView<ImageView>(R.id.iv_fens_head)
        )

        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.lvlIcon,
            helper?.getView<ImageView>(R.id.iv_user_star_level)
        )

        // The placeholder is set first so a recycled row does not keep the previous order's date.
        // It is replaced only when orderPlayTime is non-empty and longer than 11 characters, so a
        // 10-character value still shows the dashes.
        helper?.setText(R.id.tv_date, "付款日：------")
        if (!LocalStringUtils.isEmpty(item?.orderPlayTime)) {
            if ((item?.orderPlayTime?.length ?: 0) > 11) {
                helper?.setText(R.id.tv_date, "付款日：${item?.orderPlayTime}")
            }
        }

        // Visibility is keyed on statusDesc, while the badge text comes from orderStatusDesc at
        // the end of this branch.
        if (item?.statusDesc.isNullOrEmpty()) {
            helper?.setGone(R.id.tv_status, false)
        } else {
            helper?.setGone(R.id.tv_status, true)
            // A status of "1" or "4" takes priority; otherwise orderStatus is used, with "1"
            // remapped to "2". Example: status "3" and orderStatus "1" gives "2", the theme
            // background; status "4" gives "4" whatever orderStatus is.
            val curStatus =
                if (item?.status == "1" || item?.status == "4") item?.status else if (item?.orderStatus == "1") "2" else item?.orderStatus
            if (curStatus != null) {
                when (curStatus) {
                    "1", "2" -> {
                        // When a theme change is needed, changeViewBackground draws the badge with
                        // the arguments 4, 4 instead of the fixed theme drawable.
                        if (ShapeUtils.isNeedChange()) {
                            ShapeUtils.changeViewBackground(
                                helper?.getView<View>(R.id.tv_status),
                                4,
                                4
                            )
                        } else {
                            helper?.setBackgroundRes(
                                R.id.tv_status,
                                R.drawable.shape_app_theme_fill_4
                            )
                        }
                    }
                    "3", "5" -> {
                        helper?.setBackgroundRes(R.id.tv_status, R.drawable.shape_blue_fill_4)
                    }
                    "4" -> {
                        helper?.setBackgroundRes(R.id.tv_status, R.drawable.shape_gray_fill_4)
                        helper?.setText(R.id.tv_commission, "¥0.00")
                    }
                    else -> {

                    }
                }
            }
            helper?.setText(R.id.tv_status, item?.orderStatusDesc)
        }

        val platform = MoneyCaltHelper.parsePlatform(item?.pltType)
        helper?.getView<ImageView>(R.id.iv_plat_type)?.setImageResource(platform.iconSrc)
        helper?.setText(R.id.tv_type, item?.pltTypeName)
        helper?.setText(R.id.tv_title, item?.goodsName)


        // The price is set only when payMoney is non-null, converted from fen to yuan by
        // moneyFenToyuanByFormat.
        item?.payMoney?.let {
            helper?.setText(
                R.id.tv_price, "付款：${LocalStringUtils.moneyFenToyuanByFormat(it)}"
            )
        }
        helper?.setText(R.id.tv_order, "订单编号:${item?.orderSn}")
        //复制点击事件
        val copyView = helper?.getView<TextView>(R.id.tv_copy)
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeTvColor(copyView, 1)
        }

        copyView?.setOnClickListener {
            LocalStringUtils.copyText(mContext, item?.orderSn)
            ToastUtil.showShortToast(mContext, "复制成功")
        }
        // setGone shows the view only when the condition is true, so the comparison-price button
        // appears only when isComPriceOrder is 1.
        helper?.setGone(R.id.tv_btn_cpy_order,item?.isComPriceOrder==1)

        // The content is rich text, and tapping it opens OrderDescHelperListActivityMine.
        helper?.getView<View>(R.id.tv_btn_cpy_order)?.setOnClickListener {
            MessageDialog.MessageDialogBuilder(mContext).setRichText(true)
                .setContent2("本笔订单为比价订单，返利较少或无返利<p><font color=\"#2E95F3\">了解比价订单</font>")
                .setSureText("我知道了")
                .setContentClickListener {
                    OrderDescHelperListActivityMine.start(mContext)
                }
                .build()
                .show()
        }
    }
}
