/*
 * Routes the mall's goods actions to pages and share flows. routerToGoodsDetail and
 * routerToGoodsDetailShare pick their target by comparing pltType with each
 * MoneyCaltHelper.Platfroms platName, then open an ARouter page or, for details when
 * sysInfo.goodsDetailsOnOff is "1", an H5 page in WebViewActivity. For the DY platform the share
 * path stays in this object: a DYShareDialog leads either to getGoodsLink, which fetches links
 * through openDyChain and passes them to shareAction, or to a saved share image. The loading
 * dialog, the share manager and the Tencent instance are fields of this singleton, so every method
 * that shows, hides or shares goes through the same shared instances.
 */
package com.frame.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.DYGoodsDetEntityNew
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.DYShareDialog
import com.frame.core.base.BaseApp
import com.frame.core.common.RxBus
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.common.entity.LoginInfo
import com.frame.core.router.RouterManager
import androidx.lifecycle.LifecycleOwner
import com.frame.core.entity.BaseInfo
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.widget.PermissionHelper
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.LoadingDialog
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

object MallRouterManager {


    /**
     * The one loading dialog for the whole object: showLoading replaces or reshows it, and
     * hideLoading dismisses whatever dialog is held here, whoever showed it.
     */
    @SuppressLint("StaticFieldLeak")
    private var mProgressDialog: LoadingDialog? = null

    /**
     * Records which context built mProgressDialog, so showLoading can tell whether the held dialog
     * belongs to the caller's context. It is a weak reference, so it does not keep that context
     * alive.
     */
    private var mProgressContext: WeakReference<Context>? = null

    /**
     * Created lazily by shareAction and set back to null by uiListener.onComplete, so the next
     * share after a completed one builds a fresh instance.
     */
    private var mTencent: Tencent? = null

    /*** 分享管理类 */
    @SuppressLint("StaticFieldLeak")
    private var mShareManager: ShareManager2? = null




    /** The goods of a hot search word: the keyword search page. */
    fun routerToHotWordsGoods(keyWord: String?) {
        // Passes the keyword through unchanged, null included; the keyword search page decides
        // what an empty keyword shows.
        RouterManager.Mall.routerToSearchGoodsByKeywords(keyWord)
    }

    /** Opens data.url (a web address, or a link setting as JSON) once the user is logged in. */
    fun routerTOLinkPageWithLogin(owner: LifecycleOwner?, weakReference: WeakReference<Context>, data: AppSkipGoodsDetailBean) {
        val context = weakReference.get() ?: return
        val url = data.url ?: return
        // Stops here whenever isToLogin reports false, so the link opens only for a logged-in
        // user.
        if (!LoginInfo.getInstance().isToLogin(context)) return
        // startsWith("http") also matches "https" addresses. Any other value, such as a JSON link
        // setting, is handed to ToActivityUtils to resolve.
        if (url.startsWith("http")) WebViewActivity.create(context, "", url) else ToActivityUtils.toActivity(context, url)
    }

    /** "More" of the flash-sale module: the flash-sale page with its rounds. */
    fun routerToPointMallRush(contexts: WeakReference<out Context?>?) {
        val context = contexts?.get() ?: return
        // Unlike routerToGoodsDetail, this navigation passes the context to ARouter.
        ARouter.getInstance().build("/mall/XSQGShopGoodsListActivity").navigation(context)
    }

    /**
     * "More" of a horizontal goods module: the goods of the coupon entity.coupId under the title
     * entity.toolbarTitle. No page of the app and no server path lists the goods of a coupon, so nothing opens.
     */
    @Suppress("UNUSED_PARAMETER")
    fun routerToGoodsQuan(context: Context?, entity: AppSkipGoodsDetailBean?) {
    }

