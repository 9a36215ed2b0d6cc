/*
 * Hosts an H5 page in an X5 WebView through SuperWebX5 and connects it to native login, sharing,
 * payment, location and float-window features. The companion factories write arguments that init
 * reads to decide whether to show the login prompt, fetch an invite code first, or call loadUrl.
 * loadUrl builds the SuperWebX5 once, registers a WebBridge as the JS object named android, and
 * afterwards loads only through its loader. Payment and share results reach the page through
 * extraNativeCallH5Listener, mostly when RxBus events arrive. The visibility and lifecycle
 * callbacks keep isVisibleUser, the JS flag and the web lifecycle in step, and onDestroyView
 * clears oldUrl and mSuperWebX5 so the next loadUrl rebuilds the web.
 */
package com.frame.common.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.ali.auth.third.core.context.KernelContext
import com.torrelix.android.web.SuperWebX5
import com.torrelix.android.web.client.ChromeClientCallbackManager
import com.torrelix.android.web.client.DefaultWebClient
import com.torrelix.android.web.client.WebDefaultSettingsManager
import com.torrelix.android.web.client.WebSettings
import com.torrelix.android.web.utils.PermissionInterceptor
import com.frame.common.R
import com.frame.common.constants.CommonHttpConst
import com.frame.common.constants.SharePlats
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.H5ShareEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MealPayEntity
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.ui.fragment.BaseLocationFragment
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.PayPasswordHelper
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseApp
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.WxPayBean
import com.frame.core.event.RxBusEvent
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.encode.CodeCreator
import com.tencent.connect.share.QQShare
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.common.base.share.ShareManager2
import app.core.feature.share.window.FloatWindow
import app.goods.share.ShareImageHelper
import app.jsbridge.WebBridge
import app.ui.util.DpUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.com_fragment_main_webview.*

import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * Fragment that owns one web page; its URL, title bar mode, login requirement and share data all
 * come from arguments set by the companion factories.
 */
open class WebViewSubFragment : BaseLocationFragment<WebViewPresenter>(), WebViewContract.View, SuperWebHost {
	/**
	 * Read from the "type" argument in init; false hides the title bar.
	 */
	var needShowTitleBar = true
	var mUrl: String? = null
	var mTitle: String? = null
	/**
	 * True when FROMACTIVITY was set; it makes loadUrl and onResume resume the web lifecycle at
	 * once instead of pausing it.
	 */
	private var isFromAct = false
	override var mSuperWebX5: SuperWebX5? = null
	/**
	 * Set in onResume once a SuperWebX5 exists; while it is still false, loadUrl reloads the page
	 * right after building the web view.
	 */
	var isSuperWebX5NotNull = false
	/**
	 * Cancelled and cleared in onDestroyView.
	 */
	internal var schedule: ScheduledFuture<*>? = null

	/**
	 * From FROM_FC_KEY. When true, the title callback saves each page's URL under FLOAT_URL_KEY,
	 * and the float-window button offers cancelling instead of opening.
	 */
	private var isFromFc = false

	/**
	 * Set by the close button just before openFc(1), so that openFc takes the overlay path instead
	 * of finishing at once.
	 */
	private var toFc = false

	/**
	 * FRAGMENT_EXTRA_TYPE. onBackPress finishes the activity when this is below 1 and steps back
	 * in the WebView otherwise.
	 */
	private var type = 0
	/**
	 * Set by onFragmentPause, so that onFragmentResume re-enables JS only after a real pause.
	 */
	private var isPasuse = false
	/**
	 * Gate for most loadUrl calls. It is updated by initView, onResume, the visibility callbacks
	 * and onFragmentPause.
	 */
	var isVisibleUser = false

	/**
	 * ISHWPT argument; onHwPtDataSuccess clears it so that later refreshes skip the invite-code
	 * path.
	 */
	var isHwData = false
	/**
	 * Copy of isHwData taken in init and kept after isHwData is cleared; init uses it to choose
	 * the share button and the invite-code flow.
	 */
	internal var isHwDataLocal = false

	/**
	 * ORDER_STR and ORDER_STR2. Both go to ConstUrlHelper.getFinalUrl on every load, and a
	 * non-empty orderFromTab lets visibility changes trigger loadUrl.
	 */
	var orderFrom: String? = null

	var orderFromTab: String? = null

	/**
	 * BOOLEAN_TYPE argument, read in init.
	 */
	var isFromH5Str = ""

	/**
	 * Must stay true for the visibility callbacks to load the tab URL.
	 */
	var isLoad = true

	/**
	 * Set as soon as openWindow starts building the float windows.
	 */
	var isOpenWindow = false

	/**
	 * Single-thread scheduler; shutdownNow in onDestroy stops any task still queued.
	 */
	val service: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

	/**
	 * Passed to SuperWebX5 in loadUrl. On every received title it stores the current URL in
	 * SPUtils, but only for instances opened with isFromFc.
	 */
	private var mCallback: ChromeClientCallbackManager.ReceivedTitleCallback =
		object : ChromeClientCallbackManager.ReceivedTitleCallback {
			override fun onReceivedTitle(view: WebView, pageTitle: String) {
				if (isFromFc) {
					SPUtils.put("FLOAT_URL_KEY", view.url)
				}
			}
		}

	/**
	 * Both are read from arguments in onCreateView. isNotTile picks the wrap layout, and together
	 * with a webHeight above 0 it makes the new WebView transparent.
	 */
	var isNotTile = false
	var webHeight = 0

	/**
	 * Created on first use, so the location, RxBus and pay paths all share one callback object for
	 * this fragment.
	 */
	val extraNativeCallH5Listener: WebBridge.PageCallback by lazy { newExtraNativeCallH5Listener(this) }


	/*WebView*/
	var webView : WebView? = null

	/**
	 * A mUrl containing http shows the WebView container; any other value is shown as plain text,
	 * so a mUrl of abc shows the text abc. The float-window button is then labelled for opening or
	 * cancelling. mUrl must be non-null here.
	 */
	@SuppressLint("RestrictedApi")
	private fun dealWithFloatingBotton() {
		if (this.mUrl!!.contains("http") || this.mUrl!!.startsWith("https")) {
			mTvContent?.visibility = View.GONE
			mLlWeb?.visibility = View.VISIBLE
		} else {
			mTvContent?.text = this.mUrl
			mTvContent?.visibility = View.VISIBLE
			mLlWeb?.visibility = View.GONE
		}
		tvComplaints.setText(R.string.str_complaint)
		if (isFromFc) {
			mTvFcInfo.setText(R.string.cancel_float_view)
			mIvFcInfo.setImageResource(R.mipmap.ic_to_qxfc)
		} else {
			mTvFcInfo.setText(R.string.float_view)
			mIvFcInfo.setImageResource(R.mipmap.ic_to_fc)
		}


	}

	/**
	 * Draws the view into a new RGB_565 bitmap of its current size, at 2 bytes per pixel, so a
	 * 1080 by 1920 view takes about 4 MB. Returns null when either size is 0, for example before
	 * layout.
	 */
	internal fun getBitmapByView(view: View): Bitmap? {
		var bitmap: Bitmap? = null
		if (view.width > 0 && view.height > 0) {
			bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
			view.draw(Canvas(bitmap))
		}
		return bitmap
	}

	/**
	 * shareType is passed to mPresenter.getShareResult when RxBus codes 10 and 1318 arrive.
	 */
	var shareType: Int = 0
	var shareTitle: String? = null
	var shareImg: String? = null

	private fun checkNeedShare() {
	}

	private var mShareManager: ShareManager2? = null

	/**
	 * Shows the coupon view and asks it to fetch data only when platStr is non-empty and listed by
	 * MoneyCaltHelper.getCashAllPlats; otherwise the view keeps its layout visibility.
	 */
	private fun getCashNum() {
		LogUtils.e("WebViewSubFragment", platStr + "--")
		if (!TextUtils.isEmpty(platStr) && MoneyCaltHelper.getCashAllPlats()
				.contains(platStr!!)) {
			cashCoupView.visibility = View.VISIBLE
			if (cashCoupView != null) {
				val couponNumParams = CashCouponNumParams()
				couponNumParams.pltType = platStr
				cashCoupView.getData(couponNumParams, cashCoupView)
			}
		}
	}

