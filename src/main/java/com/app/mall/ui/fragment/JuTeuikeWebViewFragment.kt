/*
 * Shows one X5 web page in a fragment. The page comes either straight from an http URL in the
 * arguments or from presenter callbacks that resolve a link for each dataType. init reads the
 * arguments that the companion factories set, then calls loadUrlBefore, which loads the page, runs
 * the load click or shows the login prompt. Each callback rewrites mUrl or the mini-program fields
 * and calls loadUrl only while isVisibleUser is true. When a result names a mini program, the
 * fragment either opens it at once and finishes the activity, or shows the llWxPro bar. Visibility
 * and lifecycle hooks keep isVisibleUser in step and pause or resume the web view and its
 * JavaScript, and sharing needs a stored share config plus the storage permission.
 */
package com.app.mall.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.app.mall.R
import com.app.mall.contract.JuTuiKeContract
import com.app.mall.entity.JtkDataEntity
import com.app.mall.entity.JtkOtherEntity
import com.app.mall.entity.JtkShareConfigEntity
import com.app.mall.presenter.JuTuiKePresenterImpl
import com.torrelix.android.web.SuperWebX5
import com.torrelix.android.web.client.DefaultWebClient
import com.torrelix.android.web.client.WebDefaultSettingsManager
import com.torrelix.android.web.client.WebSettings
import com.frame.common.constants.CommonHttpConst
import com.frame.common.constants.SharePlats
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.LoginInfo
import com.frame.common.ui.ShareFragment
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.DistanceWebView
import com.frame.common.widget.FrameLifeTouchLayout
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.WxHelper
import com.frame.core.utils.setFastClickInterceptListeners
import com.frame.core.widget.MyDistanceScrollView
import com.frame.core.widget.PermissionHelper
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * View side of JuTuiKeContract. The presenter made in createPresenter answers through the on*
 * overrides below, and each one changes mUrl, the mini-program fields or the llWxPro bar.
 */
class JuTeuikeWebViewFragment : BaseFragment<JuTuiKeContract.JuTuiKePresenter>(), JuTuiKeContract.JuTuiKeView {
    /**
     * Read from argument id2 in init. It picks the request that setData sends and the share config
     * that getShareConfigBydataType reads. Values at or below zero make sharing use mTitle and
     * mUrl with fixed texts.
     */
    var dataType = 0
    /**
     * Reset to -1 in init and set to 0 once a result names a mini program. On an llWxPro tap, 0
     * opens the mini program (or copies when dataType3 is 1) and -1 copies mUrl.
     */
    var dataType2 = -1
    /**
     * Only onElcActDet sets this to 1, and only when its result is not to be loaded here. With 1,
     * an llWxPro tap copies mUrl even when dataType2 is 0. init resets it to 0.
     */
    var dataType3 = 0
    /**
     * Computed in init as the type argument and not isFromLocalLife. When true, the hosting
     * activity finishes 1000 ms after a mini program is opened.
     */
    var isNeedBack:Boolean=true
    /**
     * Set to true in onResume once mSuperWebX5 exists. While it is false, loadUrl resumes and
     * reloads each newly built SuperWebX5 straight after building it.
     */
    var isSuperWebX5NotNull = false
    /**
     * Taken from argument CHAT_ID in onCreateView before the base class runs, because
     * getFragmentLayoutId reads it to choose the layout.
     */
    var isFromLocalLife: Boolean = false
    /**
     * Last URL that loadUrl accepted. A call with an equal mUrl returns at once. setData and
     * onDestroyView clear it so that the same URL can load again.
     */
    private var oldUrl: String? = null
    /**
     * From argument FRAGMENT_EXTRA_TYPE: 1 only from newInstanceForMainIndex, otherwise 0.
     * onBackPress uses it to choose between finishing the activity and going back in the web view.
     * The llWxPro tap uses it to choose which mini-program call to make.
     */
    private var type = 0
    /**
     * Login prompt. While it is null, loadUrlBefore does nothing, so init looks it up before its
     * own call to loadUrlBefore.
     */
    private var llyLoginContainer: View? = null
    /**
     * True only for the two newInstance factories (argument FROM). Combined with !isFromLocalLife,
     * it makes mini-program results open immediately instead of showing llWxPro.
     */
    private var isFromActivity = false
    /**
     * Built once in loadUrl and reused for every later URL. onDestroyView destroys it and sets it
     * to null, so a new view builds a fresh one.
     */
    private var mSuperWebX5: SuperWebX5? = null
    /**
     * Parent that SuperWebX5 adds its view to, with match_parent on both sides. loadUrl stops if
     * it is null or detached.
     */
    private var lly_container: LinearLayout? = null
    /**
     * The DistanceWebView handed to the SuperWebX5 builder. frLifeLayout also gets it, so that its
     * top-reached callback can switch touch handling.
     */
    var webView: DistanceWebView? = null
    internal var wx_miniprogram_path: String? = null
    internal var wxAppId: String? = null
    /**
     * Gate for every loadUrl call made from presenter results. init, onResume, onFragmentPause,
     * onFragmentResume, onFragmentVisible and both visibility callbacks write it.
     */
    private var isVisibleUser = false//标记是否可见

    fun getLlyLoginContainer(): View? {
        return llyLoginContainer
    }

    /**
     * A caller that sets this to null stops loadUrlBefore from doing anything until a view is set
     * again.
     */
    fun setLlyLoginContainer(llyLoginContainer: View?) {
        this.llyLoginContainer = llyLoginContainer
    }

    fun getLly_container(): LinearLayout? {
        return lly_container
    }

    fun setLly_container(lly_container: LinearLayout?) {
        this.lly_container = lly_container
    }

