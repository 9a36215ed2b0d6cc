/*
 * Runs the splash screen: init starts a settings request and a configuration chain that run
 * independently, so their answers can arrive in either order. The settings answer picks what the
 * view shows: local guide images, server guide images, a splash ad with a countdown, or an
 * immediate jump to main. The configuration chain fills global holders one request at a time and
 * ends in doSuccess; one of its answers sets qiniuyin, which a waiting ad needs, so pendingAd
 * connects the two. The getAddressConnect entry points walk the address list in order, by TCP
 * connect or HTTP POST, and pass the first working address, or an empty string, to a callback,
 * using current as the shared position.
 */
package com.bribevex.tomato.login.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import com.app.mall.MallApp
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseApp
import com.frame.core.entity.AppSettingEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.GoodsListRenovation
import com.frame.core.entity.HomeGoodsAdListBean
import com.frame.core.entity.RequestParams
import com.frame.core.entity.RoteEntity
import com.frame.core.entity.SysEntity
import com.frame.core.entity.UserInfo
import com.frame.core.http.HttpLoggingInterceptor
import com.frame.core.http.OkHttpDns
import com.frame.core.http.RequestInterceptor
import com.frame.core.http.ResponseInterceptor
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.BuildConfigParmsHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.contract.SplashContract
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 启动页接口实现类
 */
class SplashPresenter : BaseAppPresenter(), SplashContract.Presenter {

    /**
     * Created on first use and used only by checkUrlRight; each probe step runs as its own task on
     * it, so the callback given to the TCP probe is invoked on a pool thread, not on the main
     * thread.
     */
    val cachedThreadPool: ExecutorService by lazy { Executors.newCachedThreadPool() }
    /**
     * The list is picked once, on first access, by AppComUtils.isShowEnvironment(); because it is
     * lazy, a later change of that flag does not change the list. Both probe entry points start at
     * index 0.
     */
    val address: ArrayList<String> by lazy {
        if (AppComUtils.isShowEnvironment()) {
            arrayListOf("https://testerrorapi.sample-test.example", "https://testapi.sample-test.example")
        } else {
            arrayListOf("https://api.sample-one.example","https://api.sample-two.example","https://api.sample-three.example")
        }
    }

    /**
     * Position in the address list of the entry now being probed. The public entry points reset it
     * to 0 and each failed attempt adds one; when it equals the list size, the callback gets an
     * empty string. Both probe styles read and advance this same field.
     */
    private var current:Int = 0

    /**
     * Countdown subscription from timeUnit; it is not passed to addDispoable, so detachView
     * disposes it itself to keep goMain from firing after the view leaves.
     */
    private var mdDisposable: Disposable? = null
    /**
     * 七牛云的服务器地址
     */
    var qiniuyin: String = ""

    /** The splash ad that waits for qiniuyin when the banner answer comes first. */
    private var pendingAd: (() -> Unit)? = null

