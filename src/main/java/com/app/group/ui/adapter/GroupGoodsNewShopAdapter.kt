/*
 * Binds a mixed list of goods rows and shop rows, choosing each row's layout by the view type
 * registered in init. A goods row gets its image, title, coupon, share earnings and prices, and
 * each amount folds in the adapter-wide teamCopPrice. Buy and share clicks go to ShareImageHelper,
 * and failures are shown as toasts. A shop row gets its name, icon and platform icon, plus a go
 * button that also goes through ShareImageHelper. Clicks cast mContext to Activity, so the adapter
 * must be built with an Activity context.
 */
package com.app.group.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.group.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.ChoseComCopTargetEntity
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import app.goods.share.ShareImageHelper
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import java.util.Locale

class GroupGoodsNewShopAdapter : BaseMultiItemQuickAdapter<ChoseComCopTargetEntity, BaseViewHolder>(null) {

    /**
     * View-type keys passed to addItemType; the itemType of each ChoseComCopTargetEntity must
     * equal one of them for its layout to be found.
     */
    val data_type_goods = 1
    val data_type_shop = 2

    /**
     * Amount in fen shared by every goods row and converted with moneyFenToyuan before use; rows
     * already on screen show a new value only after they are bound again.
     */
    var teamCopPrice: String? = ""

    init {
        addItemType(data_type_goods, R.layout.layout_group_user_cop_used_target_item_goods)
        addItemType(data_type_shop, R.layout.layout_group_user_cop_used_target_item_shop)
    }

    override fun convert(helper: BaseViewHolder?, item: ChoseComCopTargetEntity?) {

        if (helper != null) {
            // Any view type other than data_type_goods falls through to the shop branch.
            if (helper.itemViewType == data_type_goods) {
                // A null item or dataGoods returns early and leaves the recycled row showing
                // whatever it was last bound to.
                val dataGoods = item?.dataGoods ?: return
                val tvQuan = helper.getView<QuanTextView>(R.id.tv_quan)
                val tvZhuanButton = helper.getView<QuanTextView>(R.id.tv_zhuan)
                val tvCashCoupon = helper.getView<QuanTextView>(R.id.tv_cash_coupon)
                val tvCashCoupon2 = helper.getView<QuanTextView>(R.id.tv_cash_coupon2)
                val goodsMoney = helper.getView<GoodsMoneyTextView>(R.id.goodsMoney)

                GlideImageUtil.loadFitCenterImage(
                    mContext,
                    dataGoods.icon,
                    helper.getView<View>(R.id.iv_goods_pic) as ImageView
                )
                helper.getView<TextView>(R.id.tv_goods_title).text = MallStringHelper.createStringWithIcon(
                    mContext, dataGoods.title,
                    dataGoods.pltType?.uppercase(Locale.getDefault())
                )

                // The uppercased platform code picks which QuanTextView setter formats the coupon;
                // both get the same copriceNewSwitch result.
                if (dataGoods.pltType?.uppercase(Locale.getDefault()) == "WPH") {
                    tvQuan.setWphTicketMoney(
                        MallStringHelper.copriceNewSwitch(
                            dataGoods.couponPrice,
                            dataGoods.pltType?.uppercase(Locale.getDefault())
                        )
                    )
                } else {
                    tvQuan.setTicketMoney(
                        MallStringHelper.copriceNewSwitch(
                            dataGoods.couponPrice,
                            dataGoods.pltType?.uppercase(Locale.getDefault())
                        )
                    )

                }

                tvZhuanButton.setTicketMoney(
                    LocalStringUtils.getOnePointsMoney(
                        MoneyCaltHelper.getGoodsShareMoney(
                            dataGoods
                        )
                    )
                )
                // BigDecimal adds the share money and the converted team price without float
                // rounding, and the result keeps the larger scale: if they are "1.5" and "2.00",
                // the label ends in "¥3.50".
                helper.setText(
                    R.id.tv_cop_team_price,
                    "分享赚¥" +
                            (
                                    BigDecimal(MoneyCaltHelper.getGoodsShareMoney(dataGoods))
                                        .add(
                                            BigDecimal(
                                                LocalStringUtils.moneyFenToyuan(teamCopPrice)
                                            )
                                        )
                                    )
                )

                // Both cash-coupon views get the same amount; the coupon check below decides which
                // one is shown.
                tvCashCoupon?.setTicketMoney(
                    LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyFenToyuan(
                            teamCopPrice
                        )
                    )
                )
                tvCashCoupon2?.setTicketMoney(
                    LocalStringUtils.getOnePointsMoney(
                        LocalStringUtils.moneyFenToyuan(
                            teamCopPrice
                        )
                    )
                )

                // Only null, empty or the exact string "0" counts as no coupon. In that case
                // tvCashCoupon becomes INVISIBLE so it keeps its space, and tvCashCoupon2 takes
                // over; "0.00" would count as a coupon.
                if (dataGoods.couponPrice.isNullOrEmpty() || dataGoods.couponPrice == "0") {
                    tvQuan.visibility = View.GONE
                    tvCashCoupon?.visibility = View.INVISIBLE
                    tvCashCoupon2?.visibility = View.VISIBLE
                } else {
                    tvCashCoupon?.visibility = View.VISIBLE
                    tvCashCoupon2?.visibility = View.GONE
                    tvQuan.visibility = View.VISIBLE
                }

                // Buy click: the success callback does nothing, and any error's message is shown
                // in a toast.
                helper.setOnClickListener(R.id.tv_btn_buy_now, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        ShareImageHelper.getInstance()
                            .handleGoodsWithCode(
                                true,
                                mContext as Activity,
                                dataGoods,
                                { },
                                Consumer { throwable ->
                                    ToastUtil.showShortToast(
                                        mContext,
                                        throwable.message
                                    )
                                })
                    }
                })
                helper.setOnClickListener(R.id.tv_cop_team_price, object : View.OnClickListener {
                    override fun onClick(view: View?) {

                        // Copies the fetched link and confirms with a toast. A failure shows its
                        // message in a toast.
                        ShareImageHelper.getInstance()
                            .fetchGoodsUrl(
                                true, mContext as Activity,
                                dataGoods,
                                Consumer { result ->
                                    LocalStringUtils.copyText(mContext, result)
                                    ToastUtil.showShortToast(mContext, "复制成功！")
                                }, Consumer<Throwable> { throwable ->
                                    ToastUtil.showShortToast(
                                        mContext,
                                        throwable.message
                                    )
                                })
                    }
                })

