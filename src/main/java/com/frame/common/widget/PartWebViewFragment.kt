/*
 * Embeds an X5 web page inside a native page and registers a WebBridge named "android" whose
 * listeners cover closing, posters, sharing, meal sharing, location and app opening. The native
 * side of those calls lives here: sending a location back to the page, paying for a meal by
 * balance, WeChat or Alipay, and turning a link into a QR poster to share. initFragment must run
 * first, because it creates the presenter and the web view. The EventBus subscription lasts from
 * attach to detach, and detach also stops the scheduled task and its executor. The MVP loading and
 * dialog calls are forwarded to the activity when it implements MvpContract.View2.
 */
package com.frame.common.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.jsbridge.WebBridge
import app.mvp.MvpContract
import com.frame.common.R
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.MealPayEntity
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.ui.NativeCallH5Listener
import com.frame.common.ui.SuperWebHost
import com.frame.common.utils.PayPasswordHelper
import com.frame.core.base.BaseFragment
import com.frame.core.entity.WxPayBean
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.zxing.encode.CodeCreator
import com.tencent.smtt.sdk.WebView
import com.torrelix.android.web.SuperWebX5
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * H5 block embedded in the mall and meal pages (a view, not a Fragment): it hosts an X5 page with
 * the JS bridge "android" and answers the page's calls through the PartWebView* callbacks.
 */
class PartWebViewFragment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), WebViewContract.View, SuperWebHost {

    var activity: FragmentActivity? = null
    var fragmentActivity: BaseFragment<*>? = null
    /**
     * The activity when one is set, otherwise the view's own context.
     */
    val contexts: Context? get() = activity ?: context
    var mPresenter: WebViewPresenter? = null
    override var mSuperWebX5: SuperWebX5? = null
    var webView: WebView? = null
    val currentWeb: WebView? get() = webView
    var url: String? = null
    var strH5: String? = null
    var isFromIndex = false
    var payTypes = 0
    var referer: String? = null
    @set:JvmName("updateLoad")
    var load = false
    private var serviceHolder: ScheduledExecutorService? = null
    /**
     * Built on first use and rebuilt whenever it is missing or shut down, so a call after detach
     * gets a fresh executor.
     */
    val service: ScheduledExecutorService
        get() = serviceHolder?.takeIf { !it.isShutdown }
            ?: Executors.newSingleThreadScheduledExecutor().also { serviceHolder = it }
    var schedule: ScheduledFuture<*>? = null
    val extraNativeCallH5Listener: WebBridge.PageCallback by lazy { NativeCallH5Listener(this) }
    /**
     * One instance is shared by the bridge's app-open listener and both EventBus handlers, so they
     * all work on the same state.
     */
    private val mtyxCallback = PartWebViewFragmentMtyxCallback(this)

    val llContainers: LinearLayout?
    val mLlWeb: LinearLayout?
    val viewHeg: View?
    val ivWebClose: ImageView?
    val fly_container: FrameLayout?
    val llShareInfo: ConstraintLayout?
    val llShareDiyActInfo: ConstraintLayout?
    val imgDiyActQRCode: ImageView?
    val iv_diy_act_poster: ImageView?
    val imgQRCode: ImageView?
    val imgQRCodeMin: ImageView?

    init {
        LayoutInflater.from(context).inflate(R.layout.common_part_web_view, this)
        llContainers = findViewById(R.id.llContainers)
        mLlWeb = findViewById(R.id.mLlWeb)
        viewHeg = findViewById(R.id.viewHeg)
        ivWebClose = findViewById(R.id.ivWebClose)
        fly_container = findViewById(R.id.fly_container)
        llShareInfo = findViewById(R.id.llShareInfo)
        llShareDiyActInfo = findViewById(R.id.llShareDiyActInfo)
        imgDiyActQRCode = findViewById(R.id.imgDiyActQRCode)
        iv_diy_act_poster = findViewById(R.id.iv_diy_act_poster)
        imgQRCode = findViewById(R.id.imgQRCode)
        imgQRCodeMin = findViewById(R.id.imgQRCodeMin)
        // The close button navigates back inside the web page rather than removing the block.
        ivWebClose?.setOnClickListener { mSuperWebX5?.back() }
    }

