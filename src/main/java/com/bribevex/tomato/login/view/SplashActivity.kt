/*
 * Runs the app's first screen and hands off to the main screen once loading finishes. When the
 * window attaches, it closes a duplicate launcher instance and saves the launch URI's query
 * parameters. It writes startup preference flags, then checks for a Wi-Fi proxy; if one is found,
 * a blocking dialog is shown and nothing else loads. Otherwise it asks the presenter for a server
 * address, resets Retrofit to it, and starts the presenter through the agreement dialog or
 * directly. The presenter then calls back with banners, countdown ticks and completion, and three
 * shared flags decide when and with which ad URL MainActivity opens.
 */
package com.bribevex.tomato.login.view

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.AgreementDialog
import com.frame.common.worker.AppUserCouponWorker
import com.frame.core.base.BaseApp
import com.frame.core.common.ActivityModel
import com.frame.core.entity.AppSettingEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.AppComUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.StatusBarUtil
import com.frame.core.utils.WifiUtil
import com.frame.core.widget.CustomVideoView
import com.bribevex.tomato.R
import com.bribevex.tomato.application.AppBaseApplication
import com.bribevex.tomato.login.contract.SplashContract
import com.bribevex.tomato.login.presenter.SplashPresenter
import com.stx.xhb.xbanner.XBanner

import app.dialog.MessageDialog

import io.reactivex.functions.Consumer

import me.jessyan.autosize.internal.CancelAdapt

/**
 * 程序第一个界面
 */
@Route(path = "/app/SplashActivity")
class SplashActivity : BaseAppActivity<SplashPresenter>(), SplashContract.View, CancelAdapt {

    /**
     * Query parameters taken from the launching intent's data URI and passed unchanged to
     * MainActivity; they stay null when there is no URI or no such parameter.
     */
    private var jsonStr: String? = null
    private var extras: String? = null
    private var titles: String? = null
    private var jsons: String? = null
    private var noticeStr: String? = null

    /**
     * Ad URL of the last banner item tapped, used by doSuccess if the user asked to leave before
     * loading finished.
     */
    private var adTurnUrl = ""

    /**
     * Set only by doSuccess; every user-triggered navigation checks it first.
     */
    private var loadSuccess = false
    /**
     * Records that the user asked to leave before loading finished, so doSuccess navigates as soon
     * as it runs.
     */
    private var loadSuccess2 = false
    /**
     * Once set, goMainActivity returns at once, so a banner tap that already navigated cannot
     * trigger a second navigation.
     */
    private var isAdClick = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the activity is not the task root and was started as MAIN/LAUNCHER, the app already
        // has a task running, so this extra splash closes instead of starting over.
        if (!isTaskRoot) {
            val mainIntent: Intent = intent
            val action = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        val data = intent?.data
        // Each read has its own try so a failure does not lose the other values;
        // Uri.getQueryParameter throws on opaque (non-hierarchical) URIs.
        try {
            jsonStr = data?.getQueryParameter("jsonStr")
        } catch (_: Exception) {
        }
        try {
            extras = data?.getQueryParameter("extras")
            titles = data?.getQueryParameter("titles")
            jsons = data?.getQueryParameter("jsons")
        } catch (_: Exception) {
        }
        try {
            noticeStr = data?.getQueryParameter("noticeStr")
        } catch (_: Exception) {
        }
        SPUtils.put("selectPasteBoard", true)
        SPUtils.put("FIRST_IN_APP", true)
        // FIRST_KEY defaults to true and is cleared only when the user taps "立即体验";
        // FIRST_KEY_DIALOG is cleared when the agreement is accepted.
        isFirst = (SPUtils.get("FIRST_KEY", true)) as Boolean
        isFirstDialog = (SPUtils.get("FIRST_KEY_DIALOG", true)) as Boolean
        SPUtils.put("Advertising_new", true)
        val userInfo = BaseInfo.getInstance().userInfo
        // Stores an empty string when no user is cached or the user id is empty.
        SPUtils.put("LATESE_LOGIN_USER_ID", if (userInfo == null || LocalStringUtils.isEmpty(userInfo.userId)) "" else userInfo.userId
        )
        // Listeners are attached before any loading starts, but skip and join do nothing until
        // loadSuccess is true.
        onViewClick()
        val isWifiProxy = WifiUtil.getInstance().isWifiProxy(this)
        // With a proxy detected, the dialog cannot be dismissed or cancelled, and confirming it
        // closes the screen; the presenter is never started on this path.
        if (isWifiProxy) {
            // 进行本地代理提示
            MessageDialog.MessageDialogBuilder(this)
                .setTitle2("温馨提示")
                .setContent2("您的网络被代理监听存在风险，请检查网络")
                .setOutsideCancelable(false)
                .setShowCancel(false)
                .setResultListener(object : MessageDialog.MessageDialogBuilder.MessageDialogResultListener {
                    override fun onSure() {
                        finish()
                    }

                    override fun onCancle() {
                    }
                })
                .build().show()
        } else {
            //获取后台设置地址
            mPresenter?.getAddressConnect(Consumer { connectUrl ->
                //更换域名地址
                runOnUiThread {
                    // A non-empty address is saved and Retrofit is rebuilt with it before the
                    // presenter's init, so the requests made during init use the new host; an
                    // empty result clears the saved value.
                    if (!connectUrl.isNullOrEmpty()) {
                        SPUtils.put("app_developer_environment", connectUrl)
                        RetrofitUtil.getInstance().init(
                            BaseApp.getInstance(),
                            connectUrl,
                            60, 180
                        )
                    } else {
                        SPUtils.put("app_developer_environment", "")
                    }
                    //启动服务查询优惠券状态
                    if (LoginInfo.getInstance().isLogin) {
                        AppUserCouponWorker.startAppUpgradeWorker(this, true)
                    }
                    // On first run the agreement flow runs first; later launches start the
                    // presenter directly.
                    if (isFirst) {
                        getAgreeDialog()
                    } else {
                        requestBasicPermission()
                    }
                }
            })
        }
    }