	/**
	 * Prepares the share poster area only when SHARE_PIC_URL is present. It loads the poster and
	 * the mini program image, then fills the QR slot either from an image URL or through a
	 * shortened link.
	 */
	private fun checkDealwithShare() {
		checkNeedShare()
		getCashNum()
		mShareManager = ShareManager2.newInstance(mContext)

		var sharePicUrl: String? = ""
		if (arguments != null) {
			sharePicUrl = arguments!!.getString(SHARE_PIC_URL)
		}
		if (!TextUtils.isEmpty(sharePicUrl)) {
			if (arguments != null) {
				openAppPath = arguments!!.getString(OPEN_PATH) ?: ""
				wxMinProFilePath = arguments!!.getString(WX_MIN_PRO_FILE_PATH) ?: ""
				qrcodeContentOriginal = arguments!!.getString(QRCODE_CONTENT) ?: ""
			}
			GlideImageUtil.loadFitWidthImage(mContext, sharePicUrl,
					DpUtil.dpToPx(100f),
					iv_poster)
			GlideImageUtil.loadFitCenterImage(mContext, wxMinProFilePath, imgQRCodeMin)
			// A QR content ending in jpg is treated as an image and shown in a square of (screen
			// width minus 80) divided by 4; on a 1080 pixel screen that is 250 pixels. Other
			// content goes to shareUrlToShort and comes back through getShortLink.
			if (qrcodeContentOriginal.endsWith("jpg")) {
				val screenWidth = (ScreenUtil(mContext).getScreenSize("width") - 80) / 4
				val layoutParams = imgQRCode.layoutParams
				layoutParams.width = screenWidth
				layoutParams.height = screenWidth
				imgQRCode.layoutParams = layoutParams
				GlideImageUtil.loadFitCenterImage(mContext, qrcodeContentOriginal, imgQRCode)
			} else {
				mPresenter?.shareUrlToShort(qrcodeContentOriginal)
			}
		}
	}




	override fun createPresenter(): WebViewPresenter {
		return WebViewPresenter()
	}

	/**
	 * Created when the instance is built and handed to SuperWebX5 in loadUrl, as is mWebViewClient
	 * below.
	 */
	private var mWebChromeClient: WebChromeClient = newWebChromeClient(this)

	var referer = "http://referer.example"

	/*WebViewClient的实现对象*/
	private var mWebViewClient: WebViewClient = newWebViewClient(this)

	/**
	 * Configures the X5 settings of webView directly, then lets the default settings manager apply
	 * its own settings to the same view. webView must already exist; loadUrl calls this only after
	 * creating it.
	 */
	fun getWebSetting(): WebSettings<*> {
		val webSettings = WebDefaultSettingsManager.getInstance()
		val webSettingsX5 = webView!!.settings

		// JS starts enabled here; setWebJsEnable later toggles it with visibility and pause state.
		webSettingsX5.javaScriptEnabled = true
		// File URLs may not read other file URLs or other origins.
		webSettingsX5.allowFileAccessFromFileURLs = false
		webSettingsX5.allowUniversalAccessFromFileURLs = false
		webSettingsX5.loadsImagesAutomatically = true
		webSettingsX5.blockNetworkImage = false
		webSettingsX5.setSupportZoom(true)
		webSettingsX5.builtInZoomControls = true
		webSettingsX5.javaScriptCanOpenWindowsAutomatically = true
		//设置宽页显示
		webSettingsX5.useWideViewPort = true
		webSettingsX5.allowContentAccess = true

		webSettingsX5.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
		webSettingsX5.setLoadWithOverviewMode(true)
		webSettingsX5.setMixedContentMode(0)
		// Appends a space and MicroMessenger/6.1.5 to the existing user agent, so pages that check
		// the agent string see that token at its end.
		var userAgentString = webSettingsX5.userAgentString
		userAgentString += " "
		userAgentString += "MicroMessenger/6.1.5"
		webSettingsX5.userAgentString = userAgentString
		// Returns the manager after it has applied itself to webView; loadUrl passes it to the
		// SuperWebX5 builder.
		webSettings.toSetting(webView)
		return webSettings
	}



	/**
	 * Order id reported through getPayResult when a pay event arrives and payTypes is neither 1
	 * nor 2.
	 */
	var h5GoodsPayOrderId = ""

	/**
	 * Re-applies the user id to mUrl, then chooses by login state. A logged-in user with a URL
	 * gets the page, after an invite-code fetch for isHwData or diy activity pages. A logged-out
	 * user without isLogins "2" sees the login prompt, and with "2" the prompt is only hidden.
	 */
	private fun refresh() {
		mUrl = ConstUrlHelper.resetUrlUserId(mUrl)
		if (LoginInfo.getInstance().isLogin() && !TextUtils.isEmpty(mUrl)) {
			LogUtils.d("appUrlSub", "11112")
			llyLoginContainer?.visibility = View.GONE
			// The invite code is saved into BaseInfo before the page loads.
			if (isHwData) {
				ShareImageHelper.getInstance().hasInviteCode(Consumer { hwIvCode ->
					val baseInfoEntity = BaseInfo.getInstance()
					baseInfoEntity.hwInviterCode = hwIvCode
					baseInfoEntity.saveBaseInfo()
					loadUrl(mUrl ?: "")
				})
			} else {
				if (mUrl?.contains("activityDiy/index") == true) {
					ShareImageHelper
							.getInstance()
							.hasInviteCode(Consumer { hwIvCode ->
								val baseInfoEntity = BaseInfo.getInstance()
								baseInfoEntity.hwInviterCode = hwIvCode
								baseInfoEntity.saveBaseInfo()
								// When the fragment is not resumed, the load is deferred;
								// setUserVisibleHint runs refresh again while
								// needRefreshWhenFragmentLoad is set.
								if (lifecycle.currentState === Lifecycle.State.RESUMED) {
									loadUrl(mUrl ?: "")
								} else {
									needRefreshWhenFragmentLoad = true
								}
							})
				} else {
					// Plain pages load only while visible.
					if (isVisibleUser) {
						loadUrl(mUrl ?: "")
					}
				}
			}

		} else if (!LoginInfo.getInstance().isLogin() && "2" != isLogins) {
			LogUtils.d("appUrlSub", "1113")

			llyLoginContainer?.visibility = View.VISIBLE
		} else if (!LoginInfo.getInstance().isLogin() && "2" == isLogins) {
			llyLoginContainer?.visibility = View.GONE
		}
	}

	/**
	 * For a logged-out user, IS_LOGINS is re-read with "1" as default before refresh decides
	 * whether to show the login prompt.
	 */
	override fun onRefresh() {
		super.onRefresh()
		if (!LoginInfo.getInstance().isLogin()) {
			isLogins = arguments?.getString(IS_LOGINS, "1") ?: "1"
		}

		refresh()
	}

	/**
	 * Reloads the current page without going through loadUrl, so oldUrl is left untouched.
	 */
	override fun onWebRefresh() {
		mSuperWebX5?.loader?.reload()
	}

	/**
	 * FRAGMENT_EXTRA_TYPE 1 hides the close button. The fragment counts as visible from the start
	 * unless the most recent activity's class name contains MainActivity or
	 * MallSecondPageActivity; inside those, tab visibility callbacks decide. init must run before
	 * onClickListener.
	 */
	override fun initView(view: View?, savedInstanceState: Bundle?) {
		if (arguments != null && arguments!!.getInt("FRAGMENT_EXTRA_TYPE") == 1) {
			llClose.visibility = View.GONE
		}
		val activityName = ActivityModel
				.getInstance()?.getRecentActivity()?.componentName?.className
		if (activityName == null || !activityName.contains("MainActivity")) {
			val activityName2 = ActivityModel
					.getInstance()?.getRecentActivity()?.componentName?.className
			if (activityName2 == null || !activityName2.contains("MallSecondPageActivity")) {
				isVisibleUser = true
			}
		}

		init()
		onClickListener()
	}

	/**
	 * Reads all arguments into fields, then returns early in three cases. The fixed newPage URL
	 * opens NewWebViewActivity and finishes this activity. An empty URL stops here. Diy activity
	 * pages only fetch the invite code and leave loading to refresh.
	 */
	private fun init() {

		mPresenter?.initTencent()
		payTypes = 0
		// mTencent lives in the companion object, so each init replaces the instance shared by all
		// fragments of this class.
		mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.getInstance(),
				BaseApp.getInstance().packageName + ".fileprovider") //分享要用这个

		needShowTitleBar = arguments?.getBoolean("type", true) ?: true
		if (!needShowTitleBar) {
			hideTitleBar()
		}
		showBack()

		if (arguments != null) {
			type = arguments!!.getInt("FRAGMENT_EXTRA_TYPE", 0)
		}
		platStr = arguments?.getString(FROM_PLAT)
		orderFrom = arguments?.getString(ORDER_STR, "")?:""
		orderFromTab = arguments?.getString(ORDER_STR2, "")?:""
		// The URL defaults to empty and then gets the user id applied; an empty or null result
		// ends init at the isEmpty check below.
		mUrl = arguments?.getString(URL_KEY) ?: ""
		wxAppinfo = arguments?.getString(WXAPPINFO)?:""
		isLogins = arguments?.getString(IS_LOGINS, "1")?:"1"
		mUrl = ConstUrlHelper.resetUrlUserId(mUrl)
		LogUtils.d("appUrlSub", mUrl)
		isFromFc = arguments?.getBoolean(FROM_FC_KEY, false) ?: false //悬浮球
		isFromAct = arguments?.getBoolean(FROMACTIVITY, false) ?: false
		isFromH5Str = arguments?.getString(BOOLEAN_TYPE, "") ?: ""

		// A URL equal to newPage is handed to NewWebViewActivity and this activity is finished, so
		// nothing further in init runs.
		if (mUrl != null && mUrl == newPage) {
			NewWebViewActivity.create(requireActivity(), "", newPage)
			activity?.finish()
			return
		}

