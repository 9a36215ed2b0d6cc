/*
 * Turns a home-tab configuration entity into a fragment, and separately decides whether the user
 * may open that entry, both by switching on the entity's parent string. checkItemFragmentEnable
 * reports its verdict through a Consumer callback, sometimes only after an authorization prompt or
 * a network request, while createFragmentByShopConfig builds the fragment synchronously. The type
 * argument given to createFragmentByShopConfig is stored in a field shared by the whole object and
 * read by every tab-name lookup in the builder methods, so each call overwrites it for all later
 * builds. Parent values neither method knows fall back to a blank update fragment or a
 * VersionUnSupported verdict.
 */
package com.bribevex.tomato.utils

import android.app.Activity
import android.text.TextUtils

import com.app.mall.ui.fragment.BaaChanWebViewFragment
import com.app.mall.ui.fragment.CashCouponCenterFragment
import com.app.mall.ui.fragment.DYListFragment
import com.app.mall.ui.fragment.DouCouponListFragment
import com.app.mall.ui.fragment.FQBShopGoodsListAllFragment
import com.app.mall.ui.fragment.FreeChargeIndexFragment
import com.app.mall.ui.fragment.HDKTenBillionApiParentFragment
import com.app.mall.ui.fragment.JuTeuikeWebViewFragment
import com.app.mall.ui.fragment.KaolaIndexFragment
import com.app.mall.ui.fragment.LocalLifeFragment
import com.app.mall.ui.fragment.PPJXShopGoodsListFragment
import com.app.mall.ui.fragment.ShopCommodityFragment
import com.app.mall.ui.fragment.TenBillionFragment
import com.app.mall.ui.fragment.ThemeFragment
import com.app.mall.ui.fragment.XSQGShopGoodsListFragment
import com.app.mine.ui.MyOrderFragment
import com.app.mine.ui.fragment.InviteUserFragment
import com.app.mine.ui.fragment.MyCollectFragment
import com.app.mine.ui.fragment.MyFootprintsFragment
import com.app.mine.ui.fragment.MyIncomeDetFragment
import com.app.mine.ui.fragment.RedEnvlopListFragment
import com.app.mine.ui.fragment.ShareFriendFragmnt
import com.app.mine.ui.fragment.TaskCenterFragmentNew
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.BlankWithUpdateFragment
import com.frame.common.ui.PTH5ActFragment
import com.frame.common.ui.WebViewActivity
import com.frame.common.ui.WebViewSubFragment
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.MoneyCaltHelper.Platfroms
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.getTabName
import com.frame.common.utils.getJtkDataType
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.UserPlatformAuthEnum
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ToActivityEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.ToastUtil
import com.bribevex.tomato.login.view.MallSecondPageNewFragment

import app.goods.share.ShareImageHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Singleton, so the type field below is shared by every caller in the process.
 */
object MainShopConfigHelper {

    /**
     * Last type passed to createFragmentByShopConfig; the builders pass it to getTabName together
     * with index 1 or 2. It stays 0 until the first build.
     */
    private var type: Int = 0


