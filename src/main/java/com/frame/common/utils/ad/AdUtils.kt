/*
 * Loads and shows rewarded video ads through one of two ad SDKs, chosen by
 * AppComUtils.isTencentAd. adRewardDialog stores the scene, reward amount, status-bar flag and
 * sub-id, checks login, then takes one of two paths. In Tencent mode it builds or reuses a
 * RewardVideoAD and loads it with auto-show armed. Otherwise it creates a TTAdNative and requests
 * a rewarded video whose results go to RewardVideoLoadListener. Listeners on both paths read the
 * shared fields flagScene, rewardAmounts, mIsTransFlag and adRewardCallback, so set the callback
 * before the load finishes; the activity is held weakly and each UI step returns quietly once it
 * is gone.
 */
package com.frame.common.utils.ad

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.base.module.ad.support.AdConfig
import app.base.module.ad.support.AdSwitches
import app.base.module.ad.support.BiddingReporter
import app.goods.share.ShareImageHelper
import app.ui.AdLoadingDialog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.frame.common.entity.LoginInfo
import com.frame.core.base.BaseApp
import com.frame.core.common.CoreConst
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.ToastUtil
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions
import com.qq.e.comm.listeners.NegativeFeedbackListener
import com.qq.e.comm.util.AdError
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONObject

/**
 * 广告统一工具类
 */
