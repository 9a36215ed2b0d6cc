/*
 * Shows a centered dialog that cannot be cancelled, for a Goods item recognised from clipboard
 * text and passed in the arguments under "bean". onCreateDialog reads the item, picks a layout
 * from its updateTime and styleType, then hands the dialog to initView. initView splits on
 * isSearchSuccess into a subsidy view, a live prompt for dyType 2, a coupon view, or a failure
 * view with searches on several platforms. Buttons route through ARouter or MallRouterManager,
 * often via goGoodsActivity and go2ShareActivity, which read the shared entity field, so entity
 * must be set before initView runs. Callers observe the dialog through the resume and dismiss
 * consumers.
 */
package com.frame.common.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.R
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.MallRouterManager
import com.frame.common.utils.MallStringHelper
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getAppPlatHas
import com.frame.common.utils.getAppPlatName
import com.frame.common.utils.getDtkNewBean
import com.frame.common.utils.getDyNewBean
import com.frame.common.utils.getJdNewBean
import com.frame.common.utils.getPddNewBean
import com.frame.common.utils.getSnNewBean
import com.frame.common.utils.getWphNewBean
import com.frame.common.utils.umEvent
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseAppDialog
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.Goods
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.CustomRoundAngleImageView
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import org.libpag.PAGFile
import org.libpag.PAGView
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * Keeps its state in entity and styleType. Every view it touches belongs to the Dialog built in
 * onCreateDialog, so all lookups go through that Dialog's findViewById rather than a fragment
 * view.
 */
class SearchClipbordContentDialog : BaseAppDialog() {
    /**
     * Set in onCreateDialog from the "bean" argument and read by most click handlers at click
     * time. If the argument is missing it stays null, and every pltType comparison below then
     * fails.
     */
    internal var entity: Goods? = null

    /**
     * Read once when the instance is constructed. onCreateDialog maps 1, 2 and 3 to layouts _1, _3
     * and _2 and anything else to the base layout. initView also uses it for the llToApp styling
     * and the cash-coupon request flag.
     */
    internal var styleType = AppComUtils.appDialogType

    /**
     * Accepts 1 from onDismiss, and only on API 24 and above.
     */
    var dismissListener: Consumer<Int>? = null

    /**
     * Accepts true on every onResume of this fragment, so it can fire more than once while the
     * dialog stays up.
     */
    var searchDialogResumeConsumer: Consumer<Boolean>? = null

    /**
     * Copied from the "type" argument in initView. newInstance does not put that key, so
     * Bundle.getBoolean leaves it false for dialogs made there.
     */
    private var isClear = true