    companion object {
        /**
         * Arguments for opening from an activity. init reads id, id1 and id2 back as mUrl, mTitle
         * and dataType. FROM true makes mini-program results open immediately. With no type key,
         * getBoolean defaults to true, so the title bar stays and isNeedBack can be true.
         */
        fun newInstance(url: String?, title: String?, dataType: Int): JuTeuikeWebViewFragment {
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putInt("id2", dataType)
            bundle.putString("id", url)
            bundle.putString("id1", title)
            bundle.putBoolean("FROM", true)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The only factory that sets FRAGMENT_EXTRA_TYPE to 1, so onBackPress goes back in the web
         * view and the llWxPro tap uses openWxMIniProgram with dataType. BOOLEAN_TYPE and
         * BOOLEAN_TYPE2 become str and str2 and are passed with mUrl to
         * ConstUrlHelper.getFinalUrl.
         */
        fun newInstanceForMainIndex(url: String, title: String, dataType: Int, booleanType: String?, booleanType2: String?): JuTeuikeWebViewFragment {
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", url)
            bundle.putString("id1", title)
            bundle.putInt("id2", dataType)
            bundle.putInt("FRAGMENT_EXTRA_TYPE", 1)
            bundle.putString("BOOLEAN_TYPE", booleanType)
            bundle.putString("BOOLEAN_TYPE2", booleanType2)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A type of false hides the title bar in init and makes isNeedBack false. With FROM
         * absent, isFromActivity stays false and mini-program results only show llWxPro.
         */
        fun newInstanceForMainTab(url: String, title: String, dataType: Int): JuTeuikeWebViewFragment {
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", url)
            bundle.putString("id1", title)
            bundle.putInt("id2", dataType)
            bundle.putBoolean("type",false)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same as the first newInstance, but it hides the title bar and stores isFromLocalLife
         * under CHAT_ID. Under CHAT_ID, onCreateView picks the second layout and isNeedBack stays
         * false.
         */
        fun newInstance(url: String?, title: String?, dataType: Int,isFromLocalLife:Boolean): JuTeuikeWebViewFragment {
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putInt("id2", dataType)
            bundle.putString("id", url)
            bundle.putString("id1", title)
            bundle.putBoolean("FROM", true)
            bundle.putBoolean("type",false)//是否显示标题栏
            bundle.putBoolean("CHAT_ID",isFromLocalLife)//是否是本地生活Tab页面打开的
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Main-tab variant that also carries str and str2. A non-empty str2 lets visibility
         * changes retry loadUrlBefore while isLoad is true. An empty one makes onResume mark the
         * fragment visible.
         */
        fun newInstanceForMainTab(url: String, title: String, dataType: Int, booleanType: String?, booleanType2: String?): JuTeuikeWebViewFragment {
            val fragment = JuTeuikeWebViewFragment()
            val bundle = Bundle()
            bundle.putString("id", url)
            bundle.putString("id1", title)
            bundle.putInt("id2", dataType)
            bundle.putBoolean("type",false)
            bundle.putString("BOOLEAN_TYPE", booleanType)
            bundle.putString("BOOLEAN_TYPE2", booleanType2)

            fragment.arguments = bundle
            return fragment
        }
    }

    private var mWebChromeClient: WebChromeClient = JuTeuikeWebChromeClient(this)


    private val mWebViewClient: WebViewClient = object : WebViewClient() {

        override fun onPageStarted(p0: WebView?, p1: String?, p2: Bitmap?) {
            super.onPageStarted(p0, p1, p2)
        }

        // Runs after each page load. It shows ivWebClose only when the web view has history to go
        // back to, otherwise it hides it. Clearing isLoad stops the visibility hooks from retrying
        // loadUrlBefore once any page has finished.
        override fun onPageFinished(p0: WebView?, p1: String?) {
            super.onPageFinished(p0, p1)
            if (mSuperWebX5 != null && mSuperWebX5?.webCreator != null&& mSuperWebX5?.webCreator?.get() != null) {
                if (mSuperWebX5?.webCreator?.get()!!.canGoBack()) {
                    requireView().findViewById<ImageView>(R.id.ivWebClose)?.visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.ivWebClose)?.visibility = View.GONE
                }
            } else {
                requireView().findViewById<ImageView>(R.id.ivWebClose)?.visibility = View.GONE
            }
            isLoad = false
        }


        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            return super.shouldOverrideUrlLoading(webView, url)
        }
    }

    /**
     * Single-thread scheduler, shut down with shutdownNow in onDestroy. onDestroyView cancels the
     * schedule future and clears it.
     */
    internal val service: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    internal var schedule: ScheduledFuture<*>? = null
    /**
     * Copy of the initial id argument. dataTypeToConfigString returns it for any dataType it does
     * not map.
     */
    var mAndroid = ""
    var mTitle = ""
    /**
     * Current target, starting as the id argument and replaced by presenter results. loadUrl
     * accepts it only when it starts with http. A non-http value makes loadUrlBefore take the
     * login branch instead.
     */
    var mUrl = ""
    /**
     * Values of BOOLEAN_TYPE and BOOLEAN_TYPE2 (empty when absent), passed to
     * ConstUrlHelper.getFinalUrl together with mUrl. str2 also gates the visibility retries and
     * the onResume visibility rule.
     */
    var str = ""
    var str2 = ""

    /**
     * True until the first onPageFinished.
     */
    internal var isLoad = true
    /**
     * Last value carried by event 1309, or -1 when that data is not an Int. Only 0 and 1 change
     * the touch type of frLifeLayout.
     */
    var state: Int = -1

    /**
     * 加载网页
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun loadUrl() {
        // Non-http values are never loaded here. loadUrlBefore treats them through login and the
        // presenter.
        if (!mUrl.startsWith("http")) return
        // oldUrl is recorded before the container check below. A return there still blocks the
        // same URL until setData or onDestroyView clears oldUrl.
        if (oldUrl == mUrl) return
        oldUrl = mUrl

        if (lly_container == null || lly_container?.parent == null) return
        // A new DistanceWebView is created only while no SuperWebX5 exists, handed to frLifeLayout
        // and passed to the SuperWebX5 builder below.
        if (mSuperWebX5 == null) webView = DistanceWebView(mActivity)
        // frLifeLayout is given webView on every accepted call, including when the existing
        // SuperWebX5 is reused.
        requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setWebViews(webView)
        // An existing SuperWebX5 only loads the new final URL. Otherwise the builder below creates
        // one inside lly_container, applies getWebSetting, both clients and download options, and
        // starts loading the final URL.
        if (mSuperWebX5 != null) {
            mSuperWebX5?.loader?.loadUrl(ConstUrlHelper.getFinalUrl(mUrl, str, str2))
        } else {
            mSuperWebX5 = SuperWebX5.with(this)
                .setSuperWebParent(lly_container!!, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebSettings(getWebSetting())
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setNotifyIcon(com.frame.common.R.mipmap.download)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownScheme()
                .openParallelDownload()
                .setWebView(webView)
                .createSuperWeb()
                .ready()
                .go(ConstUrlHelper.getFinalUrl(mUrl, str, str2))
            // isSuperWebX5NotNull becomes true only in an onResume that finds mSuperWebX5 already
            // set. Until then, every fresh build is also resumed and reloaded here.
            if (!isSuperWebX5NotNull) {
                mSuperWebX5?.webLifeCycle?.onResume()
                mSuperWebX5?.loader?.reload()
            }
        }

        // Local-life layout only. The web view height becomes the screen height minus 174 dp under
        // MainActivity or MallSecondPageActivity, and minus 124 dp otherwise. Example: a 2000 px
        // screen at density 3 gives 2000 - 522 = 1478 px or 2000 - 372 = 1628 px.
        if (isFromLocalLife && webView != null && webView?.layoutParams != null) {
            val params = webView?.layoutParams
            if (ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains("MainActivity") == true) {
                params?.height = DisplayUtils.getScreenHeight(requireContext()) - DisplayUtils.dp2px(requireContext(), 174)
            } else if (ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains("MallSecondPageActivity") == true) {
                params?.height = DisplayUtils.getScreenHeight(requireContext()) - DisplayUtils.dp2px(requireContext(), 174)
            } else {
                params?.height = DisplayUtils.getScreenHeight(requireContext()) - DisplayUtils.dp2px(requireContext(), 124)
            }
            webView?.layoutParams = params
        }

        // Each top report is passed on to frLifeLayout: touch type 0 when flag is true, 1 when
        // false, with the flag itself as the second argument.
        webView?.setOnTopCallBack(object : DistanceWebView.OnTopListener {
            override fun onTop(flag: Boolean) {
                LogUtils.d("web---", flag.toString() + "----")
                if (flag) {
                    requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(0, flag)
                } else {
                    requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(1, flag)
                }
            }
        })
    }

    /**
     * An http mUrl is loaded only while visible. For any other value, a logged-in user gets the
     * prompt hidden and, when visible with nothing loaded yet, JuTeuikeLoadUrlClick runs on
     * lly_container. A logged-out user sees the prompt.
     */
    private fun loadUrlBefore() {
        if (llyLoginContainer == null) return
        if (mUrl.startsWith("http")) {
            if (isVisibleUser) {
                loadUrl()
            }
        } else {

            if (LoginInfo.getInstance().isLogin) {
                llyLoginContainer?.visibility = View.GONE
                // the act link is asked once the user has an invite code (asked for here if missing)
                if (isVisibleUser && oldUrl.isNullOrEmpty()) JuTeuikeLoadUrlClick(this).onClick(lly_container)
                // When hasInviteCode calls back and the fragment is still visible, ShareManager2
                // loads invite content and gets an app share config. That config uses the app name
                // as title and text prefix, and ShareManager2's own link title and link URL.
                ShareImageHelper.getInstance().hasInviteCode {
                    if (isVisibleUser) {
                        val mShareManager = ShareManager2.getInstance(mContext!!)
                        mShareManager.initInviteContent()
                        val appName = TTAdManagerHolder.getAppName(BaseApp.getInstance())
                        mShareManager.setApkConfig(appName, appName + "APP\n来自朋友的邀请，赶快前来试试吧", null, mShareManager.linkTitle + TTAdManagerHolder.getAppName(BaseApp.getInstance()), mShareManager.linkUrl)
                    }
                }
            } else {
                llyLoginContainer?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Turns on JavaScript, zoom with built-in controls, wide viewport, single-column layout and
     * overview mode, and sets mixed content mode 0 on webView. It then hands webView to the
     * default manager's toSetting. The builder calls this before createSuperWeb, and at that point
     * webView already holds the newly created DistanceWebView.
     */
    fun getWebSetting(): WebSettings<*> {
        val webSettings: WebSettings<*> = WebDefaultSettingsManager.getInstance()
        webView?.settings?.javaScriptEnabled=true
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.builtInZoomControls=true
        webView?.settings?.useWideViewPort=true
        webView?.settings?.layoutAlgorithm= com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView?.settings?.loadWithOverviewMode=true
        webView?.settings?.setMixedContentMode(0)
        webSettings.toSetting(webView)
        return webSettings
    }

    /**
     * Share texts and images stored by onShareConfig after init asks with getShareParms. onShare
     * stops with a toast while this is null.
     */
    private var jtkShareConfigEntity: JtkShareConfigEntity? = null

    /**
     * Shows the coupon view for ELCFEE and takes h5_url as mUrl (empty when null). With skipH5 "1"
     * the page loads when visible. Any other value leaves it unloaded and turns llWxPro into a
     * copy-link bar: dataType3 1, and a tap copies mUrl.
     */
    override fun onElcActDet(data: JtkDataEntity?) {
        showCouponInfo(MoneyCaltHelper.Platfroms.ELCFEE.name)

        mUrl = data?.h5_url ?: ""
        if (data?.skipH5 == "1") {
            if (isVisibleUser) {
                loadUrl()
            }
        } else {
            dataType3 = 1
            requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvWxName)?.text = "此功能需要在微信打开,复制链接前往!"
            requireView().findViewById<TextView>(R.id.tvWxCopy)?.text = "复制链接"
        }
    }

    /**
     * Sets the title from actName when present, otherwise keeps mTitle. With skipH5 "1" the page
     * wins and a mini program is used only when h5 and longUrl are both empty. Otherwise a mini
     * program wins whenever originalId and pagePath are both set. When neither a mini program nor
     * a URL applies, mUrl keeps its previous value.
     */
    override fun onJtkOther(data: JtkOtherEntity?) {
        if (!data?.actName.isNullOrEmpty()) {
            mTitle = data?.actName.toString()
        }
        setTitleText(mTitle)
        if (data?.skipH5 == "1") {
            // Example: skipH5 "1", h5 and longUrl empty, originalId and pagePath set. This gives
            // dataType2 0 and stores the app id and path for the llWxPro tap.
            if (data.h5.isNullOrEmpty() && data.longUrl.isNullOrEmpty() && !data.webAppInfo?.originalId.isNullOrEmpty() && !data.webAppInfo?.pagePath.isNullOrEmpty()) {
                dataType2 = 0
                wx_miniprogram_path = data.webAppInfo?.pagePath
                wxAppId = data.webAppInfo?.originalId
                // Opened from an activity outside local life: the mini program opens at once and
                // the activity finishes after 1000 ms if isNeedBack is true. Otherwise llWxPro
                // waits for the user to tap.
                if (isFromActivity && !isFromLocalLife) {
                    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.GONE
                    WxHelper.getInstance().openWxMinPro(mContext, wxAppId, wx_miniprogram_path, CommonHttpConst.weiXinAppID)
                    if (isNeedBack) Handler(Looper.getMainLooper()).postDelayed({ finishActivity() }, 1000)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.VISIBLE
                }

            } else if (data.h5.isNullOrEmpty() && data.longUrl.isNullOrEmpty()) {
            } else {
                // The fallback to longUrl happens when h5 is null or empty.
                mUrl = data.h5.takeUnless { it.isNullOrEmpty() } ?: data.longUrl.toString()
                // A hidden fragment only stores mUrl. It loads later if loadUrlBefore runs while
                // visible, for example through onRefresh or event 101.
                if (isVisibleUser) {
                    loadUrl()
                }
            }
        } else if (!data?.webAppInfo?.originalId.isNullOrEmpty() && !data?.webAppInfo?.pagePath.isNullOrEmpty()) {
            dataType2 = 0
            wx_miniprogram_path = data?.webAppInfo?.pagePath
            wxAppId = data?.webAppInfo?.originalId
            if (isFromActivity && !isFromLocalLife) {
                requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.GONE
                WxHelper.getInstance().openWxMinPro(mContext, wxAppId, wx_miniprogram_path, CommonHttpConst.weiXinAppID)
                if (isNeedBack) Handler().postDelayed({ finishActivity() }, 1000)
            } else {
                requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.VISIBLE
            }

        } else if (data?.h5.isNullOrEmpty() && data?.longUrl.isNullOrEmpty()) {
        } else {
            // Reached only when h5 or longUrl is non-empty. When h5 is empty, longUrl is therefore
            // set before toString is applied to it.
            mUrl = data?.h5.takeUnless { it.isNullOrEmpty() } ?: data?.longUrl.toString()
            if (isVisibleUser) {
                loadUrl()
            }
        }

    }


    /**
     * Stores wx_miniprogram_path in both branches but leaves dataType2 as it was. Only when opened
     * from an activity outside local life does it open the mini program with dataType right away
     * and, if isNeedBack, finish after 1000 ms. Otherwise llWxPro is shown for a tap.
     */
    override fun onDiDiActResult(data: JtkDataEntity?) {

        if (!isFromActivity || isFromLocalLife) {
            requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.VISIBLE
            wx_miniprogram_path = data?.wx_miniprogram_path
        } else {
            requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.GONE
            wx_miniprogram_path = data?.wx_miniprogram_path
            WxHelper.getInstance().openWxMIniProgram(mContext, dataType, wx_miniprogram_path, CommonHttpConst.weiXinAppID)
            if (isNeedBack) Handler().postDelayed({ finishActivity() }, 1000)
        }


    }

    /**
     * Set in showShare and released in onDestroyView. loadUrlBefore uses its own local instance
     * instead.
     */
    private var mShareManager: ShareManager2? = null


    /**
     * Makes cashCoupView visible and asks it to fetch counts for the given platform name, passing
     * the view itself as the target.
     */
    private fun showCouponInfo(pltTypes: String) {
        requireView().findViewById<CashCouponNumView>(R.id.cashCoupView).visibility = View.VISIBLE
        requireView().findViewById<CashCouponNumView>(R.id.cashCoupView)?.let {
            val params = CashCouponNumParams()
            params.setPltType(pltTypes)
            it.getData(params, requireView().findViewById<CashCouponNumView>(R.id.cashCoupView))
        }
    }


    override fun createPresenter(): JuTuiKeContract.JuTuiKePresenter {
        return JuTuiKePresenterImpl()
    }


    /**
     * isFromLocalLife must already be set when this is read, which is why onCreateView sets it
     * from CHAT_ID before delegating.
     */
    override fun getFragmentLayoutId(): Int {
        return if (isFromLocalLife) {
            R.layout.mall_fragment_com_webview_2
        } else {
            R.layout.mall_fragment_com_webview
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isFromLocalLife = arguments?.getBoolean("CHAT_ID", false) ?: false
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 数据类型转配置类型
     */
    private fun dataTypeToConfigString(dataType: Int): String {
        return when (dataType) {
            1 -> "CINEMA"
            2 -> "KFC"
            3 -> "MCDONALD"
            4 -> "HFCZ"
            5 -> "1"
            6 -> "2"
            7 -> "3"
            8 -> "GDDC"
            9 -> "ELCFEE"
            10 -> "4"
            else -> mAndroid
        }
    }

    /**
     * 根据不同的数据类型取到不同的配置类型
     */
    private fun getShareConfigBydataType(dataType: Int): List<String?> {
        val list = mutableListOf<String?>()
        when (dataType) {
            1 -> {
                //影院
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideCINEMATitle)
                list.add(jtkShareConfigEntity?.insideCINEMAImg)
                list.add(jtkShareConfigEntity?.outerCINEMATitle)
                list.add(jtkShareConfigEntity?.outerCINEMAContent)
                list.add(jtkShareConfigEntity?.outerCINEMAImg)
            }
            2 -> {
                //肯德基
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideKFCTitle)
                list.add(jtkShareConfigEntity?.insideKFCImg)
                list.add(jtkShareConfigEntity?.outerKFCTitle)
                list.add(jtkShareConfigEntity?.outerKFCContent)
                list.add(jtkShareConfigEntity?.outerKFCImg)
            }
            3 -> {
                //麦当劳
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideMcdonaldTitle)
                list.add(jtkShareConfigEntity?.insideMcdonaldImg)
                list.add(jtkShareConfigEntity?.outerMcdonaldTitle)
                list.add(jtkShareConfigEntity?.outerMcdonaldContent)
                list.add(jtkShareConfigEntity?.outerMcdonaldImg)
            }
            4 -> {
                //话费充值
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideHFCZTitle)
                list.add(jtkShareConfigEntity?.insideHFCZImg)
                list.add(jtkShareConfigEntity?.outerHFCZTitle)
                list.add(jtkShareConfigEntity?.outerHFCZContent)
                list.add(jtkShareConfigEntity?.outerHFCZImg)
            }
            5, 6, 7, 10 -> {
                //滴滴出行
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideDiDiTitle)
                list.add(jtkShareConfigEntity?.insideDiDiImg)
                list.add(jtkShareConfigEntity?.outerDiDiTitle)
                list.add(jtkShareConfigEntity?.outerDiDiContent)
                list.add(jtkShareConfigEntity?.outerDiDiImg)
            }
            8 -> {
                //高德打车
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideAutoNaviTitle)
                list.add(jtkShareConfigEntity?.insideAutoNaviImg)
                list.add(jtkShareConfigEntity?.outerAutoNaviTitle)
                list.add(jtkShareConfigEntity?.outerAutoNaviContent)
                list.add(jtkShareConfigEntity?.outerAutoNaviImg)
            }
            9 -> {
                if (jtkShareConfigEntity==null)return list
                list.add(jtkShareConfigEntity?.insideELCFEETitle)
                list.add(jtkShareConfigEntity?.insideELCFEEImg)
                list.add(jtkShareConfigEntity?.outerELCFEETitle)
                list.add(jtkShareConfigEntity?.outerELCFEEContent)
                list.add(jtkShareConfigEntity?.outerELCFEEImg)
            }
        }
        return list
    }

