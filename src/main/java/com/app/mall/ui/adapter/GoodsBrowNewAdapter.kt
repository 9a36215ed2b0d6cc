/*
 * Binds a mixed list of goods rows, each from one of several source platforms or a theme entry
 * that wraps one, into a two-layout RecyclerView list. convert resolves the row's platform code,
 * fills the shared sale-price widgets and hands off to one per-platform converter. That converter
 * loads the image, title, struck-through original price, sales text and coupon badge, and installs
 * the click route to the goods detail page. It then calls setItemStyle, which uses the row's
 * dataType (2 means single column) and the style settings in AppComUtils to choose which price,
 * coupon and tab views show. Theme rows carry a nested JSON goods record that converTheme parses
 * and sends to the matching converter.
 */
package com.app.mall.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.mall.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.base.ShopPlatforms
import com.frame.common.entity.AllGoodsEntity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.common.widget.GoodsMoneyShareZTextView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.common.widget.containerBackColor
import com.frame.common.widget.showCommonAppHListTabs
import com.frame.common.widget.showCommonAppListTabs
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtil
import com.frame.core.utils.ShapeUtils
import com.google.gson.Gson
import java.lang.ref.WeakReference
import java.text.DecimalFormat

/**
 * Holders are reused between rows. Because of this, binding re-shows llItem, replaces the item
 * click listener and empties both tab containers before filling them, so no state from a previous
 * row leaks into the new one.
 */