		if (TextUtils.isEmpty(mUrl)) return
		mTitle = arguments?.getString(TITLE_KEY)
		activityId = arguments?.getString(ACTIVITY_ID)
		// checkDealwithShare runs only after the empty-URL return, so pages without a URL never
		// touch the share views.
		checkDealwithShare()

		if (ShapeUtils.isNeedChange()) {
			ShapeUtils.changeViewBackground(tv_login, 4, 6)
		}
		isHwData = arguments?.getBoolean(ISHWPT) ?: false
		isHwDataLocal = isHwData
		if (!TextUtils.isEmpty(mUrl)) {
			// Diy activity pages never load here. The return leaves loading to refresh, which runs
			// from onRefresh, setUserVisibleHint or RxBus code 101.
			if (mUrl?.contains("activityDiy/index") == true) { //diy活动页面需要邀请码
				if (!LoginInfo.getInstance().isLogin) {
					llyLoginContainer.visibility = View.VISIBLE
				} else {
					ShareImageHelper
							.getInstance()
							.hasInviteCode(Consumer { hwIvCode ->
								val baseInfoEntity =
										BaseInfo.getInstance()
								baseInfoEntity.hwInviterCode = hwIvCode
								baseInfoEntity.saveBaseInfo()
							})
				}
				return
			}
		}