    /**
     * 点击分享按钮
     */
    private fun showShare() {
        if (activity == null) return
        mShareManager = ShareManager2.getInstance(mContext)
        ShareFragment.newInstance(childFragmentManager, 10)
                .setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
                    override fun OnClick(type: SharePlats) {
                        // Read again on each pick, so a config that arrives after the sheet opened
                        // is still used.
                        var list = getShareConfigBydataType(dataType)
                        //dataType大于零时需要完整的5项分享配置
                        if (dataType <= 0 || (list.isNotEmpty() && list.size == 5)) {
                            when (type) {
                                SharePlats.WE_CHAT -> {
                                    // Both WeChat options stop with a toast when WeChat is not
                                    // installed, before any config checks.
                                    if (!ThirdAppUtils.isWeixinAvilible(mActivity!!)) {
                                        showToast("请安装微信")
                                        return
                                    }
                                    // With dataType at or below zero, the title is built from
                                    // mTitle and the launcher icon is shared. The trailing 0 here
                                    // and 1 in the moments branch are the only difference between
                                    // the two branches.
                                    if (dataType <= 0) {
                                        //拼接链接，好友
                                        mShareManager?.shareWebPage(mContext, "优惠卡券充值-${mTitle}", mUrl, "数量有限，赶快点击进行优惠购买吧", R.mipmap.ic_launcher, 0)
                                    } else {
                                        // Outer title, content and image (indexes 2, 3 and 4) must
                                        // all be non-empty, otherwise a toast is shown. The inside
                                        // entries are never checked.
                                        if (list[2].isNullOrEmpty() || list[3].isNullOrEmpty() || list[4].isNullOrEmpty()) {
                                            showToast("分享配置异常 请联系管理员")
                                            return
                                        }
                                        //分享好友
                                        mShareManager?.shareWebPage(list[2]!!, mUrl, list[3]!!, list[4]!!, 0)
                                    }
                                }
                                SharePlats.WE_CIR -> {
                                    if (!ThirdAppUtils.isWeixinAvilible(mActivity!!)) {
                                        showToast("请安装微信")
                                        return
                                    }
                                    if (dataType <= 0) {
                                        //拼接链接，朋友圈
                                        mShareManager?.shareWebPage(mContext, "优惠卡券充值-${mTitle}", mUrl, "数量有限，赶快点击进行优惠购买吧", R.mipmap.ic_launcher, 1)
                                    } else {
                                        if (list[2].isNullOrEmpty() || list[3].isNullOrEmpty() || list[4].isNullOrEmpty()) {
                                            showToast("分享配置异常 请联系管理员")
                                            return
                                        }
                                        //分享朋友圈
                                        mShareManager?.shareWebPage(list[2]!!, mUrl, list[3]!!, list[4]!!, 1)
                                    }
                                }
                                SharePlats.COPY_LINK -> {
                                    //dataType大于零时将分享标题和链接拼接在一起
                                    if (dataType <= 0) {
                                        LocalStringUtils.copyText(activity!!,mUrl)
                                        showToast("复制成功")
                                    } else {
                                        // Example: an outer title T copies as T, a line break,
                                        // then mUrl.
                                        var copyStr = StringBuffer().append(list[2]).append("\n").append(mUrl)
                                        LocalStringUtils.copyText(activity!!,copyStr.toString())
                                        showToast("复制成功")
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                })
    }

    /**
     * Stores the config even when it is null, in which case onShare keeps showing its toast.
     */
    override fun onShareConfig(data: JtkShareConfigEntity?) {
        jtkShareConfigEntity = data
    }

    /**
     * Re-runs loadUrlBefore. For an http mUrl this loads only when visible and different from
     * oldUrl.
     */
    override fun onRefresh() {
        super.onRefresh()
        loadUrlBefore()
    }

    /**
     * Subscribes to RxBus on the main thread until ON_DESTROY. Only codes 1309, 101 and 1312 are
     * handled.
     */
    override fun registerEvent() {
        RxBus.getInstance().toObservable(RxBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(object : Consumer<RxBusEvent<*>> {
                    override fun accept(rxBusEvent: RxBusEvent<*>) {
                        when (rxBusEvent.code) {
                            // Local-life layout only. It reads line2's on-screen y, passes it to
                            // frLifeLayout as the scroll distance, then applies state 0 or 1 as
                            // the touch type. Any other state leaves the touch type as it was.
                            1309 ->
                                if (isFromLocalLife) {
                                    IntArray(2).also {
                                        requireView().findViewById<View>(R.id.line2)?.getLocationOnScreen(it)
                                        state = rxBusEvent.data as? Int ?: -1
                                        requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setScrollDis(it[1])
                                        LogUtils.d("web---", "----" + state.toString() + "---" + it[1])
                                        if (state == 0) {
                                            requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(0, true)
                                        } else if (state == 1) {
                                            requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(1, true)
                                        }
                                    }
                                }

                            // Same path as onRefresh.
                            101 -> {
                                loadUrlBefore()
                            }

                            // Returns cashCoupView to its normal state.
                            1312 -> {
                                requireView().findViewById<CashCouponNumView>(R.id.cashCoupView)?.setNormalState()
                            }
                        }
                    }
                })
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        init()
    }

    /**
     * Argument fields, the login prompt and lly_container must all be set before loadUrlBefore
     * near the end runs. Otherwise it returns early or loads a stale URL.
     */
    private fun init() {
        dataType3 = 0
        llyLoginContainer = mView?.findViewById(R.id.llyLoginContainer)
        // From any host other than MainActivity or MallSecondPageActivity, the fragment counts as
        // visible at once. Inside those two, visibility waits for the visibility callbacks.
        if (ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains("MainActivity") != true && ActivityModel.getInstance()?.recentActivity?.componentName?.className?.contains("MallSecondPageActivity") != true) {
            isVisibleUser = true//除了Mall Main 和 MainActivity,从外界进入一进来就可见状态
        }
        mView?.findViewById<View>(R.id.tv_login)?.setOnClickListener(JuTeuikeWebViewFragmentOnClick(this))
        if (ShapeUtils.isNeedChange()) ShapeUtils.changeViewBackground(mView?.findViewById(R.id.tv_login), 4, 5)
        lly_container = mView?.findViewById(R.id.lly_container)
        mUrl = arguments?.getString("id") ?: ""
        str = arguments?.getString("BOOLEAN_TYPE") ?: ""
        str2 = arguments?.getString("BOOLEAN_TYPE2") ?: ""
        isFromActivity = arguments?.getBoolean("FROM", false) ?: false
        mAndroid = mUrl
        mTitle = arguments?.getString("id1") ?: ""
        dataType = arguments?.getInt("id2", 0) ?: 0
        arguments?.getBoolean("type", true)?.let {
            isNeedBack=it && !isFromLocalLife//false 隐藏标题栏
            if (!it) hideTitleBar()
        }
        showBack()
        mView?.findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackPress() }
        // llWxPro starts hidden. Only results that name a mini program, or that must be opened by
        // copying, show it.
        requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.GONE
        arguments?.let {
            type = it.getInt("FRAGMENT_EXTRA_TYPE", 0)
        }
        // Typed activities show the argument title now. For the others, onJtkOther sets the title
        // from the result.
        if (dataType > 0) {
            setTitleText(mTitle)
        }
        // Reset so that an llWxPro tap copies mUrl until a result names a mini program.
        dataType2 = -1
        // Share config request. onShareConfig stores the reply and onShare checks it.
        mPresenter?.getShareParms()

        loadUrlBefore()

        requireView().findViewById<LinearLayout>(R.id.llWxPro)?.let {
            // 微信入口：打开小程序或复制链接
            setFastClickInterceptListeners(it) {
                // With no URL, a tap retries getJtkOther with the empty mUrl only after a mini
                // program was seen. Otherwise it does nothing.
                if (mUrl.isEmpty() && dataType2 == 0) {
                    mPresenter?.getJtkOther(mUrl)
                    return@setFastClickInterceptListeners
                } else if (mUrl.isEmpty()) {
                    return@setFastClickInterceptListeners
                }
                when (dataType2) {
                    0 -> {
                        //跳小程序
                        if (mContext == null) return@setFastClickInterceptListeners
                        // With dataType3 0 the tap opens the mini program, using openWxMinPro with
                        // the stored app id when type is 0 and openWxMIniProgram with dataType
                        // otherwise. With dataType3 1 it copies mUrl.
                        if (dataType3 == 0) {
                            if (ThirdAppUtils.isWeixinAvilible(mActivity!!)) {
                                if (type == 0) WxHelper.getInstance().openWxMinPro(mContext, wxAppId, wx_miniprogram_path, CommonHttpConst.weiXinAppID) else WxHelper.getInstance().openWxMIniProgram(mContext, dataType, wx_miniprogram_path, CommonHttpConst.weiXinAppID)
                            } else {
                                showToast("请下载安装微信")
                            }
                        } else {
                            CopyClipbordHelper.getInstance()?.copyText(mUrl, true, mContext)
                        }
                    }
                    -1 -> {
                        CopyClipbordHelper.getInstance()?.copyText(mUrl, true, mContext)
                    }
                }
            }
        }
        // Local-life start: the coupon view is told its source, and frLifeLayout begins with touch
        // type 0.
        if (isFromLocalLife) {
            requireView().findViewById<CashCouponNumView>(R.id.cashCoupView)?.setFrom(true)
            requireView().findViewById<FrameLifeTouchLayout>(R.id.frLifeLayout)?.setTouchType(0, true)
        }
        requireView().findViewById<MyDistanceScrollView>(R.id.myDistanceSc)?.setOnScrollListener(JuTeuikeWebViewFragmentScroll)

        // The close button acts only when the web view has history, and then steps back through
        // onBackPress.
        requireView().findViewById<ImageView>(R.id.ivWebClose)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (mSuperWebX5 != null && mSuperWebX5?.webCreator != null&& mSuperWebX5?.webCreator?.get() != null) {
                    if (mSuperWebX5?.webCreator?.get()!!.canGoBack()) {
                        onBackPress()
                    }
                }
            }
        })
    }