                // 显示具体内容
                goodsMoney.setMoney(
                    MoneyCaltHelper.getGoodsRemainMoney(dataGoods, LocalStringUtils.moneyFenToyuan(teamCopPrice))
                )

                // The original price comes from getGoodsPriceValue, turned into a string and
                // formatted to one decimal place by getOnePointsMoney.
                helper.setText(R.id.tv_origin_price, "¥" + LocalStringUtils.getOnePointsMoney(MoneyCaltHelper.getGoodsPriceValue(dataGoods).toString()))

                // 显示特殊的价格模型
                dataGoods.teamCouprice = teamCopPrice
                // These run after the earlier setMoney call, so the view ends up showing this sale
                // price, its price type and the label.
                MoneyCaltHelper.getGoodsUserFee(dataGoods).apply {
                    goodsMoney.setMoney(LocalStringUtils.getOnePointsMoney(this.goodsSalePrice))
                    goodsMoney.setMoneyType(this.priceSaleType)
                    goodsMoney.setTicketName("到手价")
                }

            } else {
                // A null item or dataShop returns early without binding the shop row.
                var dataShop = item?.dataShop ?: return

                // The safe call skips the click wiring if the layout has no tv_shop_go view.
                helper.getView<View>(R.id.tv_shop_go)?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        ShareImageHelper.getInstance()
                            .handleShopWithCode(
                                true,
                                mContext as Activity,
                                dataShop,
                                { },
                                Consumer { throwable ->
                                    ToastUtil.showShortToast(
                                        mContext,
                                        throwable.message
                                    )
                                })
                    }
                })

                helper.setText(R.id.tv_goods_title, dataShop.shopName)

                GlideImageUtil.loadFitCenterImage(
                    mContext,
                    dataShop.shopIcon,
                    helper.getView<View>(R.id.iv_shop_icon) as ImageView
                )
                // parsePlatform turns the shop's pltType into a platform value whose iconSrc is
                // loaded as the small platform badge.
                val type = MoneyCaltHelper.parsePlatform(dataShop.pltType)
                GlideImageUtil.loadCenterCropImage(
                    mContext,
                    type.iconSrc,
                    helper.getView<View>(R.id.iv_plat_type) as ImageView
                )
            }

        }
    }

}