    /**
     * Loads url into the block. strH5 is the block's config JSON, handed to the page on request.
     */
    @JvmOverloads
    fun initFragment(url: String?, fragment: BaseFragment<*>?, activity: FragmentActivity?, strH5: String?,
                     position: Int, isFromIndex: Boolean = false) {
        this.fragmentActivity = fragment
        this.activity = activity
        this.strH5 = strH5
        this.isFromIndex = isFromIndex
        // The presenter is created once, even without a fragment; later calls reuse it.
        if (mPresenter == null) {
            mPresenter = WebViewPresenter().also {
                it.attachView(this)
                fragment?.let { owner -> it.setLifecycleOwner(owner) }
            }
        }
        // Without a host fragment nothing loads, although the fields above are still updated.
        val host = fragment ?: return
        // An empty url or the one already loaded is skipped, so repeated calls do not reload the
        // page.
        if (url.isNullOrEmpty() || url == this.url) return
        this.url = url
        load = true
        // Once the web view exists, a new url is loaded into it and the bridge set up below is
        // kept.
        if (mSuperWebX5 != null) {
            mSuperWebX5?.getLoader()?.loadUrl(url)
            return
        }
        mSuperWebX5 = SuperWebX5.with(host)
            .setSuperWebParent(mLlWeb, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator()
            .setWebViewClient(PartWebViewFragmentWebViewClient1(this))
            .setWebChromeClient(PartWebViewFragmentWebChromeClient1(this))
            .createSuperWeb()
            .ready()
            .go(url)
        webView = mSuperWebX5?.getWebCreator()?.get()
        val bridge = WebBridge()
        bridge.setOnCloseListener(PartWebViewNavCallback(this))
        bridge.setOnPosterListener(PartWebViewFragmentInitCallback(this))
        bridge.setOnShareListener(ShareAppInitCallback(this))
        bridge.setOnMealShareListener(MtInitCallback(this))
        bridge.setOnLocationListener(ElmCallbackImpl(this))
        bridge.setOnAppOpenListener(mtyxCallback)
        // The bridge is added only on the first creation of the web view.
        mSuperWebX5?.getJsInterfaceHolder()?.addJavaObject("android", bridge)
    }

    fun isLoad(): Boolean = load

    fun setLoad(load: Boolean) {
        this.load = load
    }

    fun onResume() {
        mSuperWebX5?.webLifeCycle?.onResume()
    }

    fun onPause() {
        mSuperWebX5?.webLifeCycle?.onPause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view can be attached more than once, and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        // cancel(true) interrupts a running task, shutdownNow drops pending ones, and clearing the
        // holder lets service build a new executor.
        schedule?.cancel(true)
        serviceHolder?.shutdownNow()
        serviceHolder = null
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHtml(event: RefreshHtmlEvent) {
        // run is called directly, on the main thread, not on the executor.
        MtyxReceiveRunnable(mtyxCallback).run()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShare(event: ShareEvent) {
        MtyxShareRunnable(mtyxCallback).run()
    }

    /**
     * The located place goes back to the page.
     */
    fun locationData(city: String?, provice: String?, area: String?, lng: Double, lat: Double) {
        // With no activity, nothing is sent to the page.
        activity?.runOnUiThread {
            mPresenter?.commitLocationData(activity, city, provice, area, lng, lat, extraNativeCallH5Listener)
        }
    }

    /**
     * After the meal region check: opens the pay dialog for the meal in content.
     */
    fun locationData(city: String?, provice: String?, content: String?) {
        // Null strings become empty strings before they reach the pay-dialog runnable.
        activity?.runOnUiThread(PartWebViewFragmentMealPayDialogRunnable(this, content ?: "", city ?: "", provice ?: ""))
    }

    /**
     * Pays for a meal: 0 balance (after the pay password), 1 WeChat, 2 Alipay.
     */
    fun goToPay(type: Int, shareData: EleSharePt5Entity?, city: String?, provice: String?) {
        val act = activity ?: return
        if (shareData == null) return
        // payMoney arrives as a string and is converted with LocalStringUtils.stringToInt.
        val money = LocalStringUtils.stringToInt(shareData.payMoney)
        // A wrong-password message is toasted; any other error reports a failed payment back to
        // the page.
        val onError = Consumer<String> { error ->
            if (error.contains("密码错误")) ToastUtil.showShortToast(act, error) else extraNativeCallH5Listener.onPayResult(false)
        }
        when (type) {
            // Balance payment first goes through the pay-password dialog, and PayPasswordConsumer
            // carries the order and region on.
            0 -> PayPasswordHelper.showPayDialog(act, PayPasswordConsumer(this, shareData, city ?: "", provice ?: ""))
            1 -> {
                payTypes = 1
                mPresenter?.doPayMeal(act, "", 1, shareData, money, city, provice, Consumer<MealPayEntity> { entity ->
                    val bean = WxPayBean()
                    bean.appid = entity.appid
                    bean.noncestr = entity.noncestr
                    // Backticks are needed because package is a Kotlin keyword.
                    bean.`package` = entity.packages
                    bean.partnerid = entity.partnerid
                    bean.prepayid = entity.prepayid
                    bean.sign = entity.sign
                    bean.timestamp = entity.timestamp
                    // A missing appid means the order came back without usable WeChat parameters.
                    if (bean.appid.isNullOrEmpty()) showToast("支付参数有误") else WxHelper.getInstance().pay(act, bean)
                }, onError)
            }
            2 -> {
                payTypes = 1
                mPresenter?.doPayMeal(act, "", 2, shareData, money, city, provice, Consumer<MealPayEntity> { entity ->
                    if (entity.aliPay.isNullOrEmpty()) showToast("支付参数有误") else AliPayUtil.getInstance().requestOrder(act, entity.aliPay)
                }, onError)
            }
        }
    }

    override fun getShortLink(shorlUrl: String?) {
        // The interface call is handled as type 1.
        getShortLink(shorlUrl, 1)
    }

    /**
     * The (short) link becomes the poster's QR code, then the poster is shared. Type 1 comes from
     * the Meituan share, type 2 from the Ele.me mini-program share.
     */
    fun getShortLink(shorlUrl: String?, type: Int) {
        mPresenter?.hideLoading()
        // The QR side is a quarter of the screen width minus 80 px; for example, a 1080 px width
        // gives (1080 - 80) / 4 = 250 px.
        val side = (ScreenUtil(context).getScreenSize("width") - 80) / 4
        imgQRCode?.setImageBitmap(CodeCreator.createQRCode(shorlUrl, side, side, null))
        imgQRCode?.visibility = View.VISIBLE
        // INVISIBLE hides the small code but keeps its space, so the poster layout does not shift.
        imgQRCodeMin?.visibility = View.INVISIBLE
        sharePoster(llShareInfo, 6)
    }

    /**
     * Shares a picture of targetView through the presenter's poster sheet.
     */
    fun sharePoster(targetView: View?, shareType: Int) {
        mPresenter?.sharePoster(targetView, fragmentActivity, activity)
    }

    /**
     * Null when the activity is not a View2; the loading and tip calls then do nothing.
     */
    private val host: MvpContract.View2? get() = activity as? MvpContract.View2

    override fun showLoading() { host?.showLoading() }
    override fun showLoading(title: String?) { host?.showLoading(title) }
    override fun showLoading(strId: Int) { host?.showLoading(strId) }
    override fun showLoading(show: Boolean) { host?.showLoading(show) }
    override fun hideLoading() { host?.hideLoading() }
    override fun hideLoading(code: Int) { host?.hideLoading(code) }
    /**
     * Toasts use the view's own context, so they work without a host.
     */
    override fun showToast(mag: String?) { ToastUtil.showShortToast(context, mag) }
    override fun showToast(strId: Int) { ToastUtil.showShortToast(context, context.getString(strId)) }
    override fun showTipDialog(msg: String?) { host?.showTipDialog(msg) }
    override fun showTipDialog(strId: Int) { host?.showTipDialog(strId) }
    override fun hideTipDialog() { host?.hideTipDialog() }
    override fun finishActivity() { activity?.finish() }
    override fun getContextResource(): Resources = context.resources
    /**
     * Reports false when there is no host.
     */
    override fun isShowLoading(): Boolean = host?.isShowLoading ?: false
}
