/*
 * Binds one shared row layout for goods from several platforms and opens a share flow for the
 * row's product. convert resets the optional views, then checks the item's runtime type and sends
 * it to a per-platform binder. A ThemeEntity row carries its goods as a JSON goodsInfo string,
 * which is parsed into the platform entity picked by merchantType and sent to the same binders.
 * Each binder fills the image, title, coupon tag, prices, sales, the stored per-user coupon strip
 * and tag chips, then registers a share click that builds a Goods and passes it to doShareGoods,
 * which routes to ShareManager2 or ShareImageHelper. A loading dialog and a QQ save-and-share
 * routine built on a Tencent instance sit alongside.
 */
package com.frame.common.ui.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.R
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.common.entity.UserCopItemEntity
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.ui.ShareFragment
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.getAppPlatFrom
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.FileComUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ToastUtil
import com.google.gson.Gson
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.LoadingDialog
import java.io.File
import java.text.DecimalFormat

/**
 * T is unconstrained, so the kind of row is decided only by is-checks inside convert. An item of
 * no handled type gets only the resets at the start of convert. All types use the single
 * layout_common_goods_list_item layout, so every binder writes into the same set of view ids. A
 * fromType of 1 turns on the list ad for DY list, WPH, SN and direct DtkGoodsEntity rows.
 */
class ComGoodsListItemAdapter<T>(val type: Int? = 0, val fromType: Int? = 0) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.layout_common_goods_list_item, ArrayList<T>()) {


    /**
     * Resolved lazily, so ShareManager2.getInstance receives mContext only when a share option is
     * first picked, not when the adapter is constructed.
     */
    val mShareManager: ShareManager2 by lazy {
        ShareManager2.getInstance(mContext)
    }

    /**
     * Shows the share sheet and maps the option the user picks to a share. The two link options
     * pick the link in this order: DY uses adCode, TAOBAO builds an H5 link from goodsId, and
     * everything else uses goodsUrl. The binders in this file set goodsUrl only for JD rows, where
     * it holds the chosen coupon link. The poster and picture options both go through sharePic.
     */
    fun doShareGoods(activity: FragmentActivity, goods: Goods) {

        val supportFragmentManager = activity.supportFragmentManager
        // Binders reach this only through mContext cast to FragmentActivity. When that cast fails,
        // the share click does nothing, and no sheet is created.
        val fragment = ShareFragment.newInstance(supportFragmentManager, 13)
        fragment.setOnSuccessClickListener {

            when (it) {
                ShareFragment.SHARE_WECHAT -> {
                    // Both link options call setISShareImg(false) before sending a link. The
                    // picture options never touch that flag.
                    mShareManager.setISShareImg(false)
                    var goodsUrl: String? = ""
                    // pltType is compared with the enum's name, so Goods objects must carry
                    // Platfroms.X.name, as every share click in this adapter sets it.
                    if (goods.pltType == Platfroms.DY.name) {
                        goodsUrl = goods.adCode
                    } else if (goods.pltType == Platfroms.TAOBAO.name) {
                        goodsUrl = ConstUrlHelper.getGoodsShareH5(goods.goodsId)
                    } else {
                        goodsUrl = goods.goodsUrl
                    }

                    // The platform code passed last comes from getAppPlatFrom on pltType. The icon
                    // goes in as the thumbnail, and the description slot is left as an empty
                    // string.
                    mShareManager.shareWechatURL(
                        goods?.title,
                        goodsUrl,
                        goods?.icon,
                        "",
                        goods!!.pltType.getAppPlatFrom(),
                        false
                    )
                }
                // Same link choice as the branch above, but the link goes to shareFriendURL
                // instead of shareWechatURL.
                ShareFragment.SHARE_MONET -> {
                    mShareManager.setISShareImg(false)


                    var goodsUrl: String? = ""
                    if (goods.pltType == Platfroms.DY.name) {
                        goodsUrl = goods.adCode
                    } else if (goods.pltType == Platfroms.TAOBAO.name) {
                        goodsUrl = ConstUrlHelper.getGoodsShareH5(goods.goodsId)
                    } else {
                        goodsUrl = goods.goodsUrl
                    }

                    mShareManager.shareFriendURL(
                        goods?.title,
                        goodsUrl,
                        goods?.icon,
                        "",
                        goods!!.pltType.getAppPlatFrom(),
                        false
                    )

                }
                // The poster option and the new-picture option both produce the same generated
                // share image.
                ShareFragment.SHARE_POST -> {

                    sharePic(activity, goods)
                }
                ShareFragment.SHARE_NEW_PIC -> {
                    sharePic(activity, goods)
                }
                else -> {}
            }

        }

    }

    /**
     * Builds a share image from the goods' title, commission, price and coupon fields. Both
     * callbacks only call hideLoading, which dismisses a dialog only if showLoading had created
     * one.
     */
    private fun sharePic(activity: FragmentActivity, goods: Goods) {


        // The link rules match doShareGoods, but TAOBAO is tested first. A TAOBAO goods with a
        // null goodsId yields a null link here, because getGoodsShareH5 is called only through
        // let.
        val goodsUrl = if (goods.pltType == Platfroms.TAOBAO.name) {
            goods.goodsId?.let { ConstUrlHelper.getGoodsShareH5(it) }
        } else if (goods.pltType == Platfroms.DY.name) {
            goods.adCode
        } else {
            goods.goodsUrl
        }

        // buyComis, price and couponPrice are passed exactly as each binder filled them. Their
        // meaning varies by platform; for SN and PDD, couponPrice holds the after-coupon price.
        ShareImageHelper.getInstance().createShareImage(
            activity,
            false,
            goods.pltType,
            goods.title,
            goods.buyComis,
            goods.price,
            goods.couponPrice,
            goodsUrl,
            goods.icon,
            goods.pltType.getAppPlatFrom(),
            { hideLoading() },
            { hideLoading() }
        )
    }