		// isHwDataLocal pages get a share button. For a logged-in user, the invite code is stored
		// before the page loads, and the load is deferred when the fragment is not resumed.
		if (isHwDataLocal) {
			setRightBlackTitleText("分享", View.OnClickListener { showShareHW() })

			if (LoginInfo.getInstance().isLogin && !TextUtils.isEmpty(mUrl)) {
				ShareImageHelper
						.getInstance()
						.hasInviteCode(Consumer { hwIvCode ->
							val baseInfoEntity =
									BaseInfo.getInstance()
							baseInfoEntity.hwInviterCode = hwIvCode
							baseInfoEntity.saveBaseInfo()
							if (!TextUtils.isEmpty(mUrl)) {
								if (lifecycle.currentState === Lifecycle.State.RESUMED) {
									loadUrl(mUrl ?: "")
								} else {
									needRefreshWhenFragmentLoad = true
								}
							}
						})
			} else {
				llyLoginContainer.visibility = View.VISIBLE
			}
		} else {
			// For ordinary pages, an isLogins of "2" allows loading without login. The login
			// prompt is hidden after an 800 ms delay, and the page loads only when visible.
			if (LoginInfo.getInstance().isLogin || "2" == isLogins) {
				llyLoginContainer?.postDelayed({
					llyLoginContainer?.visibility = View.GONE
				}, 800)
				if (isVisibleUser) {
					loadUrl(mUrl?:"")
				}
			} else {
				llyLoginContainer?.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * 注册给页面的 JS 回调对象
	 */
	private fun initCallback(): WebBridge {
		// A new bridge is built for each new SuperWebX5, and loadUrl exposes it to page scripts as
		// the object named android.
		val bridge = WebBridge()
		// Reset each time a bridge is built.
		isShareDiySuccess = false
		bridge.setOnShareListener(newShareListener(this))
		bridge.setOnPayListener(newPayListener(this))
		bridge.setOnPosterListener(newPosterListener(this))
		bridge.setOnMealShareListener(newMealShareListener(this))
		bridge.setOnPageListener(newPageListener(this))
		bridge.setOnCloseListener(newCloseListener(this))
		bridge.setOnLocationListener(newLocationListener(this))
		bridge.setOnLoginListener(newLoginListener(this))
		bridge.setOnAppOpenListener(newAppOpenListener(this))
		bridge.setOnPageListener(newPageRefreshListener(this))
		return bridge
	}

	/**
	 * checkDealwithShare fills these three from arguments; all three stay empty when no
	 * SHARE_PIC_URL was given.
	 */
	var qrcodeContentOriginal: String = ""

	var openAppPath: String = ""

	var wxMinProFilePath: String = ""

	/**
	 * Given to SuperWebX5 in loadUrl as its permission interceptor.
	 */
	private var mPermissionInterceptor: PermissionInterceptor = defaultPermissionInterceptor()

	var isRefreshAction = false

	/**
	 * Only stores the URL; a later loadUrl or refresh uses it.
	 */
	fun setUrl(tabUrl: String) {
		mUrl = tabUrl
	}


	/**
	 * Set when a load could not happen yet; setUserVisibleHint calls refresh when this is true and
	 * the fragment becomes visible.
	 */
	var needRefreshWhenFragmentLoad = false

	/**
	 * Last URL passed to loadUrl; onDestroyView clears it.
	 */
	private var oldUrl: String? = ""

	/**
	 * Loads each distinct URL once. If the mLlWeb container is missing, loading is deferred. The
	 * first real load builds the WebView and SuperWebX5 and registers the bridge; later loads go
	 * through the SuperWebX5 loader.
	 */
	@SuppressLint("ClickableViewAccessibility")
	internal fun loadUrl(url: String) {
		// Any URL not starting with http, an empty string included, is dropped here.
		if (!url.startsWith("http")) return
		if (oldUrl == url) return
		oldUrl = url
		if (mLlWeb == null) {
			needRefreshWhenFragmentLoad = true
			return
		}
		needRefreshWhenFragmentLoad = false
		// Both branches send the URL through ConstUrlHelper.getFinalUrl with orderFrom and
		// orderFromTab.
		if (mSuperWebX5 != null) {
			mSuperWebX5?.getLoader()?.loadUrl(ConstUrlHelper.getFinalUrl(url, orderFrom, orderFromTab))
		} else {
			webView = WebView(mActivity)
			webView?.setOnTouchListener(webViewTouchListener())
			// The WebView is made transparent only for the no-title layout with a positive
			// webHeight, as set by createNotTitleTab or createNotTitleTabData.
			if (isNotTile && webHeight > 0) {
				webView?.setBackgroundColor(0)
				webView?.background?.alpha = 0
			}
			// getWebSetting reads webView, so webView must be assigned above before this builder
			// chain runs.
			mSuperWebX5 = SuperWebX5.with(this)
					.setSuperWebParent(mLlWeb, LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT))
					.setWebView(webView)
					.useDefaultIndicator()// 使用默认的进度条
					.setWebSettings(getWebSetting())
					.setWebViewClient(mWebViewClient)
					.setWebChromeClient(mWebChromeClient) //WebChromeClient
					.setReceivedTitleCallback(mCallback)
					.setPermissionInterceptor(mPermissionInterceptor) //设置权限拦截
					.setNotifyIcon(R.mipmap.download)
					.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
					.interceptUnkownScheme()
					.openParallelDownload()
					.setSecurityType(SuperWebX5.SecurityType.strict)
					.createSuperWeb()
					.ready()
					.go(ConstUrlHelper.getFinalUrl(url, orderFrom, orderFromTab))
			// The bridge is added after go and exposed to page scripts as android.
			val bridge = initCallback()
			mSuperWebX5?.getJsInterfaceHolder()?.addJavaObject("android", bridge)
			// Before the first onResume that finds a built web, isFromAct instances resume the web
			// lifecycle, and the page is then reloaded once.
			if (!isSuperWebX5NotNull) {
				if (isFromAct) {
					setWebJsEnable(true)
					mSuperWebX5?.webLifeCycle?.onResume()
				}
				mSuperWebX5?.loader?.reload()
			}
			// Runs only on the first build, after the container exists.
			dealWithFloatingBotton()
		}
	}

	/**
	 * When SuperWebX5 cannot step back in its history, a type below 1 closes the activity and any
	 * other type calls webView.goBack. Without a SuperWebX5, nothing happens.
	 */
	override fun onBackPress() {
		if (mSuperWebX5 != null && !mSuperWebX5!!.back()) {
			if (type < 1) {
				activity?.finish()
			} else {
				webView?.goBack()
			}
		}
	}

	private fun onClickListener() {
		llComplains.setOnClickListener(complainsClickListener())
		// The back and refresh buttons act only once a SuperWebX5 exists.
		llBack.setOnClickListener {
			if (mSuperWebX5 != null) {
				mSuperWebX5!!.back()
			}
		}
		llRefresh.setOnClickListener {
			if (mSuperWebX5 != null) {
				mSuperWebX5!!.loader.reload()
			}
		}
		fab_refresh.setOnClickListener {
			if (mSuperWebX5 != null) {
				mSuperWebX5!!.loader.reload()
			}
		}
		// Close reacts only for isFromFc instances with a stored float URL, turning the page into
		// a float window through openFc(1).
		llClose.setOnClickListener {
			val floatUrl = SPUtils.get("FLOAT_URL_KEY", "") as String
			if (isFromFc && !TextUtils.isEmpty(floatUrl)) {
				toFc = true
				openFc(1)
			}
		}

		tv_login.setOnClickListener(loginClickListener())
		// The label text decides the action. The float_view label opens a float window; any other
		// label cancels it by clearing the stored URL and isFromFc.
		llFcInfo.setOnClickListener {
			if (mTvFcInfo != null && mTvFcInfo.text != null) {
				val title = mTvFcInfo.text.toString()
				if (title == getString(R.string.float_view)) {
					openFc(0)
				} else {
					mTvFcInfo.setText(R.string.float_view)
					mIvFcInfo.setImageResource(R.mipmap.ic_to_fc)
					SPUtils.put("FLOAT_URL_KEY", "")
					isFromFc = false
					showToast(R.string.cancelled_float_view)
				}
			}
		}
	}

	/**
	 * type 0 comes from the float-window button and type 1 from the close button. On API 23 and up
	 * the overlay permission is checked. Without it, type 0 opens the overlay settings page for
	 * this package and type 1 just finishes. Below API 23 the window opens directly.
	 */
	private fun openFc(type: Int) {
		// With type 1 and toFc still false, the activity simply finishes.
		if (type == 1 && !toFc) {
			activity?.finish()
		} else {
			if (Build.VERSION.SDK_INT >= 23) {
				if (Settings.canDrawOverlays(mContext)) {
					openWindow()
				} else {
					//若没有权限，提示获取.
					showToast(R.string.function_need_turn_on_float_view_permission)
					if (type == 0) {
						val intent = Intent(
								Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
						intent.data = Uri.parse("package:" + KernelContext.packageName)
						startActivity(intent)
					} else {
						activity?.finish()
					}
				}
			} else {
				//SDK在23以下，不用管.
				openWindow()
			}
		}
	}

	/**
	 * Saves the current WebView URL under FLOAT_URL_KEY, shows the float windows and finishes the
	 * activity. If a window tagged old already exists, only the finish happens. mSuperWebX5 must
	 * be non-null.
	 */
	private fun openWindow() {
		isOpenWindow = true
		val nativeWeb = mSuperWebX5!!.webCreator.get()
		SPUtils.put("FLOAT_URL_KEY", nativeWeb.url)
		// The cancel2 window is created once and left in place across calls.
		if (FloatWindow.find("old") == null) {
			if (FloatWindow.find("cancel2") == null) {
				FloatWindow.builder(mContext)
						.tag("cancel2")
						.layout(R.layout.layout_window)
						.width(320)
						.gravity(1, 0, 0)
						.draggable(false)
						.show()
			}
			val oldBtm = ImageView(BaseApp.getInstance())
			oldBtm.setBackgroundResource(R.mipmap.btn_fc)
			// Margins are a fifteenth of the screen width. maxHeight is two thirds of the height
			// with integer division first, so a 1080 by 1920 screen gives margins of 72 pixels and
			// 1920/3*2 = 1280.
			FloatWindow.builder(mContext)
					.tag("old")
					.view(oldBtm)
					.gravity(3, 0, 0)
					.marginX(DisplayUtils.getScreenWidth(mContext) / 15)
					.marginY(DisplayUtils.getScreenWidth(mContext) / 15)
					.ratio(0, 0.8f)
					.maxHeight(DisplayUtils.getScreenHeight(mContext) / 3 * 2)
					.boundHeight(DisplayUtils.getScreenHeight(mContext))
					.animate(300L, AccelerateInterpolator())
					.draggable(false)
					.show()

			// The activity finishes right after, so only the float button remains.
			oldBtm.setOnClickListener(fcWindowClickListener())
			activity?.finish()
		} else {
			activity?.finish()
		}
	}

	/**
	 * Depends on isNotTile, which onCreateView sets before calling super.
	 */
	override fun getFragmentLayoutId(): Int {
		return if (isNotTile) R.layout.com_fragment_main_webview_warp else R.layout.com_fragment_main_webview
	}

	/**
	 * Presenter callback after shareUrlToShort. It renders the short link as a square QR bitmap of
	 * (screen width minus 80) / 4 pixels, which is 250 on a 1080 pixel screen.
	 */
	override fun getShortLink(shorlUrl: String?) {
		val screenWidth = (ScreenUtil(mContext).getScreenSize("width") - 80) / 4
		val bitmap = CodeCreator.createQRCode(shorlUrl, screenWidth, screenWidth, null)
		imgQRCode.setImageBitmap(bitmap)
	}

	/**
	 * 0 means no pending H5 payment. goToPay sets 1, and the RxBus pay branches reset the value to
	 * 0 after reporting for 1 or 2.
	 */
	var payTypes: Int = 0

	/**
	 * Requests the storage permission from buildPermissionList before calling showShare; a denial
	 * does nothing.
	 */
	override fun onShare(view: View?) {
		super.onShare(view)
		val helper = PermissionHelper.Builder()
				.activity(requireActivity())
				.permissions(buildPermissionList())
				.listener(object : PermissionHelper.PermissionResultListener {
					override fun onSuccess() {
						showShare()
					}

					override fun onError(msg: String) {
					}
				}).builder()
		helper.show()
	}

	/**
	 * CHAT_ID and CHAT_TYPE_P2P are read first, so isNotTile and webHeight are set before the base
	 * class creates the view.
	 */
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		isNotTile = arguments?.getBoolean("CHAT_ID", false) ?: false
		webHeight = arguments?.getInt("CHAT_TYPE_P2P", 0) ?: 0
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	/**
	 * Destroys both web objects and clears oldUrl, so the same URL is not skipped when the view is
	 * rebuilt. Presenter downloads are cancelled, and mSuperWebX5 is nulled so the next loadUrl
	 * builds a fresh one. All of this runs before super.onDestroyView.
	 */
	override fun onDestroyView() {
		mSuperWebX5?.destroy()
		webView?.destroy()
		oldUrl = ""
		mPresenter!!.cancelDown()
		mSuperWebX5 = null
		if (schedule != null) {
			schedule!!.cancel(true)
		}
		schedule = null
		super.onDestroyView()
	}

	/**
	 * Pausing turns off JS and the web lifecycle and marks the fragment as not visible; isPasuse
	 * lets onFragmentResume undo exactly this.
	 */
	override fun onFragmentPause() {
		super.onFragmentPause()
		isPasuse = true
		isVisibleUser = false
		setWebJsEnable(false)
		mSuperWebX5?.webLifeCycle?.onPause()

		LogUtils.d("zlt---", "onFragmentPause")

	}

	/**
	 * The login prompt is hidden for a logged-in user on every resume. JS and the web lifecycle
	 * come back only after a matching onFragmentPause.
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
			LogUtils.d("zlt---", "onFragmentResume--$mUrl")
		}
	}

	/**
	 * For a logged-in user, becoming visible runs onRefresh, which can load the page;
	 * isVisibleUser is set afterwards in every case.
	 */
	override fun onFragmentVisible() {
		super.onFragmentVisible()

		if (LoginInfo.getInstance().isLogin) {
			llyLoginContainer?.visibility = View.GONE
			onRefresh()
		}
		isVisibleUser = true
		LogUtils.d("zlt---", "onFragmentVisible")
	}

	/**
	 * Mirrors setUserVisibleHint for show and hide. It updates isVisibleUser and the login prompt,
	 * loads the tab URL when orderFromTab is set and isLoad is true, then switches JS and the web
	 * lifecycle.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		LogUtils.d("zlt---", "hidden$hidden$mUrl")
		isVisibleUser = !hidden
		if (isVisibleUser) {
			if (LoginInfo.getInstance().isLogin || "2" == isLogins) {
				llyLoginContainer?.visibility = View.GONE
			} else {
				llyLoginContainer?.visibility = View.VISIBLE
			}
		}
		if (isVisibleUser) {
			if (!orderFromTab.isNullOrEmpty() && isLoad) {
				val url = mUrl
				if (url != null) {
					loadUrl(url)
				}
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
	 * Presenter result that replaces mUrl. It is loaded only while visible, and isHwData is
	 * cleared so refresh stops taking the invite-code path.
	 */
	override fun onHwPtDataSuccess(data: String?) {
		mUrl = data
		if (isVisibleUser) {
			loadUrl(data ?: "")
		}
		isHwData = false
	}

	/**
	 * First records whether a SuperWebX5 exists. Activity-hosted fragments resume the web and
	 * others pause it. Outside MainActivity and MallSecondPageActivity the web then resumes at
	 * once; inside them it resumes after 500 ms, and only if the fragment is already visible.
	 */
	override fun onResume() {
		if (mSuperWebX5 != null) {
			isSuperWebX5NotNull = true
		}
		if (isFromAct) {
			setWebJsEnable(true)
			mSuperWebX5?.webLifeCycle?.onResume()
		} else {
			setWebJsEnable(false)
			mSuperWebX5?.webLifeCycle?.onPause()
		}

		super.onResume()
		val activityName = ActivityModel
				.getInstance()?.getRecentActivity()?.componentName?.className
		if (activityName == null || !activityName.contains("MainActivity")) {
			val activityName2 = ActivityModel
					.getInstance()?.getRecentActivity()?.componentName?.className
			if ((activityName2 == null || !activityName2.contains("MallSecondPageActivity"))) {
				LogUtils.d("webViewVisible", "---------------")
				isVisibleUser = true
				setWebJsEnable(true)
				mSuperWebX5?.webLifeCycle?.onResume()
				return
			}
		}
		if (isVisibleUser) {
			LogUtils.d("zlt---", "onResume--$mUrl")

			// Runs 500 ms later on the main thread.
			Handler(Looper.getMainLooper())
					.postDelayed({
						setWebJsEnable(true)
						mSuperWebX5?.webLifeCycle?.onResume()
					}, 500)
		}
	}

	/**
	 * Parses an intent: URI, marks it browsable and clears the component so the system resolves
	 * the target. Parse or start failures are only printed.
	 */
	private fun startAliPayActivity(url: String) {
		try {
			val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
			intent.addCategory("android.intent.category.BROWSABLE")
			intent.component = null
			startActivity(intent)
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * The presenter commits the location on the UI thread, and results go to the page through
	 * extraNativeCallH5Listener.
	 */
	override fun locationData(city: String?, provice: String?, area: String?, lng: Double, lat: Double) {
		super.locationData(city, provice, area, lng, lat)
		activity?.runOnUiThread(Runnable { mPresenter!!.commitLocationData(activity, city, provice, area, lng, lat, extraNativeCallH5Listener) })

	}

	/**
	 * The content variant posts locationContentRunnable to the UI thread the same way.
	 */
	override fun locationData(city: String?, provice: String?, content: String?) {
		super.locationData(city, provice, content)
		activity?.runOnUiThread(locationContentRunnable(this, content, city, provice))
	}

	/**
	 * After pausing the web, the text returned by the clipboard helper is written back into the
	 * clipboard; nothing happens when it is empty.
	 */
	override fun onPause() {
		super.onPause()
		setWebJsEnable(false)
		mSuperWebX5?.webLifeCycle?.onPause()

		val copyText = CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false) ?: ""
		if (!TextUtils.isEmpty(copyText)) { //复制淘口令
			LocalStringUtils.copyText(context, copyText)
		}
	}

	/**
	 * Forwards file chooser results to SuperWebX5; mSuperWebX5 must be non-null when a result
	 * comes back.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		mSuperWebX5!!.uploadFileResult(requestCode, resultCode, data)
	}

	/**
	 * Releases the share manager and stops the scheduler; onDestroyView has already torn down the
	 * web.
	 */
	override fun onDestroy() {
		super.onDestroy()
		mShareManager?.release()
		service.shutdownNow()
	}

	/**
	 * Share is offered only when ACTIVITY_ID was supplied and non-empty.
	 */
	override fun needShare(): Boolean {
		return !TextUtils.isEmpty(activityId)
	}

	private fun showShare() {
	}

	/**
	 * Listens on RxBus on the main thread until ON_DESTROY. Codes 10 and 1318 report a share
	 * result with 1 or 2 as the second argument. Code 101 refreshes while visible. Codes 227, 27
	 * and 28 report payment results whose form depends on payTypes.
	 */
	override fun registerEvent() {
		RxBus.getInstance().toObservable(RxBusEvent::class.java)
				.observeOn(AndroidSchedulers.mainThread())
				.`as`(AutoDispose.autoDisposable<RxBusEvent<*>>(
						AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
				.subscribe(Consumer { event ->
					when (event.code) {
						10 -> extraNativeCallH5Listener.onShareResult(mPresenter?.getShareResult(shareType, 1))
						101 -> {
							LogUtils.d("appUrlSub", "1111")
							if (isVisibleUser) {
								refresh()
							}
						}
						// For 227 and 27, payTypes 1 reports true, and payTypes 2 sends
						// getPayResultStr with the presenter's returnContent. Any other value
						// reports the result for h5GoodsPayOrderId. Only the 1 and 2 cases reset
						// payTypes.
						227 -> when (payTypes) {
							1 -> {
								extraNativeCallH5Listener.onPayResult(true)
								payTypes = 0
							}
							2 -> {
								extraNativeCallH5Listener.onPayCallBack(
										mPresenter.getPayResultStr(1, 1, mPresenter?.returnContent))
								payTypes = 0
							}
							else -> extraNativeCallH5Listener.onPayResult(
									mPresenter?.getPayResult(1, 1, h5GoodsPayOrderId))
						}
						1318 -> extraNativeCallH5Listener.onShareResult(mPresenter?.getShareResult(shareType, 2))
						27 -> when (payTypes) {
							1 -> {
								extraNativeCallH5Listener.onPayResult(true)
								payTypes = 0
							}
							2 -> {
								extraNativeCallH5Listener.onPayCallBack(
										mPresenter.getPayResultStr(2, 1, mPresenter?.returnContent))
								payTypes = 0
							}
							else -> extraNativeCallH5Listener.onPayResult(
									mPresenter?.getPayResult(2, 1, h5GoodsPayOrderId))
						}
						// Code 28 follows the same split, but it reports false for payTypes 1 and
						// passes 2 as the second argument elsewhere. For payTypes 2, the first
						// argument comes from the presenter's payTypes, defaulting to 1.
						28 -> when (payTypes) {
							1 -> {
								extraNativeCallH5Listener.onPayResult(false)
								payTypes = 0
							}
							2 -> {
								extraNativeCallH5Listener.onPayCallBack(
										mPresenter.getPayResultStr(mPresenter?.payTypes ?: 1, 2, mPresenter?.returnContent))
								payTypes = 0
							}
							else -> extraNativeCallH5Listener.onPayResult(
									mPresenter?.getPayResult(1, 2, h5GoodsPayOrderId))
						}
					}
				})
	}

	/**
	 * A deferred load is retried through refresh before isVisibleUser is updated. The login prompt
	 * then follows login state and isLogins, a tab with orderFromTab loads mUrl, and JS plus the
	 * web lifecycle follow visibility.
	 */
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (isVisibleToUser && needRefreshWhenFragmentLoad) {
			refresh()
		}
		isVisibleUser = userVisibleHint
		if (isVisibleUser) {
			if (!LoginInfo.getInstance().isLogin && "2" != isLogins) {
				llyLoginContainer?.visibility = View.VISIBLE
			} else {
				llyLoginContainer?.visibility = View.GONE
			}
		}
		if (isVisibleUser) {
			if (!orderFromTab.isNullOrEmpty() && isLoad) {
				val url = mUrl
				if (url != null) {
					loadUrl(url)
				}
			}
		}
		LogUtils.d("zlt---", "isVisibleUser$isVisibleUser$mUrl---")
		if (isVisibleUser) {
			setWebJsEnable(true)
			mSuperWebX5?.webLifeCycle?.onResume()
		} else {
			setWebJsEnable(false)
			mSuperWebX5?.webLifeCycle?.onPause()
		}
	}

	/**
	 * Does nothing until SuperWebX5 exists; the flag is set on the WebView that SuperWebX5 holds.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	fun setWebJsEnable(enable: Boolean) {
		mSuperWebX5?.webCreator?.get()?.settings?.javaScriptEnabled = enable
	}

	/**
	 * A single storage write permission, with explanation texts built from the app name.
	 */
	private fun buildPermissionList(): MutableList<PermissionRequestEntity> {
		val permissionRequestEntities = ArrayList<PermissionRequestEntity>()
		val storage = PermissionRequestEntity.creatPermissionItem(
				TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "应用需要您的读写权限", TTAdManagerHolder.getAppName(BaseApp.getInstance()) + "用来保存分享图片",
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
		permissionRequestEntities.add(storage)
		return permissionRequestEntities
	}

	/**
	 * Uses share type 6 for the dialog.
	 */
	internal fun sharePoster(targetView: View) {
		sharePoster(targetView, 6)
	}
	/**
	 * 点击分享好友时，分享图片到好友
	 */
	internal fun sharePoster(targetView: View, shareType: Int) {

		// Captures and shares the view only after the storage permission is granted; a denial is
		// ignored.
		val helper = PermissionHelper.Builder()
				.activity(requireActivity())
				.permissions(buildPermissionList())
				.listener(object : PermissionHelper.PermissionResultListener {
					override fun onSuccess() {
						sharePosters(targetView, shareType)
					}

					override fun onError(msg: String) {

					}
				}).builder()
		helper.show()
	}

	/**
	 * The bitmap is captured on the calling thread between showing and hiding the loading
	 * indicator. A view with zero size yields null, and no dialog opens.
	 */
	private fun sharePosters(targetView: View, shareType: Int) {
		mShareManager = ShareManager2.newInstance(mContext)
		activity?.runOnUiThread { showLoading() }

		val sharePicBitmap = getBitmapByView(targetView)
		activity?.runOnUiThread { hideLoading() }
		if (sharePicBitmap != null) {
			InviteGroupDetailFragment.newInstance(childFragmentManager, shareType, "", "")
					.setOnSuccessClickListener(sharePostersListener(sharePicBitmap, this, shareType))
					.setBitmap(sharePicBitmap)
		}
	}

	/**
	 * 分享好物
	 */
	private fun shareXianBaoPosters(sharePicBitmap: EleSharePt5Entity?) {
		// Shares text only when img is null or empty. Otherwise the image is first saved to a
		// local file and shared with the text, and a failed save shows a failure toast.
		if (sharePicBitmap?.img.isNullOrEmpty()) {
			ShareManager2.newInstance(activity)
					.shareText(sharePicBitmap?.str, 1)
		} else {
			ShareImageHelper.getInstance()
					.saveImageToFile(activity, sharePicBitmap?.img, false,
							Consumer<Uri> { localUriImg ->
								ShareManager2.newInstance(activity)
										.shareFile(sharePicBitmap?.str, localUriImg,
												WeakReference(activity))
							}, Consumer<Throwable> { ToastUtil.showShortToast(activity, "分享失败") })
		}
	}

	/**
	 * Opens the type 7 share dialog for a decoded bitmap. The WeChat targets need WeChat
	 * installed. QQF needs QQ and saves through the presenter, DOWN saves the bitmap, and COPY
	 * copies kou.
	 */
	private fun shareMealPosters(sharePicBitmap: Bitmap, kou: String?) {
		mShareManager = ShareManager2.newInstance(mContext)


		InviteGroupDetailFragment.newInstance(childFragmentManager, 7, "", "")
				.setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
					override fun OnClick(shareTypes: SharePlats) {
						when (shareTypes) {

							SharePlats.WE_CHAT -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								mShareManager?.shareBitmap(sharePicBitmap, 0)
							}
							SharePlats.FRIENDS -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								mShareManager?.shareBitmap(sharePicBitmap, 1)
							}
							SharePlats.QQF -> {
								if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
									showToast("请先安装QQ")
									return
								}
								mPresenter.saveBitmap(null, "", sharePicBitmap, 1, activity!!)
							}
							SharePlats.DOWN -> {
								mPresenter.saveBitmap(null, "", sharePicBitmap, 0, activity!!)
							}
							SharePlats.COPY -> {
								LocalStringUtils.copyText(mContext, kou)
								ToastUtil.showShortToast(mContext, "已复制")
							}
							else -> {
							}
						}
					}
				})
				.setBitmap(sharePicBitmap)


	}