    /**
     * versionName comes from the package's own PackageInfo and is sent with the configuration
     * request. getBanner and queryParms are started back to back and do not wait for each other.
     */
    override fun init(mActivity: Activity) {
        val info = mActivity.packageManager.getPackageInfo(mActivity.packageName, 0)
        val curVer = info.versionName
        // Push start and automatic page collection are set up only when BaseApp reports that flag
        // as true; the two requests below go out either way.
        if (BaseApp.getInstance().isUminited) {
            PushAgent.getInstance(mActivity).onAppStart()
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
        getBanner()
        queryParms(curVer)
    }

    /**
     * 查询banner
     */
    private fun getBanner() {
        // The settings request asks for type "app"; its answer drives every branch of the consumer
        // below.
        val param = AppSettingEntity.param()
        param.type = "app"
        // On error the view goes straight to main. On success, when data is null, the four local
        // guide images are shown, with a 6-second countdown only when not a first install; when
        // data is present, first installs get server or local guide images and later starts go by
        // isOpen.
        startTask<BaseResponse<AppSettingEntity>>(AppBaseApplication.get().service.selectAppSetting(param), Consumer { settingResponse ->
            val FIRST = SPUtils.get("FIRST_KEY", true) as Boolean
            val appSettingInfoList = ArrayList<AppSettingEntity>()
            // No settings data: neither branch stores anything in BaseInfo, and both show the same
            // four local images.
            if (settingResponse.data == null) {
                when {
                    // On a first install the guide is shown with no countdown, so leaving the
                    // guide is up to the view. FIRST_KEY is read here but never written in this
                    // file.
                    FIRST -> {
                        //第一次安装
                        val appSettingInfo1 = AppSettingEntity()
                        appSettingInfo1.resId = R.mipmap.guide1
                        appSettingInfoList.add(appSettingInfo1)
                        val appSettingInfo2 = AppSettingEntity()
                        appSettingInfo2.resId = R.mipmap.guide2
                        appSettingInfoList.add(appSettingInfo2)
                        val appSettingInfo3 = AppSettingEntity()
                        appSettingInfo3.resId = R.mipmap.guide3
                        appSettingInfoList.add(appSettingInfo3)
                        val appSettingInfo4 = AppSettingEntity()
                        appSettingInfo4.resId = R.mipmap.guide4
                        appSettingInfoList.add(appSettingInfo4)
                        // In this consumer the second argument is false whenever the entries carry
                        // resource ids and true whenever they carry links.
                        mView?.doBannerList(appSettingInfoList, false, null)
                    }
                    else -> {
                        //非第一次安装
                        //加载本地引导页
                        val appSettingInfo1 = AppSettingEntity()
                        appSettingInfo1.resId = R.mipmap.guide1
                        appSettingInfoList.add(appSettingInfo1)
                        val appSettingInfo2 = AppSettingEntity()
                        appSettingInfo2.resId = R.mipmap.guide2
                        appSettingInfoList.add(appSettingInfo2)
                        val appSettingInfo3 = AppSettingEntity()
                        appSettingInfo3.resId = R.mipmap.guide3
                        appSettingInfoList.add(appSettingInfo3)
                        val appSettingInfo4 = AppSettingEntity()
                        appSettingInfo4.resId = R.mipmap.guide4
                        appSettingInfoList.add(appSettingInfo4)
                        //界面图片设置
                        mView?.doBannerList(appSettingInfoList, false, null)
                        // Later starts without settings data still get a countdown, fixed at 6
                        // seconds, after which goMain runs.
                        timeUnit("6")
                    }
                }
            } else {
                //保存后台接口配置的信息
                BaseInfo.getInstance().appSettingInfo = settingResponse.data
                // First install with settings data: server guide images win, and there is no
                // countdown in this branch.
                if (FIRST) {
                    //第一次安装
                    //截取返回无图,加载本地引导图片
                    val imgStr = settingResponse.data.guidedPicList
                    // Empty entries are dropped, so an empty string leaves no links and the local
                    // images are used.
                    val imgUrls = imgStr?.split(",".toRegex())?.filter { it.isNotEmpty() }?.toTypedArray()
                    // Example: "a.png,,b.png" splits to ["a.png", "", "b.png"], the filter keeps
                    // two, and two link entries are shown; a null guidedPicList gives null and
                    // falls to the local images.
                    if (imgUrls != null && imgUrls.size != 0) {
                        for (img in imgUrls) {
                            val appSettingInfo = AppSettingEntity()
                            appSettingInfo.link = img
                            appSettingInfoList.add(appSettingInfo)
                        }
                        //设置轮播图
                        mView?.doBannerList(appSettingInfoList, true, null)
                    } else {
                        //返回无图，加载本地引导页
                        val appSettingInfo1 = AppSettingEntity()
                        appSettingInfo1.resId = R.mipmap.guide1
                        appSettingInfoList.add(appSettingInfo1)
                        val appSettingInfo2 = AppSettingEntity()
                        appSettingInfo2.resId = R.mipmap.guide2
                        appSettingInfoList.add(appSettingInfo2)
                        val appSettingInfo3 = AppSettingEntity()
                        appSettingInfo3.resId = R.mipmap.guide3
                        appSettingInfoList.add(appSettingInfo3)
                        val appSettingInfo4 = AppSettingEntity()
                        appSettingInfo4.resId = R.mipmap.guide4
                        appSettingInfoList.add(appSettingInfo4)
                        //界面图片设置
                        mView?.doBannerList(appSettingInfoList, false, null)
                    }
                } else {
                    // isOpen "0" skips countdown, ad and guide images; return@Consumer leaves only
                    // this lambda.
                    if ("0" == settingResponse.data.isOpen) {
                        mView?.goMain() //直接跳到主页面
                        return@Consumer
                    }
                    // A missing time falls back to a 3-second countdown.
                    var time = settingResponse.data.time
                    if (time == null) {
                        time = "3"
                    }
                    // The countdown starts before the ad check, so it runs for every isOpen other
                    // than "0", whether an ad or the local images end up on screen.
                    timeUnit(time)

                    // An ad is shown only when isOpen is "1" and adUrl is non-empty; any other
                    // isOpen value, or an empty adUrl, falls through to the local guide images
                    // with the countdown already running.
                    if ("1" == settingResponse.data.isOpen) {
                        if (settingResponse.data.adUrl != null && !settingResponse.data.adUrl!!.isEmpty()) {
                            //说明有开屏图片
                            val splashAd = AppSettingEntity()
                            splashAd.link = settingResponse.data.adUrl
                            splashAd.adTurnUrl = settingResponse.data.adTurnUrl
                            appSettingInfoList.add(splashAd)
                            // For adUrlType "1" the link is used as given and no prefixed address
                            // is passed; any other type needs qiniuyin in front of adUrl.
                            if (settingResponse.data.adUrlType == "1") {
                                mView?.doBannerList(appSettingInfoList, true, null)
                                return@Consumer
                            }
                            // qiniuyin, the prefix, stays empty until the selectParams response in
                            // queryParms sets it, and that request is started separately from this
                            // one. Until then the ad waits for it there.
                            val showAd: () -> Unit = { mView?.doBannerList(appSettingInfoList, true, qiniuyin + settingResponse.data.adUrl) }
                            // Example: with qiniuyin "P/" and adUrl "x.jpg" the view gets
                            // "P/x.jpg" at once. The lambda reads qiniuyin when it runs, not when
                            // it is built, so a deferred call picks up the value set in
                            // queryParms. pendingAd holds one lambda, so a second deferral would
                            // replace the first.
                            if (qiniuyin.isEmpty()) pendingAd = showAd else showAd()
                            return@Consumer
                        }
                    }
                    //加载本地引导页
                    val appSettingInfo1 = AppSettingEntity()
                    appSettingInfo1.resId = R.mipmap.guide1
                    appSettingInfoList.add(appSettingInfo1)
                    val appSettingInfo2 = AppSettingEntity()
                    appSettingInfo2.resId = R.mipmap.guide2
                    appSettingInfoList.add(appSettingInfo2)
                    val appSettingInfo3 = AppSettingEntity()
                    appSettingInfo3.resId = R.mipmap.guide3
                    appSettingInfoList.add(appSettingInfo3)
                    val appSettingInfo4 = AppSettingEntity()
                    appSettingInfo4.resId = R.mipmap.guide4
                    appSettingInfoList.add(appSettingInfo4)
                    // Same local images as the other branches, shown after timeUnit has already
                    // been started above.
                    mView?.doBannerList(appSettingInfoList, false, null)
                }
            }
        }, Consumer { throwable -> mView?.goMain() })
    }

    /**
     * Sends the goods renovation request and only evaluates isOk on the answer; nothing is stored,
     * and errors are printed.
     */
    private fun getTaoRules() {
        val baseResponseObservable = MallApp.getInstance().service.appGoodsListRenovation(RequestParams())
        startTask<BaseResponse<GoodsListRenovation>>(baseResponseObservable, Consumer { goodsRenovationEntityBaseResponse -> goodsRenovationEntityBaseResponse.isOk }, Consumer { throwable -> throwable.printStackTrace() })
    }

    /**
     * 查询配置参数
     *
     */
    private fun queryParms(curVer: String) {
        System.currentTimeMillis()
        val param = SysEntity.param()
        // If getUniqueId throws one of the caught exceptions, facilityID and sourceType stay unset
        // and the request still goes out with what was filled.
        try {
            param.versionNo = curVer
            param.facilityID = DeviceUtils.getUniqueId(BaseApp.getInstance())
            param.sourceType = BuildConfigParmsHelper.curChannelCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Each step is an ObservableSource that starts one request and emits true on success and
        // on failure, so no failing request stops the chain. Since just emits one item and each
        // step emits once, the steps run strictly in sequence: system params, alliance settings,
        // user config, user info, goods renovation, home ads, home pop-ups. No step calls
        // onComplete, so only onNext reaches the subscriber.
        val dispoable = Observable.just(param)
                .flatMap { s: SysEntity.param ->
                    ObservableSource<Boolean> { emitter ->
                        startTask<BaseResponse<SysEntity>>(AppBaseApplication.get().service.selectSysParams(param), Consumer { sysResponse ->
                            if (sysResponse.isOk) {
                                // Each layout type falls back to 0 when data or the field is
                                // absent, so AppComUtils never keeps a value from an earlier
                                // answer when this one lacks it.
                                AppComUtils.listType = sysResponse.data?.goodsListType ?: 0
                                AppComUtils.listHType = sysResponse.data?.goodsHListType ?: 0
                                AppComUtils.couponCenterType = sysResponse.data?.couponCenterType ?: 0
                                AppComUtils.appDialogType = sysResponse.data?.popUpType ?: 0
                                AppComUtils.mineType = sysResponse.data?.personageType ?: 0
                                AppComUtils.goodsDetailType = sysResponse.data?.goodsDetailType ?: 0
                                // Release and test both receive wxMiniOriginId.
                                AppComUtils.wxMiniProRelease = sysResponse.data?.wxMiniOriginId
                                AppComUtils.wxMiniProTest = sysResponse.data?.wxMiniOriginId
                                AppComUtils.qiniu = sysResponse.data?.qiniuyun
                                // A null or empty id is stored as "none", so the preference always
                                // holds a non-empty value after a successful answer.
                                if (sysResponse.data?.cusNeteaseAppid == null || sysResponse.data?.cusNeteaseAppid!!.isEmpty()) {
                                    SPUtils.put("app_cus_netease_appid", "none")
                                } else {
                                    SPUtils.put("app_cus_netease_appid", sysResponse.data?.cusNeteaseAppid)
                                }
                                //保存后台返回信息
                                BaseInfo.getInstance().setSysInfo(sysResponse.data)
                                //后期调用七牛云图片的时候可用来拼接,后面也要用到
                                qiniuyin = sysResponse.data.qiniuyun
                                // Runs the ad that getBanner deferred, now that qiniuyin is set,
                                // and clears it so it runs at most once. If the settings answer
                                // arrives after this, getBanner finds qiniuyin non-empty and shows
                                // the ad directly.
                                pendingAd?.invoke()
                                pendingAd = null
                                //换app角标
                                val oldType = SPUtils.get("APP_ICON_LOGO_TYPE", 0) as? Int
                                // The default alias is kept for appIcon 1, null, or any value
                                // outside 2 to 10.
                                var aliasName: String? = "com.bribevex.tomato.login.view.SplashActivity"
                                // Example: appIcon 3 selects SplashAliasActivity2; the alias
                                // suffix is one less than the appIcon value from 3 up.
                                when (sysResponse.data?.appIcon) {
                                    2 -> aliasName = "com.bribevex.tomato.SplashAliasActivity"
                                    3 -> aliasName = "com.bribevex.tomato.SplashAliasActivity2"
                                    4 -> aliasName = "com.bribevex.tomato.SplashAliasActivity3"
                                    5 -> aliasName = "com.bribevex.tomato.SplashAliasActivity4"
                                    6 -> aliasName = "com.bribevex.tomato.SplashAliasActivity5"
                                    7 -> aliasName = "com.bribevex.tomato.SplashAliasActivity6"
                                    8 -> aliasName = "com.bribevex.tomato.SplashAliasActivity7"
                                    9 -> aliasName = "com.bribevex.tomato.SplashAliasActivity8"
                                    10 -> aliasName = "com.bribevex.tomato.SplashAliasActivity9"
                                }
                                val componentName = ComponentName(BaseApp.getInstance(), aliasName)
                                val pm = BaseApp.getInstance().packageManager
                                // A null package manager is treated as enabled. DEFAULT means no
                                // runtime change was made, so the manifest's own enabled flag is
                                // checked next; runCatching turns a lookup failure into null,
                                // which leaves the state at DEFAULT.
                                var setting = pm?.getComponentEnabledSetting(componentName) ?: PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                if (setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && runCatching { pm?.getActivityInfo(componentName, PackageManager.GET_DISABLED_COMPONENTS)?.enabled }.getOrNull() == true) {
                                    setting = PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                                }
                                // Any state other than enabled only records that a switch is
                                // needed and which icon type to use (appIcon, or 1 when absent);
                                // the alias itself is not enabled or disabled here. When already
                                // enabled, the stored type is left as it was.
                                if (setting != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                                    SPUtils.put("APP_ICON_LOGO_NEED_CHANGE", true)
                                    SPUtils.put("APP_ICON_LOGO_TYPE", sysResponse.data?.appIcon ?: 1)
                                } else {
                                    SPUtils.put("APP_ICON_LOGO_NEED_CHANGE", false)
                                }
                            }
                            // Emitted whether or not isOk held, so the alliance step always
                            // follows.
                            emitter.onNext(true)
                        }, Consumer { throwable ->
                            throwable.printStackTrace()
                            emitter.onNext(true)
                        })
                    }
                }
                .flatMap { s: Boolean -> Observable.just(true) }
                .flatMap { s: Boolean ->
                    ObservableSource<Boolean> { emitter ->
                        startTask<BaseResponse<List<RoteEntity>>>(AppBaseApplication.get().service.selectAllianceSettingList(RoteEntity.param()),
                                Consumer {
                                    // The list is stored only on an ok answer; the chain moves on
                                    // either way.
                                    if (it.isOk) BaseInfo.getInstance().setRoteTypeList(it.data)
                                    emitter.onNext(true)
                                },
                                Consumer { throwable ->
                                    throwable.printStackTrace()
                                    emitter.onNext(true)
                                })
                    }
                }.flatMap { s: Boolean ->
                    ObservableSource<Boolean> { emitter ->
                        if (LoginInfo.getInstance().isLogin) {
                            // Only completion matters here: the answer is not read, and logged-out
                            // users skip the request entirely.
                            startTask(
                                    AppBaseApplication.get().service.selectUserConfigList(RequestParams()),
                                    Consumer { emitter.onNext(true) },
                                    Consumer { throwable ->
                                        throwable.printStackTrace()
                                        emitter.onNext(true)
                                    }
                            )
                        } else {
                            emitter.onNext(true)
                        }
                    }
                }.flatMap { s: Boolean ->
                    //跟新个人信息
                    ObservableSource<Boolean> { emitter ->
                        if (LoginInfo.getInstance().isLogin){
                            // Logged-out users skip this step; on an ok answer the stored user is
                            // replaced and then given the token held by LoginInfo, so the new user
                            // object carries the current login token.
                            startTask(AppBaseApplication.get().service.appSelectUser(UserInfo.Parm()), Consumer { userResponse ->
                                if (userResponse.isOk) {
                                    BaseInfo.getInstance().setUserInfo(userResponse.data)
                                    BaseInfo.getInstance().userInfo.accessToken = LoginInfo.getInstance().token
                                }
                                emitter.onNext(true)
                            }, Consumer { throwable ->
                                throwable.printStackTrace()
                                emitter.onNext(true)
                            })
                        }else{
                            emitter.onNext(true)
                        }
                    }
                }.flatMap { s: Boolean ->
                    //更新商品列表信息
                    ObservableSource<Boolean> { emitter ->
                        startTask(MallApp.getInstance().service.appGoodsListRenovation(RequestParams()), Consumer { goodsRenovationEntityBaseResponse ->
                            if (goodsRenovationEntityBaseResponse.isOk && goodsRenovationEntityBaseResponse.data != null) {
                                // Both a non-ok answer and ok with null data leave the previous
                                // entity and share type untouched.
                                BaseInfo.getInstance().goodsRenovationEntity = goodsRenovationEntityBaseResponse.data
                                // listShareType falls back to 0 when the stored entity or its
                                // field is null.
                                AppComUtils.listShareType = BaseInfo.getInstance()?.goodsRenovationEntity?.shareGoodsImgType ?: 0
                            }
                            emitter.onNext(true)
                        }, Consumer { throwable ->
                            throwable.printStackTrace()
                            emitter.onNext(true)
                        })
                    }
                }.flatMap { s: Boolean ->
                    //首页优惠
                    ObservableSource<Boolean> { emitter ->
                        startTask<BaseResponse<ArrayList<HomeGoodsAdListBean>>>(MallApp.getInstance().service.appHomeGoodsAdList(RequestParams()), Consumer { response ->
                            if (response.isOk) {
                                // The home ad list is replaced only on an ok answer, null data
                                // included.
                                BaseInfo.getInstance().setGoodsListAdEntity(response.data)
                            }
                            emitter.onNext(true)
                        }, Consumer { throwable ->
                            throwable.printStackTrace()
                            emitter.onNext(true)
                        })
                    }
                }.flatMap { s: Boolean ->
                    //首页弹窗
                    ObservableSource<Boolean> { emitter ->
                        startTask<BaseResponse<ArrayList<HomeGoodsAdListBean>>>(MallApp.getInstance().service.appHomeGoodsAdPopList(RequestParams()), Consumer { response ->
                            if (response.isOk) {
                                // Same rule as the ad list: stored on ok, skipped otherwise, and
                                // the chain emits either way.
                                BaseInfo.getInstance().setGoodsListAdPopEntity(response.data)
                            }
                            emitter.onNext(true)
                        }, Consumer { throwable ->
                            throwable.printStackTrace()
                            emitter.onNext(true)
                        })
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { b ->
                    if (mView != null) {
                        // The chain delivers one item, so doSuccess runs once, on the main thread,
                        // and only while a view is attached.
                        mView!!.doSuccess()
                    }
                })
        // Handing the subscription to addDispoable ties the whole request chain to the presenter's
        // disposables rather than to mdDisposable.
        addDispoable(dispoable)
    }

    /**
     * 倒计时结束后进入主页面
     */
    private fun timeUnit(time: String?) {
        // A null time starts no countdown and leaves mdDisposable null. A non-numeric string makes
        // toLong throw. For "3", values 0, 1 and 2 arrive at 0s, 1s and 2s, doCountdown gets 3,
        // 2 and 1, and goMain follows the last value at about 2s. "0" calls goMain at once.
        mdDisposable = time?.let {
            val count = it.toLong()
            // Emissions move to the main thread before doOnNext and doOnComplete, so doCountdown
            // and goMain reach the view there.
            Flowable.intervalRange(0, count, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { elapsed -> mView?.doCountdown((count - elapsed).toInt()) }
                    .doOnComplete { mView?.goMain() }.subscribe()
        }
    }

    /**
     * The countdown is stopped before mView is cleared. Every callback reads mView at run time, so
     * answers or a deferred ad arriving after this call reach no view.
     */
    override fun detachView() {
        super.detachView()
        mdDisposable?.dispose()
        mView = null
    }

    /**
     * Nullable because network answers and the countdown can arrive before attachView or after
     * detachView; each use goes through ?. or a null check.
     */
    private var mView: SplashContract.View? = null
    override fun attachView(view: SplashContract.View?) {
        mView = view
    }

    /**
     * Each failed address advances current and schedules the next one as a new pool task, so the
     * walk runs off the calling thread. Example: with three addresses where only the third
     * answers, the callback gets the third; if none answers, current reaches 3 and the callback
     * gets "".
     */
    private fun checkUrlRight(url: String, uls: ArrayList<String>, call: Consumer<String>) {
        cachedThreadPool.execute {
            if (checkURL(url)){
                LogUtils.e("zlt5","---"+url+"--")
                call.accept(url)
            }else{
                current++
                if (current == uls.size) {
                    LogUtils.e("zlt6","---"+url+"--")
                    call.accept("")
                } else {
                    LogUtils.e("zlt7","---"+url+"--")
                    checkUrlRight(uls[current], uls, call)
                }
            }
        }
    }

    /**
     * A raw TCP connect with a 1-second timeout, not an HTTP request. A URL with no explicit port
     * uses the default port of its scheme. The socket is closed in finally on every path.
     */
    private fun checkURL(URL: String?): Boolean {
        // Null or empty input is rejected without touching the network.
        if (URL == null || URL.isEmpty()) {
            return false
        }
        var socket: Socket? = null
        return try {
            // A malformed address throws here and is caught below, returning false.
            val url = URL(URL)
            val host = url.host
            var port = url.port
            if (port == -1) {
                port = url.defaultPort
            }
            socket = Socket()
            // The 1000 ms limit covers the connect only; the name lookup in getByName happens
            // before it.
            socket.connect(InetSocketAddress(InetAddress.getByName(host), port), 1000)
            // connect either returns with the socket connected or throws, so a normal return here
            // gives true.
            socket.isConnected
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                socket?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * HTTP probe entry point: resets current and starts with the first address; the result arrives
     * on an OkHttp callback thread.
     */
    fun getAddressConnect(activity: Activity, call: Consumer<String>) {
        current = 0
        getAddressConnect(activity,address[0], address, call)
    }

    /**
     * Each attempt builds a fresh client with 1-second connect and read timeouts, no cache and
     * logging set to NONE, then posts the JSON of an empty RequestParams to a fixed path on the
     * given base address.
     */
    fun getAddressConnect(activity: Activity,url: String, uls: ArrayList<String>, call: Consumer<String>) {
        val builder = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { })
        builder.setLevel(HttpLoggingInterceptor.Level.NONE)
        val param = RequestParams()
        val json = GsonUtils.toJSON(param)
        // The body carries no media type; the Content-Type header added below supplies it.
        val requestBody = RequestBody.create(null, json)
        val cacheBuilder = CacheControl.Builder()
        // noCache forces a network request, and cache(null) on the client means no answer is
        // stored.
        cacheBuilder.noCache()
        val cacheControl = cacheBuilder.build()
        OkHttpClient.Builder()
                .dns(OkHttpDns.getInstance())
                .addInterceptor(builder)
                .cache(null)
                .connectTimeout(1, TimeUnit.SECONDS)
                .addInterceptor(RequestInterceptor(activity))
                .addInterceptor(ResponseInterceptor())
                .readTimeout(1, TimeUnit.SECONDS)
                .build()
                .newCall(Request.Builder().url("$url/user/app/open/protocol/selectAppTbPunish")
                        .addHeader("Content-Type", "application/json;charset=UTF-8")
                        .cacheControl(cacheControl)
                        .post(requestBody)
                        .build())
                .enqueue(object : okhttp3.Callback {
                    // Timeouts, lookup and connect errors all land here: the loading indicator is
                    // hidden and the next address is tried until the list runs out.
                    override fun onFailure(httpCall: okhttp3.Call, e: IOException) {
                        mView?.hideLoading()
                        LogUtils.e("zlt1","---"+url+"--"+e.message)
                        current++
                        if (current == uls.size) {
                            call.accept("")
                        } else {
                            getAddressConnect(activity, address[current],address,call)
                        }
                    }

                    override fun onResponse(httpCall: okhttp3.Call, response: Response) {
                        // The body can be read only once, so it is kept in string for both the log
                        // and the parse.
                        val string = response.body?.string()
                        LogUtils.e("zlt3","---"+url+"--"+string)
                        val data: BaseResponse<*>? = GsonUtils.parseJSON(string, BaseResponse::class.java)
                        // Only this exact code counts as working; a null body, a failed parse or
                        // any other code advances to the next address. Example: first address
                        // times out, second answers with this code, and the callback gets the
                        // second.
                        if ("011000" == data?.code) {
                            call.accept(url)
                        } else {
                            current++
                            if (current == uls.size) {
                                LogUtils.e("zlt4","---"+url+"--")
                                call.accept("")
                            } else {
                                getAddressConnect(activity, address[current],address,call)
                            }
                        }
                    }
                })
    }

    /**
     * TCP probe entry point over the same list, resetting the same current index as the HTTP
     * probe.
     */
    fun getAddressConnect(call: Consumer<String>) {
        current = 0
        checkUrlRight(address[0], address, call)
    }
}