class GoodsBrowNewAdapter(
    data: List<AllGoodsEntity>?
) : BaseMultiItemQuickAdapter<AllGoodsEntity, BaseViewHolder>(data) {
    /**
     * Theme rows use color1 as the tvPrice text color. color1 and color2 are also parsed together
     * into a two-color array inside converTheme.
     */
    private var color1 = "#FF6F41"
    private var color2 = "#FFA667"
    /**
     * Fallback platform code, used only when an entity's own type is empty. If both are empty,
     * convert returns without binding the row.
     */
    var platCode: String? = ""
    /**
     * Read once when the adapter is built, so later changes to AppComUtils.listType do not reach
     * this instance. In multi-column rows it selects style 1, 2 or the default. In single-column
     * rows, a value of 2 enlarges the image to 138dp.
     */
    private val type: Int = AppComUtils.listType
    /**
     * Read once at construction from AppComUtils.listHType. It selects the single-column style in
     * setItemStyle. In every converter, the values 0 and 2 make a hidden coupon badge INVISIBLE
     * (keeping its space) on dataType 2 rows, instead of GONE.
     */
    private val type2: Int = AppComUtils.listHType

    init {
        // BaseMultiItemQuickAdapter picks the layout from each entity's item type: 1 inflates
        // mall_item_mall_theme and 2 inflates mall_item_mall_theme_single.
        addItemType(1, R.layout.mall_item_mall_theme)
        addItemType(2, R.layout.mall_item_mall_theme_single)
    }

    /**
     * Theme rows only wrap goods from one platform. The outer entity contributes its merchantType
     * and its goodsInfo JSON string, and the parsed inner record is what every later step reads.
     */
    private fun converTheme(helper: BaseViewHolder, entity: AllGoodsEntity?) {
        helper.setTextColor(R.id.tvPrice, ShapeUtil.parseColor(color1))
        val colors = intArrayOf(
            ShapeUtil.parseBackground(color1),
            ShapeUtil.parseBackground(color2)
        )
        val gd = GradientDrawable(ShapeUtil.setAngle("90"), colors)
        gd.cornerRadius = DisplayUtils.dp2px(mContext, 10).toFloat()

        // merchantType selects the converter: 1 goes to convertDtk, 2 to convertJd, 3 to
        // convertPdd, 4 to convertSn and 5 to convertWph. Each converter runs inside its own try
        // block.
        when (entity?.merchantType) {
            1 -> {
                // A parse or binding failure hides the whole item.
                try {
                    // Gson builds a new AllGoodsEntity from goodsInfo. Fields such as dataType,
                    // specialText and guildText must therefore be present in that JSON; they are
                    // not copied from the outer entity.
                    val detailBean =
                        Gson().fromJson(entity?.goodsInfo, AllGoodsEntity::class.java)
                    convertDtk(helper, detailBean)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            2 -> {
                try {
                    val detailBean =
                        Gson().fromJson(entity?.goodsInfo, AllGoodsEntity::class.java)
                    convertJd(helper, detailBean)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            3 -> {
                try {
                    val detailBean =
                        Gson().fromJson(entity?.goodsInfo, AllGoodsEntity::class.java)
                    convertPdd(helper, detailBean)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            4 -> {
                try {
                    val detailBean =
                        Gson().fromJson(entity?.goodsInfo, AllGoodsEntity::class.java)
                    convertSn(helper, detailBean)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            5 -> {
                try {
                    val detailBean =
                        Gson().fromJson(entity?.goodsInfo, AllGoodsEntity::class.java)
                    convertWph(helper, detailBean)
                } catch (e: Exception) {
                    helper.setGone(R.id.llItem, false)
                }
            }
            else -> {
                // A null or unrecognised merchantType hides the row without binding it.
                helper.setGone(R.id.llItem,false)
            }
        }
    }

    /**
     * Binds a row whose platform code is DTK (or TAOBAO), using the TAOBAO platform for the title
     * icon, the share money and the detail route.
     */
    private fun convertDtk(
        helper: BaseViewHolder,
        item: AllGoodsEntity?
    ) {
        var pic = item?.mainPic
        // An empty or null mainPic falls back to marketingMainPic.
        pic = if (pic.isNullOrEmpty()) {
            item?.marketingMainPic
        } else {
            pic
        }
        if (pic?.startsWith("http") == false) {
            pic = "http:$pic"
        }
        GlideImageUtil.loadCenterCropImage(
            mContext,
            pic,
            helper.getView(R.id.img)
        )
        helper.getView<TextView>(R.id.tvTitle)
            .setText(
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item?.title,
                    MoneyCaltHelper.Platfroms.TAOBAO
                )
            )
        helper.setText(R.id.tvOldPrice, "¥${item?.originalPrice}")
        // Assigning flags replaces every paint flag with strike-through alone. Each converter
        // repeats this after setting tvOldPrice.
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        // The share amount is computed once here. It fills tv_commission and is passed to
        // setItemStyle for the bottom coupon and mall-money views.
        val money = MoneyCaltHelper.getAllGoodsShareMoney(
            MoneyCaltHelper.Platfroms.TAOBAO,
            item
        )
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(money)
        helper.setText(R.id.tvSale, "已售${item?.monthSales}")

        when {
            // The badge is considered only when couponTotalNum is non-empty and not "0". For
            // example, couponTotalNum "120" with couponPrice "5" shows a badge of 5. With
            // couponTotalNum "0", the row falls through to the dataType check below.
            !item?.couponTotalNum.isNullOrEmpty() && item?.couponTotalNum != "0" -> {
                val price = item?.couponPrice
                val allot = price?.toDoubleOrNull()
                // A couponPrice that is missing or not a number, and below that one at or under
                // zero, hides the badge. A dataType 2 row with type2 0 or 2 keeps the badge's
                // space (INVISIBLE); every other row removes it (GONE).
                if (allot == null) {
                    if (item?.dataType == 2) {
                        if (type2 == 2) {
                            helper.setVisible(R.id.tv_couponmoney, false)
                        } else if (type2 == 0) {
                            helper.setVisible(R.id.tv_couponmoney, false)
                        } else {
                            helper.setGone(R.id.tv_couponmoney, false)
                        }
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                } else if (allot <= 0.0) {
                    if (item?.dataType == 2) {
                        if (type2 == 2) {
                            helper.setVisible(R.id.tv_couponmoney, false)
                        } else if (type2 == 0) {
                            helper.setVisible(R.id.tv_couponmoney, false)
                        } else {
                            helper.setGone(R.id.tv_couponmoney, false)
                        }
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                } else {
                    // The badge text is the raw couponPrice string, not the parsed double.
                    helper.setGone(R.id.tv_couponmoney, true)
                    helper.getView<QuanTextView>(R.id.tv_couponmoney)
                        .setTicketMoney(item?.couponPrice)
                }
            }
            // This branch is reached when there is no coupon stock. It applies the same hide rule
            // as above.
            item?.dataType == 2 -> {
                if (type2 == 2) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else if (type2 == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

            }
            else -> {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        }
        // Setting a listener replaces the one from the holder's previous row. The context is
        // wrapped in a WeakReference before being handed to the router.
        helper.itemView.setOnClickListener {

            val wrf = WeakReference(mContext)
            val params = AppSkipGoodsDetailBean().apply {
                goodsIds = item?.goodsId
                pltType = (MoneyCaltHelper.Platfroms.TAOBAO.name)
                // The detail page receives the goods converted by getDtkNewBean and serialised to
                // JSON, together with the goods id and the TAOBAO platform name.
                json = Gson().toJson(item?.let { item -> item.getDtkNewBean() })
            }
            MallRouterManager.routerToGoodsDetail(wrf, params)
        }

        // A missing dataType counts as 1, which is the multi-column style path.
        setItemStyle(
            helper,
            money,
            item?.specialText,
            item?.dataType ?: 1,
            item?.guildText
        )

    }

    /**
     * Binds a row whose platform code is HDK. It reads the item-prefixed fields (itempic,
     * itemtitle, itemprice, itemsale), shows the TAOBAO title icon and computes money with the HDK
     * platform. This converter sets no click listener.
     */
    private fun convertHDK(
        helper: BaseViewHolder,
        item: AllGoodsEntity?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.itempic,
            helper.getView(R.id.img)
        )
        val money = MoneyCaltHelper.getAllGoodsShareMoney(
            MoneyCaltHelper.Platfroms.HDK,
            item
        )
        helper.getView<TextView>(R.id.tvTitle)
            .setText(
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item?.itemtitle,
                    MoneyCaltHelper.Platfroms.TAOBAO
                )
            )
        helper.setText(R.id.tvOldPrice, "¥${item?.itemprice}")

        helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(item?.couponmoney)
        // Coupon money is set before visibility is decided; a couponmoney (else couponPrice) that
        // is null, non-numeric or at most zero hides it.
        val allot = (item?.couponmoney ?: item?.couponPrice)?.toDoubleOrNull()
        if (allot == null) {
            if (item?.dataType == 2) {
                if (type2 == 2) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else if (type2 == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }

            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        } else if (allot <= 0.0) {
            if (item?.dataType == 2) {
                if (type2 == 2) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else if (type2 == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        } else {
            helper.setGone(R.id.tv_couponmoney, true)
        }

        // The strike-through is applied after the coupon logic. This converter always shows
        // itemprice as the original price.
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(money)
        // itemsale is shown as a buyer count, for example "35人已买".
        helper.setText(R.id.tvSale, "${item?.itemsale}人已买")
        setItemStyle(
            helper,
            money,
            item?.specialText,
            item?.dataType ?: 1,
            item?.guildText
        )
    }

    /**
     * Binds a row whose platform code is JD. Here the coupon badge also affects the original price
     * shown.
     */
    private fun convertJd(helper: BaseViewHolder, item: AllGoodsEntity?) {
        // The first image of imageList is used; an empty list loads the text "null".
        GlideImageUtil.loadCenterCropImage(
            mContext,
            "${item?.imageInfo?.imageList?.getOrNull(0)?.url}",
            helper.getView(R.id.img)
        )
        helper.getView<TextView>(R.id.tvTitle)
            .setText(
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item?.skuName,
                    MoneyCaltHelper.Platfroms.JD
                )
            )
        // allPrice stays 0.0 unless a coupon is found. At 0.0 the lowestPrice text is kept below.
        val priceInfos = item?.couponInfo?.couponList
        var allPrice = 0.0
        if (priceInfos.isNullOrEmpty()) {
            if (item?.dataType == 2) {
                if (type2 == 2) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else if (type2 == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        } else {
            // Prefer the coupon marked as best, else the first one
            val maxBean: Int? = priceInfos.indexOfFirst {
                it.isBest == "1"
            }.let {
                if (it == -1) {
                    0
                } else {
                    it
                }
            }
            // An example of the selection: with coupons [{isBest "0"}, {isBest "1"}], index 1 is
            // used; if none is marked best, index 0 is used. The badge shows that coupon's
            // discount string.
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney(priceInfos[maxBean!!]?.discount)
            // The undiscounted price is rebuilt as lowestPrice plus discount. For example,
            // lowestPrice "89.00" and discount "10" give 99.0. A null discount or lowestPrice
            // leaves it at 0.0.
            allPrice = priceInfos[maxBean!!]?.discount?.toDouble()?.let { discount ->
                item?.priceInfo?.lowestPrice?.toDouble()?.plus(discount)
            } ?: 0.0
        }
        val money = MoneyCaltHelper.getAllGoodsShareMoney(
            MoneyCaltHelper.Platfroms.JD,
            item
        )
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(money)

        // lowestPrice is written first, so it stays when lowestCouponPrice is present. In the
        // example above, an empty lowestCouponPrice makes the text "¥99.00".
        helper.setText(R.id.tvOldPrice, "¥${item?.priceInfo?.lowestPrice}")
        // The struck-through price is replaced only when lowestCouponPrice is empty; then allPrice
        // is used if positive, otherwise lowestPrice.
        if (item?.priceInfo?.lowestCouponPrice.isNullOrEmpty()) {
            if (allPrice > 0.0) {
                helper.setText(R.id.tvOldPrice, "¥${("%.2f".format(allPrice))}")
            } else {
                helper.setText(R.id.tvOldPrice, "¥${item?.priceInfo?.lowestPrice}")
            }
        }
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        // inOrderCount30Days is shown as a 30-day buyer count.
        helper.setText(R.id.tvSale, "${item?.inOrderCount30Days}人已购买")

        helper.itemView.setOnClickListener {
            val wrf = WeakReference(mContext)
            val params = AppSkipGoodsDetailBean().apply {
                // goodsId is used when present, otherwise skuId, and the bean is serialised with
                // GsonUtils rather than Gson.
                goodsIds = item?.goodsId ?: item?.skuId
                pltType = (MoneyCaltHelper.Platfroms.JD.name)
                json = GsonUtils.toJSON(item?.let { item -> item.getJdNewBean() })
            }
            MallRouterManager.routerToGoodsDetail(wrf, params)
        }

        // The promotion label goes into a one-element list through a string template, so a null
        // label becomes the text "null". The tab helpers skip "null" entries, so no tab is drawn
        // in that case.
        setItemStyle(
            helper,
            money,
            arrayListOf("${item?.promotionLabelInfoList?.promotionLabelInfo}"),
            item?.dataType ?: 1,
            item?.guildText
        )


    }


    /**
     * Binds a row whose platform code is PDD. Both the coupon amount and the group price are in
     * fen.
     */
    private fun convertPdd(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            "${item?.goods_image_url}",
            helper.getView(R.id.img)
        )
        helper.getView<TextView>(R.id.tvTitle)
            .setText(
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item?.goods_name,
                    MoneyCaltHelper.Platfroms.PDD
                )
            )
        val money = MoneyCaltHelper.getAllGoodsShareMoney(
            MoneyCaltHelper.Platfroms.PDD,
            item
        )
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission).setMoney(money)
        // An empty or null coupon_discount hides the badge by the dataType and type2 rule.
        if (item?.coupon_discount.isNullOrEmpty()) {
            if (item?.dataType == 2) {
                if (type2 == 2) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else if (type2 == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

        } else {
            helper.setGone(R.id.tv_couponmoney, true)
            // coupon_discount is in fen, shown in yuan
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney("%.2f".format(item?.coupon_discount!!.toDouble() / 100))

            // A coupon that rounds to zero is shown and then hidden again. For example, "0" or
            // "0.4" fen gives 0.004 yuan, which formats as "0.00", whereas "300" shows as "3.00".
            if (("%.2f".format(item?.coupon_discount!!.toDouble() / 100)) == "0.00") {
                helper.setGone(R.id.tv_couponmoney, false)
            }
        }

        // min_group_price is passed to LocalStringUtils.moneyFenToyuanByFormat, and the resulting
        // text is struck through as the original price.
        helper.setText(
            R.id.tvOldPrice,
            LocalStringUtils.moneyFenToyuanByFormat(item?.min_group_price)
        )
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        helper.setText(R.id.tvSale, "${item?.sales_tip}人已购买")

        helper.itemView.setOnClickListener {
            val wrf = WeakReference(mContext)
            val params = AppSkipGoodsDetailBean().apply {
                // The first non-null of goodsId, goods_id and goods.goodsId identifies the goods
                // for the detail page.
                goodsIds = item?.goodsId
                    ?: item?.goods_id
                    ?: item?.goods?.goodsId
                pltType = (MoneyCaltHelper.Platfroms.PDD.name)
                json = GsonUtils.toJSON(item?.let { it.getPddNewBean() })
            }
            MallRouterManager.routerToGoodsDetail(wrf, params)
        }

        setItemStyle(
            helper,
            money,
            item?.specialText,
            item?.dataType ?: 1,
            item?.guildText
        )

    }

    /**
     * Binds a row whose platform code is SN. Prices and names are nested in commodityInfo, and the
     * image is the first entry of pictureUrl.
     */
    private fun convertSn(helper: BaseViewHolder, item: AllGoodsEntity?) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            "${item?.commodityInfo?.pictureUrl?.get(0)?.picUrl}",
            helper.getView(R.id.img)
        )
        helper.getView<TextView>(R.id.tvTitle)
            .setText(
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item?.commodityInfo?.commodityName,
                    MoneyCaltHelper.Platfroms.SN
                )
            )

        // With a non-empty couponValue, the badge shows it and commodityPrice becomes the
        // struck-through price. Otherwise the badge is hidden and snPrice is used. A null price
        // leaves tvOldPrice as it was.
        if (item?.couponInfo != null && !item.couponInfo!!.couponValue.isNullOrEmpty()) {
            helper.setGone(R.id.tv_couponmoney, true)
            helper.getView<QuanTextView>(R.id.tv_couponmoney)
                .setTicketMoney(item.couponInfo!!.couponValue)
            item.commodityInfo?.commodityPrice?.let {
                helper.setText(R.id.tvOldPrice, it)
            }
        } else {
            if (item?.dataType == 2) {
                if (type2 == 2) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else if (type2 == 0) {
                    helper.setVisible(R.id.tv_couponmoney, false)
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }

            item?.commodityInfo?.snPrice?.let {
                helper.setText(R.id.tvOldPrice, it)
            }
        }

        val money = MoneyCaltHelper.getAllGoodsShareMoney(
            MoneyCaltHelper.Platfroms.SN,
            item
        )
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(money)
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        // monthSales is read from commodityInfo, not from the top-level field that convertDtk
        // uses.
        helper.setText(R.id.tvSale, "${item?.commodityInfo?.monthSales}人已购买")

        helper.itemView.setOnClickListener {
            // goods id has the form "supplierCode-commodityCode"
            val id =
                item?.goodsId?.split("-") ?: item?.id?.split("-")
            // goodsId is split on "-" first, with id as the fallback. When both are null, the
            // codes come from commodityInfo. For example, "0070A-1234" gives supplier "0070A" and
            // commodity "1234".
            val commodityCodes: String? = id?.get(1)
                ?: item?.commodityInfo?.commodityCode
            val supplierCodes: String? = id?.get(0)
                ?: item?.commodityInfo?.supplierCode
            val wrf = WeakReference(mContext)
            val params = AppSkipGoodsDetailBean().apply {
                this.commodityCodes = (commodityCodes)
                this.supplierCodes = (supplierCodes)
                pltType = (MoneyCaltHelper.Platfroms.SN.name)
                // Unlike the other routes, no goodsIds is set. The detail page gets the two codes
                // separately, along with the bean from getSnNewBean.
                json = GsonUtils.toJSON(item.getSnNewBean())
            }
            MallRouterManager.routerToGoodsDetail(wrf, params)
        }

        // No special text is passed, so these rows never get tabs in llContainer.
        setItemStyle(
            helper,
            money,
            null,
            item?.dataType ?: 1,
            item?.guildText
        )
    }

    /**
     * Binds a row whose platform code is WPH. The struck-through price is marketPrice, and the
     * badge text comes from discount.
     */
    private fun convertWph(
        helper: BaseViewHolder,
        item: AllGoodsEntity?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item?.goodsMainPicture,
            helper.getView(R.id.img)
        )
        helper.getView<TextView>(R.id.tvTitle)
            .setText(
                MallStringHelper.createStringWithIcon(
                    mContext,
                    item?.goodsName,
                    MoneyCaltHelper.Platfroms.WPH
                )
            )
        val money = MoneyCaltHelper.getAllGoodsShareMoney(
            MoneyCaltHelper.Platfroms.WPH,
            item
        )
        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .setMoney(money)

        // The pattern drops trailing zeros and keeps at most two decimals: "199.50" becomes
        // "¥199.5" and "199.00" becomes "¥199". A null marketPrice leaves tvOldPrice unchanged.
        item?.marketPrice?.let {
            helper.setText(
                R.id.tvOldPrice,
                "¥${
                    DecimalFormat("######.##").format((it.toDoubleOrNull()))
                }"
            )
        }

        // discount is converted by LocalStringUtils.wphCopSwitch. A non-empty result is shown as
        // the badge; an empty or null result hides it by the dataType and type2 rule.
        val price = LocalStringUtils.wphCopSwitch(item?.discount)
        when {
            !price.isNullOrEmpty() -> {
                helper.setGone(R.id.tv_couponmoney, true)
                helper.getView<QuanTextView>(R.id.tv_couponmoney).setTicketMoney(price)
            }
            else -> {
                if (item?.dataType == 2) {
                    if (type2 == 2) {
                        helper.setVisible(R.id.tv_couponmoney, false)
                    } else if (type2 == 0) {
                        helper.setVisible(R.id.tv_couponmoney, false)
                    } else {
                        helper.setGone(R.id.tv_couponmoney, false)
                    }
                } else {
                    helper.setGone(R.id.tv_couponmoney, false)
                }
            }
        }
        helper.getView<TextView>(R.id.tvOldPrice).paint.flags =
            Paint.STRIKE_THRU_TEXT_FLAG


        helper.itemView.setOnClickListener {
            val wrf = WeakReference(mContext)
            val params = AppSkipGoodsDetailBean().apply {
                // goodsId falls back to goods.goodsId, and adCode is passed along with it.
                goodsIds = item?.goodsId ?: item?.goods?.goodsId
                adCode = (item?.adCode)
                pltType = (MoneyCaltHelper.Platfroms.WPH.name)
                json = GsonUtils.toJSON(item?.let { item -> item.getWphNewBean() })
            }
            MallRouterManager.routerToGoodsDetail(wrf, params)
        }

        setItemStyle(
            helper,
            money,
            item?.specialText,
            item?.dataType ?: 1,
            item?.guildText
        )
    }

    /**
     * Arranges the money, coupon, tab and description views shared by all platforms. The types
     * parameter is the row's dataType (2 means single column). specialText may be a list or a
     * single string of tab labels, and strs is the description text. It begins from a fixed reset
     * state, then lets the AppComUtils style flags turn views back on.
     */
    private fun setItemStyle(
        helper: BaseViewHolder,
        money: String?,
        specialText: Any?,
        types: Int,
        strs: String?
    ) {
        val commissionView: LinearLayout? = helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val llContainer2 = helper.getView<WarpLinearLayout>(R.id.llContainer2)
        val bacContainer2 = helper.getView<View>(R.id.bacContainer2)
        val tvDes = helper.getView<TextView>(R.id.tvDes)
        val tvMallMoney = helper.getView<MoneyTextview>(R.id.tvMallMoney)
        val llMallMoney = helper.getView<LinearLayout>(R.id.llMallMoney)
        val llItemLayout = helper.getView<LinearLayout>(R.id.llItemLayout)
        val tvCouponBt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        val tvCard = helper.getView<TextView>(R.id.tvCard)
        val tvYuna = helper.getView<TextView>(R.id.tvYuna)

        val ivNext = helper.getView<ImageView>(R.id.ivNext)
        // When ShapeUtils reports that a recolor is needed, the mall-money block, cart text, yuan
        // sign and arrow are restyled before any visibility is set.
        if (ShapeUtils.isNeedChange()) {
            ShapeUtils.changeViewBackground(llMallMoney, 12, 2)
            ShapeUtils.changeTvColor(tvCard, 1)
            ShapeUtils.changeTvColor(tvMallMoney, 1)
            ShapeUtils.changeTvColor(tvYuna, 1)
            ShapeUtils.changeIvColor(ivNext, 1)
            ShapeUtils.changeTvColorDrawable(tvCard, R.mipmap.icon_mall_cart_com, 0)
        }
        // The same share amount fills both alternative displays. The style branches below decide
        // which one, if either, is visible.
        tvCouponBt?.setTicketMoney(money)
        tvMallMoney?.setText(money)

        // Clearing the containers stops tabs from a recycled row from piling up. The second tab
        // row and its background start GONE, and only the style branches that use them show them
        // again.
        llContainer?.removeAllViews()
        llContainer2?.removeAllViews()
        llContainer2?.visibility = View.GONE
        bacContainer2?.visibility = View.GONE
        llContainer2?.setBackgroundColor(containerBackColor)
        // Single-column rows size the image, then branch on type2. In this path llItemLayout's top
        // margin is set from AppComUtils sizes and may be overridden by the tab and description
        // helpers.
        if (types == 2) {//单栏
            val img = helper.getView<ImageView>(R.id.img)
            //设置宽高
            val layoutParams = img?.layoutParams
            // Note that this size choice reads the multi-column setting type, not type2.
            if (type == 2) {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 138)
                layoutParams?.height = DisplayUtils.dp2px(mContext, 138)
            } else {
                layoutParams?.width = DisplayUtils.dp2px(mContext, 120)
                layoutParams?.height = DisplayUtils.dp2px(mContext, 120)
            }
            img?.layoutParams = layoutParams

            // Style 1 shows the bottom coupon; style 2 shows the mall-money block and makes the
            // coupon invisible; any other value shows the commission view.
            when (type2) {
                1 -> {
                    val layoutParams = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    // The margin is changed on the existing params object. Assigning it back to
                    // llItemLayout below applies it. The tab helper runs before the description
                    // helper, so when both apply, the description's size3 margin wins.
                    layoutParams?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size7)
                    commissionView?.visibility = View.GONE
                    tvCouponBt?.visibility = View.VISIBLE
                    llMallMoney?.visibility = View.GONE
                    llContainer?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    if (AppComUtils.listStyleShowTab) {
                        listHStyleTab(specialText, types, llContainer, layoutParams)
                    }
                    if (AppComUtils.listStyleShowDesc) {
                        listHGuide(strs, tvDes, layoutParams)
                    }
                    llItemLayout?.layoutParams = layoutParams

                }
                2 -> {
                    val layoutParams = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size8)
                    commissionView?.visibility = View.GONE
                    llMallMoney?.visibility = View.VISIBLE
                    llContainer?.visibility = View.GONE
                    tvCouponBt?.visibility = View.INVISIBLE
                    tvDes?.visibility = View.GONE
                    // listStyleShow2HTopTab chooses where tabs go. A value of 0 puts them inline
                    // in llContainer, a value of 1 puts them in the separate llContainer2 row, and
                    // any other value shows no tabs.
                    if (AppComUtils.listStyleShow2HTopTab == 0) {
                        showCommonAppHListTabs(
                            specialText,
                            llContainer,
                            layoutParams,
                            WeakReference(mContext),
                            1
                        )
                    }
                    if (AppComUtils.listStyle2ShowDesc) {
                        listHGuide(strs, tvDes, layoutParams)
                    }
                    llItemLayout?.layoutParams = layoutParams
                    // This runs after llItemLayout's params are reassigned, so the separate tab
                    // row does not alter that margin.
                    if (AppComUtils.listStyleShow2HTopTab == 1) {
                        showCommonAppListTabs(
                            specialText,
                            llContainer2,
                            WeakReference(mContext)
                        )
                    }
                }
                else -> {
                    // The default single-column style uses listStyleShowHopTab with the same 0 and
                    // 1 placement rule as style 2, and shows the commission view.
                    val layoutParams = llItemLayout?.layoutParams as? LinearLayout.LayoutParams
                    layoutParams?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size8)
                    commissionView?.visibility = View.VISIBLE
                    tvCouponBt?.visibility = View.INVISIBLE
                    llMallMoney?.visibility = View.GONE
                    llContainer?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    if (AppComUtils.listStyleShowHopTab == 0) {
                        showCommonAppHListTabs(
                            specialText,
                            llContainer,
                            layoutParams,
                            WeakReference(mContext),
                            1
                        )
                    }
                    if (AppComUtils.listStyleShowDesc) {
                        listHGuide(strs, tvDes, params = layoutParams)
                    }
                    llItemLayout?.layoutParams = layoutParams
                    if (AppComUtils.listStyleShowHopTab == 1) {
                        showCommonAppListTabs(
                            specialText,
                            llContainer2,
                            WeakReference(mContext)
                        )
                    }
                }
            }
        } else {//非单栏
            // customLines is applied only when positive; with 0 or less, tvDes keeps its current
            // max lines. This is done only in multi-column rows.
            if (AppComUtils.customLines > 0) {
                //设置最大行数
                tvDes?.setMaxLines(AppComUtils.customLines)
            }
            // Multi-column style 1 shows the bottom coupon; style 2 shows the mall-money block;
            // any other value shows the commission view. Each style has its own flags for inline
            // tabs and description.
            when (type) {
                1 -> {
                    commissionView?.visibility = View.GONE
                    tvCouponBt?.visibility = View.VISIBLE
                    llMallMoney?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    llContainer?.visibility = View.GONE
                    if (AppComUtils.listStyleShowTab) {
                        listStyleTab(specialText, types, llContainer)
                    }
                    if (AppComUtils.listStyleShowDesc) {
                        listGuide(strs, tvDes)
                    }
                }
                2 -> {
                    commissionView?.visibility = View.GONE
                    llMallMoney?.visibility = View.VISIBLE
                    llContainer?.visibility = View.GONE
                    tvCouponBt?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    if (AppComUtils.listStyle2ShowTab) {
                        listStyleTab(specialText, types, llContainer)
                    }
                    if (AppComUtils.listStyle2ShowDesc) {
                        listGuide(strs, tvDes)
                    }
                    // With its flag on, style 2 fills llContainer2 and passes bacContainer2 as
                    // well, which are the two views reset to GONE at the top.
                    if (AppComUtils.listStyleShow2TopTab) {
                        showCommonAppListTabs(
                            specialText,
                            llContainer2,
                            bacContainer2,
                            WeakReference<Context>(mContext)
                        )
                    }
                }
                else -> {
                    commissionView?.visibility = View.VISIBLE
                    tvCouponBt?.visibility = View.GONE
                    llMallMoney?.visibility = View.GONE
                    llContainer?.visibility = View.GONE
                    tvDes?.visibility = View.GONE
                    if (AppComUtils.listStyle3ShowTab) {
                        listStyleTab(specialText, types, llContainer)
                    }
                    if (AppComUtils.listStyle3ShowDesc) {
                        listGuide(strs, tvDes)
                    }
                    // The default style's top tabs are controlled by listStyleShowTopTab, which is
                    // separate from the single-column listStyleShowHopTab.
                    if (AppComUtils.listStyleShowTopTab) {
                        showCommonAppListTabs(
                            specialText,
                            llContainer2,
                            bacContainer2,
                            WeakReference<Context>(mContext)
                        )
                    }
                }
            }
        }

    }

    /**
     * Inflates one tab label and removes every "undefined" substring from its text, so
     * "Hotundefined" becomes "Hot". A null string leaves the text null.
     */
    fun getView(str: String?): View {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_mall_tv_cate, null)
        val textView = view.findViewById<TextView>(R.id.tvName)
        textView?.text = str?.replace("undefined", "")
        return view
    }

    /**
     * Shows the description only when it is non-empty. Otherwise tvDes keeps the visibility the
     * caller gave it, which is GONE in setItemStyle.
     */
    fun listGuide(strs: String?, tvDes: TextView?) {
        if (!strs.isNullOrEmpty()) {
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = strs
        }
    }

    /**
     * Works like listGuide, and also raises the caller's params top margin to AppComUtils.size3.
     * The caller must reassign these params to the view for the margin to take effect.
     */
    fun listHGuide(
        strs: String?,
        tvDes: TextView?,
        params: LinearLayout.LayoutParams?
    ) {
        if (!strs.isNullOrEmpty()) {
            params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
            tvDes?.visibility = View.VISIBLE
            tvDes?.text = strs
        }
    }

    /**
     * Single-column version of listStyleTab. It also sets the caller's top margin: size3 for a
     * list, size1 for a single string.
     */
    fun listHStyleTab(
        specialText: Any?,
        types: Int,
        llContainer: WarpLinearLayout?,
        params: LinearLayout.LayoutParams?
    ) {
        // The container becomes visible only for a non-empty list with no "null" entry. For ["Free
        // shipping", "null"] the first label is still added, but the container stays as the caller
        // set it.
        if (specialText is MutableList<*> && !specialText.isNullOrEmpty() && specialText.none {
                it == "null"
            }) {
            params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size3)
            llContainer?.visibility = View.VISIBLE
        }

        specialText?.let {
            when (it) {
                is MutableList<*> -> {
                    // show at most two tabs
                    it.forEachIndexed { index, item ->
                        if (index < 2) {
                            // Only indexes 0 and 1 are considered, and non-string, empty or "null"
                            // entries among them are skipped. For example, [null, "A", "B"] adds
                            // only "A".
                            if ((item as? String)?.isNullOrEmpty() == false && "null" != item) {
                                llContainer?.addView(getView(item as? String))
                            }
                        }
                    }
                }
                is String -> {
                    // A non-empty string always shows the container with one tab. A string
                    // specialText such as "null" is not filtered here.
                    if ((it as? String)?.isNullOrEmpty() == false) {
                        params?.topMargin = DisplayUtils.dp2px(mContext, AppComUtils.size1)
                        llContainer?.visibility = View.VISIBLE
                        llContainer?.addView(getView(specialText as? String))
                    }

                }
            }

        }

    }

    /**
     * Fills llContainer from specialText using the same list and string rules as listHStyleTab,
     * but without changing any margin.
     */
    fun listStyleTab(specialText: Any?, types: Int, llContainer: WarpLinearLayout?) {
        if (specialText is MutableList<*> && !specialText.isNullOrEmpty() && specialText.none {
                it == "null"
            }) {
            llContainer?.visibility = View.VISIBLE
        }
        specialText?.let {
            when (it) {
                is MutableList<*> -> {
                    // show at most two tabs
                    it.forEachIndexed { index, item ->
                        if (index < 2) {
                            if ((item as? String)?.isNullOrEmpty() == false && "null" != item) {
                                llContainer?.addView(getView(item as? String))
                            }
                        }
                    }
                }
                is String -> {
                    if ((it as? String)?.isNullOrEmpty() == false) {
                        llContainer?.visibility = View.VISIBLE
                        llContainer?.addView(getView(specialText as? String))
                    }

                }
            }

        }

    }

    /**
     * Entry point called by the library for each row. The row's platform code is resolved before
     * any view is touched.
     */
    override fun convert(helper: BaseViewHolder, entity: AllGoodsEntity?) {
        var plt = platCode
        // The entity's own type takes precedence over platCode.
        if (!TextUtils.isEmpty(entity?.type)) {
            plt = entity?.type
        }
        // With no code at all, nothing in the holder is updated.
        if (TextUtils.isEmpty(plt)) {
            return
        }
        // The resolved code is written back into the entity, so later reads of entity.type see
        // platCode when the type was empty.
        entity?.type = plt ?: ""
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // getAllGoodsUserFee supplies the sale price and price type for gmtMoney. The same pair
        // selects tv_commission's background.
        val bean = MoneyCaltHelper.getAllGoodsUserFee(entity)
        gmtMoney?.setMoney(bean.goodsSalePrice)
        gmtMoney?.setMoneyType(bean.priceSaleType)

        helper.getView<GoodsMoneyShareZTextView>(R.id.tv_commission)
            .updateBackground(bean.priceSaleType, bean.goodsSalePrice)
        // llItem is shown again because the theme path hides it on failure, and that hidden state
        // would otherwise carry into the reused holder. The click is also reported through the
        // adapter's child-click mechanism.
        helper.setGone(R.id.llItem, true)
        helper.addOnClickListener(R.id.llItem)
        // map server platform codes to ShopPlatforms names
        plt = when (plt) {
            "HDK" -> ShopPlatforms.HDK.name
            "ZT" -> ShopPlatforms.THEME.name
            "DTK" -> ShopPlatforms.TAOBAO.name
            "JD" -> ShopPlatforms.JD.name
            "PDD" -> ShopPlatforms.PDD.name
            "SN" -> ShopPlatforms.SN.name
            "WPH" -> ShopPlatforms.WPH.name
            else -> {
                plt
            }
        }

        // ShopPlatforms.valueOf throws IllegalArgumentException for any code that is not a
        // constant name, for example "ZT" before mapping. An enum constant without a branch here
        // binds nothing further.
        when (ShopPlatforms.valueOf(plt ?: "")) {
            ShopPlatforms.JD -> {
                convertJd(helper, entity)
            }
            ShopPlatforms.TAOBAO -> {
                convertDtk(helper, entity)
            }
            ShopPlatforms.PDD -> {
                convertPdd(helper, entity)
            }
            ShopPlatforms.WPH -> {
                convertWph(helper, entity)
            }
            ShopPlatforms.SN -> {
                convertSn(helper, entity)
            }
            ShopPlatforms.THEME -> {
                converTheme(helper, entity)
            }
            ShopPlatforms.HDK -> {
                convertHDK(helper, entity)
            }
            else -> {
            }
        }
    }

}