    private fun onViewClick() {
        findViewById<TextView>(R.id.tvJump).setOnClickListener {
            if (loadSuccess) goMain()
        }
        findViewById<LinearLayout>(R.id.llJoin)?.setOnClickListener {
            val tvJoin = findViewById<TextView>(R.id.tvJoin)
            val s = tvJoin?.text?.let { it.toString() }
            // The label reads "立即体验" only on the last banner page; on earlier pages the button
            // moves the banner forward one page.
            if ("立即体验" == s) {
                if (loadSuccess) {
                    goMain()
                    SPUtils.put("FIRST_KEY", false)
                }
            } else {
                if (findViewById<XBanner>(R.id.xBanner) != null) {
                    findViewById<XBanner>(R.id.xBanner).bannerCurrentItem =
                        findViewById<XBanner>(R.id.xBanner)
                            .bannerCurrentItem + 1
                }
            }
        }

    }

    private var isFirst = false
    private var isFirstDialog = false
    /**
     * Skips the dialog if the agreement was accepted earlier. Cancelling closes every tracked
     * activity. Accepting saves the flag, runs the application's deferred init, and then starts
     * the presenter.
     */
    fun getAgreeDialog() {
        if (isFirstDialog) {
            val agreeDialog = AgreementDialog(this, -1, -1)
            agreeDialog.setComDialogResultListener(object : AgreementDialog.ComDialogResultListener {
                override fun onCancle() {
                    ActivityModel.getInstance().finishAll()
                }

                override fun onSure() {
                    SPUtils.put("FIRST_KEY_DIALOG", false)
                    AppBaseApplication.get().initNeed()
                    requestBasicPermission()
                    if (AppComUtils.isTencentChannel()) {
                        AppComUtils.uploadActionData("START_APP")
                    }
                }

            })
            agreeDialog.show()
        } else {
            requestBasicPermission()
        }
    }
    fun requestBasicPermission() {
        // Starts the presenter's init, which drives the doBannerList, doCountdown, doSuccess and
        // goMain callbacks below.
        mPresenter?.init(mActivity)
    }

