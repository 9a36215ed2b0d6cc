package com.frame.common.utils

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage
import com.frame.common.constants.CommonHttpConst
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.WebViewActivity
import com.frame.common.widget.CommonMsgDialog
import com.frame.core.base.BaseApp
import com.frame.core.entity.AppSkipGoodsDetailBean
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.ToActivityEntity
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.AppOrderFromUtils
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Opens what a configured entry (ToActivityEntity) points at: an app screen, an H5 page, or a
 * platform app (Taobao, JD, Pinduoduo, Suning, VIP, Douyin, Kaola, Meituan) or WeChat mini program
 * after converting the link on the server.
 */
object ToActivityUtils {

    /** The card-rights page entry (PT H5 page 56). */
    @JvmField
    val RightsOfDakaCard: String = "{\"parent\":\"PTH5\",\"android\":\"56\",\"name\":\"权益\"}"

    /** The VIP discount entry (the same rights page). */
    @JvmField
    val vip_discounts_choose_vip: String = "{\"parent\":\"PTH5\",\"android\":\"56\",\"name\":\"会员优惠\"}"

    private val disposables = CompositeDisposable()

    /** Runs a server call off the main thread and hands the result to the callbacks on it. */
    @JvmStatic
    fun <T> startTask(observable: Observable<T>, onNext: Consumer<in T>, onError: Consumer<in Throwable>) {
        disposables.add(
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError)
        )
    }

    /** Stops the server calls still running (the screen that started them is gone). */
    @JvmStatic
    fun onDestroy() {
        disposables.clear()
    }

    /** An entry given as JSON text. */
    @JvmStatic
    fun toActivity(context: Context?, json: String?) {
        toActivity(context as? Activity, GsonUtils.parseJSON(json, ToActivityEntity::class.java))
    }

    @JvmStatic
    fun toActivity(activity: Activity?, json: String?, needLogin: Boolean) {
        toActivity(activity, GsonUtils.parseJSON(json, ToActivityEntity::class.java), needLogin)
    }

    /** An entry given as JSON text, with the order source it counts for. */
    @JvmStatic
    fun toActivitySourceData(activity: Activity?, json: String?, source: String?) {
        AppOrderFromUtils.setOrderFromSourceData(source)
        toActivity(activity, json, true)
    }

    @JvmStatic
    fun toActivity(activity: Activity?, entity: ToActivityEntity?) {
        toActivity(activity, entity, true)
    }

    /**
     * Opens the entry by its parent: native screens (Primordial, PTH5, PTActivity, User), custom
     * links converted per merchant (Custom), JuTuiKe pages (JTK), official short links
     * (OfficialShort), or a web page. needLogin: entries that ask for a login (isLogin 1) wait
     * for it first.
     */
    @JvmStatic
    fun toActivity(activity: Activity?, entity: ToActivityEntity?, needLogin: Boolean) {
        if (activity == null || entity == null) return
        if (needLogin && entity.isLogin == 1 && !LoginInfo.getInstance().isToLogin(activity)) return
        when (entity.parent) {
            "Primordial", "PTH5", "PTActivity", "User" -> toPrimordialActivity(activity, entity)
            "Custom" -> {
                val url = Ref.ObjectRef<String?>()
                url.element = entity.h5url ?: entity.android
                ToActivityUtilsCustomChainConsumer(entity, SuperChainEntity.param(), url, activity).accept(true)
            }
            "JTK" -> ToActivityUtilsJtkOpenConsumer(entity, activity).accept(true)
            "OfficialShort" -> ToActivityUtilsOfficialShortConsumer(
                entity, activity, if (entity.activityLink.isNullOrEmpty()) entity.materialLink else entity.activityLink
            ).accept(true)
            "DIY" -> ARouter.getInstance().build("/app/MallSecondPageActivity").withString("id", entity.id).navigation(activity)
            // a shop's goods page, its id and title as the tab form of this entry reads them (MainShopConfigHelper)
            "Commodity" -> ARouter.getInstance().build("/mall/ShopCommodityActivity").withString("id", entity.android)
                .withString("id1", entity.name).navigation(activity)
            else -> {
                val url = entity.android ?: entity.url
                if (!url.isNullOrEmpty() && url.startsWith("http")) {
                    WebViewActivity.create(activity, entity.name, ConstUrlHelper.getPlatH5(url, entity.token, activity))
                } else {
                    ToastUtil.showShortToast(activity, "请升级到最新版本")
                }
            }
        }
    }

    /** The app's own screens, chosen by entity.android. */
    private fun toPrimordialActivity(activity: Activity, entity: ToActivityEntity) {
        val android = entity.android ?: ""
        if (android.startsWith("http")) {
            WebViewActivity.create(activity, entity.name, ConstUrlHelper.getPlatH5(android, entity.token, activity))
            return
        }
        when (android) {
            "29" -> ARouter.getInstance().build("/mine/MyOrderActivity").navigation(activity)
            "1002" -> ARouter.getInstance().build("/mine/MyCollectActivity").navigation(activity)
            "1003" -> ARouter.getInstance().build("/mine/MyFootprintsActivity").navigation(activity)
            "27" -> ARouter.getInstance().build("/mine/MyEarningsActivity").navigation(activity)
            "38", "26" -> ARouter.getInstance().build("/mine/InviteUserActivity").navigation(activity)
            "51" -> ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").navigation(activity)
            "55", "1009", "1011" -> ARouter.getInstance().build("/mall/CashCouponCenterActivity").navigation(activity)
            "63" -> ARouter.getInstance().build("/mall/TenBillionListActivity").navigation(activity)
            "41" -> ARouter.getInstance().build("/mall/FreeChargeIndexActivity").navigation(activity)
            "46" -> WebViewActivity.create(activity, entity.name, ConstUrlHelper.getCode46Url())
            "34" -> cashCouponGoActivity(activity, MoneyCaltHelper.Platfroms.DM)
            "35" -> cashCouponGoActivity(activity, MoneyCaltHelper.Platfroms.EL)
            "54", "56", "47" -> WebViewActivity.creatPtH5Act(activity, android, entity.name ?: "")
            // The main screen's own pages, built as its tabs build them (MainShopConfigHelper).
            "9", "14", "15", "17", "48", "58", "62" ->
                ARouter.getInstance().build("/app/MallSecondPageActivity").withSerializable("entity", entity).navigation(activity)
            "52" -> PermissionHelper.Builder().activity(activity).listener(ToActivityUtilsAsnMiniProgramPermissionListener(activity)).builder().show()
            "53" -> startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnEleChain(SuperChainEntity.param()),
                ToActivityUtilsEleChainConsumer(activity), ToActivityUtilsEleChainErrorConsumer.INSTANCE)
            "1004" -> PermissionHelper.Builder().activity(activity).permissions(listOf(PermissionRequestEntity.creatPermissionItem(
                "相机权限", "用来拍照搜索商品", Manifest.permission.CAMERA))).listener(ToActivityUtilsScanPermissionListener(activity)).builder().show()
            "1005" -> Observable.create(ToActivityUtilsAuthCheckSubscribe(activity)).subscribe(ToActivityUtilsGoodsDetailShareConsumer(
                GsonUtils.parseJSON(entity.appSkipParams, AppSkipGoodsDetailBean::class.java), activity, entity), ToActivityUtilsAuthCheckErrorConsumer(activity))
            else -> CommonMsgDialog(activity, DisplayUtils.getScreenWidth(activity)).fillDatas(0, "请升级到最新版本", "温馨提示", "去升级", "取消")
                .setOnChargeResultListener(ToActivityUtilsUpgradeDialogListener(activity)).show()
        }
    }

    /** An HDK goods detail page. */
    @JvmStatic
    fun toActivityHDKGoodsDetail(context: Context?, itemId: String?, isFromSearch: Boolean) {
        ARouter.getInstance().build("/mall/HdkShopGoodsDetailComActivity").withString("id", itemId)
            .withBoolean("isFromSearch", isFromSearch).navigation(context)
    }

    /** A partner goods item that a PT H5 page names: its goods detail page (the HDK detail by id). */
    @JvmStatic
    @JvmOverloads
    fun startThirdAppDeatil(context: Context?, title: String?, goodId: String?, isAddCar: Boolean = false) {
        toActivityHDKGoodsDetail(context, goodId, false)
    }

    /** The main screen on the given tab. */
    @JvmStatic
    fun toMainTabs(tab: Int) {
        ARouter.getInstance().build("/app/MainActivity").withInt("type", tab).navigation()
    }

    /** Removes the app-update download notification. */
    @JvmStatic
    fun cancleDownApkNotify(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    /**
     * Meituan (DM): after the Taobao authorization check, converts the three Meituan links and opens
     * the share page or the Meituan app (switch MTWM). Ele.me (EL): converts the link and opens the
     * PT H5 page or the mini program (switch ELMWM).
     */
    @JvmStatic
    fun cashCouponGoActivity(activity: Activity, platform: MoneyCaltHelper.Platfroms) {
        if (platform == MoneyCaltHelper.Platfroms.EL) {
            startTask(
                com.frame.core.http.RetrofitUtil.getInstance().createApi(com.frame.common.http.CommonServerApi::class.java)
                    .superTurnEleChain(SuperChainEntity.param()),
                CashCouponResponseConsumer(activity), CashCouponErrorConsumer
            )
        } else {
            Observable.create(CashCouponSubscribe(activity)).flatMap(CashCouponMapFunction(activity))
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(CashCouponObserver(activity))
        }
    }

    /** Starts the Taobao (Baichuan) SDK once; the result goes to the callback. */
    @JvmStatic
    fun initBaiChuanSdk(activity: Activity?, result: Consumer<Boolean>) {
        if (AppComUtils.alibcTradeSDKInitSuccess) {
            result.accept(true)
            return
        }
        AlibcTradeSDK.asyncInit(BaseApp.getInstance(), object : AlibcTradeInitCallback {
            override fun onSuccess() {
                AppComUtils.alibcTradeSDKInitSuccess = true
                result.accept(true)
            }

            override fun onFailure(code: Int, msg: String) {
                AppComUtils.alibcTradeSDKInitSuccess = false
                result.accept(false)
            }
        })
    }

    /** The Taobao cart (Baichuan), after the Taobao authorization check. */
    @JvmStatic
    fun goTaoBaoCarts(activity: WeakReference<out Activity?>) {
        val act = activity.get() as? FragmentActivity ?: return
        val showParams = AlibcShowParams()
        showParams.setOpenType(OpenType.Native)
        Observable.create(ToActivityUtilsAuthCheckSubscribe(act))
            .subscribe(ToActivityUtilsGoTaoBaoCarts2<Any>(act, AlibcMyCartsPage(), showParams, HashMap()), ToActivityUtilsAuthCheckErrorConsumer(act))
    }

    private fun isInstalled(context: Context?, packageName: String) = PackageUtils.isInstalled(context, packageName)

    @JvmStatic
    fun isInstallMeiTuan(context: Context?): Boolean = isInstalled(context, "com.sankuai.meituan")

    @JvmStatic
    fun isInstallPdd(context: Context?): Boolean = isInstalled(context, "com.xunmeng.pinduoduo")

    /** Opens the link in the app that handles it; false when no app can. */
    private fun openScheme(context: Context?, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            if (intent.resolveActivity(context.packageManager) == null) return false
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun openWeb(context: Context?, title: String?, url: String?) {
        if (!url.isNullOrEmpty()) WebViewActivity.create(context, title, url)
    }

    /** The Taobao app for the link; without it the failure callback gets the reason (a caller may open the link in a web page). */
    @JvmStatic
    fun goToTaoBao(activity: Activity, url: String?, onSuccess: Consumer<Boolean>?, onFail: Consumer<String>?) {
        if (isInstalled(activity, "com.taobao.taobao") && openScheme(activity, toTaobaoScheme(url))) {
            onSuccess?.accept(true)
        } else {
            onFail?.accept("请先安装淘宝")
        }
    }

    @JvmStatic
    fun goToTaoBaoByScheme(activity: Activity, url: String?, onSuccess: Consumer<Boolean>?, onFail: Consumer<String>?) {
        goToTaoBao(activity, url, onSuccess, onFail)
    }

    /** The Taobao app for the link, or the link in a web page. */
    @JvmStatic
    fun goToTBApp(activity: Activity, url: String?) {
        goToTaoBao(activity, url, null, Consumer { openWeb(activity, "淘宝", url) })
    }

    private fun toTaobaoScheme(url: String?): String? =
        url?.replaceFirst(Regex("^https?://"), "taobao://")

    @JvmStatic
    fun goToJDApp(activity: Context?, url: String) {
        if (!isInstalled(activity, "com.jingdong.app.mall") || !openScheme(
                activity, "openapp.jdmobile://virtual?params=" + Uri.encode("{\"category\":\"jump\",\"des\":\"m\",\"url\":\"$url\"}")
            )
        ) openWeb(activity, "京东", url)
    }

    @JvmStatic
    fun goToPdd(activity: Activity, schemaUrl: String?, mobileUrl: String?, title: String?) {
        if (!isInstallPdd(activity) || !openScheme(activity, schemaUrl)) openWeb(activity, title ?: "拼多多", mobileUrl)
    }

    @JvmStatic
    fun goToSN(activity: Activity, title: String?, url: String) {
        if (!isInstalled(activity, "com.suning.mobile.ebuy") || !openScheme(activity, "suning://m.suning.com/index?adTypeCode=1002&adId=" + Uri.encode(url)))
            openWeb(activity, if (title.isNullOrEmpty()) "苏宁" else title, url)
    }

    @JvmStatic
    @JvmOverloads
    fun goToWPH(activity: Activity, deeplinkUrl: String?, longUrl: String?, title: String? = "唯品会") {
        if (!isInstalled(activity, "com.achievo.vipshop") || !openScheme(activity, deeplinkUrl)) openWeb(activity, title, longUrl)
    }

    @JvmStatic
    fun goToDY(activity: Activity, url: String) {
        if (!isInstalled(activity, "com.ss.android.ugc.aweme") || !openScheme(activity, url)) ToastUtil.showShortToast(activity, "请先安装抖音")
    }

    @JvmStatic
    fun goToKl(context: Context?, url: String?, webUrl: String) {
        if (!isInstalled(context, "com.kaola") || !openScheme(context, url)) openWeb(context, "考拉海购", if (webUrl.isEmpty()) url else webUrl)
    }

    /** A Kaola goods page (material id) shared with the invite code. */
    @JvmStatic
    fun goToKaoLa(activity: Activity, materialId: String?, inviteCode: String?) {
        goToKl(activity, "kaola://product/$materialId.html?inviteCode=$inviteCode", "https://m-goods.kaola.com/product/$materialId.html")
    }

    /** The Meituan app for the link; without it the short link in a web page. */
    @JvmStatic
    fun goToMeiTuan(context: Context?, link: String?, shortLink: String) {
        if (!isInstallMeiTuan(context) || !openScheme(context, link)) openWeb(context, "美团", shortLink)
    }

    /** The Meituan app for the page, else the Meituan mini program. */
    @JvmStatic
    fun goToMeiTuanOrMini(context: Context?, pageUrl: String?, miniProgramUrl: String?) {
        if (!isInstallMeiTuan(context) || !openScheme(context, pageUrl))
            WxHelper.getInstance().openWxMIniProgram(context, 1, miniProgramUrl, CommonHttpConst.weiXinAppID)
    }

    /** The Meituan Youxuan mini program. */
    @JvmStatic
    fun goToMtYouXuanMini(activity: Activity) {
        WxHelper.getInstance().openWxMIniProgram(activity, 13, "", CommonHttpConst.weiXinAppID)
    }

    /** The JD Jingxi mini program at the page path. */
    @JvmStatic
    fun goToJXMinProgressApp(context: Context?, path: String) {
        WxHelper.getInstance().openWxMIniProgram(context, 11, path, CommonHttpConst.weiXinAppID)
    }

    /** The Meituan home page. */
    @JvmStatic
    fun startMtHomeActivity() {
        openWeb(BaseApp.getInstance(), "美团", ConstUrlHelper.getMtH5())
    }

    /** Meituan search for the key, sorted, in the category. */
    @JvmStatic
    fun starMtSearch(context: Context?, searchKey: String?, sort: String?, categoryItem: String?, categoryUrl: String?) {
        val url = if (!TextUtils.isEmpty(categoryUrl)) categoryUrl else ConstUrlHelper.getMtH5()
        openWeb(context, searchKey ?: "美团", url)
    }

    /** The user's Meituan collections. */
    @JvmStatic
    fun startMtCollects(context: Context?, searchKey: String?, collect: String?) {
        openWeb(context, searchKey ?: "美团", ConstUrlHelper.getMtH5())
    }

    /** An Ele.me shop page. */
    @JvmStatic
    fun starElem(context: Context?, id: String, url: String, caculate: String?, diyName: String, diyPic: String) {
        openWeb(context, if (diyName.isEmpty()) "饿了么" else diyName, if (url.isEmpty()) ConstUrlHelper.getElePTH5() else url)
    }
}
