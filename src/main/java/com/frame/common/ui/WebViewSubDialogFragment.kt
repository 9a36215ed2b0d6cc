/*
 * A dialog fragment that builds its view tree in code, loads the url argument into an X5 web view
 * and exposes a WebBridge with close, poster and location listeners to the page. Location results
 * come back through two locationData overrides: one reports the place to the page, and the other
 * opens a pay dialog whose choice runs goToPay. Payment outcomes reach the page through
 * extraNativeCallH5Listener. openAppPath and qrcodeContentOriginal hold the Ele.me code that
 * getQrcodeContent refreshes. The size is applied in onStart, and the web view is destroyed with
 * the view.
 */
package com.frame.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.dialog.PayTypeDialog
import app.jsbridge.WebBridge
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.MealPayEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.presenter.WebViewPresenter
import com.frame.common.ui.fragment.BaseLocationDialogFragment
import com.frame.common.utils.PayPasswordHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.core.entity.RequestParams
import com.frame.core.entity.WxPayBean
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.torrelix.android.web.SuperWebX5
import io.reactivex.functions.Consumer

/**
 * H5 pop-up (red-packet tasks, order tips): the page in a dialog of the given size in pixels, at
 * most the screen's. A tap outside closes it. The page reaches the app through the bridge "android"
 * (WebViewSubDialogFragmentNavCallback, WebViewSubDialogFragmentMealCallback, WebViewSubDialogFragmentElmCallback).
 */
class WebViewSubDialogFragment : BaseLocationDialogFragment(), SuperWebHost {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null outside that span and is
     * reached through safe calls.
     */
    override var mSuperWebX5: SuperWebX5? = null
    val mPresenter: WebViewPresenter = WebViewPresenter()
    /**
     * Empty until a successful getQrcodeContent stores the mini-program path.
     */
    var openAppPath: String = ""
    /**
     * Starts as create()'s qrcodeContent, or empty if that is null, and a successful
     * getQrcodeContent replaces it.
     */
    var qrcodeContentOriginal: String = ""
    /**
     * Built on first use by ExtraNativeCallH5ListenerProvider for this fragment and then reused
     * for every reply to the page.
     */
    val extraNativeCallH5Listener: WebBridge.PageCallback by lazy { ExtraNativeCallH5ListenerProvider(this)() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { addView(LinearLayout(inflater.context), ViewGroup.LayoutParams(-1, -1)) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on the tree from onCreateView, where child 0 is that LinearLayout.
        val parent = (view as FrameLayout).getChildAt(0) as LinearLayout
        mSuperWebX5 = SuperWebX5.with(this)
            .setSuperWebParent(parent, LinearLayout.LayoutParams(-1, -1))
            .createSuperWeb()
            .ready()
            .go(arguments?.getString(URL_KEY))
        mPresenter.setLifecycleOwner(this)
        val bridge = WebBridge()
        bridge.setOnCloseListener(WebViewSubDialogFragmentNavCallback(this))
        bridge.setOnPosterListener(WebViewSubDialogFragmentMealCallback(this))
        bridge.setOnLocationListener(WebViewSubDialogFragmentElmCallback(this))
        // Registered under the name "android", which is the object the page's script calls.
        mSuperWebX5?.getJsInterfaceHolder()?.addJavaObject("android", bridge)
    }

    fun showToast(msg: String?) {
        ToastUtil.showShortToast(context, msg)
    }

    /**
     * Asks the server again for the Ele.me activity code (the page's Ele.me calls pass "ELE_TPWD"): its short link
     * becomes the code that elmCopy/elmReceiveAPP hand on, its mini-program path the one elmReceive opens.
     */
    fun getQrcodeContent(type: String, linkType: String, content: String) {
        // The first consumer handles the server reply and the second a request error; both show
        // the message on failure.
        ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnEleChain(RequestParams()), Consumer {
            if (it.isOk) {
                // Null data or null fields store empty strings.
                qrcodeContentOriginal = it.data?.short_click_url ?: ""
                openAppPath = it.data?.wx_miniprogram_path ?: ""
            } else {
                showToast(it.message)
            }
        }, Consumer {
            it.printStackTrace()
            showToast(it.message)
        })
    }

    /** The located place goes back to the page. */
    override fun locationData(city: String?, provice: String?, area: String?, lng: Double, lat: Double) {
        mPresenter.commitLocationData(activity, city, provice, area, lng, lat, extraNativeCallH5Listener)
    }