class AdUtils constructor(
    /**
     * 设置弱引用
     */
    internal val activityWeakReference: WeakReference<FragmentActivity>?
) {
    /**
     * Receives results from the Tencent listener here and from RewardVideoAdInteraction; while
     * null, completion, close and error events are dropped.
     */
    internal var adRewardCallback: AdRewardCallback? = null
    /**
     * Created lazily on first show and reused for later shows on this instance.
     */
    private var loadDialog: AdLoadingDialog? = null
    /**
     * When false, both showProgressDialog and cancelProgressDialog return early.
     */
    private var isShowLoading = true
    private val TAG: String = "AdUtils"
    private var mTTAdNative: TTAdNative? = null
    /**
     * showAd needs this non-null with mIsLoaded true, and clears it after showing, so each loaded
     * ad is shown at most once by showAd.
     */
    internal var mttRewardVideoAd: TTRewardVideoAd? = null
    internal var mIsLoaded = false

    /**
     * 腾讯广告
     */
    internal var mRewardVideoAD: RewardVideoAD? = null

    /**
     * 广告是否加载成功
     */
    var mIsLoadSuccess = false

    /**
     * 广告是否显示
     */
    var mIsLoadAndShow = false

    /**
     * 广告唯一标识
     */
    var mCurrentPosId: String? = null

    internal var mHasShowDownloadActive = false

    /**
     * 是否设置透明状态栏
     */
    internal var mIsTransFlag  = false

    /**
     * Cleared by showFullVideo right after showing, so a second call only toasts.
     */
    internal var mttFullVideoAd: TTFullScreenVideoAd? = null

    /**
     * 广告场景
     */
    internal var flagScene: String = "SIGNIN"

    /**
     * 广告奖励
     */
    internal var rewardAmounts: String = "0"

    /**
     * 广告子ID
     */
    private var codeNewId: String? = null

    /**
     * Scene in effect when mRewardVideoAD was built; getRewardVideoAD compares it with flagScene
     * to decide whether to rebuild.
     */
    private var mCurrentScene: String? = null

    /**
     * Reward amount in effect when mRewardVideoAD was built, compared with rewardAmounts in
     * getRewardVideoAD.
     */
    private var mCurrentReward: String? = null

    /**
     * 广告回调
     */
    interface AdRewardCallback {
        /**
         * In the Tencent path rewardAmount is rewardAmounts parsed as an Int, with a non-numeric
         * value giving 0; in the other path it is the SDK's amount.
         */
        fun adComplete(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, flagScene: String?)
        /**
         * Receives whether a reward was verified during the showing that just closed.
         */
        fun adClose(rewardVerify: Boolean)
        fun adError()
    }

    /**
     * newInstance initialises the ad SDK only in Tencent mode; in the other mode it just wraps the
     * reference.
     */
    companion object {
        /**
         * 创建实例，腾讯广告模式下先初始化广告SDK
         */
        fun newInstance(activityWeakReference: WeakReference<FragmentActivity>?, appId: String? = null, appNewId: String?=null): AdUtils {
            // appNewId takes priority over appId. When both are null or empty,
            // TTAdManagerHolder.init is called instead. The context is null if the reference or
            // activity is gone.
            if(AppComUtils.isTencentAd) {
                val context: Context? = activityWeakReference?.get()?.applicationContext
                if (!appNewId.isNullOrEmpty()) {
                    TTAdManagerHolder.initTencentAd(context, appNewId)
                } else if (!appId.isNullOrEmpty()) {
                    TTAdManagerHolder.initTencentAd(context, appId)
                } else {
                    TTAdManagerHolder.init(context, appId)
                }
            }
            return AdUtils(activityWeakReference)
        }
    }

    /**
     * Shows the dialog only while the activity is neither finishing nor destroyed.
     */
    private fun showProgressDialog() {
        if (activityWeakReference == null || !isShowLoading) return
        val activity = activityWeakReference.get() ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            if(loadDialog == null){
                loadDialog = AdLoadingDialog(activity).create()
            }
            loadDialog?.show()
        }
    }

    internal fun cancelProgressDialog() {
        if (activityWeakReference == null || !isShowLoading) return
        val activity = activityWeakReference.get() ?: return
        if (!activity.isFinishing && !activity.isDestroyed) {
            if(loadDialog != null){
                loadDialog?.dismiss()
            }
        }
    }

    /**
     * Maps 0, 1 and 2 to labels and any other value to the unknown label, always appending the raw
     * type.
     */
    internal fun getAdType(type: Int): String {
        return when (type) {
            0 -> "普通激励视频，type=$type"
            1 -> "Playable激励视频，type=$type"
            2 -> "纯Playable，type=$type"
            else -> "未知类型+type=$type"
        }
    }

    internal fun logD(msg: String) {
    }

    internal fun logE(msg: String) {
    }

    private fun getRewardVideoAD(editPosId: String?): RewardVideoAD? {
        val activity = activityWeakReference?.get() ?: return null
        // A new ad object and listener are built only when none exists or the position id, scene
        // or reward amount changes. Otherwise the existing one is reused, along with the
        // verification data captured when it was built.
        if (mRewardVideoAD == null || !(editPosId == mCurrentPosId) || flagScene != mCurrentScene || rewardAmounts != mCurrentReward) {
            // The listener captures this call's activity, and its rewardVerify belongs to this ad
            // object only, so a rebuilt ad starts with a fresh flag.
            val listener: RewardVideoADListener = object : RewardVideoADListener {
                private var rewardVerify = false
                override fun onADLoad() {
                    // Reset on every load so a reused ad object does not carry a verified reward
                    // over from an earlier showing.
                    rewardVerify = false
                    if (mRewardVideoAD?.rewardAdType == 0) {
                        logD("eCPMLevel = ${mRewardVideoAD?.getECPMLevel()}, ECPM: ${mRewardVideoAD?.getECPM()}" +
                                " ,video duration = ${mRewardVideoAD?.videoDuration}, testExtraInfo:${mRewardVideoAD?.extraInfo?.get("mp") ?: ""}, request_id:${mRewardVideoAD?.extraInfo?.get("request_id") ?: ""}")
                    } else if (mRewardVideoAD?.rewardAdType == 1) {
                        logD("eCPMLevel = ${mRewardVideoAD?.getECPMLevel()}, ECPM: ${mRewardVideoAD?.getECPM()}, testExtraInfo:${mRewardVideoAD?.extraInfo?.get("mp") ?: ""}, request_id:${mRewardVideoAD?.extraInfo?.get("request_id") ?: ""}")
                    }

                    // The download confirmation listener is attached only when the switch is on.
                    if (AdSwitches.downloadConfirm) {
                        mRewardVideoAD?.setDownloadConfirmListener(AdSwitches.downloadConfirmListener)
                    }

                    reportBiddingResult(mRewardVideoAD)
                    mIsLoadSuccess = true
                    // loadTencentRewardAd sets mIsLoadAndShow to true, so the ad shows once and
                    // the flag is then cleared. If canShowAd refuses, the flag stays true and
                    // nothing is shown, although mIsLoadSuccess is already true.
                    if (mIsLoadAndShow) {
                        if (AdConfig.canShowAd(true, mRewardVideoAD?.isValid ?: false, true)) {
                            if(mIsTransFlag){
                                StatusBarUtil.setTranslucentForImageViewInFragment(activity, 255, null)
                            }
                            mRewardVideoAD?.showAD()
                            mIsLoadAndShow = false
                        }
                    }

                }

                override fun onVideoCached() {
                    logD(TAG + "onVideoCached,");
                }

                override fun onADShow() {
                    logD(TAG + "onADShow")
                }

                override fun onADExpose() {
                    logD(TAG + "onADExpose")
                }

                // Without a codeNewId, adComplete fires only after the ad task save succeeds, and
                // a failed save toasts its message. With a codeNewId the save is skipped. Both
                // paths run on the UI thread, and rewardAmounts "50" yields 50.
                override fun onReward(map: Map<String?, Any?>?) {
                    logD(TAG + "onReward " + map?.get("transId"))
                    rewardVerify = true
                    if (codeNewId.isNullOrEmpty() ) {
                        ShareImageHelper.getInstance().saveAdTask(flagScene, null, rewardAmounts, { b ->
                            activity.runOnUiThread {
                                adRewardCallback?.adComplete(rewardVerify, rewardAmounts.toIntOrNull()?:0, "", flagScene)
                            }
                        }) { saveErrorMsg ->
                            activity.runOnUiThread {
                                showToast(saveErrorMsg)
                            }
                        }
                    } else {
                        activity.runOnUiThread {
                            adRewardCallback?.adComplete(rewardVerify, rewardAmounts.toIntOrNull()?:0, "", flagScene)
                        }
                    }
                }

                override fun onADClick() {
                    logD(TAG + "onADClick")
                }

                override fun onVideoComplete() {
                    logD(TAG + "onVideoComplete")
                }

                // The status bar is restored before adClose reports whether onReward ran for this
                // ad object.
                override fun onADClose() {
                    if(mIsTransFlag){
                        StatusBarUtil.setTranslucentForImageViewInFragment(activity, 0, null)
                    }
                    adRewardCallback?.adClose(rewardVerify)
                    logD(TAG + "onADClose")
                }

                // msg only feeds the error log. showToast also dismisses the loading dialog.
                override fun onError(adError: AdError?) {
                    val msg: String =
                        String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError?.errorCode, adError?.errorMsg)
                    adRewardCallback?.adError()
                    showToast("暂未找到视频广告资源")
                    logE(TAG + "onError, adError=" + msg)
                }
            }

            mRewardVideoAD = RewardVideoAD(
                activity, editPosId, listener, true
            )
            mRewardVideoAD?.setNegativeFeedbackListener(object : NegativeFeedbackListener {
                override fun onComplainSuccess() {
                    logD("反馈成功");
                }
            })
            // The JSON is passed as server-side verification custom data; with org.json, a null
            // userId leaves that key out.
            val json = JSONObject()
            json.put("userId", BaseInfo.getInstance()?.userInfo?.userId)
            json.put("advertisingType", flagScene)
            json.put("reward", rewardAmounts)
            json.put("Source", "Android")
            json.put("appCode", CoreConst.ansAppCode)
            val versionName = PackageUtils.getManifestVersionCodeName(BaseApp.getInstance().baseContext) //获取版本号
            if (!TextUtils.isEmpty(versionName) && versionName.length > 5) {
                val isTestVersion: String = versionName.substring(0, 5)
                json.put("version", isTestVersion)
            }
            val serverSideVerificationOptions = ServerSideVerificationOptions.Builder()
                .setCustomData(json.toString())
                .setUserId(BaseInfo.getInstance()?.userInfo?.userId)
                .build()

            mRewardVideoAD?.setServerSideVerificationOptions(serverSideVerificationOptions)
            mRewardVideoAD?.setLoadAdParams(
                AdConfig.loadParams(
                    "reward_video"
                )
            )
            // Recorded last, so the next call with the same id, scene and amount reuses this instance.
            mCurrentPosId = editPosId
            mCurrentScene = flagScene
            mCurrentReward = rewardAmounts
        }

        return mRewardVideoAD
    }

    /**
     * Dismisses the loading dialog first. Without a loaded ad it toasts instead of showing.
     */
    internal fun showAd() {
        activityWeakReference ?: return
        val activity = activityWeakReference.get() ?: return
        cancelProgressDialog()
        if (mttRewardVideoAd != null && mIsLoaded) {
            mttRewardVideoAd?.showRewardVideoAd(
                activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, flagScene
            )
            if(mIsTransFlag){
                StatusBarUtil.setTranslucentForImageViewInFragment(activity, 255, null)
            }
            mttRewardVideoAd = null
        } else {
            showToast("请先加载广告")
        }
    }

    /**
     * Also dismisses the loading dialog, so every error toast ends the loading state.
     */
    internal fun showToast(msg: String) {
        if (activityWeakReference == null) return
        cancelProgressDialog()
        val activity = activityWeakReference.get()
        if (activity != null) {
            ToastUtil.showShortToast(activity, msg)
        }
    }

    /**
     * Unlike showAd this checks no loaded flag, only that a full-screen ad object is held.
     */
    internal fun showFullVideo() {
        activityWeakReference ?: return
        val activity = activityWeakReference.get() ?: return
        if (mttFullVideoAd != null) {
            mttFullVideoAd?.showFullScreenVideoAd(
                activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null
            )
            mttFullVideoAd = null
        } else {
            showToast("请先加载广告")
        }
    }

    /**
     * Builds a vertical rewarded-video slot for the given code id and user. mTTAdNative must
     * already exist, which adReward ensures before calling.
     */
    private fun loadAd(codeId: String?, userId: String?) {
        //创建广告请求参数AdSlot
        val adSlot =
            AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500f, 500f)
                .setUserID(userId)
                .setMediaExtra("media_extra")
                .setOrientation(TTAdConstant.VERTICAL)
                .build()
        //请求广告
        loadRewardVideo(adSlot)
    }

    private fun loadFullVideo(adSlot: AdSlot) {
        mTTAdNative?.loadFullScreenVideoAd(adSlot, FullVideoLoadListener(this))
    }

    /**
     * Does nothing while mTTAdNative is null; load results go to a RewardVideoLoadListener bound
     * to this instance.
     */
    private fun loadRewardVideo(adSlot: AdSlot?) {
        mTTAdNative?.loadRewardVideoAd(adSlot, RewardVideoLoadListener(this))
    }

    /**
     * The success flag is reset and auto-show is armed before loadAD, so onADLoad shows the ad as
     * soon as it arrives.
     */
    private fun loadTencentRewardAd(posId: String?) {
        mRewardVideoAD = getRewardVideoAD(posId)
        mIsLoadSuccess = false
        mIsLoadAndShow = true
        mRewardVideoAD?.loadAD()
    }

    /**
     * The result is always reported for a non-null ad; the bid price is set only when bidding is
     * enabled.
     */
    fun reportBiddingResult(rewardVideoAD: RewardVideoAD?) {
        if (rewardVideoAD == null) return
        BiddingReporter.report(rewardVideoAD)
        if (AdConfig.isBiddingEnabled()) {
            rewardVideoAD.setBidECPM(300)
        }
    }

    fun setAdRewardCallback(adRewardCallback: AdRewardCallback?) {
        this.adRewardCallback = adRewardCallback
    }

    /**
     * 设置是否显示进度条（默认显示）
     */
    fun setIsShowLoading(isShowLoading: Boolean): AdUtils {
        // Returns this so it can be chained before adRewardDialog.
        this.isShowLoading = isShowLoading
        return this
    }

    /**
     * An empty user id returns before any dialog or load. Each call creates a new TTAdNative from
     * the application context.
     */
    fun adReward(adCodeId: String?, userId: String?) {
        if (userId.isNullOrEmpty()) {
            return
        }
        showProgressDialog()
        activityWeakReference ?: return
        val activity = activityWeakReference.get() ?: return
        //创建TTAdNative对象
        val mTTAdManager = TTAdManagerHolder.get()
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity)
        mTTAdNative = mTTAdManager.createAdNative(activity.applicationContext)
        loadAd(adCodeId, userId)
    }

    /**
     * 激励视频
     * @param adCodeId 广告子ID
     * @param flagScene 广告场景（默认signTask）
     * @param mIsTransFlag 是否设置透明状态栏（默认否）
     * @param rewardAmount 广告奖励（默认0）
     * @param codeNewId 腾讯广告创建的ID（默认空）
     */
    fun adRewardDialog(
        adCodeId: String?,
        flagScene: String?=null,
        mIsTransFlag: Boolean? = false,
        rewardAmount: String? = null,
        codeNewId: String? = null
    ): AdUtils {
        // These fields are assigned before the activity and login checks, so they change even when
        // nothing loads. "signTask" replaces the field's initial "SIGNIN".
        this.flagScene = flagScene ?: "signTask"
        this.rewardAmounts =  rewardAmount ?: "0"
        this.mIsTransFlag = mIsTransFlag ?: false
        this.codeNewId = codeNewId
        activityWeakReference ?: return this
        val activity = activityWeakReference.get() ?: return this
        // When isToLogin returns false, no ad is loaded.
        if (!LoginInfo.getInstance().isToLogin(activity)){
            return this
        }
        // In Tencent mode a non-empty codeNewId replaces adCodeId as the position id. Otherwise
        // the current user's id is passed, and an empty id stops adReward.
        if(AppComUtils.isTencentAd) {
            if (!codeNewId.isNullOrEmpty()) {
                loadTencentRewardAd(codeNewId)
            }else{
                loadTencentRewardAd(adCodeId)
            }
        }else {
            val userId = BaseInfo.getInstance()?.userInfo?.userId
            adReward(adCodeId, userId)
        }
        return this
    }
}