    /**
     * Opens the detail page for entity's platform, or does nothing when the context is collected,
     * the entity is null or pltType matches no platform. In every branch, a null sysInfo or a
     * goodsDetailsOnOff other than "1" picks the native ARouter page, and only "1" picks the H5
     * page. For example, "0" opens /mall/JdShopGoodsDetailActivity for a JD item, while "1" opens
     * goodsDetails/index.html under sysInfo.h5. The ARouter calls take no context, so the weak
     * context is used only by the H5 branch, but the early return still stops both branches.
     */
    fun routerToGoodsDetail(contexts: WeakReference<out Context?>?, entity: AppSkipGoodsDetailBean?) {
        val context = contexts?.get() ?: return
        val goods = entity ?: return
        if (goods.pltType == MoneyCaltHelper.Platfroms.TAOBAO.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                // The TAOBAO native page is the only one that also receives actStatus and the id2
                // scene id.
                ARouter.getInstance()
                    .build("/mall/DtkShopGoodsDetailActivity")
                    .withString("id", goods.goodsIds)
                    .withBoolean("BOOLEAN_TYPE", goods.isFromSearch)
                    .withInt("actStatus", goods.goodsStatus)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .withString(
                        "id2",
                        if (LocalStringUtils.isEmpty(goods.bizSceneId)) "1" else goods.bizSceneId
                    )
                    .navigation()
            else {
                // Only the TAOBAO H5 address carries status and bizSceneId. Like the other
                // branches, it is built from sysInfo.h5 and then passed through
                // ConstUrlHelper.getGoodsDetailH5 before WebViewActivity opens it without a title
                // bar.
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&goodsId=" + goods.goodsIds + "&fromAppType=android&isFromSearch=" + goods.fromSearchs + "&status=" + goods.goodsStatus + "&bizSceneId=" + goods.bizSceneId,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.HDK.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                ARouter.getInstance()
                    .build("/mall/HdkShopGoodsDetailComActivity")
                    .withString("id", goods.goodsIds)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .navigation()
            else {
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&goodsId=" + goods.goodsIds + "&fromAppType=android&isFromSearch=" + goods.fromSearchs,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.JD.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                ARouter.getInstance()
                    .build("/mall/JdShopGoodsDetailActivity")
                    .withString("id", goods.goodsIds)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .withBoolean("BOOLEAN_TYPE", goods.isFromSearch)
                    .navigation()
            else {
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&goodsId=" + goods.goodsIds + "&fromAppType=android&isFromSearch=" + goods.fromSearchs,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.PDD.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                ARouter.getInstance()
                    .build("/mall/PddShopGoodsDetailActivity")
                    .withString("id", goods.goodsIds)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .withBoolean("BOOLEAN_TYPE", goods.isFromSearch)
                    .navigation()
            else {
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&goodsId=" + goods.goodsIds + "&fromAppType=android&isFromSearch=" + goods.fromSearchs,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.SN.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                // SN goods are addressed by two codes rather than goodsIds: commodityCodes goes
                // out as "id" and supplierCodes as "id1".
                ARouter.getInstance()
                    .build("/mall/SnShopGoodsDetailActivity")
                    .withString("id", goods.commodityCodes)
                    .withString("id1", goods.supplierCodes)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .withBoolean("BOOLEAN_TYPE", goods.isFromSearch)
                    .navigation()
            else {
                // The H5 goodsId joins the two SN codes with "-", for example commodity "A" and
                // supplier "B" give goodsId=A-B.
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&fromAppType=android&goodsId=" + goods.commodityCodes + "-" + goods.supplierCodes + "&isFromSearch=" + goods.fromSearchs,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.WPH.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                // WPH also forwards adCode, as id2 here and as the adCode query value in its H5
                // address.
                ARouter.getInstance()
                    .build("/mall/WphShopGoodsDetailActivity")
                    .withString("id", goods.goodsIds)
                    .withString("id2", goods.adCode)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .withBoolean("BOOLEAN_TYPE", goods.isFromSearch)
                    .navigation()
            else {
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&fromAppType=android&goodsId=" + goods.goodsIds + "&isFromSearch=" + goods.fromSearchs + "&adCode=" + goods.adCode,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.DY.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                ARouter.getInstance()
                    .build("/mall/DYGoodsDetailActivity")
                    .withString("id", goods.goodsIds)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .navigation()
            else {
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&fromAppType=android&goodsId=" + goods.goodsIds + "&isFromSearch=" + goods.fromSearchs,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        } else if (goods.pltType == MoneyCaltHelper.Platfroms.KL.platName) {
            if (BaseInfo.getInstance()?.sysInfo == null || "1" != BaseInfo.getInstance()?.sysInfo?.goodsDetailsOnOff)
                ARouter.getInstance()
                    .build("/mall/KaolaGoodsDetailActivity")
                    .withString("id", goods.goodsIds)
                    .withString("BOOLEAN_TYPE2", goods.json)
                    .navigation()
            else {
                WebViewActivity.createNoTittleBar(
                    context,
                    "商品详情",
                    ConstUrlHelper.getGoodsDetailH5(
                        BaseInfo.getInstance()?.sysInfo?.h5 + "goodsDetails/index.html?pltType=" + goods.pltType + "&fromAppType=android&goodsId=" + goods.goodsIds + "&isFromSearch=" + goods.fromSearchs,
                        true,
                        context
                    ),
                    true, 2
                )
            }

        }

    }

    /**
     * Starts sharing for entity's platform. Most platforms open their own share activity with the
     * goods id. DY instead parses goodsInfo and shares from a dialog on the current Activity.
     * After any branch that does not return early, an RxBus event carrying goodsInfo (or "" when
     * it is null) and pltType is posted on the main looper 500 ms later.
     */
    fun routerToGoodsDetailShare(
        contexts: WeakReference<out Context?>?,
        entity: AppSkipGoodsDetailBean?,
        goodsInfo: String? = null
    ) {
        val context = contexts?.get() ?: return
        val goods = entity ?: return


        if (goods.pltType == MoneyCaltHelper.Platfroms.TAOBAO.platName) {
            ARouter.getInstance()
                .build("/mall/DtkShopGoodsDetailShareActivity")
                .withString("id", goods.goodsIds)
                .navigation()
        } else if (goods.pltType == MoneyCaltHelper.Platfroms.HDK.platName) {
            ARouter.getInstance()
                .build("/mall/HdkShopGoodsDetailComShareActivity")
                .withString("id", goods.goodsIds)
                .navigation()
        } else if (goods.pltType == MoneyCaltHelper.Platfroms.JD.platName) {
            ARouter.getInstance()
                .build("/mall/JDShopGoodsDetailShareActivity")
                .withString("id", goods.goodsIds)
                .navigation()
        } else if (goods.pltType == MoneyCaltHelper.Platfroms.PDD.platName) {
            ARouter.getInstance()
                .build("/mall/PDDShopGoodsDetailShareActivity")
                .withSerializable("id", goods.goodsIds)
                .navigation()
        } else if (goods.pltType == MoneyCaltHelper.Platfroms.SN.platName) {
            // goodsIds is split on "-" and the parts are sent in reverse: "X-Y" gives id "Y" and
            // id1 "X".
            ARouter.getInstance()
                .build("/mall/SNShopGoodsDetailShareActivity")
                .withString("id", goods.goodsIds?.split("-")?.get(1))
                .withString("id1", goods.goodsIds?.split("-")?.get(0))
                .navigation()
        } else if (goods.pltType == MoneyCaltHelper.Platfroms.WPH.platName) {
            ARouter.getInstance()
                .build("/mall/WPHShopGoodsDetailShareActivity")
                .withString("id", goods.goodsIds)
                .navigation()
        } else if (goods.pltType == MoneyCaltHelper.Platfroms.DY.platName) {
            // Unparsable or null goodsInfo returns here, which also skips the delayed RxBus post
            // at the end.
            val dygoods =
                GsonUtils.parseJSON<DYGoodsDetEntityNew>(
                    goodsInfo,
                    DYGoodsDetEntityNew::class.java
                ) ?: return
            // Copies the parsed DY fields into the caller's bean, because getGoodsLink,
            // shareAction and the share image read them from goods, not from dygoods.
            goods.goodsIds = dygoods.product_id
            goods.product_title = dygoods.product_title
            goods.item_pic = dygoods.item_pic
            goods.end_price = dygoods.end_price
            goods.coupon_price = dygoods.coupon_price
            goods.shop_name = dygoods.shop_name
            // context is cast to Activity here, so the DY branch needs an Activity. The dialog is
            // built only inside the consumer that showFilePermission runs.
            PermissionHelper.showFilePermission(
                context as Activity,
                Consumer {
                    val shareAction = DYShareDialog(context)
                    shareAction.needPost(true, true)
                        .onShareTargetSelected(Consumer { shareTarget ->

                            if (shareTarget == 1 || shareTarget == 2 || shareTarget == 3) {

                                // Share targets 1 and 2 share a fetched link, and 3 copies one.
                                // All three fetch their link in getGoodsLink, which also hides the
                                // loading dialog when it answers.
                                getGoodsLink(
                                    shareTarget,
                                    context,
                                    goods
                                )
                            } else if (shareTarget == 4) {
                                // The loading dialog is shown before openDyChain. Each outcome
                                // below calls hideLoading: image saved, image failed and link
                                // failed.
                                showLoading(contexts)

                                ShareImageHelper.getInstance()
                                    .openDyChain(
                                        context,
                                        goods.goodsIds,
                                        2,
                                        false,
                                        Consumer {
                                            // The QR code in the image comes from the openDyChain
                                            // result, while the title, price and picture come from
                                            // the fields copied into goods above.
                                            ShareImageHelper.getInstance()
                                                .createDyShareImage(
                                                    context,
                                                    true,
                                                    goods.product_title,
                                                    goods.end_price,
                                                    it.qr_code,
                                                    goods.item_pic,
                                                    Consumer {
                                                        hideLoading()
                                                        ToastUtil.showShortToast(
                                                            context,
                                                            "图片保存成功"
                                                        )
                                                    },
                                                    Consumer {
                                                        hideLoading()
                                                        ToastUtil.showShortToast(
                                                            context,
                                                            "图片保存失败"
                                                        )
                                                        it.printStackTrace()
                                                    }
                                                )

                                        },
                                        Consumer {
                                            hideLoading()
                                            ToastUtil.showShortToast(
                                                context,
                                                it.message
                                            )
                                            it.printStackTrace()

                                        }
                                    )


                            }
                        })
                        .show()


                }


            )


        } else if (goods.pltType == MoneyCaltHelper.Platfroms.KL.platName) {
            ARouter.getInstance()
                .build("/mall/KlGoodsDetailShareActivity")
                .withString("id", goods.goodsIds)
                .navigation()
        }
        // Posted 500 ms later on the main looper. The event is still posted when pltType matches
        // no branch.
        Handler(Looper.getMainLooper()).postDelayed({
            RxBus.getInstance().post(RxBusEvent(1337, goodsInfo ?: "", goods.pltType))
        }, 500)
    }

    /***
     * 获取链接
     */
    fun getGoodsLink(
        type: Int?,
        context: Activity,
        item: AppSkipGoodsDetailBean?,
    ) {
        // Takes the link from openDyChain and acts on type: 1 and 2 share share_link through
        // shareAction, and 3 copies wap_url to the clipboard. Any other type only hides the
        // loading dialog. A null item is passed on as a null id.
        ShareImageHelper.getInstance()
            .openDyChain(
                context,
                item?.goodsIds,
                2,
                false,
                Consumer {
                    // Hidden first, before any branch, so the dialog closes whatever type was
                    // asked for.
                    hideLoading()
                    when (type) {
                        2 -> {
                            // Type 2 shares only with a non-null item and a non-empty share_link.
                            // A null or "" link shows the "分享失败" toast instead of calling
                            // shareAction.
                            if (item != null && !it.share_link.isNullOrEmpty()) {
                                shareAction(
                                    2,
                                    context,
                                    item,
                                    it.share_link
                                )
                            } else {
                                ToastUtil.showShortToast(
                                    context,
                                    "分享失败"
                                )
                            }
                        }
                        1 -> {
                            if (item != null && !it.share_link.isNullOrEmpty()) {
                                shareAction(
                                    1,
                                    context,
                                    item,
                                    it.share_link
                                )
                            } else {
                                ToastUtil.showShortToast(
                                    context,
                                    "分享失败"
                                )
                            }
                        }
                        3 -> {   //复制链接
                            // Copies wap_url, not share_link, and shows the success toast without
                            // checking whether wap_url was empty.
                            LocalStringUtils.copyText(
                                context,
                                it.wap_url
                            )
                            ToastUtil.showShortToast(
                                context,
                                "复制链接成功"
                            )
                        }

                    }
                },
                Consumer {
                    ToastUtil.showShortToast(
                        context,
                        it.message
                    )
                    hideLoading()
                }
            )
    }


    /**
     * 分享
     */
    private var uiListener: IUiListener = object : IUiListener {
        // Clearing mTencent makes shareAction create a new Tencent instance on the next share.
        override fun onComplete(reponse: Any?) {
            mTencent = null
        }

        override fun onError(e: UiError?) {
            // Uses the application context, so the error toast does not depend on the sharing
            // Activity still being alive.
            ToastUtil.showShortToast(BaseApp.getInstance().applicationContext, e?.errorMessage)
        }

        override fun onCancel() {}
        override fun onWarning(code: Int) {
        }
    }

    /***
     * 分享事件
     */
    fun shareAction(
        type: Int,
        dyGoodsDetailActivity: Activity,
        item: AppSkipGoodsDetailBean?,
        shareLink: String?
    ) {
        // The share manager is built with the first Activity that shares and is reused for every
        // later call, whatever Activity is passed then.
        if (mShareManager == null) {
            mShareManager = ShareManager2.create(dyGoodsDetailActivity)
        }
        if (mTencent == null) {
            // The Tencent instance is built from the app-wide context and the
            // "<packageName>.fileprovider" authority, not from the passed Activity.
            mTencent = Tencent.createInstance(
                CommonHttpConst.QQAppID,
                BaseApp.getInstance(),
                BaseApp.getInstance().packageName + ".fileprovider"
            )
        }
        // Both managers are created before this switch, even when type is neither 1 nor 2 and
        // nothing is shared.
        when (type) {
            // Type 1 shares through the share manager. The summary text is built by the same rule
            // as the type 2 "summary" below.
            1 -> mShareManager?.shareDyLink(
                item?.product_title,
                shareLink,
                if (TextUtils.isEmpty(item?.coupon_price)) item?.shop_name
                else {
                    // An empty coupon_price gives the shop name alone. Otherwise the price is
                    // parsed: "5" gives 5.0 and the text "<shop>\n5元优惠券", while "0", "-1" or a
                    // non-numeric "abc" leave 0.0 or less and give the shop name alone.
                    var price = 0.0
                    if (item?.coupon_price?.toDoubleOrNull() != null) {
                        price = item?.coupon_price?.toDoubleOrNull()!!
                    }
                    if (price > 0) {
                        item?.shop_name + "\n" + item?.coupon_price + "元优惠券"
                    } else {
                        item?.shop_name
                    }
                },
                item?.item_pic,
                0
            )
            2 -> {
                // Type 2 fills a Bundle for Tencent.shareToQQ: product_title, the coupon summary,
                // share_link, item_pic and the app name.
                val params = Bundle()
                params.putString(
                    "title",
                    item?.product_title
                ) //标题
                params.putString(
                    "summary",
                    if (TextUtils.isEmpty(item?.coupon_price)) item?.shop_name
                    else {
                        var price = 0.0
                        if (item?.coupon_price?.toDoubleOrNull() != null) {
                            price = item?.coupon_price?.toDoubleOrNull()!!
                        }
                        if (price > 0) {
                            item?.shop_name + "\n" + item?.coupon_price + "元优惠券"
                        } else {
                            item?.shop_name
                        }
                    }
                ) //摘要
                params.putString("targetUrl", shareLink) //内容地址
                params.putString(
                    "imageUrl",
                    item?.item_pic
                ) //图片地址
                params.putString(
                    "appName",
                    TTAdManagerHolder.getAppName(BaseApp.getInstance())
                ) //应用名称
                params.putInt(
                    "req_type",
                    1
                ) //分享类型
                params.putInt("cflag", 2)
                // The result of this share reaches uiListener, which resets mTencent on
                // completion.
                mTencent?.shareToQQ(
                    dyGoodsDetailActivity,
                    params,
                    uiListener
                )
            }
        }
    }


    fun hideLoading() {
        // Errors from dismiss, such as a dialog whose window is gone, are printed and swallowed.
        // With no dialog held, the call does nothing.
        try {
            mProgressDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when the context has been collected. The dialog is built for the calling
     * context, then dismissed and shown again on later calls from that same context. Any
     * exception is printed and swallowed.
     */
    fun showLoading(contexts: WeakReference<out Context?>?) {
        val mContext = contexts?.get()?:return
        try {
            // Any dialog held is dismissed first, so a second showLoading never stacks two
            // dialogs; it reuses or replaces the held one.
            if (mProgressDialog != null) {
                if (mProgressDialog != null) {
                    mProgressDialog!!.dismiss()
                }
            }
            // The contexts are compared by identity, so a call from a different Activity builds a
            // new dialog for it. If the recorded context has been collected, the comparison fails
            // and a new dialog is built as well.
            if (mProgressDialog == null || mProgressContext?.get() !== mContext) {
                mProgressDialog = LoadingDialog(mContext).create()
                mProgressContext = WeakReference(mContext)
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