    /** After the meal region check: the pay dialog for the meal in content. */
    override fun locationData(city: String?, provice: String?, content: String?) {
        // Unparsable content stops here with no dialog and no reply to the page.
        val shareData = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java) ?: return
        // The shown amount is payMoney converted to an int.
        PayTypeDialog(requireContext()).setPayDesc("")
            .setMoney(LocalStringUtils.stringToInt(shareData.payMoney))
            .setPayTypeConsumer { type -> goToPay(type, shareData, city, provice) }.show()
    }

    /** Pays for a meal: 0 balance (after the pay password), 1 WeChat, 2 Alipay; the page hears the result. */
    fun goToPay(type: Int, shareData: EleSharePt5Entity?, city: String?, provice: String?) {
        // Nothing happens if the fragment is detached or there is no meal.
        val act = activity ?: return
        if (shareData == null) return
        val money = LocalStringUtils.stringToInt(shareData.payMoney)
        // A message containing the password-error text is only toasted and the page is not told;
        // any other error reports false to the page.
        val onError = Consumer<String> { error ->
            if (error.contains("密码错误")) ToastUtil.showShortToast(act, error) else extraNativeCallH5Listener.onPayResult(false)
        }
        // Types other than 0, 1 and 2 do nothing.
        when (type) {
            // Balance uses presenter pay type 3 with the entered password, and the page hears true
            // once the presenter returns the result.
            0 -> PayPasswordHelper.showPayDialog(act, Consumer { psd ->
                mPresenter.doPayMeal(act, psd, 3, shareData, money, city, provice,
                    Consumer<MealPayEntity> { extraNativeCallH5Listener.onPayResult(true) }, onError)
            })
            // WeChat uses pay type 1 with no password; the returned fields fill a WxPayBean for
            // the WeChat SDK.
            1 -> mPresenter.doPayMeal(act, "", 1, shareData, money, city, provice, Consumer<MealPayEntity> { entity ->
                val bean = WxPayBean()
                bean.appid = entity.appid
                bean.noncestr = entity.noncestr
                bean.`package` = entity.packages
                bean.partnerid = entity.partnerid
                bean.prepayid = entity.prepayid
                bean.sign = entity.sign
                bean.timestamp = entity.timestamp
                // An empty appid leads to a toast instead of a pay call.
                if (bean.appid.isNullOrEmpty()) ToastUtil.showShortToast(act, "支付参数有误") else WxHelper.getInstance().pay(act, bean)
            }, onError)
            // Alipay uses pay type 2, and the returned aliPay order string goes to the Alipay SDK.
            2 -> mPresenter.doPayMeal(act, "", 2, shareData, money, city, provice, Consumer<MealPayEntity> { entity ->
                if (entity.aliPay.isNullOrEmpty()) ToastUtil.showShortToast(act, "支付参数有误") else AliPayUtil.getInstance().requestOrder(act, entity.aliPay)
            }, onError)
        }
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        // Truncated, then clamped to the screen. For example, 2000.0 on a 1080-pixel-wide screen
        // gives 1080, 300.7 gives 300, and a missing or 0.0 width becomes 1.
        val width = (arguments?.getDouble(WIDTH_KEY) ?: 0.0).toInt().coerceIn(1, metrics.widthPixels)
        val height = (arguments?.getDouble(HEIGHT_KEY) ?: 0.0).toInt().coerceIn(1, metrics.heightPixels)
        dialog?.window?.setLayout(width, height)
    }

    override fun onDestroyView() {
        mSuperWebX5?.destroy()
        // Set to null so that later safe calls on mSuperWebX5 skip instead of reaching a destroyed
        // view.
        mSuperWebX5 = null
        super.onDestroyView()
    }

    companion object {
        private const val URL_KEY = "url"
        private const val WIDTH_KEY = "width"
        private const val HEIGHT_KEY = "height"

        fun create(title: String?, url: String?, sharePicUrl: String?, qrcodeContent: String?, manager: FragmentManager?,
                   width: Double, height: Double): WebViewSubDialogFragment {
            val fragment = WebViewSubDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(URL_KEY, url)
                putDouble(WIDTH_KEY, width)
                putDouble(HEIGHT_KEY, height)
            }
            fragment.qrcodeContentOriginal = qrcodeContent ?: ""
            // With a null manager, the fragment is returned without being shown.
            manager?.let { fragment.show(it, "WebViewSubDialogFragment") }
            return fragment
        }
    }
}