    /**
     * Needs the share config, then the external storage write permission, with prompt texts built
     * from the app name. A granted permission opens showShare. A refusal reaches the empty onError
     * and nothing happens.
     */
    override fun onShare(v: View?) {
        if (jtkShareConfigEntity == null) {
            showToast("参数异常")
            return
        }
        PermissionHelper.Builder().activity(requireActivity()).permissions(
                arrayListOf<PermissionRequestEntity>().apply {
                    add(PermissionRequestEntity.creatPermissionItem(
                            TTAdManagerHolder.getAppName(com.frame.core.base.BaseApp.getInstance()) + "应用需要您的读写权限",
                            TTAdManagerHolder.getAppName(com.frame.core.base.BaseApp.getInstance()) + "用来保存分享图片", Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
        ).listener(object : PermissionHelper.PermissionResultListener {
            override fun onError(msg: String) {
            }

            override fun onSuccess() {
                showShare()
            }

        }).builder().show()
    }

    /**
     * Releases sharing and destroys both SuperWebX5 and webView. It then clears oldUrl and
     * mSuperWebX5 so that the next view rebuilds and reloads even an unchanged URL.
     */
    override fun onDestroyView() {
        mShareManager?.release()
        mSuperWebX5?.destroy()
        webView?.destroy()
        oldUrl = ""
        mSuperWebX5 = null
        schedule?.cancel(true)
        schedule = null
        super.onDestroyView()
    }

    /**
     * The scheduler lives until here, after onDestroyView has already cancelled and cleared its
     * future.
     */
    override fun onDestroy() {
        service.shutdownNow()
        super.onDestroy()
    }

    /**
     * A null URL becomes empty, which loadUrl ignores as non-http. The coupon view is shown for
     * CINEMA either way.
     */
    override fun onCinemaAct(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(MoneyCaltHelper.Platfroms.CINEMA.name)
        if (isVisibleUser) {
            loadUrl()
        }
    }

    override fun onMcdanaldAct(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(MoneyCaltHelper.Platfroms.MCDONALD.name)

        if (isVisibleUser) {
            loadUrl()
        }
    }

    /**
     * Uses short_click_url and, unlike the other results, does not show the coupon view.
     */
    override fun onGdActDet(data: JtkDataEntity?) {

        mUrl = data?.short_click_url ?: ""
        if (isVisibleUser) {
            loadUrl()
        }
    }

    override fun onKFCAct(url: String?) {
        mUrl = url ?: ""
        showCouponInfo(MoneyCaltHelper.Platfroms.KFC.name)
        if (isVisibleUser) {
            loadUrl()
        }
    }

    /**
     * Same choice as onJtkOther, with h5_url as the only page source. With skipH5 "1" the page
     * wins and a mini program is used only when h5_url is empty. Otherwise a complete mini-program
     * target wins. With neither, nothing changes.
     */
    override fun onRechargeMobile(url: JtkDataEntity?) {
        showCouponInfo(MoneyCaltHelper.Platfroms.HFCZ.name)
        if (url?.skipH5 == "1") {
            if (url?.h5_url.isNullOrEmpty() && !url?.webAppInfo?.originalId.isNullOrEmpty() && !url?.webAppInfo?.pagePath.isNullOrEmpty()) {
                dataType2 = 0
                wx_miniprogram_path = url?.webAppInfo?.pagePath
                wxAppId = url?.webAppInfo?.originalId
                if (isFromActivity && !isFromLocalLife) {
                    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.GONE
                    WxHelper.getInstance().openWxMinPro(mContext, wxAppId, wx_miniprogram_path, CommonHttpConst.weiXinAppID)
                    if (isNeedBack) Handler(Looper.getMainLooper()).postDelayed({ finishActivity() }, 1000)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.VISIBLE
                }
            } else if (!url?.h5_url.isNullOrEmpty()) {
                mUrl = url?.h5_url ?: ""
                if (isVisibleUser) {
                    loadUrl()
                }
            }

        } else {
            if (!url?.webAppInfo?.originalId.isNullOrEmpty() && !url?.webAppInfo?.pagePath.isNullOrEmpty()) {
                dataType2 = 0
                wx_miniprogram_path = url?.webAppInfo?.pagePath
                wxAppId = url?.webAppInfo?.originalId
                if (isFromActivity && !isFromLocalLife) {
                    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.GONE
                    WxHelper.getInstance().openWxMinPro(mContext, wxAppId, wx_miniprogram_path, CommonHttpConst.weiXinAppID)
                    if (isNeedBack) Handler(Looper.getMainLooper()).postDelayed({ finishActivity() }, 1000)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.visibility = View.VISIBLE
                }

            } else if (!url?.h5_url.isNullOrEmpty()) {
                mUrl = url?.h5_url ?: ""
                if (isVisibleUser) {
                    loadUrl()
                }
            }
        }
    }

    /**
     * Visibility follows !hidden. When shown, the login prompt matches the login state.
     * loadUrlBefore is retried only while str2 is set and no page has finished yet. JavaScript and
     * the web lifecycle are switched on or off with visibility.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleUser = !hidden
        if (isVisibleUser) {
            if (LoginInfo.getInstance().isLogin) {
                llyLoginContainer?.visibility = View.GONE
            } else {
                llyLoginContainer?.visibility = View.VISIBLE
            }
        }
        LogUtils.d("web---", "hidden" + isVisibleUser.toString() + "--" + mUrl)
        if (isVisibleUser) {
            if (str2.isNotEmpty() && isLoad) {
                loadUrlBefore()
            }
        }
        if (!hidden) {
            setWebJsEnable(true)
            mSuperWebX5?.webLifeCycle?.onResume()
        } else {
            setWebJsEnable(false)
            mSuperWebX5?.webLifeCycle?.onPause()
        }
    }

    /**
     * Pager counterpart of onHiddenChanged with the same steps, driven by userVisibleHint. It can
     * run before the view exists, when llyLoginContainer is still null and loadUrlBefore returns
     * at once.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isVisibleUser = userVisibleHint
        if (isVisibleUser) {
            if (LoginInfo.getInstance().isLogin) {
                llyLoginContainer?.visibility = View.GONE
            } else {
                llyLoginContainer?.visibility = View.VISIBLE
            }
        }
        LogUtils.d("web---", "hidden" + isVisibleUser.toString() + "--" + mUrl)
        if (isVisibleUser) {
            if (str2.isNotEmpty() && isLoad) {
                loadUrlBefore()
            }
        }
        if (isVisibleUser) {
            setWebJsEnable(true)
            mSuperWebX5?.webLifeCycle?.onResume()
        } else {
            setWebJsEnable(false)
            mSuperWebX5?.webLifeCycle?.onPause()
        }
    }

    /**
     * Has no effect until SuperWebX5 is built. It toggles JavaScript on the web view that
     * SuperWebX5 holds.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setWebJsEnable(enable: Boolean) {
        mSuperWebX5?.webCreator?.get()?.settings?.javaScriptEnabled = enable
    }

    /**
     * Set by onFragmentPause so that only a resume following one of its pauses restores
     * JavaScript, visibility and the load retry.
     */
    private var isPasuse: Boolean = false
    override fun onFragmentPause() {
        super.onFragmentPause()
        isPasuse = true
        isVisibleUser = false
        setWebJsEnable(false)
        mSuperWebX5?.webLifeCycle?.onPause()
        LogUtils.d("web---", "onFragmentPause$mUrl")
    }

    /**
     * A logged-in user always gets the prompt hidden here. The web state and isVisibleUser are
     * restored only after a matching onFragmentPause.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        if (LoginInfo.getInstance().isLogin) {
            llyLoginContainer?.visibility = View.GONE
        }
        if (isPasuse) {
            setWebJsEnable(true)
            mSuperWebX5?.webLifeCycle?.onResume()
            isPasuse = false
            isVisibleUser = true
            if (str2.isNotEmpty() && isLoad) {
                loadUrlBefore()
            }
        }

        LogUtils.d("web---", "onFragmentResume--" + mUrl)
    }

    /**
     * For a logged-in user, hides the prompt and calls onRefresh, which runs loadUrlBefore.
     * isVisibleUser is set only afterwards, so that refresh still sees the previous visibility.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        if (LoginInfo.getInstance().isLogin) {
            llyLoginContainer?.visibility = View.GONE
            onRefresh()
        }

        isVisibleUser = true
    }

    /**
     * Runs before super.onResume. It marks isSuperWebX5NotNull once SuperWebX5 exists, resumes the
     * web view with JavaScript on, and counts the fragment as visible when str2 is empty.
     */
    override fun onResume() {
        if (mSuperWebX5 != null) {
            isSuperWebX5NotNull = true
        }
        setWebJsEnable(true)
        mSuperWebX5?.webLifeCycle?.onResume()
        if (str2.isEmpty()) isVisibleUser = true
        super.onResume()
    }

    /**
     * After pausing JavaScript and the web lifecycle, a non-empty result of
     * getClipbordContentWithDo(false) is written to the clipboard through LocalStringUtils.
     */
    override fun onPause() {
        super.onPause()
        setWebJsEnable(false)
        mSuperWebX5?.webLifeCycle?.onPause()

        (CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false) ?: "").let {
            if (!TextUtils.isEmpty(it)) {
                LocalStringUtils.copyText(context,it)
            }
        }
    }

    /**
     * Acts only when SuperWebX5 exists and back() returns false. Then a type below 1 finishes the
     * activity and type 1 calls goBack on webView.
     */
    override fun onBackPress() {
        if (mSuperWebX5 != null && !mSuperWebX5?.back()!!) {
            if (type < 1) {
                activity?.finish()
            } else {
                webView?.goBack()
            }
        }
    }

    /**
     * Reloads the current page. It has no effect before SuperWebX5 is built.
     */
    override fun onWebRefresh() {
        super.onWebRefresh()
        mSuperWebX5?.loader?.reload()
    }

    /**
     * Clears oldUrl so that the next result loads even if unchanged, hides the login prompt and
     * requests by dataType. 5, 6, 7 and 10 call getDiDiActs with dataType, and any other value
     * sends mUrl to getJtkOther.
     */
    fun setData() {
        oldUrl = ""
        llyLoginContainer?.visibility = View.GONE
        when (dataType) {
            1 -> mPresenter?.getCinemaAct()
            2 -> mPresenter?.getKFCAct()
            3 -> mPresenter?.getMcdanaldAct()
            4 -> mPresenter?.getRechargeMobile()
            5, 6, 7, 10 -> mPresenter?.getDiDiActs(dataType)
            8 -> mPresenter?.getGDAct()
            9 -> mPresenter?.getelcFee()
            else -> mPresenter?.getJtkOther(mUrl)
        }
    }

    override fun isWeb(): Boolean {
        return true
    }

    override fun needShare(): Boolean {
        return true
    }

}