    /**
     * Opens the share page for entity.pltType. TAOBAO, SN, WPH, PDD and JD get their share route
     * with BOOLEAN_TYPE true. KL gets its route without that flag, and DY goes to the goods detail
     * router instead. Any other or null pltType opens nothing. It never dismisses the dialog, so
     * callers do that themselves.
     */
    internal fun go2ShareActivity() {
        if (entity?.pltType == "TAOBAO") {
            // Taobao also passes bizSceneId as id2, defaulting to "1" when the goods has none.
            ARouter.getInstance()
                .build("/mall/DtkShopGoodsDetailShareActivity")
                .withString("id", entity?.goodsId)
                .withBoolean("BOOLEAN_TYPE", true)
                .withString("id2", entity?.bizSceneId ?: "1")
                .navigation()
        } else if (entity?.pltType == "SN") {
            // SN goods ids pack two codes as "commodity-supplier": "123-456" sends id "123" and
            // id1 "456". The get(1) call needs the dash to be present.
            ARouter.getInstance()
                .build("/mall/SNShopGoodsDetailShareActivity")
                .withString("id", entity?.goodsId?.split("-")?.get(0) ?: "")
                .withString("id1", entity?.goodsId?.split("-")?.get(1) ?: "")
                .withBoolean("BOOLEAN_TYPE", true)
                .navigation()
        } else if (entity?.pltType == "WPH") {

            ARouter.getInstance()
                .build("/mall/WPHShopGoodsDetailShareActivity")
                .withString("id", entity?.goodsId)
                .withBoolean("BOOLEAN_TYPE", true)
                .navigation()
        } else if (entity?.pltType == "PDD") {
            ARouter.getInstance()
                .build("/mall/PDDShopGoodsDetailShareActivity")
                .withString("id", entity?.goodsId)
                .withBoolean("BOOLEAN_TYPE", true)
                .navigation()
        } else if (entity?.pltType == "JD") {
            ARouter.getInstance()
                .build("/mall/JDShopGoodsDetailShareActivity")
                .withString("id", entity?.goodsId)
                .withBoolean("BOOLEAN_TYPE", true)
                .navigation()
        } else if (entity?.pltType == "KL") {
            ARouter.getInstance()
                .build("/mall/KlGoodsDetailShareActivity")
                .withString("id", entity?.goodsId)
                .navigation()
        } else if (entity?.pltType == MoneyCaltHelper.Platfroms.DY.name) {
            // DY is routed to the detail page with the enum's platName rather than its name, and
            // the goods are serialised through getDyNewBean.
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    setFromSearch(true)
                    pltType = MoneyCaltHelper.Platfroms.DY.platName
                    json = Gson().toJson(entity.getDyNewBean())
                }
            )
        }

    }

    /**
     * Marks the coupon search dialog as the order source before routing, so the detail page opened
     * next is attributed to it. It then builds one AppSkipGoodsDetailBean per platform, with the
     * goods converted to that platform's bean as json. The final dismiss runs even when pltType
     * matches no platform.
     */
    private fun goGoodsActivity() {

        AppOrderFromUtils.setOrderFromSourceData(AppOrderFromUtils.couponSearchDialog)
        if (entity?.pltType == "TAOBAO") {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    setFromSearch(true)
                    // A missing bizSceneId falls back to "1", the same default used by the share
                    // route.
                    bizSceneId = entity?.bizSceneId ?: "1"
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    json = Gson().toJson(entity.getDtkNewBean())
                }
            )
        } else if (entity?.pltType == "SN") {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    // Uses the same "commodity-supplier" split as go2ShareActivity, but puts the
                    // two codes into commodityCodes and supplierCodes instead of ids.
                    commodityCodes = entity?.goodsId?.split("-")?.get(0)
                    supplierCodes = entity?.goodsId?.split("-")?.get(1)
                    setFromSearch(true)
                    pltType = MoneyCaltHelper.Platfroms.SN.name
                    json = GsonUtils.toJSON(entity.getSnNewBean())
                }
            )
        } else if (entity?.pltType == "WPH") {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    // WPH is the only platform that also forwards the goods' adCode.
                    adCode = entity?.adCode
                    setFromSearch(true)
                    pltType = MoneyCaltHelper.Platfroms.WPH.name
                    json = GsonUtils.toJSON(entity.getWphNewBean())
                }
            )
        } else if (entity?.pltType == "PDD") {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()), AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    setFromSearch(true)
                    pltType = MoneyCaltHelper.Platfroms.PDD.name
                    json = GsonUtils.toJSON(entity.getPddNewBean())
                }
            )
        } else if (entity?.pltType == "JD") {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    setFromSearch(true)
                    pltType = MoneyCaltHelper.Platfroms.JD.name
                    json = GsonUtils.toJSON(entity.getJdNewBean())
                }
            )
        } else if (entity?.pltType == "KL") {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    setFromSearch(true)
                    // KL uses platName like DY and sends the whole Goods as json instead of a
                    // converted bean.
                    pltType = MoneyCaltHelper.Platfroms.KL.platName
                    json = GsonUtils.toJSON(entity)
                }
            )
        } else if (entity?.pltType == MoneyCaltHelper.Platfroms.DY.name) {
            MallRouterManager.routerToGoodsDetail(
                WeakReference(requireContext()),
                AppSkipGoodsDetailBean().apply {
                    goodsIds = entity?.goodsId
                    setFromSearch(true)
                    pltType = MoneyCaltHelper.Platfroms.DY.platName
                    json = Gson().toJson(entity.getDyNewBean())
                }
            )
        }

        dismiss()
    }

    /**
     * Fills the inflated layout from entity and wires its buttons. It takes one of four paths:
     * success with updateTime "subsidy", success with dyType 2, any other success (the coupon
     * view), or failure. The subsidy, coupon and failure paths each record a ticket history entry.
     * Lookups are null-safe, so ids absent from the inflated layout are simply skipped.
     */
    @SuppressLint("CheckResult")
    private fun initView(mDialog: Dialog?) {
        // Configurable button texts replace the layout's labels only when they are non-empty.
        if (!BaseInfo.getInstance()?.goodsRenovationEntity?.getPopPosition3().isNullOrEmpty()) {
            mDialog?.findViewById<TextView>(R.id.tvShareText)?.text =
                BaseInfo.getInstance()?.goodsRenovationEntity?.getPopPosition3()
        }
        if (!BaseInfo.getInstance()?.goodsRenovationEntity?.getPopPosition4().isNullOrEmpty()) {
            mDialog?.findViewById<TextView>(R.id.tvBuyText)?.text =
                BaseInfo.getInstance()?.goodsRenovationEntity?.getPopPosition4()
        }
        // This needs non-null arguments, which newInstance always supplies.
        isClear = arguments!!.getBoolean("type")
        // pltype may be switched to "QT" below and is only the ad slot handed to bindGoodsListAd.
        // Routing still reads entity.pltType.
        var pltype = entity?.pltType


        if (entity?.isSearchSuccess == true) {

            // The ad slot is first looked up under the goods' own platform.
            var adListBean =
                BaseInfo.getInstance()?.getGoodsListAdPopEntity(entity?.pltType)?.getAppHomeGoodsAdListDataBean()
            // platforms without their own ad slot fall back to the generic "QT" one
            if (adListBean == null && pltype != null && !pltype!!.getAppPlatHas()) {
                adListBean =
                    BaseInfo.getInstance()?.getGoodsListAdPopEntity("QT")?.getAppHomeGoodsAdListDataBean()
                pltype = "QT"
            }

            // Logs the success analytics event, skipped when the fragment has no context.
            context?.let { umEvent(it, "Event_Vouchers_Dialog_Success") }
            // A "subsidy" updateTime selects the subsidy view. onCreateDialog applies the same
            // test to inflate layout _4, so the ids used in this branch belong to that layout.
            if ("subsidy" == entity?.updateTime) {

                // showType "1" fills appGoodsListView and "2" fills appGoodsListView2. Any other
                // value, or no slot at all, shows no ad.
                if (adListBean != null) {
                    if ("1" == adListBean!!.showType) {
                        mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView)?.apply {
                            this.setActivity(WeakReference(requireActivity()))
                            visibility = View.VISIBLE
                            bindGoodsListAd(this, pltype, 2)
                        }
                    } else if ("2" == adListBean?.showType) {
                        mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView2)?.apply {
                            this.setActivity(WeakReference(requireActivity()))
                            visibility = View.VISIBLE
                            bindGoodsListAd(this, pltype, 2)
                        }
                    }
                }
                mDialog?.findViewById<ConstraintLayout>(R.id.lly_goods_search_success_container)
                    ?.visibility = View.VISIBLE
                // Logs this subsidy lookup with the clipboard content and goods id. The search
                // buttons later call updateTicketHistoryWithSubsidy before leaving.
                ShareImageHelper.getInstance().recordTicketHistoryWithSubsidy(
                    entity?.content,
                    entity?.goodsId,
                    "0",
                    entity?.pltType,
                    "2", "1"
                )
                // jsonData "1" shows row ll1 and hides ll2; any other value, null included, does
                // the reverse.
                if ("1" == entity?.jsonData) {
                    mDialog?.findViewById<View>(R.id.ll1)?.visibility = View.VISIBLE
                    mDialog?.findViewById<View>(R.id.ll2)?.visibility = View.GONE
                } else {
                    mDialog?.findViewById<View>(R.id.ll1)?.visibility = View.GONE
                    mDialog?.findViewById<View>(R.id.ll2)?.visibility = View.VISIBLE
                }
                // A null or non-numeric shareComis counts as 0, so "0.5" shows the amount while
                // "abc" hides the view.
                if ((entity?.shareComis?.toDoubleOrNull() ?: 0.00) > 0) {
                    mDialog?.findViewById<GoodsMoneyTextView>(R.id.tvRemindMoney)?.apply {
                        visibility = View.VISIBLE
                        setMoneys(entity?.shareComis)
                    }
                } else {
                    mDialog?.findViewById<GoodsMoneyTextView>(R.id.tvRemindMoney)?.apply {
                        visibility = View.GONE
                    }
                }
                if (mDialog != null) {
                    // The icon URL is passed to Glide unchanged here, whereas the coupon view adds
                    // https: to protocol-relative icons.
                    mDialog?.findViewById<CustomRoundAngleImageView>(R.id.iv_goods_pic)
                        ?.let {
                            GlideImageUtil.loadCenterCropImage(
                                mDialog!!.context, entity?.icon,
                                it
                            )
                        }

                    mDialog?.findViewById<TextView>(R.id.tv_goods_title)?.setText(
                        entity?.title
                    )

                }
                // The platform display name from getAppPlatName is placed inside the 商品暂无…返佣
                // sentence.
                mDialog?.findViewById<TextView>(R.id.tvRemind)?.setText(
                    "商品暂无${
                        entity?.pltType?.let {
                            it.getAppPlatName()
                        }
                    }返佣"
                )


                // buyComis goes through moneyFenToyuanWOP before 元 is appended.
                mDialog?.findViewById<TextView>(R.id.tvCommonShop)?.setText(
                    "${LocalStringUtils.moneyFenToyuanWOP(entity?.buyComis)}元"
                )
                // Reads tvCanCel's label at click time, so it follows the label set further down.
                // With guildText "0" the label is 搜索同款 and the click starts a same-item search.
                // With any other value the label is 查看到账补贴 and the click opens the orders page
                // with id 999.
                mDialog?.findViewById<LinearLayout>(R.id.lly_share)?.setOnClickListener {
                    if (mDialog?.findViewById<TextView>(R.id.tvCanCel)?.text?.toString() == "查看到账补贴") {
                        ARouter.getInstance().build("/mine/MyOrderActivity").withInt(
                            "id", 999
                        ).navigation()
                        mDialog.dismiss()
                    } else {
                        ShareImageHelper.getInstance().updateTicketHistoryWithSubsidy(
                            "3", "", "1"
                        )
                        if (mDialog != null) {
                            // The search list id depends on platform: TAOBAO sends 1, JD sends 3,
                            // and every other platform sends 0. The goods title is the query.
                            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                                .withInt(
                                    "id", if (entity?.pltType == MoneyCaltHelper.Platfroms.TAOBAO.name)
                                        1
                                    else if (entity?.pltType == MoneyCaltHelper.Platfroms.JD.name)
                                        3
                                    else 0
                                )
                                .withString("id1", entity?.title)
                                .withBoolean("bean", true).navigation()
                            mDialog?.dismiss()
                        }
                    }
                }
                // Uses the same logic keyed on tvSure2. Both guildText branches below set tvSure2
                // to 搜索同款, so with either value this click takes the search path.
                mDialog?.findViewById<View>(R.id.lly_share2)?.setOnClickListener {
                    if (mDialog?.findViewById<TextView>(R.id.tvSure2)?.text?.toString() == "查看到账补贴") {
                        ARouter.getInstance().build("/mine/MyOrderActivity").withInt(
                            "id", 999
                        ).navigation()
                        mDialog.dismiss()
                    } else {
                        ShareImageHelper.getInstance().updateTicketHistoryWithSubsidy(
                            "3", "", "1"
                        )
                        if (mDialog != null) {
                            ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                                .withInt(
                                    "id", if (entity?.pltType == MoneyCaltHelper.Platfroms.TAOBAO.name)
                                        1
                                    else if (entity?.pltType == MoneyCaltHelper.Platfroms.JD.name)
                                        3
                                    else 0
                                )
                                .withString("id1", entity?.title)
                                .withBoolean("bean", true).navigation()
                            mDialog?.dismiss()
                        }
                    }
                }
                // With guildText "0" the texts invite the user to order, naming the app via
                // TTAdManagerHolder.getAppName, and the animated icon plays. Otherwise
                // tvCommonShop and the animation frame are hidden and the texts point to the
                // credited subsidy.
                if ("0" == entity?.guildText) {
                    mDialog?.findViewById<View>(R.id.tvCommonShop)?.visibility = View.VISIBLE
                    mDialog?.findViewById<TextView>(R.id.tvCanCel)?.setText("搜索同款")
                    mDialog?.findViewById<TextView>(R.id.tvCanCel2)?.setText("立即下单")
                    mDialog?.findViewById<TextView>(R.id.tvSure)?.setText("立即下单")
                    mDialog?.findViewById<TextView>(R.id.tvSure2)?.setText("搜索同款")

                    mDialog?.findViewById<TextView>(R.id.tvName)
                        ?.setText("只要您下单,${TTAdManagerHolder.getAppName(requireContext())}补贴您")


                    // A new PAGView is built each time initView runs. It is sized 20dp square and
                    // loaded from the search_dialog_red.pag asset.
                    val pagView = PAGView(requireContext())
                    mDialog?.findViewById<FrameLayout>(R.id.flLayout)?.let {
                        pagView.layoutParams = RelativeLayout.LayoutParams(
                            DisplayUtils.dp2px(context, 20),
                            DisplayUtils.dp2px(context, 20)
                        )
                        it.addView(pagView)
                        pagView.composition =
                            PAGFile.Load(requireContext().assets, "search_dialog_red.pag")
                        // A repeat count of 0 makes libpag loop the animation until it is stopped,
                        // which happens when the view is detached from the dismissed dialog below.
                        pagView.setRepeatCount(0)
                        pagView.play() // 自动开始播放
                        pagView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewAttachedToWindow(v: View) {}
                            override fun onViewDetachedFromWindow(v: View) {
                                pagView.stop()
                            }
                        })
                    }

                } else {
                    mDialog?.findViewById<View>(R.id.tvCommonShop)?.visibility = View.GONE
                    mDialog?.findViewById<FrameLayout>(R.id.flLayout)?.visibility = View.GONE
                    mDialog?.findViewById<TextView>(R.id.tvCanCel)?.setText("查看到账补贴")
                    mDialog?.findViewById<TextView>(R.id.tvSure)?.setText("搜索同款")

                    mDialog?.findViewById<TextView>(R.id.tvCanCel2)?.setText("查看到账补贴")
                    mDialog?.findViewById<TextView>(R.id.tvSure2)?.setText("搜索同款")
                    mDialog?.findViewById<TextView>(R.id.tvName)
                        ?.setText("该商品${TTAdManagerHolder.getAppName(requireContext())}补贴已到账")
                }
                // The buy row routes to the detail page; goGoodsActivity dismisses the dialog, and
                // so does the dismiss that follows.
                mDialog?.findViewById<LinearLayout>(R.id.llToApp)?.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View) {
                        goGoodsActivity()
                        mDialog?.dismiss()
                    }
                })

                // Puts the recognised content back on the clipboard, confirms with a toast and
                // closes.
                mDialog?.findViewById<TextView>(R.id.tvSuper)
                    ?.setOnClickListener {
                        LocalStringUtils.copyText(context, entity?.content)
                        ToastUtil.showShortToast(context, "文案复制成功")
                        mDialog?.dismiss()
                    }
                // The share row opens the platform share page; the dismiss is needed because
                // go2ShareActivity does not close the dialog.
                mDialog?.findViewById<View>(R.id.llToApp2)?.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        go2ShareActivity()
                        mDialog?.dismiss()
                    }
                })
                // the order buttons of the two rows: each reads its own label (搜索同款 or 立即下单)
                mDialog?.findViewById<View>(R.id.tvSure)?.setOnClickListener(ClipboardContentClickListener(this, mDialog))
                // Both listener objects receive this fragment and the dialog, so they can act on
                // entity and close the dialog.
                mDialog?.findViewById<View>(R.id.tvCanCel2)?.setOnClickListener(SearchContentClickListener(this, mDialog))
            } else if (entity?.dyType == 2) {
                if (adListBean != null) {
                    if ("1" == adListBean!!.showType) {
                        mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView5)
                            ?.apply {
                                this.setActivity(WeakReference(requireActivity()))
                                visibility = View.VISIBLE
                                bindGoodsListAd(this, pltype, 2)
                            }
                    } else if ("2" == adListBean?.showType) {
                        mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView6)
                            ?.apply {
                                this.setActivity(WeakReference(requireActivity()))
                                visibility = View.VISIBLE
                                bindGoodsListAd(this, pltype, 2)
                            }
                    }
                }
                mDialog?.findViewById<ConstraintLayout>(R.id.lly_goods_search_success_container)
                    ?.visibility = View.GONE
                mDialog?.findViewById<View>(R.id.llDyLiveDialog)?.visibility = View.VISIBLE
                // Dismisses only while the dialog is still showing, which avoids a second dismiss.
                mDialog?.findViewById<TextView>(R.id.tv_dy_live_cancel)?.setOnClickListener {
                    if (mDialog!!.isShowing) mDialog!!.dismiss()
                }
                // Closes first and then routes; goGoodsActivity ends with its own dismiss as well.
                mDialog?.findViewById<TextView>(R.id.tv_dy_live_sure)?.setOnClickListener {
                    if (mDialog!!.isShowing) mDialog.dismiss()
                    goGoodsActivity()
                }
            } else {
                // The coupon path logs the lookup with status "1"; the failure path further down
                // logs "2".
                ShareImageHelper.getInstance().recordTicketHistory(
                    entity?.content,
                    entity?.goodsId,
                    entity?.shareComis,
                    entity?.pltType,
                    "1"
                )
                if (adListBean != null) {
                    if ("1" == adListBean!!.showType) {
                        mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView)?.apply {
                            this.setActivity(WeakReference(requireActivity()))
                            visibility = View.VISIBLE
                            bindGoodsListAd(this, pltype, 2)
                        }
                    } else if ("2" == adListBean?.showType) {
                        mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView2)
                            ?.apply {
                                this.setActivity(WeakReference(requireActivity()))
                                visibility = View.VISIBLE
                                bindGoodsListAd(this, pltype, 2)
                            }
                    }
                }
                mDialog?.findViewById<ConstraintLayout>(R.id.lly_goods_search_success_container)
                    ?.visibility = View.VISIBLE
                val icon = entity?.icon ?: ""
                val picUrl = if (icon.contains("http")) {
                    icon
                } else {
                    "https:$icon"
                }
                if (mDialog != null) {
                    mDialog?.findViewById<CustomRoundAngleImageView>(R.id.iv_goods_pic)
                        ?.let {
                            GlideImageUtil.loadCenterCropImage(
                                mDialog!!.context, picUrl,
                                it
                            )
                        }

                    // The title is rendered with the platform icon in front by
                    // MallStringHelper.createStringWithIcon.
                    mDialog?.findViewById<TextView>(R.id.tv_goods_title)
                        ?.setText(mDialog?.context?.let {
                            MallStringHelper.createStringWithIcon(
                                it,
                                entity?.title, entity?.pltType
                            )
                        })
                    // Sale price and price type come from userFeeEntity. Without it, gmtMoney
                    // keeps whatever the layout holds.
                    val userFeeEntity = entity?.userFeeEntity
                    if(userFeeEntity!=null){
                        mDialog?.findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
                            setMoney(userFeeEntity.goodsSalePrice)
                        }
                        mDialog?.findViewById<GoodsMoneyTextView>(R.id.gmtMoney)?.apply {
                            setMoneyType(userFeeEntity.priceSaleType)
                        }
                    }
                }
                // Holds the coupon amount after copriceNewSwitch, or "0" when there is no coupon.
                // The commission text below reads it.
                var copoNums: String? = null

                // The coupon tag appears only for a non-empty couponPrice above 0. For example "5"
                // shows qtvTicket and hides tv_no_quan, while "0" takes the else branch.
                if (!entity?.couponPrice.isNullOrEmpty() && (entity?.couponPrice?.toDouble() ?: 0.00) > 0) {
                    copoNums = MallStringHelper.copriceNewSwitch(entity?.couponPrice, entity?.pltType)
                    mDialog?.findViewById<QuanTextView>(R.id.qtvTicket)?.visibility = View.VISIBLE
                    mDialog?.findViewById<TextView>(R.id.tv_no_quan)?.visibility = View.GONE
                    // WPH amounts go through setWphTicketMoney; every other platform uses
                    // setTicketMoney with the same converted value.
                    if (entity?.pltType == "WPH") {
                        mDialog?.findViewById<QuanTextView>(R.id.qtvTicket)
                            ?.setWphTicketMoney(
                                MallStringHelper.copriceNewSwitch(
                                    entity?.couponPrice,
                                    entity?.pltType
                                )
                            )
                    } else {
                        mDialog?.findViewById<QuanTextView>(R.id.qtvTicket)
                            ?.setTicketMoney(
                                MallStringHelper.copriceNewSwitch(
                                    entity?.couponPrice,
                                    entity?.pltType
                                )
                            )
                    }


                    // qtvTicket2 sits 4dp after the coupon tag when a tag is shown and 0dp when it
                    // is hidden. The margin is only changed when its params are LinearLayout ones.
                    var params = mDialog?.findViewById<QuanTextView>(R.id.qtvTicket2)
                        ?.layoutParams as? LinearLayout.LayoutParams
                    if (params != null) {
                        params.leftMargin = DisplayUtils.dpToPx(4)
                    }
                    mDialog?.findViewById<QuanTextView>(R.id.qtvTicket2)
                        ?.setLayoutParams(params)
                } else {
                    mDialog?.findViewById<QuanTextView>(R.id.qtvTicket)?.visibility = View.GONE
                    mDialog?.findViewById<TextView>(R.id.tv_no_quan)?.visibility = View.VISIBLE

                    var params = mDialog?.findViewById<QuanTextView>(R.id.qtvTicket2)
                        ?.layoutParams as? LinearLayout.LayoutParams
                    if (params != null) {
                        params.leftMargin = DisplayUtils.dpToPx(0)
                    }
                    mDialog?.findViewById<QuanTextView>(R.id.qtvTicket2)
                        ?.setLayoutParams(params)
                    copoNums = "0"
                }



                // The original price is prefixed with ¥ as it comes from entity.price, without
                // conversion.
                mDialog?.findViewById<MoneyTextview>(R.id.tvOldPrice)?.text =
                    "¥" + entity?.price
                // Strike-through is added to the paint's existing flags.
                mDialog?.findViewById<MoneyTextview>(R.id.tvOldPrice)?.paint?.let {
                    it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
                }

                mDialog?.findViewById<TextView>(R.id.tv_share_comis)?.text =
                    "¥" + entity?.shareComis

                // qtvTicket2 shows the share commission, not the coupon amount.
                mDialog?.findViewById<QuanTextView>(R.id.qtvTicket2)?.setTicketMoney(entity?.shareComis)


                // popMontyType chooses the commission text. Type 2 adds shareComis and the coupon,
                // rounded half-up to 2 places, so "1.2" and "3" give ¥ plus roundHalfuP of 4.2.
                // Type 3 shows the parts separately, "¥1.2+¥3", or just "¥1.2" when the coupon is
                // 0. Any other value, null included, shows shareComis alone.
                var popMontyType = BaseInfo.getInstance()?.goodsRenovationEntity?.getPopMontyType()


                if (popMontyType != null && popMontyType == 2) {
                    mDialog?.findViewById<TextView>(R.id.tv_buy_comsion)?.apply {
                        this@apply.text = "¥" + LocalStringUtils.roundHalfuP(
                            ((entity?.shareComis?.toDoubleOrNull() ?: 0.00)
                                    + (copoNums?.toDoubleOrNull() ?: 0.00)).toString(), 2
                        )
                    }
                }else if(popMontyType != null && popMontyType == 3){
                    mDialog?.findViewById<TextView>(R.id.tv_buy_comsion)?.apply {
                        var text = if ((copoNums?.toDoubleOrNull() ?: 0.00) > 0)
                            "¥${entity?.shareComis}+¥${copoNums}"
                        else "¥${entity?.shareComis}"
                        this@apply.text = text
                    }
                } else {
                    mDialog?.findViewById<TextView>(R.id.tv_buy_comsion)?.apply {
                        this@apply.text = "¥${entity?.shareComis}"
                    }
                }
                // Copies the recognised content, confirms with a toast and closes.
                mDialog?.findViewById<TextView>(R.id.tvSuper)?.setOnClickListener {
                    LocalStringUtils.copyText(context, entity?.content)
                    ToastUtil.showShortToast(context, "文案复制成功")
                    mDialog.dismiss()
                }

                mDialog?.findViewById<TextView>(R.id.tvCommonShop)
                    ?.setText(entity?.shopName)
                // Sales fall back to "0" when null or empty, giving 已售:0.
                mDialog?.findViewById<TextView>(R.id.tvCommonShopSales)
                    ?.setText(
                        "已售:${
                            (if (entity?.sales.isNullOrEmpty()) "0" else entity?.sales) ?: "0"
                        }"
                    )
                // Queries cash coupons for this goods. SN goods use commodityCode instead of
                // goodsId, the price is converted by moneyYuanToFen, and the flag is true for any
                // non-zero styleType.
                mDialog?.findViewById<CashCouponNumView>(R.id.cashCoupView)?.apply {
                    val params = CashCouponNumParams()
                    params.goodsId =
                        if (entity?.pltType == "SN") entity?.commodityCode else entity?.goodsId
                    params.pltType = entity?.pltType
                    params.realPayMoney = LocalStringUtils.moneyYuanToFen(entity?.price)
                    params.shopId = entity?.shopId
                    params.shopName = entity?.shopName
                    getData(
                        params,
                        this,
                        styleType != 0
                    )
                }
                mDialog?.findViewById<LinearLayout>(R.id.lly_share)
                    ?.setOnClickListener {
                        LocalStringUtils.copyText(context, entity?.content)
                        ToastUtil.showShortToast(context, "文案复制成功")
                        mDialog.dismiss()
                    }
                // 分享 opens the goods' share page (after the login and authorization checks); tvSuper copies
                mDialog?.findViewById<View>(R.id.lly_share)?.setOnClickListener(ShareClickListener(this, mDialog))

                // Tapping the goods block logs the purchase event and opens the detail page
                // through goGoodsActivity.
                mDialog?.findViewById<ConstraintLayout>(R.id.llShopInfoDet)
                    ?.setOnClickListener {
                        umEvent(requireContext(), "Event_Vouchers_Dialog_Purche")
                        goGoodsActivity()
                    }

                // Recolours views only when ShapeUtils.isNeedChange reports it. styleType 3 gets
                // corner radii on llToApp instead of a background change.
                if (ShapeUtils.isNeedChange()) {
                    if (styleType == 3) {
                        ShapeUtils.changeViewBacRadis(
                            mDialog?.findViewById<LinearLayout>(R.id.llToApp), 0, 20, 20, 0
                        )
                    } else {
                        ShapeUtils.changeViewBackground(
                            mDialog?.findViewById<LinearLayout>(R.id.llToApp), 4, 6
                        )
                    }
                    ShapeUtils.changeViewBackground(
                        mDialog?.findViewById<TextView>(R.id.tvNum5), 1, 6
                    )
                    ShapeUtils.changeIvColor(
                        mDialog?.findViewById<ImageView>(R.id.iv_search_tips), 1
                    )
                    ShapeUtils.changeTvColor(
                        mDialog?.findViewById<TextView>(R.id.tvOther), 1
                    )
                    ShapeUtils.changeViewBackground(
                        mDialog?.findViewById<View>(R.id.view1), 1, 0
                    )
                    ShapeUtils.changeViewBackground(
                        mDialog?.findViewById<View>(R.id.view2), 1, 0
                    )
                    ShapeUtils.changeViewBackground(
                        mDialog?.findViewById<QuanTextView>(R.id.qtvTicket2), 6, 2
                    )
                    ShapeUtils.changeViewBackground(
                        mDialog?.findViewById<TextView>(R.id.tvSearchTop2), 18, 0
                    )

                    ShapeUtils.changeTvColorDrawables(
                        mDialog?.findViewById<TextView>(R.id.tvSearchTop),
                        R.drawable.icon_mall_like_bac, R.drawable.icon_mall_like_bac_right, 1
                    )
                }


                // In the coupon view the buy row logs the purchase event before routing.
                mDialog?.findViewById<LinearLayout>(R.id.llToApp)
                    ?.setOnClickListener {

                        umEvent(requireContext(), "Event_Vouchers_Dialog_Purche")
                        goGoodsActivity()
                    }
                // The coupon tag reads 折 for WPH and 券 for all other platforms.
                if (entity?.pltType == "WPH") {
                    mDialog?.findViewById<QuanTextView>(R.id.qtvTicket)?.setTicketName("折")
                } else {
                    mDialog?.findViewById<QuanTextView>(R.id.qtvTicket)?.setTicketName("券")
                }
            }
        } else {

            // The failure layout gets its own recolouring, applied under the same isNeedChange
            // condition as the coupon view.
            if (ShapeUtils.isNeedChange()) {
                ShapeUtils.changeViewBackground(
                    mDialog?.findViewById<TextView>(R.id.tvNum5), 4, 6
                )
                ShapeUtils.changeViewBackground(
                    mDialog?.findViewById<View>(R.id.view1), 10, 0
                )
                ShapeUtils.changeViewBackground(
                    mDialog?.findViewById<View>(R.id.view2),
                    10, 0
                )
                ShapeUtils.changeIvColor(
                    mDialog?.findViewById<ImageView>(R.id.iv_search_tips),
                    1
                )
                ShapeUtils.changeTvColor(
                    mDialog?.findViewById<TextView>(R.id.tvOther), 1
                )

                ShapeUtils.changeTvColorDrawables(
                    mDialog?.findViewById<TextView>(R.id.tvNoSearch1),
                    R.drawable.icon_mall_like_bac, R.drawable.icon_mall_like_bac_right, 1
                )
            }

            // Failure ads always use the fixed "LOSER" slot, independent of platform. showType "1"
            // goes to appGoodsListView3 and "2" to appGoodsListView4.
            var adListBean =
                BaseInfo.getInstance()?.getGoodsListAdPopEntity("LOSER")?.getAppHomeGoodsAdListDataBean()


            if (adListBean != null) {
                if ("1" == adListBean!!.showType) {
                    mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView3)?.apply {
                        this.setActivity(WeakReference(requireActivity()))
                        visibility = View.VISIBLE
                        bindGoodsListAd(this, "LOSER", 2)
                    }
                } else if ("2" == adListBean?.showType) {
                    mDialog?.findViewById<AppGoodsListAdView>(R.id.appGoodsListView4)?.apply {
                        this.setActivity(WeakReference(requireActivity()))
                        visibility = View.VISIBLE
                        bindGoodsListAd(this, "LOSER", 2)
                    }
                }
            }

            // Logs the failure analytics event, skipped without a context.
            context?.let { umEvent(it, "Event_Vouchers_Dialog_Fail") }
            ShareImageHelper.getInstance().recordTicketHistory(
                entity?.content,
                entity?.goodsId,
                entity?.shareComis,
                entity?.pltType,
                "2"
            )
            mDialog?.findViewById<LinearLayout>(R.id.lly_goods_search_fail_container)
                ?.setVisibility(View.VISIBLE)
            var drawable : Drawable? = null
            // a pasted link offers Pinduoduo first, plain text offers Taobao first
            val copyContent = entity?.content?.contains("http")
            // copyContent also decides the targets: for a link, tvNum5 sends id 1 and lly_first
            // sends id 2; for plain text it is the reverse. A null content counts as plain text.
            if (copyContent == true) {
                mDialog?.findViewById<TextView>(R.id.tvNum5)?.text = "搜索淘宝/天猫"
                mDialog?.findViewById<TextView>(R.id.tvNum1)?.text = "拼多多"
                drawable = mDialog?.context?.getDrawable(R.drawable.ic_big_pdd2)

            } else {
                mDialog?.findViewById<TextView>(R.id.tvNum5)?.text = "搜索拼多多"
                mDialog?.findViewById<TextView>(R.id.tvNum1)?.text = "淘宝/天猫"
                drawable = mDialog?.context?.getDrawable(R.drawable.ic_big_tb2)
            }
            mDialog?.findViewById<ImageView>(R.id.iv_first)?.setImageDrawable(drawable)
            mDialog?.findViewById<TextView>(R.id.tvContent)?.text = entity?.content
            (mDialog?.findViewById<ImageView>(R.id.iv_search_tips)
                ?.drawable as AnimationDrawable).start()
            // The cast just above requires iv_search_tips to carry an AnimationDrawable, which it
            // then starts. A tap opens the tutorial page in WebViewActivity.
            mDialog!!.findViewById<ImageView>(R.id.iv_search_tips)?.setOnClickListener {
                WebViewActivity.create(
                    context,
                    "教程", ConstUrlHelper.searGoodsHelp
                )
            }

            // Each search button here returns early while isToLogin is false, leaving the dialog
            // open. Once logged in, it opens the search list with the clipboard content as query
            // and then dismisses.
            mDialog!!.findViewById<LinearLayout>(R.id.lly_first)?.setOnClickListener{
                if (!LoginInfo.getInstance().isToLogin(mDialog.context)) return@setOnClickListener
                ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                    .withInt("id", if (copyContent == true) 2 else 1)
                    .withString("id1", entity?.content)
                    .withBoolean("bean", true).navigation()
                mDialog.dismiss()
            }
            // tvNum2, tvNum3, tvNum4 and tvNum6 send the fixed ids 3, 4, 5 and 6; only tvNum5 and
            // lly_first depend on copyContent.
            mDialog!!.findViewById<TextView>(R.id.tvNum2)?.setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(mDialog.context)) return@setOnClickListener
                val postcard =
                    ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                        .withInt(
                            "id",
                            3
                        )
                postcard.withString("id1", entity?.content)
                    .withBoolean("bean", true).navigation()
                mDialog.dismiss()
            }
            mDialog!!.findViewById<TextView>(R.id.tvNum3)?.setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(mDialog.context)) return@setOnClickListener

                val postcard =
                    ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                        .withInt(
                            "id",
                            4
                        )
                postcard.withString("id1", entity?.content)
                    .withBoolean("bean", true).navigation()
                mDialog.dismiss()
            }
            mDialog!!.findViewById<TextView>(R.id.tvNum4)?.setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(mDialog.context)) return@setOnClickListener

                val postcard =
                    ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                        .withInt(
                            "id",
                            5
                        )
                postcard.withString("id1", entity?.content)
                    .withBoolean("bean", true).navigation()
                mDialog.dismiss()
            }
            mDialog!!.findViewById<TextView>(R.id.tvNum6)?.setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(mDialog.context)) return@setOnClickListener

                val postcard =
                    ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                        .withInt(
                            "id",
                            6
                        )
                postcard.withString("id1", entity?.content)
                    .withBoolean("bean", true).navigation()
                mDialog.dismiss()
            }
            mDialog!!.findViewById<TextView>(R.id.tvNum5)?.setOnClickListener {
                if (!LoginInfo.getInstance().isToLogin(mDialog.context)) return@setOnClickListener
                ARouter.getInstance().build("/mall/SearchShopGoodsListActivity")
                    .withInt("id", if (copyContent == true) 1 else 2)
                    .withString("id1", entity?.content)
                    .withBoolean("bean", true).navigation()
                mDialog.dismiss()
            }
            // The failure layout's copy button is tvSuper_, which copies the content, shows a
            // toast and closes like tvSuper does in the success views.
            mDialog!!.findViewById<TextView>(R.id.tvSuper_)?.setOnClickListener {
                LocalStringUtils.copyText(context, entity?.content)
                ToastUtil.showShortToast(context, "文案复制成功")
                mDialog.dismiss()
            }
        }
        // A close button listener is set for every branch, since back presses and outside taps are
        // disabled in onCreateDialog.
        mDialog?.findViewById<ImageView>(R.id.imgClose)?.setOnClickListener {
            mDialog?.dismiss()
        }

    }

    /**
     * Builds the dialog. It reads entity first, because both the layout choice and initView depend
     * on it. It then picks layout _4 for subsidy goods or one by styleType, disables cancelling,
     * sets window gravity and size, and finally fills the views. A missing context or window
     * throws NullPointerException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (context == null) throw NullPointerException()
        val mDialog = Dialog(requireContext(), R.style.BottomDialog)
        // A missing "bean" leaves entity null, which initView then shows as a failed search.
        entity = arguments?.getSerializable("bean") as Goods?
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if("subsidy" == entity?.updateTime){
            mDialog.setContentView(R.layout.dialog_search_clipbord_content_4)
        }else{
            when (styleType) {
                1 ->
                    mDialog.setContentView(R.layout.dialog_search_clipbord_content_1)

                2 ->
                    mDialog.setContentView(R.layout.dialog_search_clipbord_content_3)

                3 ->
                    mDialog.setContentView(R.layout.dialog_search_clipbord_content_2)

                else ->
                    mDialog.setContentView(R.layout.dialog_search_clipbord_content)
            }
        }

        // The Dialog and the fragment are both marked non-cancelable, so the dialog closes only
        // when code calls dismiss.
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        val window = mDialog.window ?: throw NullPointerException()
        Objects.requireNonNull<Window>(window)
        val lp = window.attributes
        // Centered, full width and as tall as its content.
        lp.gravity = Gravity.CENTER


        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        initView(mDialog)


        return mDialog
    }

    /**
     * Notifies dismissListener with 1 after the base dismissal, on API 24 (N) and newer only.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (dismissListener != null) {
                dismissListener!!.accept(1)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (searchDialogResumeConsumer != null) {
            searchDialogResumeConsumer!!.accept(true)
        }
    }

    /**
     * Equivalent to assigning searchDialogResumeConsumer; null removes the callback.
     */
    fun setDialogResume(dialogConsumer: Consumer<Boolean>?) {
        this.searchDialogResumeConsumer = dialogConsumer
    }

    /**
     * Equivalent to assigning dismissListener; null removes the callback.
     */
    fun setOnDimissListener(dismissListener: Consumer<Int>?) {
        this.dismissListener = dismissListener
    }

    companion object {

        /**
         * Creates the dialog with the goods under "bean", shows it at once on manager with an
         * empty tag, and returns it. Listeners set on the returned dialog from the main thread are
         * in place before its lifecycle callbacks run, because the show transaction commits
         * asynchronously.
         */
        fun newInstance(
            manager: FragmentManager,
            entity: Goods
        ): SearchClipbordContentDialog {
            val dialog = SearchClipbordContentDialog()
            val bundle = Bundle()
            bundle.putSerializable("bean", entity)
            dialog.arguments = bundle
            dialog.show(manager, "")
            return dialog
        }
    }
}