    override fun doBannerList(
        bannerList: List<AppSettingEntity>,
        isNet: Boolean,
        videoUrl: String?
    ) {
        // A video takes priority over banners: the video is shown and the banner hidden, playback
        // loops on completion, and the method returns before any banner or join-button setup.
        if (!videoUrl.isNullOrEmpty()) {
            findViewById<CustomVideoView>(R.id.mVvLoginBg).visibility = setGone(true)
            findViewById<XBanner>(R.id.xBanner).visibility = setGone(false)
            findViewById<CustomVideoView>(R.id.mVvLoginBg).setVideoURI(Uri.parse(videoUrl))
            findViewById<CustomVideoView>(R.id.mVvLoginBg).start()
            // 播放结束后重新播放
            findViewById<CustomVideoView>(R.id.mVvLoginBg).setOnCompletionListener { mediaPlayer ->
                mediaPlayer.start()
            }
            findViewById<CustomVideoView>(R.id.mVvLoginBg).setFocusable(false)
            return
        }
        // A single page is already the last one, so the label is set here instead of waiting for a
        // page change.
        if (bannerList.isNotEmpty() && bannerList.size == 1) {
            val tvJoin = findViewById<TextView>(R.id.tvJoin)
            tvJoin?.text = "立即体验"
        }
        // The join button is shown only while FIRST_KEY is still true.
        findViewById<LinearLayout>(R.id.llJoin)?.visibility = setGone(isFirst)
        findViewById<XBanner>(R.id.xBanner).visibility = setGone(true)
        findViewById<XBanner>(R.id.xBanner).setBannerData(
            R.layout.layout_splash_banner_item, bannerList
        )
        findViewById<XBanner>(R.id.xBanner)
            .loadImage(object : XBanner.XBannerAdapter {
                override fun loadBanner(
                    banner: XBanner?,
                    o: Any,
                    view: View?,
                    position: Int
                ) {
                    val appSettingEntity = o as AppSettingEntity
                    val iv_splashview = view?.findViewById<ImageView>(R.id.iv_splashview)
                    // Network banners load the item's link as a remote image; local banners use
                    // the item's drawable resource id.
                    if (isNet) {
                        GlideImageUtil.loadStartGuidImage(
                            this@SplashActivity, appSettingEntity.link,
                            iv_splashview
                        )
                    } else {
                        iv_splashview?.setImageDrawable(
                            getDrawable(appSettingEntity.resId!!)
                        )
                    }
                }
            })
        findViewById<XBanner>(R.id.xBanner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // For example, with 3 banners position 2 shows "立即体验" and positions 0 and 1 show
                // "下一个".
                if (position == bannerList.size - 1) {
                    findViewById<TextView>(R.id.tvJoin)?.text = "立即体验"
                } else {
                    findViewById<TextView>(R.id.tvJoin)?.text = "下一个"
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        findViewById<XBanner>(R.id.xBanner).setOnItemClickListener(object : XBanner.OnItemClickListener {
            override fun onItemClick(banner: XBanner?, o: Any?, view: View?, meWhatScanPosition: Int) {
                // Saves the item's URL first. If the URL is non-empty and loading is done, it
                // navigates now and locks further navigation. Otherwise it sets loadSuccess2, so
                // doSuccess opens MainActivity later with the saved URL, which may be empty.
                adTurnUrl = bannerList.get(meWhatScanPosition).adTurnUrl ?: ""
                if (!isAdClick && !bannerList.get(meWhatScanPosition).adTurnUrl.isNullOrEmpty()) {
                    if (loadSuccess) {
                        goMainActivity(bannerList.get(meWhatScanPosition).adTurnUrl?:"")
                        isAdClick = true
                        return
                    }
                }
                loadSuccess2 = true
            }
        })
    }

    override fun doCountdown(progress: Int) {
        // Makes the skip label visible and formats the jump_over string with the current progress
        // value.
        findViewById<TextView>(R.id.tvJump).visibility = setGone(true)
        findViewById<TextView>(R.id.tvJump).text = getString(R.string.jump_over, progress)
    }

    override fun doSuccess() {
        // If the user already tapped skip or a banner, it navigates now with any pending ad URL.
        loadSuccess = true
        if (loadSuccess2) {
            goMainActivity(adTurnUrl)
        }
    }

    override fun goMain() {
        // Navigates with no ad URL once loading is done; before that it only sets loadSuccess2 so
        // doSuccess completes the move.
        if (loadSuccess) {
            goMainActivity("")
        } else {
            loadSuccess2 = true
        }
    }

    override fun goMainActivity(adUrl:String) {
        if(isAdClick){
            return
        }
        // Passes the ad URL and every saved launch parameter to MainActivity, then finishes so
        // going back does not return to the splash screen.
        ARouter.getInstance()
            .build("/app/MainActivity")
            .withString("adUrl", adUrl)
            .withString("jsonStr", jsonStr)
            .withString("noticeStr", noticeStr)
            .withString("extras", extras)
            .withString("titles", titles)
            .withString("jsons", jsons)
            .navigation()
        finish()
    }

    /**
     *  activity onResume生命周期调用
     */
    override fun onResume() {
        super.onResume()
        // Reports START_APP on each resume only after the first run and only for that channel;
        // during the first run, accepting the agreement reports it.
        if (!isFirst && AppComUtils.isTencentChannel()) {
            AppComUtils.uploadActionData("START_APP")
        }
    }
    /**
     * Activity onPause生命周期调用
     */
    override fun onPause() {
        super.onPause()
        if (findViewById<VideoView>(R.id.mVvLoginBg) != null) {
            // Pauses the background video only when it is actually playing.
            if (findViewById<VideoView>(R.id.mVvLoginBg).isPlaying) {
                findViewById<CustomVideoView>(R.id.mVvLoginBg)?.pause()
            }
        }
    }

    /**
     * 销毁页面调用
     */
    override fun onDestroy() {
        // Releases the video's playback resources before the base class tears the activity down.
        findViewById<CustomVideoView>(R.id.mVvLoginBg)?.suspend()
        super.onDestroy()
    }

    override fun setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarTextColor(this, true)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_main_splash
    }

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    override fun getDialogPositionType(): Int {
        return 3
    }

    override fun needShowDialog(): Boolean {
        return false
    }
}