    /**
     * Called for each visible row. The row views are fetched once and handed to the binders as
     * nullable parameters, so a layout without one of them skips that view instead of failing.
     */
    override fun convert(helper: BaseViewHolder?, item: T) {

        // The holder is nullable in this signature. When it is null, nothing is bound and the row
        // keeps whatever it showed before.
        if (helper == null) {
            return
        }
        val llContainer = helper.getView<WarpLinearLayout>(R.id.llContainer)
        val tvQuanBt = helper.getView<QuanTextView>(R.id.tv_couponmoney_bt)
        val tvQuan = helper.getView<MoneyTextview>(R.id.tvQuan)
        val llCoupon = helper.getView<LinearLayout>(R.id.llCoupon)
        val tvSale = helper.getView<TextView>(R.id.tvSale)
        val gmtMoney = helper.getView<GoodsMoneyTextView>(R.id.gmtMoney)
        // Rows are recycled, so every optional view is reset here. Each branch then turns on only
        // what it needs; otherwise tags, coupon and sales views from an earlier row would remain.
        // A WPH row renames and recolours the coupon and price labels, so they get the layout's back.
        llContainer?.removeAllViews()
        llContainer?.visibility = View.GONE
        llCoupon?.visibility = View.GONE
        tvSale?.visibility = View.GONE
        helper.getView<QuanTextView>(R.id.tv_couponmoney)?.let { it.setTicketName("券"); it.background = null }
        gmtMoney?.setTicketName("券后")

        // The ad view is hidden on every bind. Only the fromType 1 branches for DY list, WPH, SN
        // and DtkGoodsEntity rows bind it again, so ThemeEntity and JD rows never show it.
        val appGoodsListAdView = helper.getView<AppGoodsListAdView>(R.id.appGoodsListView)
        appGoodsListAdView?.visibility = View.GONE

        // A direct JdGoodsEntity goes to convertJd without any ad binding, even when fromType is
        // 1.
        if (item is JdGoodsEntity) {
            convertJd(helper, item, llContainer, tvQuanBt, llCoupon, tvSale, gmtMoney, tvQuan)

        } else if (item is ThemeEntity) {

            // merchantType selects the entity to parse goodsInfo into: 1 Dtk, 2 JD, 3 PDD, 4 SN, 5
            // WPH. Any other value binds nothing beyond the resets above. Each case wraps both
            // parsing and binding in try/catch, so malformed JSON or an exception thrown mid-bind
            // only prints a stack trace and leaves the row partly filled.
            when (item.merchantType) {

                1 -> {
                    try {
                        // Gson returns null for null or empty input. The null check below and
                        // convertDtk's own null check mean such a row binds nothing further.
                        val itemData = Gson().fromJson(item.goodsInfo, DtkGoodsEntity::class.java)
                        if (!item.goodsImg.isNullOrEmpty() && itemData != null) {
                            // convertDtk picks mainPic before pict_url and marketingMainPic, so a
                            // non-empty goodsImg becomes the row image.
                            itemData.mainPic = item.goodsImg
                        }

                        convertDtk(
                            helper,
                            itemData,
                            llContainer,
                            tvQuanBt,
                            llCoupon,
                            tvSale,
                            gmtMoney,
                            tvQuan
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                2 -> {
                    try {
                        // goodsImg overrides only an image that convertJd would read from
                        // imageList[0].url. If the list is empty, the parsed image stays missing.
                        val itemData = Gson().fromJson(item.goodsInfo, JdGoodsEntity::class.java)
                        if (!item.goodsImg.isNullOrEmpty()) {
                            // Only the first image of the list is replaced, and only when the list
                            // already has one.
                            itemData.imageInfo?.imageList?.getOrNull(0)?.url = item.goodsImg
                        }
                        convertJd(
                            helper,
                            itemData,
                            llContainer,
                            tvQuanBt,
                            llCoupon,
                            tvSale,
                            gmtMoney,
                            tvQuan
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                3 -> {

                    try {
                        // PDD entities keep a single image field, so goodsImg replaces it
                        // outright.
                        val itemData = Gson().fromJson(item.goodsInfo, PddGoodsEntity::class.java)
                        if (!item.goodsImg.isNullOrEmpty()) {
                            itemData.goods_image_url = item.goodsImg
                        }
                        convertPdd(
                            helper,
                            itemData,
                            llContainer,
                            tvQuanBt,
                            llCoupon,
                            tvSale,
                            gmtMoney,
                            tvQuan
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                4 -> {

                    try {
                        // convertSn reads the image from pictureUrl[0].picUrl, which is the entry
                        // replaced below.
                        val itemData = Gson().fromJson(item.goodsInfo, SnGoodsEntity::class.java)
                        if (!item.goodsImg.isNullOrEmpty()) {
                            // Only the first picture entry is replaced, and only when
                            // commodityInfo and a first picture exist.
                            itemData.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl = item.goodsImg
                        }
                        convertSn(
                            helper,
                            itemData,
                            llContainer,
                            tvQuanBt,
                            llCoupon,
                            tvSale,
                            gmtMoney,
                            tvQuan
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                5 -> {

                    try {
                        // goodsMainPicture is the only image convertWph reads.
                        val itemData = Gson().fromJson(item.goodsInfo, WphGoodsEntity::class.java)

                        if (!item.goodsImg.isNullOrEmpty()) {
                            itemData.goodsMainPicture = item.goodsImg

                        }
                        convertWph(
                            helper,
                            itemData,
                            llContainer,
                            tvQuanBt,
                            llCoupon,
                            tvSale,
                            gmtMoney,
                            tvQuan
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else if (item is HdkGoodsEntityNew) {
            // Binds an HdkGoodsEntityNew row inline rather than through a helper. The
            // JRZDMGoodsEntity branch below repeats the same steps field for field.
            val itemData: HdkGoodsEntityNew = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                itemData.itempic,
                helper.getView(R.id.img)
            )

            // specialText is checked at runtime to be a list. The chip row is shown when the list
            // is non-empty, and at most the entries at index 0 and 1 become chips, each only if it
            // is a non-empty String. Example: ["a", "", 3, "b"] makes only an "a" chip. The empty
            // string is skipped, index 2 is not a string, and index 3 is past the limit. The row
            // is still shown.
            if (itemData.specialText is MutableList<*>) {
                val list = itemData.specialText as? MutableList<*>
                if (!list.isNullOrEmpty() && llContainer != null) {
                    llContainer.visibility = View.VISIBLE
                }
                list?.forEachIndexed { index, cate ->
                    if (index < 2) {
                        val text = cate as? String
                        if (!text.isNullOrEmpty() && llContainer != null) {
                            llContainer.addView(
                                getView(
                                    text
                                )
                            )
                        }
                    }
                }
            }
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    itemData.itemtitle,
                    MoneyCaltHelper.Platfroms.TAOBAO
                )
            )
            // A throwaway HdkGoodsEntity holding only tkmoney and tkrates. It exists because
            // getHdkShareMoney takes that type; it feeds both the bottom ticket amount and the
            // share click's buyComis.
            val itemEntity = HdkGoodsEntity()
            itemEntity.tkmoney = itemData.tkmoney
            itemEntity.tkrates = itemData.tkrates
            // The coupon tag is hidden for a null, empty or exactly "0" couponmoney. A value such
            // as "0.00" still shows. In BaseViewHolder, setGone's boolean means visible, so false
            // hides the tag and true shows it.
            if (itemData.couponmoney.isNullOrEmpty() || itemData.couponmoney == "0") {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTips.setTicketMoney(itemData.couponmoney)
            }

            tvQuanBt?.setTicketMoney(MoneyCaltHelper.getHdkShareMoney(itemEntity))
            // The per-user coupon strip reads a JSON string stored under "<userId>-TAOBAO",
            // falling back to an empty string when the key is missing. The strip is shown only
            // when that string parses, its couponMoney is non-empty and the user is logged in. The
            // amount is passed through moneyFenToyuanWOP. Hdk, JRZDM and Dtk rows all read this
            // same TAOBAO key.
            val tSaleMoney = SPUtils.get(
                "${BaseInfo.getInstance().userInfo.userId}-${Platfroms.TAOBAO.name}",
                ""
            ) as? String ?: ""
            var entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java);
            if (entity != null && entity!!.couponMoney.length > 0) {
                if (LoginInfo.getInstance()
                        .isLogin()
                ) {
                    llCoupon?.visibility = View.VISIBLE
                    tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(
                        entity.couponMoney
                    )
                }
            }
            helper.setText(
                R.id.tvOldPrice,
                String.format("淘宝价¥%s", itemData.itemprice)
            )

            // setFlags replaces the paint's whole flag set with strike-through rather than adding
            // to it. The paint belongs to the recycled TextView, and every branch sets it again.
            val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The displayed sale price and its type come from getUserFeeByPlatform with the HDK
            // platform and the raw item, not from itemprice.
            val userFee =
                MoneyCaltHelper.getUserFeeByPlatform(Platfroms.HDK, item)

            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)

            //月销快讯

            if (itemData.itemsale.length > 0) {
                // Shown only for a non-empty itemsale, formatted by formatBigNum2. The reset at
                // the start of convert hides it otherwise.
                tvSale?.visibility = View.VISIBLE
                tvSale?.text = "销量" + LocalStringUtils.formatBigNum2(
                    itemData.itemsale
                )
            }


            // pltType TAOBAO makes doShareGoods and sharePic build the link from itemid through
            // getGoodsShareH5.
            helper.setOnClickListener(R.id.ivShare) {
                val goods = Goods()
                goods.pltType = Platfroms.TAOBAO.name
                goods.goodsId = itemData.itemid
                goods.title = itemData.itemtitle
                goods.icon = itemData.itempic
                goods.price = itemData.itemprice
                goods.couponPrice = itemData.couponmoney
                goods.buyComis = MoneyCaltHelper.getHdkShareMoney(itemEntity)
                (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
            }
        } else if (item is JRZDMGoodsEntity) {
            // Same steps as the HdkGoodsEntityNew branch, reading the same field names from
            // JRZDMGoodsEntity. The fee lookup is still done with Platfroms.HDK.
            val itemData: JRZDMGoodsEntity = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                itemData.itempic,
                helper.getView(R.id.img)
            )

            if (itemData.specialText is MutableList<*>) {
                val list = itemData.specialText as? MutableList<*>
                if (!list.isNullOrEmpty() && llContainer != null) {
                    llContainer.visibility = View.VISIBLE
                }
                list?.forEachIndexed { index, cate ->
                    if (index < 2) {
                        val text = cate as? String
                        if (!text.isNullOrEmpty() && llContainer != null) {
                            llContainer.addView(
                                getView(
                                    text
                                )
                            )
                        }
                    }
                }
            }
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    itemData.itemtitle,
                    Platfroms.TAOBAO
                )
            )
            val itemEntity = HdkGoodsEntity()
            itemEntity.tkmoney = itemData.tkmoney
            itemEntity.tkrates = itemData.tkrates
            if (itemData.couponmoney.isNullOrEmpty() || itemData.couponmoney == "0") {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTips.setTicketMoney(itemData.couponmoney)
            }

            tvQuanBt?.setTicketMoney(MoneyCaltHelper.getHdkShareMoney(itemEntity))
            val tSaleMoney = SPUtils.get(
                "${BaseInfo.getInstance().userInfo.userId}-${Platfroms.TAOBAO.name}",
                ""
            ) as? String ?: ""
            val entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java);
            if (entity != null && entity!!.couponMoney.length > 0) {
                if (LoginInfo.getInstance()
                        .isLogin()
                ) {
                    llCoupon?.visibility = View.VISIBLE
                    tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(
                        entity.couponMoney
                    )
                }
            }
            helper.setText(
                R.id.tvOldPrice,
                String.format("淘宝价¥%s", itemData.itemprice)
            )

            val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            val userFee =
                MoneyCaltHelper.getUserFeeByPlatform(Platfroms.HDK, item)

            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)

            //月销快讯

            if (itemData.itemsale.length > 0) {
                tvSale?.visibility = View.VISIBLE
                tvSale?.text = "销量" + LocalStringUtils.formatBigNum2(
                    itemData.itemsale
                )
            }


            helper.setOnClickListener(R.id.ivShare) {
                val goods = Goods()
                goods.pltType = Platfroms.TAOBAO.name
                goods.goodsId = itemData.itemid
                goods.title = itemData.itemtitle
                goods.icon = itemData.itempic
                goods.price = itemData.itemprice
                goods.couponPrice = itemData.couponmoney
                goods.buyComis = MoneyCaltHelper.getHdkShareMoney(itemEntity)
                (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
            }

        } else if (item is DYGoodsListEntity) {

            // DY list rows use formatBigNum for sales, not formatBigNum2 as the TAOBAO-type rows
            // do, with a different prefix.
            val itemData: DYGoodsListEntity = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                itemData.item_pic,
                helper.getView(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(mContext, itemData.itemtitle, Platfroms.DY)
            )
            if (itemData.month_sales.length > 0) {
                tvSale?.visibility = View.VISIBLE
                tvSale?.text = "已售" + LocalStringUtils.formatBigNum(
                    itemData.month_sales
                )
            }
            // The coupon tag shows only when coupon_price parses to a positive number. For
            // example, "5" shows "5", while null, "abc" or "0" fall back to 0.0 and hide the tag.
            val couponPrice = itemData.coupon_price?.toDoubleOrNull() ?: 0.0
            if (couponPrice > 0) {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTips?.setTicketMoney(itemData.coupon_price)
            } else {
                helper.setGone(R.id.tv_couponmoney, false)
            }
            // Same per-user coupon strip as the TAOBAO rows, keyed by "<userId>-DY".
            val tSaleMoney =
                SPUtils.get(
                    "${BaseInfo.getInstance().userInfo.userId}-${Platfroms.DY.name}",
                    ""
                ) as? String ?: ""
            var entity =
                GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java)
            if (entity != null && entity!!.couponMoney.length > 0) {
                if (LoginInfo.getInstance().isLogin()) {
                    llCoupon?.visibility = View.VISIBLE
                    tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(
                        entity!!.couponMoney
                    )
                }
            }
            // Both the bottom ticket and the share click's buyComis come from getDyListShareMoney
            // on the list entity.
            tvQuanBt?.setTicketMoney(MoneyCaltHelper.getDyListShareMoney(itemData))
            val userFee =
                MoneyCaltHelper.getUserFeeByPlatform(Platfroms.DY, item)
            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)
            helper.setText(
                R.id.tvOldPrice,
                "抖音价¥${itemData.price}"
            )

            val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


            //广告位
            if (fromType == 1) {
                // Binds the DY list ad only when fromType is 1 and the layout has the view. It
                // stays hidden otherwise, from the reset in convert.
                if (appGoodsListAdView != null) {
                    appGoodsListAdView.bindGoodsListAd(
                        appGoodsListAdView,
                        Platfroms.DY.platName,
                        0
                    )
                }

            }

            // No goodsId is set. pltType DY makes the link choice in doShareGoods and sharePic
            // read adCode.
            helper.setOnClickListener(R.id.ivShare) {
                val goods = Goods()
                goods.pltType = Platfroms.DY.name
                goods.title = itemData.itemtitle
                goods.icon = itemData.item_pic
                goods.price = itemData.price
                goods.couponPrice = itemData.coupon_price
                goods.buyComis = MoneyCaltHelper.getDyListShareMoney(itemData)
                (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
            }
        } else if (item is DYGoodsRankListEntity) {

            // Rank rows never show the coupon tag. Their bottom ticket and buyComis come from
            // getDyRankShareMoney instead of the list variant.
            val itemData: DYGoodsRankListEntity = item
            GlideImageUtil.loadCenterCropImage(
                mContext,
                itemData.itempic,
                helper.getView(R.id.img)
            )
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(mContext, itemData.itemtitle, Platfroms.DY)
            )

            helper.setGone(R.id.tv_couponmoney, false)
            // Elvis binds tighter than >, so this reads (length ?: 0) > 0. A null month_sales
            // counts as 0, and the sales text stays hidden.
            if(itemData.month_sales?.length?: 0 > 0) {
                tvSale?.visibility = View.VISIBLE
                tvSale?.text = "已售" + LocalStringUtils.formatBigNum(
                    itemData.month_sales
                )
            }


            // Same DY-keyed per-user coupon strip as the DY list branch.
            val tSaleMoney =
                SPUtils.get(
                    "${BaseInfo.getInstance().userInfo.userId}-${Platfroms.DY.name}",
                    ""
                ) as? String ?: ""
            var entity =
                GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java)
            if (entity != null && entity!!.couponMoney.length > 0) {
                if (LoginInfo.getInstance().isLogin()) {
                    llCoupon?.visibility = View.VISIBLE
                    tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(
                        entity!!.couponMoney
                    )
                }
            }
            tvQuanBt?.setTicketMoney(MoneyCaltHelper.getDyRankShareMoney(itemData))
            val userFee =
                MoneyCaltHelper.getUserFeeByPlatform(Platfroms.DY, item)
            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)
            helper.setText(
                R.id.tvOldPrice,
                "抖音价¥${itemData.itemprice}"
            )

            val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


            // Rank shares set no couponPrice, so the Goods keeps whatever default it has for that
            // field.
            helper.setOnClickListener(R.id.ivShare) {
                val goods = Goods()
                goods.pltType = Platfroms.DY.name
                goods.title = itemData.itemtitle
                goods.icon = itemData.itempic
                goods.price = itemData.itemprice
                goods.buyComis = MoneyCaltHelper.getDyRankShareMoney(itemData)
                (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
            }
        } else if(item is WphGoodsEntity) {
            convertWph(helper, item, llContainer, tvQuanBt, llCoupon, tvSale, gmtMoney, tvQuan)


            // The ad is bound after convertWph has filled the row, and only for fromType 1. The
            // WPH branch inside the ThemeEntity path never binds it.
            if (fromType == 1) {
                if (appGoodsListAdView != null) {
                    appGoodsListAdView.bindGoodsListAd(
                        appGoodsListAdView,
                        Platfroms.WPH.platName,
                        0
                    )
                }

            }
        } else if(item is SnGoodsEntity) {
            // Direct SN rows bind like the ThemeEntity case 4, plus the optional ad below.
            convertSn(helper, item, llContainer, tvQuanBt, llCoupon, tvSale, gmtMoney, tvQuan)


            if (fromType == 1) {
                if (appGoodsListAdView != null) {
                    appGoodsListAdView.bindGoodsListAd(
                        appGoodsListAdView,
                        Platfroms.SN.platName,
                        0
                    )
                }

            }
        } else if (item is DtkGoodsEntity) {

            // Direct Dtk rows may have a null mainPic, in which case convertDtk falls back to
            // pict_url, then marketingMainPic.
            convertDtk(helper, item, llContainer, tvQuanBt, llCoupon, tvSale, gmtMoney, tvQuan)


            if (fromType == 1) {
                if (appGoodsListAdView != null) {
                    appGoodsListAdView.bindGoodsListAd(
                        appGoodsListAdView,
                        Platfroms.TAOBAO.platName,
                        0
                    )
                }

            }
        }
    }

    /**
     * Binds an SN row. The coupon block decides two strings that are shared with the share click:
     * tsPrice, the after-coupon price or the plain commodity price, and commodityPrice, the
     * struck-through price.
     */
    private fun convertSn(
        helper: BaseViewHolder,
        item: SnGoodsEntity,
        llContainer: WarpLinearLayout?,
        tvQuanBt: QuanTextView?,
        llCoupon: LinearLayout?,
        tvSale: TextView?,
        gmtMoney: GoodsMoneyTextView?,
        tvQuan: MoneyTextview?
    ) {


        // toString() on a null picUrl yields the text "null", so a missing picture reaches Glide
        // as that string rather than as null.
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString(),
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(
                mContext,
                item.commodityInfo?.commodityName,
                Platfroms.SN
            )
        )
        var tsPrice = ""
        var commodityPrice = ""
        val tvCouponmoney = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        // A coupon counts only when couponValue parses to a positive number. "0", "" or
        // non-numeric text all take the else branch.
        if (item.couponInfo != null && !item.couponInfo?.couponValue.isNullOrEmpty() && (item.couponInfo?.couponValue?.toDoubleOrNull()
                ?: 0.0) > 0
        ) {
            tsPrice = item.couponInfo?.afterCouponPrice ?: ""
            helper.setGone(R.id.tv_couponmoney, true)
            // The struck price prefers snPrice and falls back to commodityPrice, then "", in both
            // branches. For example, snPrice null with commodityPrice "99" shows 99.
            commodityPrice = item.commodityInfo?.snPrice?: (item.commodityInfo?.commodityPrice?: "")
            tvCouponmoney?.setTicketMoney(item.couponInfo?.couponValue ?: "")
        } else {
            // Without a coupon, the price passed on as after-coupon is just the commodity price.
            tsPrice = item.commodityInfo?.commodityPrice?: ""

            commodityPrice = item.commodityInfo?.snPrice?: (item.commodityInfo?.commodityPrice?: "")
            helper.setGone(R.id.tv_couponmoney, false)
        }



        // An empty or zero price, as judged by isPriceNullOrZero, shows the label with a fixed
        // 0.00.
        if (!LocalStringUtils.isPriceNullOrZero(commodityPrice)) {
            helper.setText(
                R.id.tvOldPrice,
                String.format("苏宁价¥%s", commodityPrice)
            )

        } else {
            helper.setText(R.id.tvOldPrice, String.format("苏宁价¥0.00"))
        }


        tvQuanBt?.setTicketMoney(MoneyCaltHelper.getSnShareMoney(item))
        val userFee =
            MoneyCaltHelper.getUserFeeByPlatform(Platfroms.SN, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Shown only for a non-empty monthSales. The !! follows the null test in the same
        // condition.
        if (item.commodityInfo?.monthSales != null && item.commodityInfo?.monthSales?.length!! > 0) {
            tvSale?.visibility = View.VISIBLE
            tvSale?.text = "已售${LocalStringUtils.formatBigNum2(item.commodityInfo?.monthSales)}"
        }
        // Per-user coupon strip keyed by "<userId>-SN", with the same login and non-empty rules as
        // the other platforms.
        val tSaleMoney =
            SPUtils.get("${BaseInfo.getInstance().userInfo.userId}-${Platfroms.SN.name}", "") as? String ?: ""
        val entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java)
        if (entity != null && entity!!.couponMoney.length > 0) {
            if (LoginInfo.getInstance().isLogin()) {
                llCoupon?.visibility = View.VISIBLE
                tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(entity.couponMoney)
            }
        }


        // Same chip rule as the other rows: the row shows when the list is non-empty, and only the
        // first two non-empty string entries become chips.
        if (item.specialText is MutableList<*>) {
            val list = item.specialText as? MutableList<*>
            if (!list.isNullOrEmpty() && llContainer != null) {
                llContainer.visibility = View.VISIBLE
            }
            list?.forEachIndexed { index, cate ->
                if (index < 2) {
                    val text = cate as? String
                    if (!text.isNullOrEmpty() && llContainer != null) {
                        llContainer.addView(
                            getView(
                                text
                            )
                        )
                    }
                }
            }
        }

        // The share's price is the struck commodityPrice. couponPrice receives tsPrice, the
        // after-coupon price, not the coupon amount.
        helper.setOnClickListener(R.id.ivShare) {
            val goods = Goods()
            goods.pltType = Platfroms.SN.name
            goods.title = item.commodityInfo?.commodityName
            goods.icon = item.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl
            goods.price = commodityPrice
            goods.couponPrice = tsPrice
            goods.buyComis = MoneyCaltHelper.getSnShareMoney(item)
            (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
        }
    }

    /**
     * Binds a WPH row. The coupon tag is reused to show a discount, and the price label is
     * renamed. convert restores both label names and the background on the next bind.
     */
    private fun convertWph(
        helper: BaseViewHolder,
        item: WphGoodsEntity,
        llContainer: WarpLinearLayout?,
        tvQuanBt: QuanTextView?,
        llCoupon: LinearLayout?,
        tvSale: TextView?,
        gmtMoney: GoodsMoneyTextView?,
        tvQuan: MoneyTextview?
    ) {
        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.goodsMainPicture,
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(mContext, item.goodsName, Platfroms.WPH)
        )


        // discount is multiplied by 10 when it parses. For example, "0.75" gives 7.5, shown as
        // "7.5折". A null or non-numeric discount gives null.
        val discount = item.discount?.toDoubleOrNull()?.times(10)
        val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        // The WPH coupon tag is shown whenever discount parses, and styled as a discount.
        helper.setGone(R.id.tv_couponmoney, discount != null)
        // This runs even when discount is null, and String.format then prints "null", but the tag
        // was just hidden in that case.
        if (tvTips != null) {
            tvTips.setWphTicketMoney(String.format("%.1f", discount) + "折")
            tvTips.setTicketName("折")
            tvTips.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.shape_goods_detail_ticket2_fc0338
                )
            )
        }
        // The bottom ticket and the share's buyComis both come from getWphShareMoney.
        tvQuanBt?.setTicketMoney(MoneyCaltHelper.getWphShareMoney(item))
        val userFee =
            MoneyCaltHelper.getUserFeeByPlatform(Platfroms.WPH, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setTicketName("折扣+补贴")
        gmtMoney?.setMoneyType(userFee.priceSaleType)

        if (item.productSales != null && item.productSales?.length!! > 0) {
            tvSale?.visibility = View.VISIBLE
            tvSale?.text = "已售${LocalStringUtils.formatBigNum2(item.productSales)}"
        }
        // DecimalFormat with "######.##" keeps at most two decimals, with its default half-even
        // rounding, and drops trailing zeros. "199.50" shows 199.5, "200.00" shows 200, and
        // non-numeric text shows 0.
        helper.setText(
            R.id.tvOldPrice,
            "唯品会价¥${DecimalFormat("######.##").format(item.marketPrice.toDoubleOrNull() ?: 0.0)}"
        )

        val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Per-user coupon strip keyed by "<userId>-WPH".
        val tSaleMoney =
            SPUtils.get("${BaseInfo.getInstance().userInfo.userId}-${Platfroms.WPH.name}", "") as? String ?: ""
        val entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java)
        if (entity != null && entity!!.couponMoney.length > 0) {
            if (LoginInfo.getInstance().isLogin()) {
                llCoupon?.visibility = View.VISIBLE
                tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(entity.couponMoney)
            }
        }


        // Same two-chip rule as the other platforms.
        if (item.specialText is MutableList<*>) {
            val list = item.specialText as? MutableList<*>
            if (!list.isNullOrEmpty() && llContainer != null) {
                llContainer.visibility = View.VISIBLE
            }
            list?.forEachIndexed { index, cate ->
                if (index < 2) {
                    val text = cate as? String
                    if (!text.isNullOrEmpty() && llContainer != null) {
                        llContainer.addView(
                            getView(
                                text
                            )
                        )
                    }
                }
            }
        }

        // couponPrice receives the formatted discount, for example "7.5". price receives
        // marketPrice exactly as stored, not the formatted label text.
        helper.setOnClickListener(R.id.ivShare) {
            val goods = Goods()
            goods.pltType = Platfroms.WPH.name
            goods.title = item.goodsName
            goods.icon = item.goodsMainPicture
            goods.price = item.marketPrice
            goods.couponPrice = String.format("%.1f", discount)
            goods.buyComis = MoneyCaltHelper.getWphShareMoney(item)
            (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
        }
    }

    /**
     * Binds a Dtk row. A null item skips everything, so the row shows only the resets done in
     * convert. The item's price fields are rewritten in place before the fee and share calls
     * receive it.
     */
    private fun convertDtk(
        helper: BaseViewHolder,
        item: DtkGoodsEntity?,
        llContainer: WarpLinearLayout?,
        tvQuanBt: QuanTextView?,
        llCoupon: LinearLayout?,
        tvSale: TextView?,
        gmtMoney: GoodsMoneyTextView?,
        tvQuan: TextView?
    ) {

        if (item != null) {


            // Image precedence: mainPic, then pict_url, then marketingMainPic, then an empty
            // string.
            var imgUrl =
                (if (item.mainPic.isNullOrEmpty()) (if (item.pict_url.isNullOrEmpty()) item.marketingMainPic else item.pict_url) else item.mainPic) ?: ""

            if (!imgUrl.startsWith("http")) {
                imgUrl = "https:" + imgUrl

            }
            GlideImageUtil.loadCenterCropImage(
                mContext,
                imgUrl,
                helper.getView(R.id.img)
            )

            // Rewrites the list's own item: a non-empty zk_final_price replaces originalPrice, and
            // a null result becomes "0.00". Later binds of the same item see the rewritten value.
            item?.originalPrice = (if(item.zk_final_price.isNullOrEmpty()) item.originalPrice else item.zk_final_price) ?: "0.00"
            // With zk_final_price set, actualPrice becomes zk_final_price minus couponPrice as a
            // Double string. For example, "30" and "5" give "25.0". A null couponPrice makes !!
            // throw, and a non-numeric value fails to parse; both are caught, and actualPrice
            // falls back to zk_final_price. A null result becomes "0.00".
            item?.actualPrice = try {
                if (item.zk_final_price.isNullOrEmpty()) item.actualPrice else (item.zk_final_price!!.toDouble() -  item.couponPrice!!.toDouble()).toString()
            } catch (e: Exception) {

                item.zk_final_price
            } ?: "0.00"

            // Same two-chip rule as the other rows.
            if (item.specialText is MutableList<*>) {
                val list = item.specialText as? MutableList<*>
                if (!list.isNullOrEmpty() && llContainer != null) {
                    llContainer.visibility = View.VISIBLE
                }
                list?.forEachIndexed { index, cate ->
                    if (index < 2) {
                        val text = cate as? String
                        if (!text.isNullOrEmpty() && llContainer != null) {
                            llContainer.addView(
                                getView(
                                    text
                                )
                            )
                        }
                    }
                }
            }
            // itemtitle is used when non-empty, otherwise title. The same value is reused by the
            // share click.
            val title = if (item.itemtitle.isNullOrEmpty()) item.title else item.itemtitle
            helper.setText(
                R.id.tvTitle,
                MallStringHelper.createStringWithIcon(
                    mContext,
                    title,
                    Platfroms.TAOBAO
                )
            )
            // The tag needs both a non-empty couponTotalNum and a couponPrice that parses to a
            // positive number. Missing either hides it.
            if (item.couponTotalNum.isNullOrEmpty() || !((item.couponPrice?.toDoubleOrNull()
                    ?: 0.0) > 0)
            ) {
                helper.setGone(R.id.tv_couponmoney, false)
            } else {
                helper.setGone(R.id.tv_couponmoney, true)
                val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
                tvTips.setTicketMoney(item.couponPrice)
            }

            tvQuanBt?.setTicketMoney(MoneyCaltHelper.getDtkGoodsShareMoney(item))
            // Per-user coupon strip under the shared "<userId>-TAOBAO" key.
            val tSaleMoney = SPUtils.get(
                "${BaseInfo.getInstance().userInfo.userId}-${Platfroms.TAOBAO.name}",
                ""
            ) as? String ?: ""
            val entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java);
            if (entity != null && entity!!.couponMoney.length > 0) {
                if (LoginInfo.getInstance()
                        .isLogin()
                ) {
                    llCoupon?.visibility = View.VISIBLE
                    tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(
                        entity.couponMoney
                    )
                }
            }
            // Shows originalPrice as rewritten above, so zk_final_price wins when present.
            helper.setText(
                R.id.tvOldPrice,
                String.format("淘宝价¥%s", item.originalPrice)
            )

            val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Called after the in-place price rewrite, so the fee calculation receives the updated
            // originalPrice and actualPrice.
            val userFee =
                MoneyCaltHelper.getUserFeeByPlatform(Platfroms.TAOBAO, item)

            gmtMoney?.setMoney(userFee.goodsSalePrice)
            gmtMoney?.setMoneyType(userFee.priceSaleType)

            //月销快讯

            if (item.monthSales.length > 0) {
                // monthSales is read without a null test. Sales show with their own prefix through
                // formatBigNum2 when it is non-empty.
                tvSale?.visibility = View.VISIBLE
                tvSale?.text = "月销" + LocalStringUtils.formatBigNum2(
                    item.monthSales
                )
            }


            // The share uses the normalised imgUrl and the rewritten originalPrice. goodsId lets
            // doShareGoods build the TAOBAO H5 link.
            helper.setOnClickListener(R.id.ivShare) {
                val goods = Goods()
                goods.pltType = Platfroms.TAOBAO.name
                goods.goodsId = item.goodsId
                goods.title = title
                goods.icon = imgUrl
                goods.price = item.originalPrice
                goods.couponPrice = item.couponPrice
                goods.buyComis = MoneyCaltHelper.getDtkGoodsShareMoney(item)
                (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
            }

        }

    }


    /**
     * Binds a JD row. The coupon block picks one coupon and derives three values shared with the
     * price label and the share click: couponPrice, couponLink and zkPrice.
     */
    private fun convertJd(
        helper: BaseViewHolder,
        item: JdGoodsEntity,
        llContainer: WarpLinearLayout?,
        tvQuanBt: QuanTextView?,
        llCoupon: LinearLayout?,
        tvSale: TextView?,
        gmtMoney: GoodsMoneyTextView?,
        tvQuan: MoneyTextview?
    ) {


        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.imageInfo?.imageList?.getOrNull(0)?.url,
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(mContext, item.skuName, Platfroms.JD)
        )


        var couponPrice = ""
        var couponLink = ""
        var zkPrice = 0.0
        if (item.couponInfo != null && !item.couponInfo?.couponList.isNullOrEmpty()) {


            // Searches for the coupon whose isBest() returns "1". For example, a list [A, B with
            // "1"] gives index 1.
            val bestIndex = item.couponInfo!!.couponList?.indexOfFirst {
                it.isBest() == "1"
            } ?: -1
            // no coupon marked as best: use the first one
            val index = if (bestIndex == -1) 0 else bestIndex

            helper.setGone(R.id.tv_couponmoney, true)
            // The discount and link come from the same chosen coupon. Both fall back to an empty
            // string when missing.
            couponPrice = item.couponInfo?.couponList?.get(index)?.discount ?: ""
            couponLink = item.couponInfo?.couponList?.get(index)?.link ?: ""
            val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
            tvTips.setTicketMoney(couponPrice)


            zkPrice = item.couponInfo?.couponList?.get(index)?.discount?.toDouble()?.let { discount ->
                item.priceInfo?.lowestPrice?.toDouble()?.plus(discount)
            } ?: 0.0
        } else {
            helper.setGone(R.id.tv_couponmoney, false)
        }

        tvQuanBt?.setTicketMoney(MoneyCaltHelper.getJdShareMoney(item))
        val userFee =
            MoneyCaltHelper.getUserFeeByPlatform(Platfroms.JD, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)

        // Initial label. If lowestPrice is null, the string template prints "null". The block
        // below replaces the label only when lowestCouponPrice is empty.
        helper.setText(R.id.tvOldPrice, "京东价¥${item.priceInfo?.lowestPrice}")
        var oldPrice = item.priceInfo?.lowestPrice
        // With no lowestCouponPrice, a positive zkPrice becomes the struck price formatted to two
        // decimals (100.0 becomes "100.00"). Otherwise the label shows lowestPrice, or "0".
        // oldPrice follows the label and is used as the share price.
        if(item.priceInfo?.lowestCouponPrice.isNullOrEmpty()){
            if (zkPrice > 0) {

                val finalVal = String.format("%.2f",  zkPrice)
                helper.setText(
                    R.id.tvOldPrice,
                    String.format("京东价¥%s", finalVal)
                )

                oldPrice = finalVal
            } else {
                helper.setText(R.id.tvOldPrice, "京东价¥${item.priceInfo?.lowestPrice ?: "0"}")

                oldPrice = item.priceInfo?.lowestPrice?: "0"
            }
        }


        val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Sales come from inOrderCount30Days, shown only when it is non-empty.
        if (item.inOrderCount30Days != null && item.inOrderCount30Days?.length!! > 0) {
            tvSale?.visibility = View.VISIBLE
            tvSale?.text = "月销${LocalStringUtils.formatBigNum2(item.inOrderCount30Days)}"
        }
        // Per-user coupon strip keyed by "<userId>-JD".
        val tSaleMoney =
            SPUtils.get("${BaseInfo.getInstance().userInfo.userId}-${Platfroms.JD.name}", "") as? String ?: ""
        val entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java)
        if (entity != null && entity!!.couponMoney.length > 0) {
            if (LoginInfo.getInstance().isLogin()) {
                llCoupon?.visibility = View.VISIBLE
                tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(entity.couponMoney)
            }
        }

        // JD rows get at most one chip, made from the single promotionLabel string, instead of the
        // list-based two-chip rule.
        if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty()) {
            if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty() && llContainer != null) {
                llContainer.visibility = View.VISIBLE
            }

            if (!item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel.isNullOrEmpty() && llContainer != null) {
                llContainer.addView(
                    getView(
                        item.promotionLabelInfoList?.promotionLabelInfo?.promotionLabel
                    )
                )
            }
        }
        // goodsUrl carries the chosen coupon's link, which the share sheet's link options send for
        // JD. It is empty when the item has no coupons.
        helper.setOnClickListener(R.id.ivShare) {
            val goods = Goods()
            goods.pltType = Platfroms.JD.name
            goods.title = item.skuName
            goods.icon = item.imageInfo?.imageList?.getOrNull(0)?.url
            goods.price = oldPrice
            goods.couponPrice = couponPrice
            goods.goodsUrl = couponLink
            goods.buyComis = MoneyCaltHelper.getJdShareMoney(item)
            (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
        }

    }

    /**
     * Binds a PDD row. min_group_price and coupon_discount are handled as fen and divided by 100
     * for the struck price and the two share prices.
     */
    private fun convertPdd(
        helper: BaseViewHolder,
        item: PddGoodsEntity,
        llContainer: WarpLinearLayout?,
        tvQuanBt: QuanTextView?,
        llCoupon: LinearLayout?,
        tvSale: TextView?,
        gmtMoney: GoodsMoneyTextView?,
        tvQuan: MoneyTextview?
    ) {


        GlideImageUtil.loadCenterCropImage(
            mContext,
            item.goods_image_url,
            helper.getView(R.id.img)
        )
        helper.setText(
            R.id.tvTitle,
            MallStringHelper.createStringWithIcon(mContext, item.goods_name, Platfroms.PDD)
        )


        var groupPrice = ""
        var afterCouponPrice = ""
        var zkPrice = 0.0
        val tvTips = helper.getView<QuanTextView>(R.id.tv_couponmoney)
        // A coupon counts only when coupon_discount parses to a positive number.
        if (!item.coupon_discount.isNullOrEmpty() && (item.coupon_discount?.toDoubleOrNull()
                ?: 0.0) > 0
        ) {
            helper.setGone(R.id.tv_couponmoney, true)
            zkPrice = item.coupon_discount?.toDouble() ?: zkPrice
            item.min_group_price?.let { minGroupPrice ->
                // prices are in fen, shown in yuan
                afterCouponPrice = String.format("%.2f", (minGroupPrice.toDouble() - zkPrice) / 100.0)
                // Formats with three decimals and then drops the last character, so the group
                // price is cut to two decimals rather than rounded. For example, 2990 gives
                // "29.900" and then "29.90".
                val salePrice = String.format("%.3f", minGroupPrice.toDouble() / 100.0)
                groupPrice = salePrice.substring(0, salePrice.length-1)
            }
            // zkPrice.toString() gives text such as "500.0", which is passed to moneyFenToyuan for
            // the tag.
            tvTips?.setTicketMoney(LocalStringUtils.moneyFenToyuan(zkPrice.toString()))
        } else {
            // Without a coupon, the group price and the after-coupon price are the same
            // two-decimal value. Both stay empty if min_group_price is null.
            item.min_group_price?.let { minGroupPrice ->
                groupPrice = String.format("%.2f", minGroupPrice.toDouble() / 100.0)
                afterCouponPrice = String.format("%.2f", minGroupPrice.toDouble() / 100.0)
            }
            helper.setGone(R.id.tv_couponmoney, false)

        }

        tvQuanBt?.setTicketMoney(MoneyCaltHelper.getPddShareMoney(item))
        val userFee =
            MoneyCaltHelper.getUserFeeByPlatform(Platfroms.PDD, item)
        gmtMoney?.setMoney(userFee.goodsSalePrice)
        gmtMoney?.setMoneyType(userFee.priceSaleType)
        // The struck price is min_group_price converted by moneyFenToyuan, independent of the
        // share prices computed above.
        helper.setText(
            R.id.tvOldPrice,
            String.format("拼多多价¥%s", LocalStringUtils.moneyFenToyuan(item.min_group_price))
        )

        val paint = helper.getView<TextView>(R.id.tvOldPrice).getPaint()
        paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // sales_tip is shown with formatBigNum2 when it is non-empty.
        if (item.sales_tip != null && item.sales_tip?.length!! > 0) {
            tvSale?.visibility = View.VISIBLE
            tvSale?.text = "已售${LocalStringUtils.formatBigNum2(item.sales_tip)}"
        }
        // Per-user coupon strip keyed by "<userId>-PDD".
        val tSaleMoney =
            SPUtils.get("${BaseInfo.getInstance().userInfo.userId}-${Platfroms.PDD.name}", "") as? String ?: ""
        val entity = GsonUtils.parseJSON(tSaleMoney, UserCopItemEntity::class.java)
        if (entity != null && entity!!.couponMoney.length > 0) {
            if (LoginInfo.getInstance().isLogin()) {
                llCoupon?.visibility = View.VISIBLE
                tvQuan?.text = "¥" + LocalStringUtils.moneyFenToyuanWOP(entity.couponMoney)
            }
        }


        // Same two-chip rule as the other platforms.
        if (item.specialText is MutableList<*>) {
            val list = item.specialText as? MutableList<*>
            if (!list.isNullOrEmpty() && llContainer != null) {
                llContainer.visibility = View.VISIBLE
            }
            list?.forEachIndexed { index, cate ->
                if (index < 2) {
                    val text = cate as? String
                    if (!text.isNullOrEmpty() && llContainer != null) {
                        llContainer.addView(
                            getView(
                                text
                            )
                        )
                    }
                }
            }
        }

        // price is groupPrice and couponPrice is afterCouponPrice, both yuan strings computed in
        // the coupon block above.
        helper.setOnClickListener(R.id.ivShare) {
            val goods = Goods()
            goods.pltType = Platfroms.PDD.name
            goods.title = item.goods_name
            goods.icon = item.goods_image_url
            goods.price = groupPrice
            goods.couponPrice = afterCouponPrice
            goods.buyComis = MoneyCaltHelper.getPddShareMoney(item)
            (mContext as? FragmentActivity)?.let { activity -> doShareGoods(activity, goods) }
        }
    }

    /**
     * Builds one tag chip. It is public, and every binder calls it for each chip added to
     * llContainer.
     */
    fun getView(str: String?): View {
        // Inflated with a null parent, so the layout_ attributes on the XML root are not applied.
        // The chip gets default layout params from the container when added.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_common_tv_cate, null)
        val tvName = view.findViewById<TextView>(R.id.tvName)
        if (tvName != null) {

            // Removes every "undefined" substring from the text. For example, "包邮undefined" shows
            // as "包邮". A null str sets null text.
            tvName.setText(str?.replace("undefined", ""))
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.c_ff00b2))
            tvName.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.shape_white_corners_2_stroke_fill
                )
            )
        }

        return view
    }


    /**
     * Created when the adapter is constructed, from the app instance, the QQ app id and a
     * "<package>.fileprovider" authority. It is used only by saveBitmap.
     */
    internal var mTencent: Tencent? = Tencent.createInstance(
        CommonHttpConst.QQAppID,
        BaseApp.instance,
        BaseApp.instance.packageName + ".fileprovider"
    )
    /**
     * Receives the QQ share results. On success, mTencent is created again with the same
     * arguments. On error, the SDK message is shown as a toast. Cancel and warning do nothing.
     */
    internal var uiListener: IUiListener? = object : IUiListener {
        override fun onComplete(response: Any?) {
            mTencent = Tencent.createInstance(
                CommonHttpConst.QQAppID,
                BaseApp.instance,
                BaseApp.instance.packageName + ".fileprovider"
            );
        }

        override fun onError(e: UiError?) {
            ToastUtil.showShortToast(mContext, e?.errorMessage)
        }

        override fun onCancel() {
        }

        override fun onWarning(code: Int) {
        }
    }


    /**
     * A single dialog per adapter, created on the first showLoading and kept for reuse afterwards.
     */
    private var mProgressDialog: LoadingDialog? = null

    /**
     * Dismisses any open dialog before showing the same instance again. Any exception from
     * creating or showing it is swallowed.
     */
    fun showLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog?.dismiss()
            }
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(mContext).create()
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
        }
    }

    /**
     * Only dismisses the dialog and keeps it, so the next showLoading reuses it. Exceptions are
     * swallowed.
     */
    fun hideLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Writes the bitmap through FileUtil.saveBitmap, then acts on isToQQ. 0 shows the saved path
     * in a toast, 1 shares the saved image file to QQ, and 2 shares a link card to QQ. Any other
     * value only saves. It then registers the file through FileComUtils.notifySystemLoadBitmap and
     * returns its absolute path. A null result from saveBitmap makes the !! accesses throw.
     */
    fun saveBitmap(
        appShareInfoEntity: InviteShareSettingEntity?,
        mKoulingShare: String?,
        mBitmap: Bitmap,
        isToQQ: Int,
        mActivity: Activity
    ): String {
        val bitmap = FileUtil.saveBitmap(mBitmap)
        val bundle: Bundle
        when (isToQQ) {
            0 -> ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + bitmap!!.absolutePath)
            1 -> {
                // 分享本地图片到QQ
                bundle = Bundle()
                // The local file path is the image shared. mActivity, not mContext, hosts the QQ
                // call, and results come back through uiListener.
                bundle.putString("imageLocalUrl", bitmap!!.absolutePath)
                bundle.putString("appName", TTAdManagerHolder.getAppName(BaseApp.instance))
                bundle.putInt("req_type", 5)
                bundle.putInt("cflag", 2)
                mTencent?.shareToQQ(mActivity, bundle, uiListener)
            }
            2 -> {
                bundle = Bundle()
                // Title and summary come from the share settings. targetUrl is mKoulingShare, and
                // each one is null when missing.
                bundle.putString("title", appShareInfoEntity?.appInviteShareTitle)
                bundle.putString("summary", appShareInfoEntity?.appInviteShareDescribe)
                bundle.putString("targetUrl", mKoulingShare)
                // The image URL is the QINIUYUN base from sysInfo followed by the
                // appInviteShareIcon path, joined with no separator.
                bundle.putString(
                    "imageUrl",
                    "${BaseInfo.getInstance().sysInfo.getQINIUYUN()}${appShareInfoEntity?.appInviteShareIcon}"
                )
                bundle.putString("appName", TTAdManagerHolder.getAppName(BaseApp.instance))
                bundle.putInt("req_type", 1)
                bundle.putInt("cflag", 2)
                mTencent?.shareToQQ(mActivity, bundle, uiListener)
            }
        }
        // This holds the application context, not an activity. It is used for the notify call
        // whatever isToQQ was.
        val storeCreatePosterActivity = BaseApp.instance.applicationContext
        FileComUtils.notifySystemLoadBitmap(
            storeCreatePosterActivity,
            File(bitmap!!.absolutePath)
        )
        return bitmap.absolutePath
    }
}
