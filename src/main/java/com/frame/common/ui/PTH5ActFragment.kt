/*
 * Hosts a promotional H5 page in an X5 web view inside a fragment, loading it only after the
 * presenter has reported a platform-specific link and only while the fragment is visible. The
 * presenter result callbacks store the page address in mUrl, along with poster, QR-code and
 * open-path fields. They then call checkDealwithShare to fill the poster views, and call loadUrl
 * only when isVisibleToUser is set. loadUrl tears down any previous web view and builds a new
 * SuperWebX5 that uses the shared WebViewClient and WebChromeClient. It also registers a WebBridge
 * under the name "android", so page script reaches the handlers built in initCallback. The
 * visibility hooks keep isVisibleToUser, JavaScript enablement and the web lifecycle in step, and
 * they retry a deferred load while isLoad is still true.
 */
package com.frame.common.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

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
import com.frame.common.entity.JtkDataEntityInCom
import com.frame.common.entity.LoginInfo
import com.frame.common.presenter.SavePhotosShareListener
import com.frame.common.entity.MtyxResponseBean
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.getWxPayHost
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CashCouponNumView
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.common.ActivityModel
import com.frame.core.common.RxBus
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.event.RxBusEvent
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.CopyClipbordHelper
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ScreenUtil
import com.frame.core.utils.ShapeUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper
import com.frame.core.zxing.encode.CodeCreator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import app.goods.share.ShareImageHelper
import app.config.common.kit.ReviewUtils
import app.common.base.share.ShareManager2
import app.jsbridge.WebBridge
import app.jsbridge.NavCallback
import app.jsbridge.ElmCallback
import app.jsbridge.MtCallback
import app.jsbridge.MtyxCallback
import app.jsbridge.PartIntroCallback
import app.jsbridge.DdCallback
import app.common.base.jsbridge.WebCallback
import app.common.base.jsbridge.DiyActivityCallback
import app.jsbridge.ShopCallback
import app.common.base.jsbridge.MtJumpitem
import app.ui.util.DpUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture

class PTH5ActFragment : BaseFragment<WebViewPresenter>(), WebViewContract.View {
  /**
   * Set by onFragmentPause; onFragmentResume acts only while it is true and then clears it, so the
   * resume work runs once per pause.
   */
  private var isPasuse = false
  /**
   * Becomes true in onResume once a SuperWebX5 exists. While it is false, loadUrl adds an extra JS
   * enable, lifecycle resume and reload; the bridge close handlers only navigate back once it is
   * true.
   */
  var isSuperWebX5NotNull = false
  /**
   * Gate for every presenter callback: when false, the link is only stored in mUrl, and a
   * visibility hook loads it later. It is written by init, onResume, setUserVisibleHint,
   * onHiddenChanged, onFragmentVisible and onFragmentPause.
   */
  private var isVisibleToUser = false
  /**
   * Cancelled with interruption and cleared in onDestroyView.
   */
  var schedule: ScheduledFuture<*>? = null
  /**
   * Poster image URL taken from the app settings by each result callback; checkDealwithShare fills
   * the poster and QR views only when this is non-empty.
   */
  var sharePicUrl = ""
  /**
   * Written by onMtwm and onMtyxResult.
   */
  var shareMtMinUrl: String? = ""
  /**
   * QR content: a value ending in "jpg" is loaded as an image, and anything else is shortened by
   * the presenter and drawn as a QR code in getShortLink.
   */
  var qrcodeContentOriginal = ""
  var openAppPath = ""
  /**
   * Image URL loaded into imgQRCodeMin by checkDealwithShare.
   */
  var wxMinProFilePath = ""
  /**
   * Comes from the TITLE_KEY argument and falls back to the app name when that argument is null or
   * empty.
   */
  var mTitle: String? = null
  /**
   * Last page address reported by the presenter. Visibility hooks reload it, and the share dialog
   * builds its link by appending "&share=2" to it.
   */
  private var mUrl: String? = null
  /**
   * Both share-picture arguments are passed to ConstUrlHelper.getFinalUrl on every load. A
   * non-empty sharePicUrl2Arg also enables the deferred loads in the visibility hooks.
   */
  private var sharePicUrlArg: String? = null
  private var sharePicUrl2Arg: String? = null
  /**
   * Chooses the coupon platform in checkDealwithShare and is sent to the presenter in getChainUrl.
   * The value 56 alone makes needShare return true; a missing argument gives 0.
   */
  var mTargetActId = 0
  private var mSuperWebX5: SuperWebX5? = null
  /**
   * Answers false for every URL, permission set and action it is asked about.
   */
  private var mPermissionInterceptor = PermissionInterceptor { url, permissions, action ->
    false
  }
  /**
   * Receives page titles and does nothing with them, so the title bar keeps mTitle.
   */
  private var mCallback = ChromeClientCallbackManager.ReceivedTitleCallback { view, title ->
  }
  /**
   * Assigned in checkDealwithShare and showShare, and released in onDestroyView.
   */
  private var mShareManager: ShareManager2? = null
  /**
   * A fresh instance is created for each loadUrl; the previous one is destroyed there and again in
   * onDestroyView.
   */
  var webView: WebView? = null

  /**
   * Holds the data goToMtyx needs. Its qrcodeContent is cleared on every onMtyxResult and set only
   * after the short-link fetch succeeds.
   */
  private val mtyxResponseBean: MtyxResponseBean by lazy {
    MtyxResponseBean()
  }

  val service = Executors.newScheduledThreadPool(1)