    /**
     * Dispatches on entity.parent and answers through result. Most branches call result
     * synchronously; ActivityDiy and OfficialShort can answer or act later from callbacks.
     */
    fun checkItemFragmentEnable(activity: Activity, entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>) {
        when (entity.parent) {
            "DIY" -> {
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            "Theme" -> {
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            "Commodity" -> {
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }
            "ActivityDiy" -> {
                // ActivityDiy needs a login; without one the caller gets UnLogin and no prompt is
                // shown.
                val loginInfo = LoginInfo.getInstance()
                if (loginInfo.isLogin) {
                    // The fourth flag is true only when pltType parses to TAOBAO or EL. A true
                    // callback maps to AllAuthed and a false one to TaoUnAuth.
                    ShareImageHelper.getInstance()
                            .checkLoginAndInvite(activity, true, true, MoneyCaltHelper.parsePlatform(entity.pltType) == MoneyCaltHelper.Platfroms.TAOBAO || MoneyCaltHelper.parsePlatform(entity.pltType) == MoneyCaltHelper.Platfroms.EL, false, Consumer<Boolean> { authed ->
                                result.accept(if (authed) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.TaoUnAuth)
                            }, Consumer {
                                // Any error is also mapped to TaoUnAuth, so the caller still gets
                                // exactly one answer.
                                result.accept(UserPlatformAuthEnum.TaoUnAuth)
                            })
                } else result.accept(UserPlatformAuthEnum.UnLogin)
            }
            "OfficialShort" -> {
                // OfficialShort may start navigation itself, inside the delegate, after it
                // answers.
                toOfficialShortCheckEnable(activity, entity, result)
            }
            "JTK" -> {
                val loginInfo = LoginInfo.getInstance()
                if (loginInfo.isLogin) {
                    result.accept(UserPlatformAuthEnum.AllAuthed)
                } else {
                    result.accept(UserPlatformAuthEnum.UnLogin)
                }
            }
            "Marketing" -> {
                // Marketing entries are checked on their type and token, not on login alone.
                toMarketingActivityCheckEnable(activity, entity, result)

            }
            "HWPT" -> {
                val loginInfo = LoginInfo.getInstance()
                if (loginInfo.isLogin) {
                    result.accept(UserPlatformAuthEnum.AllAuthed)
                } else {
                    result.accept(UserPlatformAuthEnum.UnLogin)
                }
            }
            "Primordial" -> {
                // Primordial, PTActivity, PTH5 and User all share one code-based check, matching
                // their shared builder below.
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "PTActivity" -> {
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "PTH5" -> {
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "User" -> {
                toPrimordialActivityItemCheck(activity, entity, result)
            }
            "GroupIn" -> {
                val loginInfo = LoginInfo.getInstance()
                // A logged-in user still gets VersionUnSupported here; only a logged-out user gets
                // UnLogin.
                result.accept(if (loginInfo.isLogin) UserPlatformAuthEnum.VersionUnSupported else UserPlatformAuthEnum.UnLogin)
            }

            "Custom" -> {

                result.accept(UserPlatformAuthEnum.AllAuthed)


            }
            "TBBT" -> {
                val loginInfo = LoginInfo.getInstance()
                if (loginInfo.isLogin) {
                    result.accept(UserPlatformAuthEnum.AllAuthed)
                } else {
                    result.accept(UserPlatformAuthEnum.UnLogin)
                }

            }
            else -> {
                // Any parent value not listed, including null, is reported as unsupported.
                result.accept(UserPlatformAuthEnum.VersionUnSupported)
            }

        }
    }



    /**
     * Builds the fragment for a tab. The parent cases mirror the check above, except that GroupIn
     * has no case here and so falls to the blank fragment.
     */
    fun createFragmentByShopConfig(entity: ToActivityEntity, tabName: String?, type: Int): BaseFragment<*> {
        // Must run before the dispatch, because every builder reads this field through getTabName.
        MainShopConfigHelper.type = type
        return when (entity.parent) {
            "DIY" -> {
                toDiyActivity(entity)
            }
            "Theme" -> {
                toThemeActivity(entity)
            }
            "Commodity" -> {
                toCommodityActivity(entity)
            }
            "ActivityDiy" -> {
                toActivityDiy(entity, tabName)
            }
            "Marketing" -> {
                toMarketingActivity(entity, tabName)
            }
            "JTK" -> {
                toJtkActivity(entity, tabName)
            }
            "HWPT" -> {
                toHWPTActivity(entity, tabName)
            }
            "Primordial" -> {
                toPrimordialActivity(entity, tabName)
            }
            "PTActivity" -> {
                toPrimordialActivity(entity, tabName)
            }
            "PTH5" -> {
                toPrimordialActivity(entity, tabName)
            }
            "User" -> {
                toPrimordialActivity(entity, tabName)
            }
            "OfficialShort" -> {
                toOfficialShortActivity(entity, tabName)
            }
            "Custom" -> {
                toCustomerAct(entity, tabName)
            }
            "TBBT" -> {
                toTbbtActivity(entity)
            }
            else -> BlankWithUpdateFragment.creat()

        }
    }

    private fun toTbbtActivity(entity: ToActivityEntity): BaseFragment<*> {
        // The entity id is the only input this fragment receives.
        return TenBillionFragment.newInstance(entity.id)
    }

    private fun toCustomerAct(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {
        // entity.android is passed as the page URL unchanged; tab names use indexes 1 and 2 with
        // the stored type.
        return WebViewSubFragment.createNewForMainIndex(entity.name, entity.android, entity.pltType, null, tabName.getTabName(type, 1), null, tabName.getTabName(type, 2))
    }

    /**
     * A null id becomes an empty string, so the fragment always receives a non-null id.
     */
    private fun toDiyActivity(entity: ToActivityEntity): BaseFragment<*> {
        //自定义二级页面
        return MallSecondPageNewFragment.newInstanceForMainTab(entity.id ?: "")
    }

    private fun toActivityDiy(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {
        // Unlike Custom, entity.android is first run through getDiyActUrl before being loaded.
        return WebViewSubFragment.createNewForMainIndex(entity.name, ConstUrlHelper.getDiyActUrl(entity.android), entity.pltType, null, tabName.getTabName(type, 1), null, tabName.getTabName(type, 2))
    }

    private fun toOfficialShortActivity(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {
        // activityLink wins unless it is null or empty, in which case materialLink is used, and
        // that may still be null.
        var url = if (entity.activityLink.isNullOrEmpty()) entity.materialLink else entity.activityLink
        // When child is set, the page is opened as a separate activity by
        // toOfficialShortCheckEnable, so the tab itself only gets the blank fragment.
        return if (!TextUtils.isEmpty(entity.child)) {
            BlankWithUpdateFragment.creat()
        } else {
            WebViewSubFragment.createNewForMainIndex(entity.name, url, entity.pltType, null, tabName.getTabName(type, 1), null, tabName.getTabName(type, 2))
        }
    }

    /**
     * A non-empty child means the platform authorization check is required first; an empty child
     * lets the entry open straight away.
     */
    private fun toOfficialShortCheckEnable(activity:Activity,entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>) {
        // Same link choice as in toOfficialShortActivity, so both paths fall back to the same URL.
        var url = if (entity.activityLink.isNullOrEmpty()) entity.materialLink else entity.activityLink
        if (!TextUtils.isEmpty(entity.child)) {
            //报备
            val loginInfo = LoginInfo.getInstance()
            if (loginInfo.isLogin) {

                // The caller receives TaoUnAuth before authorization even starts; any later
                // navigation happens only in the callbacks below, and result is not called again.
                result.accept(UserPlatformAuthEnum.TaoUnAuth)
                // The two flags are true only when child is exactly "TAOBAO" or "PDD"; any other
                // child passes false for both.
                ShareImageHelper.getInstance().checkAuthorization(activity, entity.child == "TAOBAO", entity.child == "PDD", Consumer { authed ->
                    if (authed) {
                        // child is parsed again to choose how to turn the link into a page; a null
                        // parse opens url directly.
                        val platform = MoneyCaltHelper.parsePlatform(entity.child)
                        if (platform != null) {
                            when (platform) {
                                Platfroms.TAOBAO -> {

                                    // Taobao asks the server for an activity link for the entity's
                                    // promotionSceneId, fetching on the io scheduler and handling
                                    // the reply on the main thread, where the activity is started.
                                    RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                                            .selectDtkActivityLink(DtkGoodsEntity.DtkGoodsParam().also {
                                                it.promotionSceneId = entity.promotionSceneId
                                            })
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(Consumer {
                                                if (it.isOk) {
                                                    // A missing data object or clickURL falls back to
                                                    // the chosen link.
                                                    WebViewActivity.create(activity, entity.name, it.data?.clickURL ?: url)
                                                } else {
                                                    ToastUtil.showShortToast(activity, it.message)
                                                }
                                            }, Consumer {
                                                ToastUtil.showShortToast(activity, it.message);
                                            })
                                }
                                Platfroms.JD -> {
                                    // Without urlM the JD branch shows a toast and makes no
                                    // request.
                                    if (TextUtils.isEmpty(entity.urlM)) {
                                        ToastUtil.showShortToast(activity, "活动已过期")
                                    } else {
                                        val parma = SuperChainEntity.param();
                                        // urlM, not the chosen link, is the link that gets
                                        // converted.
                                        parma.link = entity.urlM
                                        RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                                                .selectJdShopChainUrl(parma)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(Consumer {
                                                    if (it.isOk) {
                                                        // The converted shop_link opens in the JD app; if it
                                                        // is null the chosen link is used instead.
                                                        ToActivityUtils.goToJDApp(activity, it.data.shop_link ?: url!!)
                                                    } else {
                                                        ToastUtil.showShortToast(activity, it.message)
                                                    }
                                                }, Consumer {
                                                    // A failure with no message shows an empty toast
                                                    // rather than skipping the toast.
                                                    var message=""
                                                    if (it!=null&&!TextUtils.isEmpty(it.message)){
                                                        message=it.message!!
                                                    }
                                                    ToastUtil.showShortToast(activity, message)
                                                })
                                    }

                                }
                                else -> {

                                    // Platforms other than Taobao and JD open the chosen link with
                                    // no conversion.
                                    WebViewActivity.create(activity, entity.name, url)
                                }
                            }
                        } else {
                            WebViewActivity.create(activity, entity.name, url)
                        }
                    }
                }, Consumer<Throwable> {
                    // Authorization errors only show a toast; result has already been called
                    // above.
                    ToastUtil.showShortToast(activity, it.message)
                })
            } else {
                // Not logged in: no authorization prompt is shown.
                result.accept(UserPlatformAuthEnum.UnLogin)
            }
        } else {
            //直接打开无需报备
            result.accept(UserPlatformAuthEnum.AllAuthed)
        }
    }


    private fun toMarketingActivity(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {


        // Only H5 entries get a web page, with android as its URL and a null name replaced by an
        // empty string; every other type builds the blank fragment.
        return if (entity.type == "H5")
            BaaChanWebViewFragment.newInstanceForMainIndex(entity.android ?: "", entity.name
                    ?: "", tabName.getTabName(type, 1), tabName.getTabName(type, 2))
        else BlankWithUpdateFragment.creat()


    }

    /**
     * H5 entries with token true require a login; H5 entries whose token is false or null, and all
     * non-H5 entries, are let through.
     */
    private fun toMarketingActivityCheckEnable(activity: Activity,entity: ToActivityEntity, result: Consumer<UserPlatformAuthEnum>){
        if (entity.type=="H5"){
            // Comparing with true treats a null token the same as false.
            if (entity.token==true){
                val loginInfo = LoginInfo.getInstance()
                if (loginInfo.isLogin) {
                    result.accept(UserPlatformAuthEnum.AllAuthed)
                }else{

                    result.accept(UserPlatformAuthEnum.UnLogin)
                }
            }else{
                result.accept(UserPlatformAuthEnum.AllAuthed)
            }

        }else{
            //原生直接放行
            result.accept(UserPlatformAuthEnum.AllAuthed)

        }
    }


    private fun toJtkActivity(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {
        // A null android value gives data type 0; both branches below build the same fragment and
        // differ only in the data type they pass on.
        val dataType = entity.android?.getJtkDataType() ?: 0
        return if (dataType > 0) {
            JuTeuikeWebViewFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "",
                    dataType, tabName.getTabName(type, 1), tabName.getTabName(type, 2))
        } else {
            JuTeuikeWebViewFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "",
                    dataType, tabName.getTabName(type, 1), tabName.getTabName(type, 2))
        }
    }

    private fun toHWPTActivity(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {
        // HWPT pages load android as their URL through a dedicated factory.
        return WebViewSubFragment.createHWPTForMainIndex(entity.name, entity.android, tabName.getTabName(type, 1), tabName.getTabName(type, 2))
    }

    private fun toThemeActivity(entity: ToActivityEntity): BaseFragment<*> {
        // Null fields become empty strings before the fragment is created.
        return ThemeFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "")
    }

    private fun toCommodityActivity(entity: ToActivityEntity): BaseFragment<*> {
        return ShopCommodityFragment.newInstanceForMainIndex(entity.android ?: "", entity.name ?: "")
    }

    private  fun toPrimordialActivity(entity: ToActivityEntity, tabName: String?): BaseFragment<*> {

        // The first step maps a numeric code in android to a native fragment, or to null when no
        // case matches; for example "1009" gives CashCouponCenterFragment.newInstance(0, 2, -1)
        // and "1011" gives newInstance(0, 1, -1).
        var fragment: BaseFragment<*>? = when (entity.android) {
            "17" -> {
                DouCouponListFragment.newInstanceFromMainIndex()
            }
            "9" -> {
                PPJXShopGoodsListFragment.newInstanceFromMainIndex()
            }
            "14" -> {
                FQBShopGoodsListAllFragment.newInstanceFromMainIndex()
            }
            "15" -> {
                XSQGShopGoodsListFragment.newInstanceFromMainIndex()
            }
            "29"    //我的订单
            -> {
                MyOrderFragment.newInstance(1)
            }
            "1009"  //实卡
            -> CashCouponCenterFragment.newInstance(0, 2, -1)
            "1011"  //虚拟
            -> CashCouponCenterFragment.newInstance(0, 1, -1)
            "48",//吃喝玩乐
            -> {
                LocalLifeFragment.newInstanceForMainIndex()
            }
            "63",//十亿补贴
            -> {
                HDKTenBillionApiParentFragment.createForMainIndex()
            }
            "55" //实卡列表
            -> CashCouponCenterFragment.newInstance()
            "1002" //我的收藏
            -> MyCollectFragment.newInstance(1, false)
            "1003" //浏览足迹
            -> MyFootprintsFragment.newInstance(1)
            "41", //等额充值
            -> {
                FreeChargeIndexFragment.newInstance()
            }
            "26", //分享赚钱
            -> {
                ShareFriendFragmnt.newInstanceForMainIndex()
            }
            "46", //千万补贴
            -> {
                // Code 46 loads the URL from getCode46Url and passes no platform type.
                WebViewSubFragment.createNewForMainIndex(entity.name, ConstUrlHelper.getCode46Url(), null, null, tabName.getTabName(type, 1), null, tabName.getTabName(type, 2))
            }
            "27", //我的收益
            -> {
                MyIncomeDetFragment.newInstance(1)
            }
            "54"  //实物红包
            -> {
                // The numeric code given to createPTH5 is the same as the code string that
                // matched.
                PTH5ActFragment.createPTH5(entity.name, 54, tabName.getTabName(type, 1), tabName.getTabName(type, 2), true)
            }
            "56"  //权益
            -> {
                PTH5ActFragment.createPTH5(entity.name, 56, tabName.getTabName(type, 1), tabName.getTabName(type, 2), true)
            }
            "58" //抖音
            -> {
                DYListFragment.createForMainIndex()
            }
            "36" -> {
                TaskCenterFragmentNew.newInstanceForMainIndex(tabName.getTabName(type, 1), tabName.getTabName(type, 2))
            }
            "37" -> {
                RedEnvlopListFragment.newInstanceForMainIndex()
            }
            "38" -> InviteUserFragment.newInstanceForMainIndex()
            "62" -> KaolaIndexFragment.newInstanceForMainIndex(1)

            else -> null
        }

        // A URL value never matches a code above, so here the fragment is built from the link
        // itself. The link is passed through getPlatH5 with the token before loading.
        if (entity.android?.startsWith("http") == true || entity.android?.startsWith("https") == true) {
            // newWebView "1" or "1.0" selects the variant without a title bar; any other value,
            // including null, uses the regular page with an empty platform type.
            fragment = if (entity.newWebView == "1"||entity.newWebView == "1.0") {
                WebViewSubFragment.createNotTitleBarNew(entity.name,
                        ConstUrlHelper.getPlatH5(entity.android, entity.token, BaseApp.getInstance().applicationContext),
                        null, null, tabName.getTabName(type, 1), false, entity.isLogin, tabName.getTabName(type, 2))
            } else {
                WebViewSubFragment.createNewForMainIndex(
                        entity.name,
                        ConstUrlHelper.getPlatH5(entity.android, entity.token, BaseApp.getInstance().applicationContext),
                        "",
                        null, tabName.getTabName(type, 1), entity.isLogin, tabName.getTabName(type, 2))
            }
        } else if (entity.isSplice == true) {
            // Splice mode builds the URL by prefixing android with the system h5 base, so a base P
            // and android "x" give "Px"; an empty android leaves only the base. A null base is
            // rendered by the string template as the text "null".
            var prefixH5Url: String = "${BaseInfo.getInstance()?.sysInfo?.h5}"
            var fullUrl: String = "$prefixH5Url"
            if (!entity.android.isNullOrEmpty()) {
                prefixH5Url = "${BaseInfo.getInstance()?.sysInfo?.h5}"
                fullUrl = "$prefixH5Url${entity.android}"
            }
            // Because this branch runs after the code mapping, a matched code whose entity also
            // has isSplice true gets the spliced web page instead of its native fragment.
            fragment = if (entity.newWebView == "1"||entity.newWebView == "1.0") {

                WebViewSubFragment.createNotTitleBarNew(entity.name,
                        ConstUrlHelper.getPlatH5(fullUrl, entity.token, BaseApp.getInstance().applicationContext),
                        null, null, tabName.getTabName(type, 1), false, entity.isLogin, tabName.getTabName(type, 2))

            } else {
                WebViewSubFragment.createNewForMainIndex(entity.name, ConstUrlHelper.getPlatH5(fullUrl, entity.token, BaseApp.getInstance().applicationContext), "", null, tabName.getTabName(type, 1), entity.isLogin, tabName.getTabName(type, 2))

            }
        }
        // No code match, no URL and no splice leaves the fragment null, which becomes the blank
        // update fragment.
        return fragment ?: BlankWithUpdateFragment.creat()

    }

    /**
     * Gives the verdict for the same entries toPrimordialActivity builds. Each branch calls result
     * exactly once and returns at once, so the order of the checks decides the answer.
     */
    private fun toPrimordialActivityItemCheck(activity: Activity,entity: ToActivityEntity,result: Consumer<UserPlatformAuthEnum>): Unit {

        // Codes in the first group are allowed even when logged out; codes in the second group
        // need a login. Codes 53, 51 and 52 are accepted here but have no case in
        // toPrimordialActivity, so they get a fragment only through the URL or splice path, and
        // otherwise the blank one.
        when (entity.android) {
            "17", "9", "14", "15", "48", "63", "46","53","58","62","41"->{
                //官方的活动，无需考虑是否绑定
                result.accept(UserPlatformAuthEnum.AllAuthed)
                return
            }


            "29","55","1002","1003","1009","1011","36","37","38","26","27","54","56","51","52"->{
                val loginInfo = LoginInfo.getInstance()
                result.accept(if (loginInfo.isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
                return
            }

        }
        // Link entries need a login only when isLogin equals 1; any other value, including null,
        // lets them through.
        if (entity.android?.startsWith("http") == true || entity.android?.startsWith("https") == true) {
            if (entity.isLogin == 1) {
                //加上login的判钻
                val loginInfo = LoginInfo.getInstance()
                result.accept(if (loginInfo.isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
                return
            } else {
                result.accept(UserPlatformAuthEnum.AllAuthed)
                return
            }


        } else {
            // Spliced entries follow the same isLogin rule as link entries.
            if (entity.isSplice == true) {
                if (entity.isLogin == 1) {
                    //加上login的判钻
                    val loginInfo = LoginInfo.getInstance()
                    result.accept(if (loginInfo.isLogin) UserPlatformAuthEnum.AllAuthed else UserPlatformAuthEnum.UnLogin)
                    return
                } else {
                    //直接放行
                    result.accept(UserPlatformAuthEnum.AllAuthed)
                    return
                }



            } else {
                // An unknown code that is neither a link nor spliced is reported as unsupported,
                // matching the blank fragment the builder returns for it.
                result.accept(UserPlatformAuthEnum.VersionUnSupported)
                return
            }
        }

    }

}