	/**
	 * 好物圈一些页面是分享到微信或者qq需要重新写分享方法
	 */
	private fun shareMeal(targetView: EleSharePt5Entity) {
		// Does nothing once the fragment has no activity.
		if (activity == null)
			return
		mShareManager = ShareManager2.newInstance(mContext)
		// Link shares use the registration H5 link, the entity's outer title and subhead with
		// mTitle as fallback, and an image URL made of getQINIUYUN() plus outerImg. WE_CHAT and
		// FRIENDS differ only in the last argument.
		ShareFragment.newInstance(childFragmentManager, 11)
				.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
					override fun OnClick(type: SharePlats) {
						when (type) {
							SharePlats.WE_CHAT -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								if (mShareManager != null)
									mShareManager!!.shareUrl(targetView.outerTitle?:mTitle,
											ConstUrlHelper.getRegisterH5(),
											targetView.outerSubhead?: mTitle, BaseInfo.getInstance()
													?.sysInfo
													?.getQINIUYUN() + targetView.outerImg, 0)
							}
							SharePlats.FRIENDS -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								if (mShareManager != null)
									mShareManager!!.shareUrl(targetView.outerTitle?:mTitle,
											ConstUrlHelper.getRegisterH5(),
											targetView.outerSubhead?: mTitle, BaseInfo.getInstance()
													?.sysInfo
													?.getQINIUYUN() + targetView.outerImg, 1)
							}
							SharePlats.QQF -> {
								if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
									showToast("请先安装QQ")
									return
								}
								// QQ share bundle with the same fields; results go to uiListener.
								val bundle = Bundle()
								bundle.putString(QQShare.SHARE_TO_QQ_TITLE, targetView.outerTitle?:mTitle)
								bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, targetView.outerSubhead?:mTitle)
								bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, ConstUrlHelper.getRegisterH5())
								bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, BaseInfo.getInstance().sysInfo
										.getQINIUYUN() + targetView.outerImg)
								bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.getInstance()))
								bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
								bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2)
								mTencent?.shareToQQ(mActivity, bundle, uiListener)
							}
							else -> {
							}
						}
					}
				})

	}

	/**
	 * 按钮显示分享
	 */
	internal fun showShareHW() {
		// Share dialog type 9. WE_CHAT sends mUrl as a web page titled with mTitle, DOWN copies
		// mUrl, and other targets do nothing.
		mShareManager = ShareManager2.newInstance(mContext)
		ShareFragment.newInstance(childFragmentManager, 9)
				.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
					override fun OnClick(type: SharePlats) {
						when (type) {
							SharePlats.WE_CHAT -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								if (mShareManager != null)
									mShareManager!!.shareWebPage(mContext, "优惠卡券充值-$mTitle", mUrl ?: "",
											"数量有限，赶快点击进行优惠购买吧", R.mipmap.ic_launcher, 0)
							}
							SharePlats.DOWN -> {
								LocalStringUtils.copyText(activity!!, mUrl)
								showToast("复制成功")
							}
							else -> {
							}
						}
					}
				})

	}

	var wxAppinfo: String? = null

	/**
	 * 点击分享好友时，分享图片到好友
	 */
	internal fun setShareH5App(shareEntity: H5ShareEntity?,activity: FragmentActivity) {
		// Null entities are ignored. Otherwise the storage permission is requested, and a denial
		// shows its message.
		if (shareEntity != null){
			val helper = PermissionHelper.Builder()
					.activity(requireActivity())
					.permissions(buildPermissionList())
					.listener(object : PermissionHelper.PermissionResultListener {
						override fun onSuccess() {
							shareH5AppAction(shareEntity,activity)
						}

						override fun onError(msg: String) {
							ToastUtil.showShortToast(activity,msg)
						}
					}).builder()
			helper.show()
		}
	}

	private fun shareH5AppAction(shareEntity: H5ShareEntity, activity: FragmentActivity) {
		// Entity types "1" to "5" select picture, text, web link, mini program or Base64 image
		// sharing. Each runs on the UI thread, whichever thread called, and any other type shows a
		// failure toast.
		when(shareEntity.type){
			"1"->{
				activity.runOnUiThread {
					shareCommonPic(shareEntity,activity)
				}
			}
			"2"->{
				activity.runOnUiThread {
					shareCommonText(shareEntity,activity)
				}

			}
			"3"->{
				activity.runOnUiThread {
					shareCommonWeb(shareEntity, activity)
				}

			}
			"4"->{
				activity.runOnUiThread {
					shareCommonMini(shareEntity,activity)
				}

			}
			"5"->{
				activity.runOnUiThread {
					shareCommonBase64(shareEntity,activity)
				}

			}
			else -> activity.runOnUiThread {
				ToastUtil.showShortToast(activity,"分享失败")
			}
		}
	}

	/**
	 * Base64图片分享
	 */
	private fun shareCommonBase64(shareEntity: H5ShareEntity,activity: FragmentActivity) {
		// Strips a data URL prefix for jpeg, jpg or png, decodes the rest and offers the type 8
		// share dialog. For example, data:image/png;base64,AAAA keeps AAAA, while any other string
		// is decoded whole.
		mShareManager = ShareManager2.newInstance(mContext)
		try {
			val base64Data = if(shareEntity.base64Data?.startsWith("data:image/jpeg;base64,") == true
					|| shareEntity.base64Data?.startsWith("data:image/jpg;base64,") == true
					|| shareEntity.base64Data?.startsWith("data:image/png;base64,") == true){
				shareEntity.base64Data?.split(",")?.get(1)?:""
			}else
				shareEntity.base64Data
			// Base64.decode throws on invalid input; the catch turns that into a failure toast.
			val decode = Base64.decode(base64Data, Base64.DEFAULT)
			// decodeByteArray returns null for bytes that are not an image, which the else branch
			// handles.
			val sharePicBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
			if (sharePicBitmap != null){
				InviteGroupDetailFragment.newInstance(childFragmentManager, 8, "", "")
						.setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
							override fun OnClick(shareTypes: SharePlats) {
								when (shareTypes) {
									SharePlats.WE_CHAT -> {
										if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
											showToast("请安装微信")
											return
										}
										mShareManager?.shareBitmap(sharePicBitmap, 0)
									}
									SharePlats.FRIENDS -> {
										if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
											showToast("请安装微信")
											return
										}
										mShareManager?.shareBitmap(sharePicBitmap, 1)
									}
									SharePlats.QQF -> {
										if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
											showToast("请先安装QQ")
											return
										}
										mPresenter.saveBitmap(null, "", sharePicBitmap, 1, activity)
									}
									SharePlats.DOWN -> {
										mPresenter.saveBitmap(null, "", sharePicBitmap, 0, activity)
									}

									else -> {
										showToast("分享失败")
									}
								}
							}
						})
						.setBitmap(sharePicBitmap)
			}else
				showToast("分享失败")

		} catch (e: Exception) {
			e.printStackTrace()
			showToast("分享失败")
		}
	}

	/**
	 * 小程序分享
	 */
	private fun shareCommonMini(shareEntity: H5ShareEntity,activity: FragmentActivity) {
		// Type 11 dialog; the handling lives in shareCommonMiniListener.
		ShareFragment.newInstance(childFragmentManager, 11)
				.setOnSuccessClickListener(shareCommonMiniListener(this, activity, shareEntity))
	}

	/**
	 * 分享图片
	 */
	private fun shareCommonPic(shareEntity: H5ShareEntity,activity: FragmentActivity) {
		// Needs an image URL and the poster view. The poster area is shown and the image loaded 80
		// dp wide, with shareCommonPicCallback passed as the load callback.
		mShareManager = ShareManager2.newInstance(mContext)
		if (shareEntity.img.isNullOrEmpty() || iv_diy_act_poster == null){
			ToastUtil.showShortToast(activity, "分享失败")
			return
		}
		llShareDiyActInfo?.visibility = View.VISIBLE
		GlideImageUtil.loadFitWidthImageWithCallback(
				requireContext(),
				shareEntity.img,
				DisplayUtils.dp2px(requireContext(), 80),
				iv_diy_act_poster,
				shareCommonPicCallback(this, activity))

	}

	/**
	 * 纯文本分享
	 */
	private fun shareCommonText(shareEntity: H5ShareEntity,activity: FragmentActivity) {
		// Type 12 dialog for text. WE_CHAT shares the title as text, and DOWN copies it.
		ShareFragment.newInstance(childFragmentManager, 12)
				.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
					override fun OnClick(type: SharePlats) {
						when (type) {
							SharePlats.WE_CHAT -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								ShareManager2.newInstance(activity)
										.shareText(shareEntity.title, 0)
							}
							SharePlats.DOWN -> {
								LocalStringUtils.copyText(activity, shareEntity.title)
								showToast("复制成功")
							}

							else -> {
							}
						}
					}
				})
	}

	/**
	 * 本地h5链接分享
	 */
	private fun shareCommonWeb(shareEntity: H5ShareEntity,activity: FragmentActivity) {
		// Type 6 dialog. WE_CHAT and FRIENDS share the link page and differ only in the last
		// argument; QQF builds a QQ bundle, DOWN copies the link, and any other target shows a
		// failure toast.
		mShareManager = ShareManager2.newInstance(mContext)
		ShareFragment.newInstance(childFragmentManager, 6)
				.setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
					override fun OnClick(type: SharePlats) {
						when (type) {
							SharePlats.WE_CHAT -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								mShareManager?.shareUrl(shareEntity.title,
										shareEntity.link, shareEntity.content,
										shareEntity.img, 0)
							}
							SharePlats.FRIENDS -> {
								if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
									showToast("请安装微信")
									return
								}
								mShareManager?.shareUrl(shareEntity.title,
										shareEntity.link, shareEntity.content,
										shareEntity.img, 1)
							}
							SharePlats.QQF -> {
								if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
									showToast("请先安装QQ")
									return
								}
								val bundle = Bundle()
								bundle.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.title)
								bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY,shareEntity.content)
								bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.link)
								bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareEntity.img)
								bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.getInstance()))
								bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
								bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 2)
								mTencent?.shareToQQ(mActivity, bundle, uiListener)
							}
							SharePlats.DOWN -> {
								LocalStringUtils.copyText(activity,  shareEntity.link)
								showToast("复制成功")
							}
							else -> {
								ToastUtil.showShortToast(activity, "分享失败")
							}
						}
					}
				})
	}

	/**
	 * Receives QQ share results from shareMeal and shareCommonWeb.
	 */
	private var uiListener: IUiListener = newUiListener()

	/**
	 * Runs only after the storage permission is granted. Type 0 shares the meal link. Type 1
	 * decodes the Base64 poster the same way as shareCommonBase64 and opens the poster dialog with
	 * the entity text. Type 2 goes to shareXianBaoPosters, and other types do nothing.
	 */
	internal fun shareMealPoster(targetView: EleSharePt5Entity?, type: Int) {
		val helper = PermissionHelper.Builder()
				.activity(requireActivity())
				.permissions(buildPermissionList())
				.listener(object : PermissionHelper.PermissionResultListener {
					override fun onSuccess() {
						when (type) {
							0 ->
								if (targetView != null) {
									shareMeal(targetView)
								}
							1 -> try {
								val shareString = if(targetView?.base64Data?.startsWith("data:image/jpeg;base64,") == true
										|| targetView?.base64Data?.startsWith("data:image/jpg;base64,") == true
										|| targetView?.base64Data?.startsWith("data:image/png;base64,") == true){
									targetView!!.base64Data?.split(",")?.get(1) ?: ""
								}else
									targetView?.base64Data
								val decode = Base64.decode(shareString, Base64.DEFAULT)
								val sharePicBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.size)
								if (sharePicBitmap != null)
									shareMealPosters(sharePicBitmap, targetView?.text)
								else
									showToast("分享失败")
							} catch (e: Exception) {
								e.printStackTrace()
								showToast("分享失败")
							}

							2 -> shareXianBaoPosters(targetView)
						}
					}

					override fun onError(msg: String) {

					}
				}).builder()
		helper.show()


	}


	/**
	 * Ignores a null entity. Type 0 opens the pay password dialog. Types 1 and 2 set payTypes to
	 * 1, so the next RxBus pay event reports a plain true or false, and ask the presenter for an
	 * order of payMoney converted by stringToInt.
	 */
	fun goToPay(type: Int, shareData: EleSharePt5Entity?, city: String?, provice: String?) {
		if (shareData == null) return
		when (type) {
			0 -> //余额支付

				PayPasswordHelper.showPayDialog(mContext,
						goToPayCallback(this, shareData,city,provice))
			1 -> {
				payTypes = 1
				val activity = requireActivity()
				mPresenter.doPayMeal(activity,"",1,shareData,
						LocalStringUtils.stringToInt(shareData.payMoney),city,provice, Consumer<MealPayEntity> { entity ->
					//微信支付
					val weChatPayBean = WxPayBean()
					// Copies the order fields into a WxPayBean; without an appid, the pay call is
					// skipped and an error toast is shown.
					weChatPayBean.appid = entity.appid
					weChatPayBean.noncestr = entity.noncestr
					weChatPayBean.`package` = entity.packages
					weChatPayBean.partnerid = entity.partnerid
					weChatPayBean.prepayid = entity.prepayid
					weChatPayBean.sign = entity.sign
					weChatPayBean.timestamp = entity.timestamp
					if (!weChatPayBean.appid.isNullOrEmpty()) {
						WxHelper
								.getInstance().pay(getActivity(), weChatPayBean)
					}else
						showToast("支付参数有误")
				},Consumer<String>{ errorStr->
					if (errorStr.contains("密码错误"))
						ToastUtil.showShortToast(getActivity(), errorStr)
					else
						extraNativeCallH5Listener.onPayResult(false)
				})
			}
			2 -> {
				payTypes = 1
				val activity = requireActivity()
				mPresenter.doPayMeal(activity,"",2,shareData,
						LocalStringUtils.stringToInt(shareData.payMoney),city,provice,Consumer<MealPayEntity> { entity ->
					if (entity.aliPay.isNullOrEmpty()) {
						showToast("支付参数有误")
					} else
						AliPayUtil.getInstance()
								.requestOrder(getActivity(), entity.aliPay)
				},Consumer<String>{ errorStr->
					if (errorStr.contains("密码错误"))
						ToastUtil.showShortToast(getActivity(), errorStr)
					else
						extraNativeCallH5Listener.onPayResult(false)
				})
			}
		}

	}

	/**
	 * FROM_PLAT argument; decides whether the coupon view is shown.
	 */
	private var platStr: String? = null
	private var activityId: String? = null
	/**
	 * IS_LOGINS as a string. "2" lets the page load without login; any other value shows the login
	 * prompt to logged-out users.
	 */
	var isLogins: String? = null
	/**
	 * Reset each time initCallback builds a bridge.
	 */
	var isShareDiySuccess: Boolean = false

	/**
	 * Each factory differs only in which argument keys it sets; init falls back to its defaults
	 * for any key left out.
	 */
	companion object  {
		private const val WXAPPINFO = "wxAppinfo"
		private const val newPage = "https:\\/\\/static.meiqia.com\\/dist\\/standalone.html?_=t&eid=YOUR_MEIQIA_EID"
		private const val ACTIVITY_ID = "ACTIVITY_ID"
		private const val OPEN_PATH = "OPEN_PATH"
		private const val URL_KEY = "URL_KEY"
		private const val TITLE_KEY = "TITLE_KEY"
		private const val ISHWPT = "ISHWPT"
		private const val BOOLEAN_TYPE = "BOOLEAN_TYPE"
		private const val WX_MIN_PRO_FILE_PATH = "WX_MIN_PRO_FILE_PATH"
		const val IS_LOGINS = "IS_LOGINS"
		private const val QRCODE_CONTENT = "QRCODE_CONTENT"
		private const val SHARE_PIC_URL = "SHARE_PIC_URL"
		private const val FROM_PLAT = "FROM_PLAT"
		private const val FROM_FC_KEY = "FROM_FC_KEY"
		private const val FROMACTIVITY = "FROMACTIVITY"
		private const val ORDER_STR = "ORDER_STR"
		private const val ORDER_STR2 = "ORDER_STR2"
		/**
		 * Shared by all instances and replaced in every init.
		 */
		private var mTencent: Tencent? = null

		/**
		 * Sets FROMACTIVITY, so the web lifecycle resumes as soon as the page is built.
		 */
		fun create(title: String?, url: String?, plat: String?, activityId: String? = null, wxAppinfo: String?): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putString(WXAPPINFO, wxAppinfo)
			arguments.putBoolean(FROMACTIVITY, true)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * FRAGMENT_EXTRA_TYPE 1 hides the close button and keeps back steps inside the WebView.
		 */
		fun createForMainIndex(
			title: String?,
			url: String?,
			plat: String?,
			activityId: String? = null,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putInt("FRAGMENT_EXTRA_TYPE", 1)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * type false hides the title bar. isLogin is written as text, so the default 1 becomes "1"
		 * and null becomes "null".
		 */
		fun createForMainTab(
			title: String?,
			url: String?,
			plat: String? = null,
			activityId: String? = null,
			isLogin: Int? = 1,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putBoolean("type", false)
			arguments.putString(IS_LOGINS, "$isLogin")
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * Like create, plus ISHWPT, which adds the share button and the invite-code step.
		 */
		fun createHWPT(title: String?, url: String?, plat: String?, activityId: String? = null): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putBoolean(ISHWPT, true)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putString(FROM_PLAT, plat)
			arguments.putBoolean(FROMACTIVITY, true)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * ISHWPT with order values and FRAGMENT_EXTRA_TYPE 1.
		 */
		fun createHWPTForMainIndex(
			title: String?,
			url: String?,
			orderFrom: String?,
			orderFromTab: String?,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putBoolean(ISHWPT, true)
			arguments.putString(ORDER_STR, orderFrom)
			arguments.putString(ORDER_STR2, orderFromTab)
			arguments.putInt("FRAGMENT_EXTRA_TYPE", 1)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * ISHWPT with order values and a hidden title bar.
		 */
		fun createHWPTForMainTab(
			title: String?,
			url: String?,
			orderFrom: String?,
			orderFromTab: String?,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putBoolean(ISHWPT, true)
			arguments.putBoolean("type", false)
			arguments.putString(ORDER_STR, orderFrom)
			arguments.putString(ORDER_STR2, orderFromTab)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * Hidden title bar; only orderFromTab is set, which is enough for visibility changes to
		 * load the URL.
		 */
		fun createMainTab(
			title: String?, url: String?,
			orderFromTab: String?,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(ORDER_STR2, orderFromTab)
			arguments.putBoolean("type", false)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * Like createForMainIndex, plus order values and IS_LOGINS.
		 */
		fun createNewForMainIndex(
			title: String?, url: String?, plat: String? = null, activityId: String? = null,
			orderFrom: String?,
			isLogin: Int? = 1,
			orderFromTab: String?,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putInt("FRAGMENT_EXTRA_TYPE", 1)
			arguments.putString(ORDER_STR, orderFrom)
			arguments.putString(ORDER_STR2, orderFromTab)
			arguments.putString(IS_LOGINS, "$isLogin")
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * Same arguments as createNewForMainIndex, except that it hides the title bar instead of
		 * setting FRAGMENT_EXTRA_TYPE.
		 */
		fun createNewForMainIndexNoTile(
				title: String?, url: String?, plat: String? = null, activityId: String? = null,
				orderFrom: String?,
				isLogin: Int? = 1,
				orderFromTab: String?,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putString(ORDER_STR, orderFrom)
			arguments.putString(ORDER_STR2, orderFromTab)
			arguments.putBoolean("type", false)
			arguments.putString(IS_LOGINS, "$isLogin")
			subFragment.arguments = arguments
			return subFragment
		}
		/**
		 * 自定义标题栏的
		 */
		fun createNotTitleBar(
			title: String?, url: String?, plat: String?, actId: String? = null,
			isNotTitleBar: Boolean? = false,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, actId)
			// The type argument equals isNotTitleBar. The default false hides the title bar; an
			// explicit true or a null keeps it.
			arguments.putBoolean("type", isNotTitleBar ?: true)
			arguments.putBoolean(FROMACTIVITY, true)
			subFragment.arguments = arguments
			return subFragment
		}
		/**
		 * 自定义标题栏的
		 */
		fun createNotTitleBarNew(
			title: String?,
			url: String?,
			plat: String?,
			actId: String? = null,
			orderFrom: String? = null,
			isNotTitleBar: Boolean? = false,
			isLogin: Int? = 1,
			orderFromTab: String?,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, actId)
			// Same title bar rule as createNotTitleBar, plus order values and IS_LOGINS.
			arguments.putBoolean("type", isNotTitleBar ?: true)
			arguments.putString(ORDER_STR, orderFrom)
			arguments.putString(ORDER_STR2, orderFromTab)
			arguments.putString(IS_LOGINS, "$isLogin")
			subFragment.arguments = arguments
			return subFragment
		}

		fun createNotTitleTab(
			title: String?,
			url: String?,
			height: Int?,
			orderFrom:String?,
			orderFromTab:String?): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putBoolean("type", false)
			// CHAT_ID true selects the wrap layout, and CHAT_TYPE_P2P carries the height; a height
			// above 0 makes the WebView transparent.
			arguments.putBoolean("CHAT_ID", true)
			arguments.putInt("CHAT_TYPE_P2P", height ?: 0)
			arguments.putString(ORDER_STR, orderFrom)
			arguments.putString(ORDER_STR2, orderFromTab)
			subFragment.arguments = arguments
			return subFragment
		}

		fun createNotTitleTabData(
			title: String?,
			url: String?,
			height: Int?,
			str:String?): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putBoolean("type", false)
			arguments.putBoolean("CHAT_ID", true)
			arguments.putInt("CHAT_TYPE_P2P", height?:0)
			// Instead of order values, this passes str as BOOLEAN_TYPE.
			arguments.putString(BOOLEAN_TYPE,str)
			subFragment.arguments = arguments
			return subFragment
		}

		/**
		 * 分享创自定义WEB
		 */
		fun createShareWeb(
				title: String?, url: String?, sharePicUrl: String?, qrcodeContent: String?, openPath: String?, wxMinProPath: String?, plat: String?,
				activityId: String? = null): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			// SHARE_PIC_URL, QRCODE_CONTENT, OPEN_PATH and WX_MIN_PRO_FILE_PATH feed
			// checkDealwithShare.
			arguments.putString(SHARE_PIC_URL, sharePicUrl)
			arguments.putString(QRCODE_CONTENT, qrcodeContent)
			arguments.putString(OPEN_PATH, openPath)
			arguments.putString(WX_MIN_PRO_FILE_PATH, wxMinProPath)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putString(FROM_PLAT, plat)
			arguments.putBoolean(FROMACTIVITY, true)
			subFragment.arguments = arguments
			return subFragment
		}
		/**
		 * 分享创自定义WEB
		 */
		fun createShareWebNo(
				title: String?, url: String?, sharePicUrl: String?, qrcodeContent: String?, openPath: String?, wxMinProPath: String?, plat: String?,
				activityId: String? = null): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			arguments.putString(SHARE_PIC_URL, sharePicUrl)
			arguments.putString(QRCODE_CONTENT, qrcodeContent)
			arguments.putString(OPEN_PATH, openPath)
			arguments.putString(WX_MIN_PRO_FILE_PATH, wxMinProPath)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putString(FROM_PLAT, plat)
			// Same as createShareWeb, but it hides the title bar and leaves FROMACTIVITY unset.
			arguments.putBoolean("type", false)
			subFragment.arguments = arguments
			return subFragment
		}

		fun create(title: String?, url: String?, isFromFc: Boolean, plat: String?, activityId: String? = null): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			// isFromFc turns on float URL tracking and the close-to-float-window behaviour.
			arguments.putBoolean(FROM_FC_KEY, isFromFc)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putString(FROM_PLAT, plat)
			arguments.putBoolean(FROMACTIVITY, true)
			subFragment.arguments = arguments
			return subFragment
		}

		fun createForMainIndex(
				title: String?,
				url: String?,
				isFromFc: Boolean?,
				plat: String? = null,
				activityId: String? = null,
		): WebViewSubFragment {
			val subFragment = WebViewSubFragment()
			val arguments = Bundle()
			arguments.putString(TITLE_KEY, title)
			arguments.putString(URL_KEY, url)
			// A null isFromFc is stored as false.
			arguments.putBoolean(FROM_FC_KEY, isFromFc ?: false)
			arguments.putString(FROM_PLAT, plat)
			arguments.putString(ACTIVITY_ID, activityId)
			arguments.putInt("FRAGMENT_EXTRA_TYPE", 1)
			subFragment.arguments = arguments
			return subFragment
		}
	}

	override fun isWeb(): Boolean {
		return true
	}
}