  /**
   * Dims and disables the right title-bar button while a page loads: at 60 progress it gets alpha
   * 0.5 and cannot be clicked, and at 100 it returns to full alpha and is enabled again.
   */
  private var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
      if (newProgress >= 100) {
        mIvRightView?.alpha = 1f
        mIvRightView?.isEnabled = true
      } else {
        mIvRightView?.alpha = 0.5f
        mIvRightView?.isEnabled = false
      }
      super.onProgressChanged(view, newProgress)
    }
  }

  /**
   * Replaced by the host returned from getWxPayHost each time a tenpay payment URL is intercepted.
   */
  var referer = "http://tq.shop.example"

  /**
   * One client instance is shared by every SuperWebX5 that loadUrl builds.
   */
  private var mWebViewClient: WebViewClient = object : WebViewClient() {
    //加载页面结束时回调，每一个Frame页面加载完毕后都会回调该函数
    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      // Because this runs after any frame finishes, the first completed load stops the visibility
      // hooks from reloading mUrl again.
      isLoad = false
    }

    //决定是否重定向，返回true就是不会重定向了，也就是需要自己处理
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
      // For these two app schemes the host activity is finished once the URL has been handed to
      // the installed app. If the app is missing, the URL falls through to the checks below and
      // finally to the default handling.
      if (url.startsWith("pinduoduo")) {
        if (ToActivityUtils.isInstallPdd(mContext)) {
          ToActivityUtils.goToPdd(requireActivity(), url, mUrl ?: "", null)
          activity?.finish()
          return true
        }
      }
      if (url.startsWith("imeituan://")) {
        if (ToActivityUtils.isInstallMeiTuan(mContext)) {
          ToActivityUtils.goToMeiTuan(mContext, url, mUrl ?: "")
          activity?.finish()
          return true
        }
      }
      // Only the two intent-based schemes are inside the try. If starting the activity throws, for
      // example because no activity handles the URI, false is returned and the web view keeps the
      // URL.
      try {
        if (url.startsWith("weixin://")) {
          val api = WXAPIFactory.createWXAPI(mContext, null)
          // When WeChat is missing, the URL is still consumed (true), so the web view never tries
          // to load a scheme it cannot open.
          if (!api.isWXAppInstalled) {
            showToast("请安装微信")
            return true
          }
          val intent = Intent()
          intent.action = Intent.ACTION_VIEW
          intent.data = Uri.parse(url)
          startActivity(intent)
          return true
        } else if (url.startsWith("alipays://")) {
          val intent = Intent()
          intent.action = Intent.ACTION_VIEW
          intent.data = Uri.parse(url)
          startActivity(intent)
          return true
        }
      } catch (e: Exception) {
        return false
      }

      //微信支付页面需带上Referer加载
      if (url.contains("https://wx.tenpay.com")) {
        // The URL is reloaded with a Referer header derived from the URL itself. True is returned
        // because view.loadUrl has already started that load.
        val extraHeaders: MutableMap<String, String> = HashMap()
        extraHeaders["Referer"] = url.getWxPayHost()
        view.loadUrl(url, extraHeaders)
        referer = url.getWxPayHost()
        return true
      }
      // Every other URL, including the two app schemes when their app is absent, goes to the
      // default handling.
      return super.shouldOverrideUrlLoading(view, url)
    }
  }

  /**
   * Starts true and is cleared by the first onPageFinished.
   */
  var isLoad = true

  fun sharePoster(targetView: View) {
    // Uses share type 6, which flows through savePhotos into both the dialog and
    // SavePhotosShareListener.
    sharePoster(targetView, 6)
  }

  fun sharePoster(targetView: View, shareType: Int) {
    // The Consumer calls savePhotos with whatever Boolean the permission helper passes.
    PermissionHelper.showFilePermission(mContext as Activity, object : Consumer<Boolean> {
      override fun accept(aBoolean: Boolean) {
        savePhotos(targetView, shareType)
      }
    })
  }

  fun shareXianBaoPosters(shareEntity: EleSharePt5Entity?) {
    // A null entity or an empty image gives a plain-text share with type 1. Otherwise the image is
    // saved first and shared by its file Uri, and any save error shows a share-failed toast.
    if (shareEntity?.img.isNullOrEmpty()) {
      ShareManager2.getInstance(activity).shareText(shareEntity?.str, 1)
    } else {
      ShareImageHelper.getInstance().saveImageToFile(activity, shareEntity?.img, false,
        object : Consumer<Uri> {
          override fun accept(uri: Uri) {
            ShareManager2.getInstance(activity).shareImage(shareEntity?.str, uri,
              WeakReference(activity))
          }
        }, object : Consumer<Throwable> {
          override fun accept(e: Throwable) {
            ToastUtil.showShortToast(activity, "分享失败")
          }
        })
    }
  }

  /**
   * Returns null when the view has not been laid out, meaning its width or height is 0. RGB_565
   * has no alpha channel and takes 2 bytes per pixel, so a 1080x1920 view needs about 4 MB.
   */
  private fun getBitmapByView(view: View): Bitmap? {
    var bmp: Bitmap? = null
    if (view.width > 0 && view.height > 0) {
      bmp = Bitmap.createBitmap(view.width, view.height,
        Bitmap.Config.RGB_565)
      val canvas = Canvas(bmp)
      view.draw(canvas)
    }
    return bmp
  }

  override fun createPresenter(): WebViewPresenter {
    return WebViewPresenter()
  }

  override fun getFragmentLayoutId(): Int {
    return R.layout.com_fragment_main_webview
  }

  override fun isWeb(): Boolean {
    return true
  }

  /**
   * Reads the arguments and sets up the title bar, then requests the platform link for logged-in
   * users. It runs inside initView before the click listeners are set.
   */
  private fun init() {
    if (arguments?.getBoolean(SHOWTITLEBAR, false) != true) {
      hideTitleBar()
    } else {
      //是否展示了首页app
      if (ActivityModel.getInstance()?.recentActivity?.componentName?.className?.let {
          it.contains(
            "MainActivity")
        } == true ||
        ActivityModel.getInstance()?.recentActivity?.componentName?.className?.let {
          it.contains(
            "MallSecondPageActivity")
        } == true
      ) {
        mIvRightView?.visibility = View.GONE
        hideBack()
      } else {
        isVisibleToUser = true
      }
      val rootView = mView?.findViewById<View>(R.id.v_root)
      rootView?.apply {
        visibility = View.VISIBLE
        // Assigning layoutParams back makes the view re-layout with the 30 dp height; changing the
        // height field alone does not trigger a re-layout.
        layoutParams?.apply {
          height = DisplayUtils.dp2px(requireContext(), 30)
          rootView.layoutParams = this
        }
      }
    }
    if (ShapeUtils.isNeedChange()) {
      ShapeUtils.changeViewBackground(requireView().findViewById<TextView>(R.id.tv_login), 4, 5)
    }
    mTitle = arguments?.getString(TITLE_KEY)
    sharePicUrlArg = arguments?.getString(SHARE_PIC_URL)
    sharePicUrl2Arg = arguments?.getString(SHARE_PIC_URL2)
    if (TextUtils.isEmpty(mTitle)) {
      mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
    }

    setTitleText(mTitle)
    // Yields 0 when the arguments are null, and Bundle.getInt also returns 0 when the key is
    // absent.
    mTargetActId = arguments?.getInt(TARGET_ID_KEY) ?: 0
    // No link is requested for logged-out users here; refresh and onFragmentVisible request it
    // later once the user is logged in.
    if (LoginInfo.getInstance().isLogin) {
      getChainUrl()
    }
  }

  /**
   * Rebuilds the whole web stack for one page. Any URL not starting with "http" is ignored,
   * including the empty string that callers pass when their URL is null.
   */
  private fun loadUrl(url: String) {
    if (!url.startsWith("http")) {
      return
    }
    // requireView throws when the fragment has no view, so callers must only call this between
    // view creation and destruction.
    if (requireView().findViewById<LinearLayout>(R.id.mLlWeb) == null) {
      return
    }
    // The old SuperWebX5 and web view are destroyed before the new pair is built, so at most one
    // web view sits in mLlWeb.
    mSuperWebX5?.destroy()
    webView?.destroy()
    webView = WebView(mActivity)
    // getWebSetting runs during this chain, after webView has been replaced, so its settings land
    // on the new view.
    mSuperWebX5 = SuperWebX5.with(this)
      .setSuperWebParent(requireView().findViewById<LinearLayout>(R.id.mLlWeb), LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT))
      .setWebView(webView)
      .useDefaultIndicator()
      .setWebSettings(getWebSetting())
      .setWebViewClient(mWebViewClient)
      .setWebChromeClient(mWebChromeClient)
      .setReceivedTitleCallback(mCallback).setPermissionInterceptor(
        mPermissionInterceptor).setNotifyIcon(R.mipmap.download)
      .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
      .interceptUnkownScheme() //拦截找不到相关页面的Scheme
      .openParallelDownload()
      .createSuperWeb()
      .ready()
      .go(ConstUrlHelper.getFinalUrl(url, sharePicUrlArg, sharePicUrl2Arg))
    // The bridge is attached to jsInterfaceHolder after go() has started the page load.
    val bridge = initCallback()
    if (null != mSuperWebX5) {
      val jsInterfaceHolder = mSuperWebX5?.jsInterfaceHolder
      jsInterfaceHolder?.addJavaObject("android", bridge)
    }
    // Until onResume has seen an instance, the page is also JS-enabled, resumed and reloaded here,
    // so a load made before the first resume is not left paused.
    if (!isSuperWebX5NotNull) {
      setWebJsEnable(true)
      mSuperWebX5?.webLifeCycle?.onResume()
      mSuperWebX5?.loader?.reload()
    }
  }

  /**
   * Builds a new WebBridge for each loadUrl and fills every callback group on it. Handlers that
   * touch the web view post to the UI thread, because JavaScript interface calls arrive off the
   * main thread.
   */
  private fun initCallback(): WebBridge {
    val bridge = WebBridge()
    // This companion flag is shared by all instances and is reset on each bridge build.
    isShareDiySuccess = false
    bridge.setNavCallback(object :
      NavCallback {
      override fun doWithCategory(position: Int, url: String?) {
      }

      override fun backPage() {
        mActivity?.runOnUiThread {
          mSuperWebX5?.back()
        }
      }

      override fun openH5(url: String?, orderSource: Int, urlId: Int) {
      }

      // The only visible effect is a toast when the page passes a null or empty URL.
      override fun openUrl(inputUrl: String?) {
        mActivity?.runOnUiThread {
          if (inputUrl.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, "打开链接无效")
          }
        }
      }

      override fun closeWeb() {
        // Going back only happens once onResume has flagged an existing SuperWebX5.
        if (isSuperWebX5NotNull) {
          backPage()
        }
      }
    })
    bridge.setElmCallback(object :
      ElmCallback {
      override fun doWithCategory(position: Int, url: String?) {
      }

      override fun doWithCar(id: String?, url: String?, caculate: Boolean, diyName: String?,
        diyPic: String?) {
        // Null strings become empty and the Boolean is sent as the text "true" or "false".
        ToActivityUtils.starElem(context, id ?: "", url ?: "", caculate.toString(), diyName ?: "",
          diyPic ?: "")
      }

      override fun openH5(url: String?, orderSource: Int, urlId: Int) {
      }

      override fun openUrl(url: String?) {
        mActivity?.runOnUiThread {
          if (url.isNullOrEmpty()) {
            ToastUtil.showShortToast(mContext, "打开链接无效")
          }
        }
      }

      override fun closeElm() {
        if (isSuperWebX5NotNull) {
          mActivity?.runOnUiThread {
            mSuperWebX5?.back()
          }
        }
      }
    })
    bridge.setMtCallback(object :
      MtCallback {
      override fun doWithCategory(position: Int, url: String?, sort: String?) {
      }

      override fun doWithMtItem(categoryItem: Int, categoryUrl: String?, sort: String?,
        mJumpitem: MtJumpitem?, styleTag: Int) {
      }

      override fun doWithSearch(searchKey: String?, sort: String?, categoryItem: Int,
        categoryUrl: String?) {
        ToActivityUtils.starMtSearch(context, searchKey, sort, categoryItem.toString(),
          categoryUrl)
      }

      override fun doWithCollections(searchKey: String?, collect: String?) {
        ToActivityUtils.startMtCollects(context, searchKey, collect)
      }

      override fun openH5(url: String?, orderSource: Int, idIndex: Int) {
      }

      override fun closeWeb() {
        if (isSuperWebX5NotNull) {
          mActivity?.runOnUiThread {
            mSuperWebX5?.back()
          }
        }
      }
    })
    bridge.setMtyxCallback(object : MtyxCallback {

      override fun doWithMineData(url: String?, isMTXPShow: Boolean, mTXPUrl: String?,
        isMTMSShow: Boolean, mTMSUrl: String?) {

        // The first matching branch wins. For example, isMTXPShow true with an empty mTXPUrl falls
        // through to the second check, and a null url after both fails opens nothing.
        if (isMTXPShow && !mTXPUrl.isNullOrEmpty()) {
          ToActivityUtils.startMtHomeActivity()
        } else if (isMTMSShow && !mTMSUrl.isNullOrEmpty()) {
          WebViewActivity
            .createWeb(mActivity as Activity, mTitle, mTMSUrl)
        } else if (!url.isNullOrEmpty()) {
          WebViewActivity
            .createWeb(mActivity as Activity, "美团商品详情页", url)
        }
      }

      override fun shareProMiniPro(title: String?, shareImg: String?, share: String?,
        id: String?) {
        context?.apply {
          WebViewActivity
            .createShareProWeb(this, "自定义商品",
              ConstUrlHelper.getShareProUrl(if (id == "null") "" else id ?: ""),
              title,
              shareImg, share)
        }
      }

      override fun onQrcodeInfo(success: Boolean) {

      }

      override fun startManyiou() {
        context?.apply {
          WebViewActivity
            .createShareWeb(this, "美团优选",
              ConstUrlHelper.getMTJFH5(),
              BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa",
              "", "", "")
        }
      }

      override fun startJFH5() {
        WebViewActivity
          .createWeb(mActivity as Activity, "美团优选报名", ConstUrlHelper.getMtyxBMUrl())
      }

      override fun openH5(url: String?, orderSource: Int, urlId: Int) {
      }
    })
    bridge.setPartIntroCallback(object :
      PartIntroCallback {
      override fun doWithPartIntro(orderSource: Int, goodId: String?, type: String?,
        allowCall: Boolean, showVip: Boolean, platformType: String?, hytitle: String?) {

        context?.apply {
          ToActivityUtils
            .startThirdAppDeatil(this, hytitle, goodId, isAddCar = false)
        }
      }
    })
    bridge.setDdCallback(object :
      DdCallback {
      override fun doWithSelect(position: String?, showTab: String?, categoryId1: String?,
        categoryId2: String?, categoryId3: String?, showType: String?, sort: String?,
        sellout: String?, page: String?) {
      }

      override fun doWithDetails(goodId: String?, orderSource: Int) {
        // A null or empty goods id only produces a toast.
        if (goodId.isNullOrEmpty()) {
          ToastUtil.showShortToast(mContext, "数据不正确")
        }
      }

      override fun openH5(url: String?, orderSource: Int, urlId: Int) {
      }
    })
    bridge.setWebCallback(object : WebCallback {
      override fun openCPS(url: String?) {
      }

      override fun onActivityClick(url: String) {
        // Opens the clicked URL in a new WebViewActivity with an empty title.
        WebViewActivity.createWeb(mActivity as Activity, "", url)
      }
    })
    bridge.setDiyActivityCallback(object :
      DiyActivityCallback {
      override fun showShareImageDialog(title: String, share: String, shareImg: String,
        platform: String, type: String) {
      }

      override fun goBuyVip() {
      }
    })
    bridge.setShopCallback(object :
      ShopCallback {
      override fun showShopShareImageDialog(title: String, share: String, shareImg: String,
        platform: String, type: String) {
      }

      override fun selfBuyRetail() {

      }

      override fun shareProductify(reportId: String, title: String, shareImg: String,
        url: String) {
        context?.apply {
          // Opens a share-product page whose address is built from reportId, passing the title,
          // image and URL straight through.
          WebViewActivity.createShareProWeb(this, "自定义商品",
            ConstUrlHelper.getShareShopUrl(reportId), title, shareImg,
            url)
        }
      }

      override fun openH5(url: String?, orderSource: Int, urlId: Int) {
      }
    })
    // The page's app calls (auth checks, shares, jumps, payments) reach this page's handlers.
    bridge.setOnCloseListener(PTH5ActFragmentNavCallback(this))
    bridge.setOnPosterListener(PTH5ShopCallback(this))
    bridge.setOnShareListener(PTH5ActShareAppCallback(this))
    bridge.setOnMealShareListener(PTH5ActFragmentMtCallback(this))
    bridge.setOnLocationListener(PTH5ActFragmentElmCallback(this))
    bridge.setOnAppOpenListener(PTH5ActMtyxCallback(this))
    bridge.setOnPageListener(PTH5ActPartIntroCallback(this))
    bridge.setOnLoginListener(PTH5ActLinkCallback(this))
    bridge.setOnDdListener(PTH5ActDdCallback(this))

    // The caller registers this bridge as the JavaScript object "android".
    return bridge
  }

  /**
   * Enables JavaScript, zoom, wide viewport and single-column layout on the current webView and
   * blocks file-URL script access. It then lets the default settings manager apply its own
   * settings to the same view. When webView is null, only the manager step runs.
   */
  fun getWebSetting(): WebSettings<*> {
    var settings = WebDefaultSettingsManager.getInstance()
    webView?.settings?.javaScriptEnabled = true //设置能够解析Javascript
    webView?.settings?.allowFileAccessFromFileURLs = false //设置是否允许通过 file url 加载的 Javascript 读取其他的本地文件
    webView?.settings?.allowUniversalAccessFromFileURLs = false //设置是否允许通过 file url 加载的 Javascript 读取全部资源(包括文件,http,https)
    //缩放操作
    webView?.settings?.setSupportZoom(true) //支持缩放
    webView?.settings?.builtInZoomControls = true //设置内置的缩放控件
    webView?.settings?.javaScriptCanOpenWindowsAutomatically = true //支持自动打开网页
    webView?.settings?.useWideViewPort = true //将图片调整到适合webview的大小
    webView?.settings?.allowContentAccess = true
    webView?.settings?.layoutAlgorithm = com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
    webView?.settings?.loadWithOverviewMode = true
    webView?.settings?.setMixedContentMode(0)
    settings.toSetting(webView)
    return settings
  }

  @SuppressLint("SetJavaScriptEnabled")
  fun setWebJsEnable(enable: Boolean) {
    // Does nothing until loadUrl has created a SuperWebX5; it targets the view held by webCreator.
    mSuperWebX5?.webCreator?.get()?.settings?.javaScriptEnabled = enable
  }

  /**
   * A FRAGMENT_EXTRA_TYPE argument of 1 hides the close button. When ShapeUtils.isNeedChange
   * holds, tv_login's background is set twice, with (4, 5) inside init and then (4, 6) here, so
   * this later call is the one left in place.
   */
  override fun initView(view: View?, savedInstanceState: Bundle?) {
    this@PTH5ActFragment.arguments?.apply {
      if (getInt("FRAGMENT_EXTRA_TYPE") == 1) {
        requireView().findViewById<LinearLayout>(R.id.llClose).visibility = View.GONE
      }
    }
    mPresenter?.initTencent()
    init()
    if (ShapeUtils.isNeedChange()) {
      ShapeUtils.changeViewBackground(requireView().findViewById<TextView>(R.id.tv_login), 4, 6)
    }
    onClickListener()
  }

  private fun onClickListener() {

    requireView().findViewById<LinearLayout>(R.id.llComplains).setOnClickListener(View.OnClickListener { })

    // Back moves through the web history and does not leave the screen; the host-level back is
    // handled in onBackPress.
    requireView().findViewById<LinearLayout>(R.id.llBack).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        if (null != mSuperWebX5) {
          mSuperWebX5?.back()
        }
      }
    })
    requireView().findViewById<LinearLayout>(R.id.llWxPro)?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        goToMtyx()
      }
    })
    // The text button and the floating button both reload the current page and do nothing before
    // the first load.
    requireView().findViewById<LinearLayout>(R.id.llRefresh).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        if (null != mSuperWebX5) {
          mSuperWebX5?.loader?.reload()
        }
      }
    })
    requireView().findViewById<FloatingActionButton>(R.id.fab_refresh).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View?) {
        if (null != mSuperWebX5) {
          mSuperWebX5?.loader?.reload()
        }
      }
    })
  }

  private fun goToMtyx() {
    // Acts only after onMtyxResult's short-link fetch has succeeded; otherwise the click does
    // nothing.
    if (!mtyxResponseBean.qrcodeContent.isNullOrEmpty()) {
      activity?.apply {
        WebViewActivity.createShareWeb(this, "美团优选",
          ConstUrlHelper.getMtyxH5(), BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa",
          mtyxResponseBean.h5Path ?: "", mtyxResponseBean.openPath ?: "",
          mtyxResponseBean.wxMinProPath ?: "")
      }

    }
  }

  override fun onResume() {
    // The first resume after loadUrl sets this flag, which changes how loadUrl and the bridge
    // close handlers behave afterwards.
    if (null != mSuperWebX5) {
      isSuperWebX5NotNull = true
    }
    // JavaScript and the web lifecycle are resumed before super.onResume, regardless of
    // visibility.
    setWebJsEnable(true)
    mSuperWebX5?.webLifeCycle?.onResume()
    super.onResume()
    // Only a recent activity other than these two marks the page visible on resume; the two named
    // cases leave isVisibleToUser as it was.
    when {
      ActivityModel.getInstance()?.recentActivity?.componentName?.className?.let {
        it.contains("MainActivity")
      } == true -> {
      }
      ActivityModel.getInstance()?.recentActivity?.componentName?.className?.let {
        it.contains(
          "MallSecondPageActivity")
      } == true -> {
      }
      else -> {
        LogUtils.d("webViewVisible", "---------------")
        isVisibleToUser = true
      }
    }
  }

  override fun onPause() {
    super.onPause()
    mSuperWebX5?.webLifeCycle?.onPause()
    (CopyClipbordHelper.getInstance()?.getClipbordContentWithDo(false) ?: "").let {
      if (!TextUtils.isEmpty(it)) { // 判断剪贴本中是否有内容
        LocalStringUtils.copyText(context, it)
      }
    }
  }

  override fun onDestroyView() {
    // Teardown order: release the share manager, destroy SuperWebX5 and then the raw web view,
    // cancel the scheduled task, and call super last.
    mShareManager?.release()
    if (null != mSuperWebX5) {
      mSuperWebX5?.destroy()
    }
    webView?.destroy()
    schedule?.cancel(true)
    schedule = null

    super.onDestroyView()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Every activity result is passed on, whatever its request code.
    mSuperWebX5!!.uploadFileResult(requestCode, resultCode, data)
  }

  private fun startAliPayActivity(url: String) {
    try {
      val intent: Intent
      // Parses an intent-scheme URI and adds the browsable category. Clearing the component drops
      // any explicit target named in the URI, so the system resolves the intent. Parse or launch
      // failures are only printed.
      intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
      intent.addCategory(Intent.CATEGORY_BROWSABLE)
      intent.component = null
      startActivity(intent)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Shows the coupon view for the target ids mapped here; any other id shows none. When the poster
   * image view exists and sharePicUrl is set, it loads the poster, the mini-program image and the
   * QR code.
   */
  private fun checkDealwithShare() {
    when (mTargetActId) {
      54 -> {
        showCouponInfo(MoneyCaltHelper.Platfroms.DIDI.name)
      }
      34, 39, 47 -> {
        showCouponInfo(MoneyCaltHelper.Platfroms.DM.name)
      }
      35, 56 -> {
        showCouponInfo(MoneyCaltHelper.Platfroms.EL.name)
      }
    }
    if (requireView().findViewById<ImageView>(R.id.iv_poster) == null) {
      return
    }
    mShareManager = ShareManager2.getInstance(mContext)
    if (!TextUtils.isEmpty(sharePicUrl)) {
      GlideImageUtil.loadFitWidthImage(mContext, sharePicUrl, DpUtil.dp2px(100f),
        requireView().findViewById<ImageView>(R.id.iv_poster))
      GlideImageUtil.loadFitCenterImage(mContext, wxMinProFilePath,
        requireView().findViewById<ImageView>(R.id.imgQRCodeMin))
      requireView().findViewById<ImageView>(R.id.imgQRCodeMin).visibility = View.VISIBLE
      if (qrcodeContentOriginal.isNullOrEmpty()) {
        return
      }
      if (qrcodeContentOriginal.endsWith("jpg")) {
        // The QR view is a square of a quarter of the screen width less 80 px; for example, a 1080
        // px screen gives (1080 - 80) / 4 = 250 px.
        val picWidth =
          (ScreenUtil(mContext).getScreenSize("width") - 80) / 4
        val layoutParams = requireView().findViewById<ImageView>(R.id.imgQRCode).layoutParams
        layoutParams.width = picWidth
        layoutParams.height = picWidth
        requireView().findViewById<ImageView>(R.id.imgQRCode).layoutParams = layoutParams
        GlideImageUtil.loadFitCenterImage(mContext, qrcodeContentOriginal,
          requireView().findViewById<ImageView>(R.id.imgQRCode))
      } else {
        // Non-image content goes to the presenter for shortening, and the reply is drawn by
        // getShortLink.
        mPresenter?.shareUrlToShort(qrcodeContentOriginal)
      }
    }
  }

  /**
   * Requests the activity link only while the poster view exists and is attached to a parent. The
   * reply arrives later through one of the result callbacks, which sets mUrl and may load it.
   */
  private fun getChainUrl() {
    if (requireView().findViewById<ImageView>(R.id.iv_poster) == null) {
      return
    }
    if (requireView().findViewById<ImageView>(R.id.iv_poster).parent == null) {
      return
    }
    mPresenter?.getChainUrlByPTH5Act(mTargetActId, requireActivity())
  }

  fun refresh() {
    // The user id inside mUrl is reset before the login state is checked, so a later reload uses
    // the current user.
    mUrl = ConstUrlHelper.resetUrlUserId(mUrl)
    if (!LoginInfo.getInstance().isLogin) {
      requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
    } else {
      requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
      getChainUrl()
    }
  }

  @SuppressLint("CheckResult")
  private fun savePhotos(targetView: View, shareType: Int) {
    activity?.runOnUiThread(object : Runnable {
      override fun run() {
        showLoading()
      }
    })
    val bitmap = getBitmapByView(targetView)
    activity?.runOnUiThread(object : Runnable {
      override fun run() {
        hideLoading()
      }
    })
    if (bitmap != null) {
      InviteGroupDetailFragment.newInstance(childFragmentManager, shareType, "",
        "").setOnSuccessClickListener(
        SavePhotosShareListener(bitmap, mPresenter, this, requireActivity(), shareType)).setBitmap(bitmap)
    }
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // The base field userVisibleHint is copied, and the method returns early when there is no view
    // yet, so only the flag changes before onCreateView.
    this.isVisibleToUser = userVisibleHint
    if (view == null) {
      return
    }
    if (isVisibleToUser) {
      if (LoginInfo.getInstance().isLogin) {
        requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
      } else {
        requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
      }
    }
    if (isVisibleToUser) {
      // A deferred load is retried only when the second share-picture argument was given and no
      // page has finished loading yet.
      if (!sharePicUrl2Arg.isNullOrEmpty() && isLoad) {
        mUrl?.apply {
          loadUrl(this)
        }
      }
    }
    LogUtils.d("zlt---", "hidden${isVisibleToUser}--${mUrl}")
    // Hidden pages have JavaScript turned off and the web lifecycle paused; visible pages get both
    // restored.
    if (isVisibleToUser) {
      setWebJsEnable(true)
      mSuperWebX5?.webLifeCycle?.onResume()
    } else {
      setWebJsEnable(false)
      mSuperWebX5?.webLifeCycle?.onPause()
    }
  }

  /**
   * Mirrors setUserVisibleHint for show/hide transactions, with visibility taken as the opposite
   * of hidden.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    isVisibleToUser = !hidden
    LogUtils.d("zlt---", "hidden${isVisibleToUser}--${mUrl}")
    if (isVisibleToUser) {
      if (LoginInfo.getInstance().isLogin) {
        requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
      } else {
        requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
      }
    }
    if (isVisibleToUser) {

      if (!sharePicUrl2Arg.isNullOrEmpty() && isLoad) {
        mUrl?.apply {
          loadUrl(this)
        }
      }
    }
    if (isVisibleToUser) {
      setWebJsEnable(true)
      mSuperWebX5?.webLifeCycle?.onResume()
    } else {
      setWebJsEnable(false)
      mSuperWebX5?.webLifeCycle?.onPause()
    }
  }

  /**
   * Logged-in users get the login prompt hidden and a refresh through the base onRefresh. The page
   * is then marked visible whatever the login state.
   */
  override fun onFragmentVisible() {
    super.onFragmentVisible()
    if (LoginInfo.getInstance().isLogin) {
      requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
      onRefresh()
    }
    isVisibleToUser = true
  }

  /**
   * Stops JavaScript and pauses the web lifecycle, and records the pause so onFragmentResume knows
   * to undo it.
   */
  override fun onFragmentPause() {
    super.onFragmentPause()
    isPasuse = true
    isVisibleToUser = false
    setWebJsEnable(false)
    mSuperWebX5?.webLifeCycle?.onPause()
    LogUtils.d("zlt---", "onFragmentPause--$mUrl")
  }

  override fun onFragmentResume() {
    super.onFragmentResume()
    if (isPasuse) {
      // Undoes onFragmentPause and retries the deferred load under the same conditions as the
      // other visibility hooks.
      setWebJsEnable(true)
      mSuperWebX5?.webLifeCycle?.onResume()
      isPasuse = false
      isVisibleToUser = true
      if (!(sharePicUrl2Arg.isNullOrEmpty()) && isLoad) {
        mUrl?.run { loadUrl(this) }
      }
      LogUtils.d("zlt---", "onFragmentResume--$mUrl")
    }
  }

  override fun onBackPress() {
    // The activity finishes only when the web view has no history to go back to. Before the first
    // load nothing happens.
    if (null != mSuperWebX5 && !mSuperWebX5!!.back()) {
      activity?.finish()
    }
  }

  override fun onPTH5UNAuth() {
    super.onPTH5UNAuth()
    // Replaces the prompt text and button so that tapping the button starts authorisation through
    // PTH5UNAuthClickListener.
    if (requireView().findViewById<TextView>(R.id.tv_tips) == null) {
      return
    }
    requireView().findViewById<TextView>(R.id.tv_tips).text = "此页面须授权后才可访问"
    requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
    requireView().findViewById<TextView>(R.id.tv_login).text = "去授权"
    requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener(PTH5UNAuthClickListener(this))
  }

  override fun onDataSuccess(s: String) {
    super.onDataSuccess(s)
  }

  override fun onPTH5UNLogin() {
    super.onPTH5UNLogin()
    requireView().findViewById<TextView>(R.id.tv_tips).text = "此页面须登录后才可访问"
    requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.VISIBLE
    // The login button here calls LoginInfo.toLogin; after login, RxBus code 101 leads to refresh.
    requireView().findViewById<TextView>(R.id.tv_login).setOnClickListener(View.OnClickListener { LoginInfo.getInstance().toLogin() })
  }

  override fun onPartnerResult(url: String) {
    // Hides the login prompt and stores the link. When the page is not visible, a visibility hook
    // loads it later, if its conditions hold.
    super.onPartnerResult(url)
    if (requireView().findViewById<LinearLayout>(R.id.llyLoginContainer) == null) {
      return
    }
    requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
    mUrl = url
    if (isVisibleToUser) {
      loadUrl(url)
    }
  }

  override fun onHwPtDataSuccess(url: String?) {
    // A null URL is stored as null, and its empty replacement is rejected by loadUrl's http check.
    mUrl = url
    if (isVisibleToUser) {
      loadUrl(url ?: "")
    }
  }

  override fun doWithEleH5(elePTH5: String, code: Int) {
    super.doWithEleH5(elePTH5, code)
    // The share view appears only when ReviewUtils allows sharing, and the coupon view is always
    // shown for the EL platform.
    if (ReviewUtils.isShareEnabled()) {
      showShareView()
    }
    showCouponInfo(MoneyCaltHelper.Platfroms.EL.name)
    mUrl = elePTH5
    if (isVisibleToUser) {
      loadUrl(elePTH5)
    }
  }

  override fun onDiDiActResult(data: JtkDataEntityInCom?, targetType: Int, isToWx: Boolean) {
    // The WeChat branch opens a mini program with type targetType + 4 (for example 1 becomes 5)
    // and loads no page here. The other branch sets the poster fields and loads the DD page.
    if (isToWx) {
      WxHelper.getInstance().openWxMIniProgram(mContext, targetType + 4,
        data?.wx_miniprogram_path, CommonHttpConst.weiXinAppID)
    } else {
      // A null setting falls back to a placeholder value, which still counts as non-empty for
      // checkDealwithShare.
      sharePicUrl = BaseInfo.getInstance().appSettingInfo.didiPic ?: "aa"
      wxMinProFilePath = data?.wx_qrcode_url ?: ""
      checkDealwithShare()
      val ddH5 = ConstUrlHelper.getDDH5()
      mUrl = ddH5
      if (isVisibleToUser) {
        // A null page address becomes empty and is then ignored by loadUrl.
        loadUrl(ddH5 ?: "")
      }
    }
  }

  override fun onMtwm(h5Url: String?, appScheUrl: String?, appMinUrl: String?) {
    super.onMtwm(h5Url, appScheUrl, appMinUrl)
    if (requireView().findViewById<LinearLayout>(R.id.llyLoginContainer) == null) {
      return
    }
    requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
    // The app-scheme URL becomes openAppPath, the H5 URL becomes the QR content, and the page
    // shown is the fixed H5 address from ConstUrlHelper.
    shareMtMinUrl = appMinUrl
    mUrl = ConstUrlHelper.getMtH5()
    sharePicUrl = BaseInfo.getInstance().appSettingInfo.mtwmPic ?: ""
    openAppPath = appScheUrl ?: ""
    qrcodeContentOriginal = h5Url ?: ""
    checkDealwithShare()
    if (isVisibleToUser) {
      loadUrl(mUrl ?: "")
    }
  }

  override fun needShare(): Boolean {
    return mTargetActId == 56
  }

  /**
   * Draws the shortened link as a square QR code sized like the image path in checkDealwithShare;
   * for example, a 720 px screen gives (720 - 80) / 4 = 160 px.
   */
  override fun getShortLink(shortLink: String?) {
    val picWidth =
      (ScreenUtil(mContext).getScreenSize("width") - 80) / 4
    val mQRCode = CodeCreator.createQRCode(shortLink, picWidth, picWidth, null)
    requireView().findViewById<ImageView>(R.id.imgQRCode)?.setImageBitmap(mQRCode)
  }

  override fun onMtyxResult(qrcodeContent: String, openPath: String, wxMinProPath: String) {
    super.onMtyxResult(qrcodeContent, openPath, wxMinProPath)
    // Clearing this first means goToMtyx stays inactive for this result unless the fetch below
    // succeeds.
    mtyxResponseBean.qrcodeContent = ""
    if (requireView().findViewById<LinearLayout>(R.id.llyLoginContainer) == null) {
      return
    }
    requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
    // An empty openPath makes the code fetch a link with linkType "3" and use that link as both
    // the open path and the QR content. A non-empty openPath uses the values given by the
    // presenter directly.
    if (openPath.isEmpty()) {
      ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(
        CommonServerApi::class.java)
        .superTurnMeituanOptions(SuperChainEntity.param().apply {
          this.linkType = "3"
        }), Consumer<BaseResponse<SuperChainEntity>> {
          if (it.isOk) {
            val link = it.data.link
            mtyxResponseBean.h5Path = link
            mtyxResponseBean.openPath = openPath
            mtyxResponseBean.wxMinProPath = wxMinProPath
            mtyxResponseBean.qrcodeContent = ConstUrlHelper.getMtyxH5()
            mUrl = ConstUrlHelper.getMtyxH5()
            sharePicUrl = BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa"
            openAppPath = link
            qrcodeContentOriginal = link
            shareMtMinUrl = wxMinProPath
            checkDealwithShare()
            if (isVisibleToUser) {
              loadUrl(mUrl ?: "")
            }
          } else {
            // A response that is not OK leaves the earlier page and fields untouched and only
            // shows its message.
            showToast(it.message)
          }
        }, Consumer<Throwable> {
          it.printStackTrace()
          showToast("商品未参与推广或链接异常")
        })
    } else {
      mUrl = ConstUrlHelper.getMtyxH5()
      sharePicUrl = BaseInfo.getInstance().appSettingInfo.mtmcPic ?: "aaa"
      openAppPath = openPath
      qrcodeContentOriginal = qrcodeContent
      checkDealwithShare()
      if (isVisibleToUser) {
        loadUrl(mUrl ?: "")
      }
    }

  }

  /**
   * Sets the open path, QR-code image and QR content from the result, points mUrl at the page
   * built from the short click URL, and loads it when visible.
   */
  override fun onEleResult(shortClickUrl: String, wxMiniprogramPath: String, wxQrcodeUrl: String) {
    super.onEleResult(shortClickUrl, wxMiniprogramPath, wxQrcodeUrl)
    if (requireView().findViewById<LinearLayout>(R.id.llyLoginContainer) == null) {
      return
    }
    requireView().findViewById<LinearLayout>(R.id.llyLoginContainer)?.visibility = View.GONE
    openAppPath = wxMiniprogramPath
    wxMinProFilePath = wxQrcodeUrl
    qrcodeContentOriginal = shortClickUrl
    sharePicUrl = BaseInfo.getInstance().appSettingInfo.elmwmPic ?: ""
    mUrl = ConstUrlHelper.getEleH5(shortClickUrl)
    checkDealwithShare()
    if (isVisibleToUser) {
      loadUrl(mUrl ?: "")
    }
  }

  /**
   * Reloads the current page; does nothing before the first load.
   */
  override fun onWebRefresh() {
    super.onWebRefresh()
    mSuperWebX5?.loader?.reload()
  }

  companion object {
    /**
     * Shared by every instance and reset whenever initCallback builds a bridge.
     */
    var isShareDiySuccess = false
    private const val WX_MIN_PRO_FILE_PATH = "WX_MIN_PRO_FILE_PATH"
    private const val OPEN_PATH = "OPEN_PATH"
    private const val QRCODE_CONTENT = "QRCODE_CONTENT"
    private const val SHARE_PIC_URL = "SHARE_PIC_URL"
    private const val SHARE_PIC_URL2 = "SHARE_PIC_URL2"
    private const val TITLE_KEY = "TITLE_KEY"
    private const val URL_KEY = "URL_KEY"
    private const val TARGET_ID_KEY = "TARGET_ID_KEY"
    private const val SHOWTITLEBAR = "SHOWTITLEBAR"
    /**
     * Always shows the title bar and passes no share pictures, so the visibility hooks never retry
     * a deferred load.
     */
    fun createPTH5ForAct(title: String?, targetActId: Int): PTH5ActFragment {
      val fragment = PTH5ActFragment()
      val bundle = Bundle()
      bundle.putString(TITLE_KEY, title)
      bundle.putInt(TARGET_ID_KEY, targetActId)
      bundle.putBoolean(SHOWTITLEBAR, true)
      fragment.arguments = bundle
      return fragment
    }

    fun createPTH5(title: String?, targetActId: Int, sharePicUrl: String?, sharePicUrl2: String?,
      showTitleBar: Boolean? = false): PTH5ActFragment {
      val fragment = PTH5ActFragment()
      val bundle = Bundle()
      bundle.putString(TITLE_KEY, title)
      bundle.putInt(TARGET_ID_KEY, targetActId)
      bundle.putString(SHARE_PIC_URL, sharePicUrl)
      bundle.putString(SHARE_PIC_URL2, sharePicUrl2)
      bundle.putBoolean(SHOWTITLEBAR, showTitleBar == true)
      fragment.arguments = bundle
      return fragment
    }

    /**
     * Without SHOWTITLEBAR, init reads false and hides the title bar.
     */
    fun createPTH5(title: String?, targetActId: Int): PTH5ActFragment {
      val fragment = PTH5ActFragment()
      val bundle = Bundle()
      bundle.putString(TITLE_KEY, title)
      bundle.putInt(TARGET_ID_KEY, targetActId)
      fragment.arguments = bundle
      return fragment
    }
  }


  /**
   * Events are handled on the main thread until ON_DESTROY. Code 101 runs refresh, code 1312
   * resets the coupon view, and every other code is ignored.
   */
  override fun registerEvent() {
    RxBus.getInstance().toObservable(RxBusEvent::class.java).observeOn(
      AndroidSchedulers.mainThread()).`as`(AutoDispose.autoDisposable(
      AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
      .subscribe(object : Consumer<RxBusEvent<*>> {
        override fun accept(event: RxBusEvent<*>) {
          when (event.code) {
            101 -> {
              refresh()
            }
            1312 -> {
              (requireView().findViewById<CashCouponNumView>(R.id.cashCoupView))?.setNormalState()
            }
          }
        }
      })
  }

  override fun onShare(targeView: View?) {
    // Only asks the presenter for the share config; the share itself starts in doElePtH5Share when
    // the reply arrives.
    super.onShare(targeView)
    mPresenter?.getElePTH5ShareConfig()
  }

  override fun doElePtH5Share(eleSharePt5Entity: EleSharePt5Entity?) {
    super.doElePtH5Share(eleSharePt5Entity)
    // A null config ends the flow silently. Otherwise write permission is requested, and only its
    // success opens the share dialog; errors are ignored.
    if (eleSharePt5Entity == null) {
      return
    }
    val builder = PermissionHelper.Builder().activity(requireActivity())
    val permissionList = ArrayList<PermissionRequestEntity>()
    permissionList.add(
      PermissionRequestEntity.creatPermissionItem(
        "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}应用需要您的读写权限",
        "${TTAdManagerHolder.getAppName(BaseApp.getInstance())}用来保存分享图片",
        Manifest.permission.WRITE_EXTERNAL_STORAGE))
    builder.permissions(permissionList).listener(object : PermissionHelper.PermissionResultListener {
      override fun onSuccess() {
        showShare(eleSharePt5Entity.insideTitle, eleSharePt5Entity.insideImg,
          eleSharePt5Entity.outerTitle, eleSharePt5Entity.outerContent,
          eleSharePt5Entity.outerImg)
      }

      override fun onError(msg: String) {
      }
    }).builder().show()
  }

  //显示分享dialog
  private fun showShare(title1: String?, url1: String?, title2: String?, share2: String?,
    picUrl2: String?) {

    mShareManager = ShareManager2.getInstance(mContext)
    ShareFragment.newInstance(childFragmentManager, 10).setOnSuccessClickListener(
      object : ShareFragment.OnSuccessClickListener {
        override fun OnClick(shareType: SharePlats) {
          val shareDataList: MutableList<String?> = ArrayList()
          shareDataList.add(title1)
          shareDataList.add(url1)
          shareDataList.add(title2)
          shareDataList.add(share2)
          shareDataList.add(picUrl2)
          if (shareDataList.isNullOrEmpty() || shareDataList.size != 5) {
            return
          }
          when (shareType) {
            SharePlats.WX -> {
              if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                showToast("请安装微信")
                return
              }
              if (TextUtils.isEmpty(shareDataList[2]) || TextUtils.isEmpty(shareDataList[3])
                || TextUtils.isEmpty(shareDataList[4])
              ) {
                showToast("分享配置异常 请联系管理员")
                return
              }
              mShareManager?.shareWebPage(shareDataList[2], "$mUrl&share=2",
                shareDataList[3], shareDataList[4], SendMessageToWX.Req.WXSceneSession)
            }
            SharePlats.WX_CIRCLE -> {
              if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                showToast("请安装微信")
                return
              }
              if (TextUtils.isEmpty(shareDataList[2]) || TextUtils.isEmpty(shareDataList[3])
                || TextUtils.isEmpty(shareDataList[4])
              ) {
                showToast("分享配置异常 请联系管理员")
                return
              }
              mShareManager?.shareWebPage(shareDataList[2], "$mUrl&share=2",
                shareDataList[3], shareDataList[4], SendMessageToWX.Req.WXSceneTimeline)
            }
            SharePlats.COPY -> {
              LocalStringUtils.copyText(activity!!, "$mUrl&share=2")
              showToast("复制成功")
            }
            else -> {}
          }
        }
      })
  }

  private fun showCouponInfo(pltType: String) {
    // Makes the coupon view visible and asks it to load data for the given platform name, with the
    // view itself passed as the target.
    requireView().findViewById<LinearLayout>(R.id.cashCoupView).visibility = View.VISIBLE
    (requireView().findViewById<CashCouponNumView>(R.id.cashCoupView))?.let {
      val params = CashCouponNumParams()
      params.pltType = pltType
      it.getData(params,
        requireView().findViewById<CashCouponNumView>(R.id.cashCoupView))
    }
  }

}
