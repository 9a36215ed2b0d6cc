/*
 * Presenter behind a web page host that answers requests from H5 pages: it turns partner promotion
 * links into app links, runs payments, builds share dialogs for links, text, images and base64
 * posters, and hands stored JSON back to the page. Network calls go through CommonServerApi via
 * startTask. Their results flow either to the attached WebViewContract.View, held in mView between
 * attachView and detachView, or to a Consumer or WebBridge.PageCallback supplied by the caller.
 * Share flows first store the activity, fragment and poster views in fields, then open a share
 * dialog whose click listener reads them back. The QQ client, the share manager and the loading
 * dialog are created on demand and reused across calls.
 */
package com.frame.common.presenter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import app.jsbridge.WebBridge
import app.dialog.PayTypeDialog
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.LoadingDialog

import com.frame.common.R
import com.frame.common.base.BaseAppPresenter
import com.frame.common.constants.CommonHttpConst
import com.frame.common.constants.SharePlats
import com.frame.common.contract.WebViewContract
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.H5ShareEntity
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.KittehConfigEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MealParm
import com.frame.common.entity.MealPayEntity
import com.frame.common.entity.SearchClipbordParm
import com.frame.common.entity.SuperChainEntity
import com.frame.common.entity.TaskAdParams
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.ShareFragment
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.PayPasswordHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.CommonCouponMsgDialog
import com.frame.common.widget.CommonMsgDialog
import com.frame.common.widget.DownloadVideoNewFragment
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.common.widget.KittehShareModeDialog
import com.frame.core.base.BaseApp
import com.frame.core.base.BaseFragment
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.DiyActShareEntity
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.KittehListEntity
import com.frame.core.entity.PasswordParms
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.PayResPmsEntity
import com.frame.core.entity.PermissionRequestEntity
import com.frame.core.entity.RequestParams
import com.frame.core.entity.SingParmWithId
import com.frame.core.entity.WxPayBean
import com.frame.core.http.HttpLoggingInterceptor
import com.frame.core.http.OkHttpDns
import com.frame.core.http.RequestInterceptor
import com.frame.core.http.ResponseInterceptor
import com.frame.core.http.RetrofitUtil
import com.frame.core.utils.AliPayUtil
import com.frame.core.utils.Base64Utils
import com.frame.core.utils.ConstUrlHelper
import com.frame.core.utils.DeviceUtils
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.FileComUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.SPUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.Gson
import com.tencent.connect.share.QQShare
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import io.reactivex.functions.Consumer

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

class WebViewPresenter : BaseAppPresenter(), WebViewContract.Presenter {
   /**
    * Cached share settings. Once getElePTH5ShareConfig succeeds, the value is reused, so later
    * calls skip the request for as long as this presenter lives.
    */
   var shareConfig: EleSharePt5Entity? = null
   /**
    * Shared listener passed to every shareToQQ call in this presenter. Outcomes from QQ arrive
    * here and are not forwarded to the view or the page.
    */
   private var uiListener: IUiListener = object : IUiListener {
      override fun onComplete(response: Any?) {
      }

      override fun onError(error: UiError?) {
      }

      override fun onCancel() {
      }
   }
   /**
    * Created only by initTencent, which saveBitmap and shareCommonWeb call when it is null. Every
    * QQ share goes through it with a safe call, so no share is started while it is still null.
    */
   private var mTencent: Tencent? = null
   /**
    * Stored by getChainUrlByPTH5Act and shareMealPoster. shareXianBaoPosters and the failure
    * toasts in buyPayAPP read it, so it holds whichever activity those methods stored last.
    */
   internal var activity: FragmentActivity? = null
   /**
    * Poster image view and its container, both stored by shareH5AppAction. shareCommonPic loads
    * the image into this view and then shares the container; the five-argument sharePoster draws
    * this view directly.
    */
   internal var iv_diy_act_poster: ImageView? = null
   internal var llShareDiyActInfo: ConstraintLayout? = null

   /**
    * Stores the view. Every network callback below reaches the view through a null check, so
    * responses that arrive after detachView clears it are dropped.
    */
   override fun attachView(view: WebViewContract.View?) {
      mView = view
   }


   override fun detachView() {
      super.detachView()
      mView = null
   }

   /**
    * Requests a short form of longUrl and always answers through getShortLink. On success the view
    * gets the response data, or null when that data is not a String. On a refused response or a
    * network error it gets the unchanged longUrl.
    */
   override fun shareUrlToShort(longUrl: String) {
      startTask(
         RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getPinActRules(
            ChangeShortLinkParam(longUrl)
         ),
         { response ->
            if (response.isOk()) {
               if (mView != null) {
                  mView!!.getShortLink(response.data as? String)
               }
            } else {
               if (mView != null) {
                  mView!!.getShortLink(longUrl)
               }
            }
         },
         { throwable ->
            throwable.printStackTrace()
            if (mView != null) {
               mView!!.getShortLink(longUrl)
            }
         }
      )
   }

   /**
    * Sends orginalUrl as the data field of a SearchClipbordParm. Success passes the response data
    * to onHwPtDataSuccess; a refused response and a thrown error both surface only as a toast of
    * their message.
    */
   override fun getHWPTLink(orginalUrl: String) {
      startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
         .appSelectHWBrands(SearchClipbordParm().apply {
            data = orginalUrl
         }), {
         if (it.isOk()) {
            mView?.onHwPtDataSuccess(it.data)
         } else {
            mView?.showToast(it.message)
         }
      },
         {
            it.printStackTrace()
            mView?.showToast(it.message)
         }
      )
   }

   /**
    * Dispatches one partner promotion by targetId after a login check. The activity is stored
    * first, even when the user is not logged in; in that case only onPTH5UNLogin is called. An id
    * with no branch below does nothing, with no toast or callback.
    */
   fun getChainUrlByPTH5Act(targetId: Int, activity: FragmentActivity?) {
      this.activity = activity
      if (!LoginInfo.getInstance().isLogin()) {
         mView?.onPTH5UNLogin()
         return
      }
      when (targetId) {
         // 美团外卖
         34 -> {
            dealWithMtwm()
         }
         // 饿了么
         35 -> {
            dealWithEle()
         }
         // Needs no request: the view receives the URL from ConstUrlHelper.getCode46Url at once.
         46 -> {
            mView?.onPartnerResult(ConstUrlHelper.getCode46Url())
         }
         // 美团优选
         47 -> {
            dealWithMtyx()
         }
         // 滴滴
         54 -> {
            // Type 1 with isToWx false. dealWithDD shows and hides its own loading dialog, so this
            // branch needs no extra UI handling.
            dealWithDD(1, false)
         }
         // Answers at once, like 46, with the getElePTH5 URL and the same id 56 echoed back to the
         // view.
         56 -> {
            mView?.doWithEleH5(ConstUrlHelper.getElePTH5(), 56)
         }
      }
   }

   private fun dealWithMtCabage() {
      mView?.showToast("这个后台不能配置")
   }

   /**
    * Fetches activity data for tagType and passes it to onDiDiActResult together with tagType and
    * isToWx, so the view can tell which request answered. A tagType below 1 returns before the
    * loading dialog appears. A refused response shows its message; a network error only hides the
    * loading dialog.
    */
   fun dealWithDD(tagType: Int, isToWx: Boolean) {
      if (tagType < 1) return

      mView?.showLoading()
      val commonServerApi = RetrofitUtil.getInstance().createApi(
         CommonServerApi::class.java
      )
      val singParm = SingParmWithId()
      singParm.type = tagType.toString()
      startTask(commonServerApi.jtkGetDiDiActs(singParm), { response ->
         mView?.hideLoading()
         if (response.isOk()) {
            mView?.onDiDiActResult(response.data, tagType, isToWx)
         } else {
            mView?.showToast(response.message)
         }
      }, { throwable ->
         throwable.printStackTrace()
         mView?.hideLoading()
      })
   }

   // 饿了么
   private fun dealWithEle() {
      // The response fields short_click_url, wx_miniprogram_path and wx_qrcode_url may each be
      // null. Every null becomes an empty string before onEleResult, so the view always receives
      // three non-null strings in that order. A refused response or an error shows a toast
      // instead.
      val commonServerApi = RetrofitUtil.getInstance().createApi(
         CommonServerApi::class.java
      )
      startTask(commonServerApi.superTurnEleChain(RequestParams()), { response ->
         val links = arrayOf("", "", "")
         if (response.isOk()) {
            links[0] = response.data.short_click_url ?: ""
            links[1] = response.data.wx_miniprogram_path ?: ""
            links[2] = response.data.wx_qrcode_url ?: ""
            if (mView != null) {
               mView!!.onEleResult(
                  response.data.short_click_url ?: "",
                  response.data.wx_miniprogram_path ?: "",
                  response.data.wx_qrcode_url ?: ""
               )
            }
         } else {
            mView?.showToast(response.message)
         }
      },
         { throwable ->
            throwable.printStackTrace()
            mView?.showToast(throwable.message)
         })
   }

   /**
    * Runs the authorization check in ShareImageHelper and continues in its callback. True opens
    * the same H5 URL used for targetId 56; false calls onPTH5UNAuth. A thrown error is only
    * printed.
    */
   private fun dealWithElePth5() {
      ShareImageHelper.getInstance().checkAuthorizeThen(true, true, false, {
         if (it) {
            mView?.doWithEleH5(ConstUrlHelper.getElePTH5(), 56)
         } else {
            mView?.onPTH5UNAuth()
         }
      }, {
         it.printStackTrace()
      })
   }


   /**
    * Fragment whose child fragment manager hosts the share dialogs; when it is null, the
    * activity's support fragment manager is used instead. shareMealPoster and shareH5AppAction set
    * it, and the dialog builders read it later, so it must be set before they run.
    */
   internal var fragment: BaseFragment<*>? = null

   /**
    * 保存图片
    */
   private fun savePhotos(
      targetView: View,
      shareType: Int,
      fragment: BaseFragment<*>?,
      mActivity: FragmentActivity?
   ) {

      // Returns without a dialog when there is no activity. A view of zero width or height also
      // ends silently, because getBitmapByView then returns null and the block below is skipped.
      if (mActivity == null) {
         return
      }
      // Replaces the shared mShareManager with one bound to this activity; the WeChat options in
      // the listener below use it.
      mShareManager = ShareManager2.create(mActivity)
      val bitmap = getBitmapByView(targetView)
      if (bitmap != null) {
         mActivity.let {
            // The dialog is placed under the fragment's child manager when a fragment is given, so
            // it belongs to that fragment; otherwise it belongs to the activity.
            val fragmentManager = if (fragment == null) {
               it.supportFragmentManager
            } else {
               fragment.childFragmentManager
            }
            InviteGroupDetailFragment.newInstance(
               fragmentManager,
               shareType,
               "",
               ""
            ).setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
               // Mapping used by the bitmap dialogs in this presenter. WeChat and friends circle
               // call shareBitmap with scene 0 and 1. QQ saves the file and shares it as a local
               // image (isToQQ 1), and the save option only stores it (isToQQ 0). Any other option
               // does nothing.
               override fun OnClick(type: SharePlats) {
                  when (type) {
                     SharePlats.WEI_XIN -> mShareManager?.shareBitmap(bitmap, 0)
                     SharePlats.FRIENDS_CIRCLE -> mShareManager?.shareBitmap(bitmap, 1)
                     SharePlats.QQ -> saveBitmap(null, "", bitmap, 1, mActivity)
                     SharePlats.SAVE_PHOTOS -> saveBitmap(null, "", bitmap, 0, mActivity)
                     else -> {
                     }
                  }
               }
            }).setBitmap(bitmap)
         }
      }
   }

   /**
    * Activity set by initAct. showLoading builds its dialog from it, and showToast shows nothing
    * while it is null, so initAct has to run before either of them.
    */
   private var fragmentActivity: FragmentActivity? = null
   /**
    * Reassigned by initAct and by the share builders just before they open a dialog. savePicPhotos
    * only reads it, so it uses whichever manager was stored last.
    */
   internal var mShareManager: ShareManager2? = null
   /**
    * Attached view. Every use is null-checked, because network callbacks can fire after
    * detachView.
    */
   private var mView: WebViewContract.View? = null
   /**
    * Raw body of the last payment response. It is reset to empty at the start of each
    * payRequestServer call, and the balance branch encodes it into the page callback.
    */
   var returnContent: String? = ""
   /**
    * Payment type of the most recent payRequestServer call.
    */
   var payTypes: Int = 1
   /**
    * Set only after the user confirms in downloadVideo; cancelDown forwards to it.
    */
   var downloadVideoNewFragment: DownloadVideoNewFragment? = null
   /**
    * The one loading dialog this presenter owns; showLoading replaces it on every call.
    */
   var mProgressDialog: LoadingDialog? = null

   /**
    * Posts the JSON body to url on a dedicated OkHttp client and acts on the parsed
    * PayResPmsEntity. The client keeps cookies in shared preferences, has logging off, and uses 60
    * s connect and 180 s read timeouts. The call is asynchronous, so the method returns before any
    * payment starts. payType picks the follow-up: 1 launches WeChat pay, 2 Alipay, and 3 deducts
    * payMoney from the cached balance and reports to the page.
    */
   fun payRequestServer(
      url: String,
      jsonObject2: String,
      activity: FragmentActivity,
      payType: Int,
      extraNativeCallH5Listener: WebBridge.PageCallback?,
      payMoney: String?
   ) {
      returnContent = ""
      payTypes = payType
      // The logger discards every message and level NONE keeps the interceptor from recording
      // anything, so request and response bodies are not written out by it.
      val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { })
      interceptor.level = HttpLoggingInterceptor.Level.NONE
      val stringBuilder = StringBuilder()
      // A null media type leaves the body without a content type, which is why the Content-Type
      // header is added explicitly on the request below.
      val body = RequestBody.create(null, jsonObject2)
      stringBuilder.append(url)
      val persistor = SharedPrefsCookiePersistor(activity)
      val cookieJar =
         PersistentCookieJar(SetCookieCache(), persistor)
      // A non-empty stored environment replaces the built-in host string. url is appended as it
      // is, with no separator added, so host "H" and url "/pay" give "H/pay".
      val environment = SPUtils.get("app_developer_environment", "") as? String
      val client = OkHttpClient.Builder()
         .dns(OkHttpDns.getInstance())
         .addInterceptor(interceptor)
         .connectTimeout(60, TimeUnit.SECONDS)
         .addInterceptor(RequestInterceptor(activity))
         .addInterceptor(ResponseInterceptor())
         .cookieJar(cookieJar)
         .readTimeout(180, TimeUnit.SECONDS)
         .build()
      client.newCall(
         Request.Builder()
            .url(
               ((if (environment.isNullOrEmpty()) BaseApp.instance.resources.getString(R.string.ansBaseHost) else environment) +
                     stringBuilder.toString())
            )
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .post(body)
            .build()
      ).enqueue(object : Callback {
         // Both callbacks run on an OkHttp worker thread rather than the main thread.
         override fun onFailure(call: Call, e: IOException) {
            mView?.hideLoading()
            ToastUtil.showShortToast(activity, e.message)
         }

         override fun onResponse(call: Call, response: Response) {
            mView?.hideLoading()
            // A response body can be read only once, so it is kept in returnContent for the
            // balance branch to reuse.
            val content = response.body?.string()
            returnContent = content
            val parseJSON = GsonUtils.parseJSON(
               content,
               PayResPmsEntity::class.java
            )
            // Only this exact code string continues to a payment. Any other code, or a body that
            // fails to parse to an entity, shows the msg field as a toast.
            if ("011000" == parseJSON?.code) {
               val parm = parseJSON.data
               when (payType) {
                  1 -> {
                     // run lets the WxPayBean arguments come straight from the parsed data's
                     // fields. When data is null, the launch is skipped without any message.
                     parm?.run {
                        WxHelper.getInstance().pay(
                           activity,
                           WxPayBean(
                              appid, noncestr, `package`,
                              partnerid, prepayid, sign, timestamp
                           )
                        )
                     }
                  }
                  2 -> {
                     parm?.run {
                        AliPayUtil.getInstance().requestOrder(activity, aliPay)
                     }
                  }
                  3 -> {
                     // The cached balance and payMoney each pass through moneyFenToyuan and are
                     // parsed as doubles, with anything unparsable counting as 0.0. Their
                     // difference times 100 is stored as a Double string: converted values "10.0"
                     // and "2.5" give 7.5 * 100, stored as "750.0".
                     val userInfo = BaseInfo.getInstance()?.userInfo
                     if (userInfo != null) {
                        userInfo.account =
                           ((LocalStringUtils.moneyFenToyuan(userInfo.account).toDoubleOrNull()
                              ?: 0.0) -
                                 (LocalStringUtils.moneyFenToyuan(payMoney).toDoubleOrNull()
                                    ?: 0.0)
                                 ).times(100).toString()
                        BaseInfo.getInstance().userInfo = userInfo
                     }
                     // Only the balance path reports to the page from this method. It sends status
                     // 1 and the raw response, base64-encoded, in the data field.
                     extraNativeCallH5Listener?.onPayCallBack(
                        getPayResultStr(
                           3,
                           1,
                           returnContent
                        )
                     )
                  }
               }
               val resultContent = content + "-"
            } else {
               ToastUtil.showShortToast(activity, parseJSON?.msg)
            }
         }

      })
   }

   /**
    * Builds the share result JSON with the type as a number and the result as a string: (2, 1)
    * gives {"share_type":2,"result":"1"}.
    */
   fun getShareResult(shareType: Int, result: Int): String? {
      return JSONObject().run {
         put("share_type", shareType)
         put("result", result.toString())
         toString()
      }
   }

   /**
    * The status is always a string and payType a number: (1, 0, "A1") yields payType 1, orderId
    * "A1" and status "0".
    */
   fun getPayResult(payType: Int, payResult: Int, orderIdT: String): String? {
      val result = JSONObject()
      result.run {
         put("payType", payType)
         put("orderId", orderIdT)
         put("status", payResult.toString())
      }
      return result.toString()
   }

   /**
    * Same shape as getPayResult, with data in place of orderId. data is base64-encoded through
    * Base64Utils and left out entirely when null or empty, so the page must treat the field as
    * optional.
    */
   fun getPayResultStr(payType: Int, payResult: Int, data: String?): String? {
      val result = JSONObject()
      result.run {
         put("payType", payType)
         if (!data.isNullOrEmpty()) {
            put("data", Base64Utils.encode(data.toByteArray()))
         }
         put("status", payResult.toString())
      }

      return result.toString()
   }

   /**
    * Binds the presenter to an activity for showLoading and showToast and creates the shared share
    * manager. A null activity still clears fragmentActivity but keeps the previous manager.
    */
   fun initAct(activity: FragmentActivity?) {
      fragmentActivity = activity
      activity?.run {
         mShareManager = ShareManager2.create(activity)
      }
   }

   /**
    * Uses the activity from initAct rather than a parameter, and shows nothing until initAct has
    * run.
    */
   fun showToast(message: String?) {
      fragmentActivity?.run {
         ToastUtil.showShortToast(fragmentActivity, message)
      }
   }

   /**
    * Asks for confirmation first. Only an id of "1" from the dialog creates
    * DownloadVideoNewFragment with the entity's url, and keeping it in the field lets cancelDown
    * stop it later. A missing activity or fragment manager returns without a dialog.
    */
   fun downloadVideo(
      activity: FragmentActivity?,
      childManage: FragmentManager?,
      xianBaoEntity: EleSharePt5Entity
   ) {
      if (childManage == null || activity == null) {
         return
      }
      CommonMsgDialog(activity, DisplayUtils.getScreenWidth(activity))
         .fillDatas(5, "是否保存视频?", "温馨提示", "下载", "取消", null)
         .setOnChargeResultListener(object : CommonMsgDialog.OnChargeResultListener {
            override fun onSelectCash(id: String?) {
               if ("1" == id) {
                  downloadVideoNewFragment =
                     DownloadVideoNewFragment.newInstance(childManage, xianBaoEntity.url)
               }
            }
         }).show()

   }

   /**
    * Fetches the task ad configuration and hands success and failure to GoAppAdConsumer and
    * GoAppAdErrorConsumer, both built with the activity. The page callback goes to the success
    * consumer, so both it and the activity are required before any request is made.
    */
   fun goAppAd(
      activity: FragmentActivity?,
      content: String?,
      extraNativeCallH5Listener: WebBridge.PageCallback?
   ) {
      if (activity == null || extraNativeCallH5Listener == null) return
      startTask(
         RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).updateTaskAdConfig(TaskAdParams()),
         GoAppAdConsumer(activity, extraNativeCallH5Listener), GoAppAdErrorConsumer(activity))
   }

   /**
    * Wraps a signature for the page as a JSON object with the single key "sign".
    */
   fun createToH5Datas(source: String): String {
      return JSONObject().run {
         put("sign", source)
         toString()
      }
   }

   /**
    * Reports authorization to the page as type and status. A null types value leaves the type key
    * out, because Android's JSONObject.put removes a key whose value is null.
    */
   fun commitAuthData(
      types: String?,
      state: String,
      extraNativeCallH5Listener: WebBridge.PageCallback?
   ) {
      val payload = JSONObject()
      payload.put("type", types)
      payload.put("status", state)
      extraNativeCallH5Listener?.onAppAuthCallBack(payload.toString())
   }

   /**
    * Same payload and null rule as commitAuthData, delivered through onCheckSuperiorAgenCallBack
    * instead.
    */
   fun commitSuperiorAgenData(
      types: String?,
      state: String,
      extraNativeCallH5Listener: WebBridge.PageCallback?
   ) {
      val payload = JSONObject()
      payload.put("type", types)
      payload.put("status", state)
      extraNativeCallH5Listener?.onCheckSuperiorAgenCallBack(payload.toString())
   }

   /**
    * Reports location plus device details to the page. status is 1 only when both city and
    * province are non-empty, so a lookup without a city sends 0 while still including the
    * coordinates and device fields. Null city, district or province values drop their keys.
    */
   fun commitLocationData(
      activity: Activity?,
      city: String?,
      provice: String?,
      area: String?,
      lng: Double,
      lat: Double,
      extraNativeCallH5Listener: WebBridge.PageCallback?
   ) {
      val obj = JSONObject()
      obj.put("city", city)
      obj.put("district", area)
      obj.put("province", provice)
      obj.put("lng", lng)
      obj.put("lat", lat)
      // The brand is lower-cased and joined to the model name with a hyphen, so brand "ABC" and
      // model "x1" give "abc-x1".
      obj.put("deviceModel", Build.BRAND.lowercase() + "-" + DeviceUtils.getDeviceModelName())
      obj.put("deviceVersion", "android-" + Build.VERSION.RELEASE)
      // 1 when DeviceUtils.isEmulator reports true for this activity, otherwise 0.
      obj.put("virtualDevice", if (DeviceUtils.isEmulator(activity)) 1 else 0)
      obj.put("status", if (city.isNullOrEmpty() || provice.isNullOrEmpty()) 0 else 1)
      LogUtils.d("zlt", obj.toString())
      extraNativeCallH5Listener?.localCallBack(obj.toString())
   }

   /**
    * Exceptions from dismiss are printed instead of thrown. The dialog reference is kept until the
    * next showLoading replaces it.
    */
   fun hideLoading() {
      try {
         mProgressDialog?.dismiss()
      } catch (e: Exception) {
         e.printStackTrace()
      }
   }

   /**
    * Always dismisses the previous dialog and builds a new one from fragmentActivity, so repeated
    * calls do not stack two presenter-owned dialogs. Creation or show failures are printed, not
    * thrown.
    */
   fun showLoading() {
      if (mProgressDialog != null) {
         mProgressDialog?.dismiss()
         mProgressDialog = null
      }
      try {
         if (mProgressDialog == null) {
            mProgressDialog = LoadingDialog(fragmentActivity).create()
         }
         mProgressDialog?.show()
      } catch (e: Exception) {
         e.printStackTrace()
      }
   }

   /**
    * Serves the cached config when it exists. Otherwise it fetches the config for the current user
    * and caches it only on success, so a failed attempt leaves the cache empty and the next call
    * tries again.
    */
   fun getElePTH5ShareConfig() {
      if (shareConfig != null) {
         mView?.doElePtH5Share(shareConfig!!)
         return
      }
      mView?.showLoading()
      val commonServerApi = RetrofitUtil.getInstance().createApi(
         CommonServerApi::class.java
      )
      val singParm = SingParmWithId()
      // The user id is read from the cached user info at call time.
      singParm.userId = BaseInfo.getInstance().userInfo.userId
      startTask(commonServerApi.appSelectEleShareConfig(singParm),
         {
            mView?.hideLoading()
            if (it.isOk()) {
               shareConfig = it.data
               mView?.doElePtH5Share(shareConfig)
            } else {
               mView?.showToast(it.message)
            }
         },
         {
            mView?.hideLoading()
            mView?.showToast(it.message)
            it.printStackTrace()
         }
      )
   }

   /**
    * Stores the fragment and activity for the share builders, then asks for write storage
    * permission. Once it is granted, type 0 shares a link card from the entity, 1 decodes its
    * base64 image into a poster, and 2 shares its text or image. A denied permission changes
    * nothing.
    */
   fun shareMealPoster(
      targetView: EleSharePt5Entity?,
      type: Int,
      activity: FragmentActivity?,
      fragment: BaseFragment<*>?
   ) {
      if (activity == null) {
         return
      }
      this.fragment = fragment
      this.activity = activity
      PermissionHelper.Builder()
         .activity(activity)
         .permissions(
            arrayListOf(
               PermissionRequestEntity.creatPermissionItem(
                  TTAdManagerHolder.getAppName(BaseApp.instance) + "应用需要您的读写权限",
                  TTAdManagerHolder.getAppName(BaseApp.instance) + "用来保存分享图片",
                  "android.permission.WRITE_EXTERNAL_STORAGE"
               )
            )
         )
         .listener(object : PermissionHelper.PermissionResultListener {
            override fun onSuccess() {
               if (type == 0) {
                  targetView?.run {
                     shareMeal(targetView, activity)
                  }
               } else if (type == 1) {
                  try {
                     // A data URI prefix for jpeg, jpg or png is dropped by keeping the part after
                     // the first comma: "data:image/png;base64,XXXX" yields "XXXX". Any other
                     // string is decoded as it is.
                     var base64str = if (targetView?.base64Data?.startsWith("data:image/jpeg;base64,") == true ||
                        targetView?.base64Data?.startsWith("data:image/jpg;base64,") == true ||
                        targetView?.base64Data?.startsWith("data:image/png;base64,") == true
                     ) {
                        (targetView?.base64Data?.split(",")?.get(1)) ?: ""
                     } else {
                        targetView?.base64Data
                     }
                     // Flag 0 is Base64.DEFAULT. Malformed input throws and lands in the catch,
                     // while bytes that are not an image make decodeByteArray return null; both
                     // end in the same failure toast.
                     var bytes: ByteArray = Base64.decode(base64str, 0)
                     val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                     if (bitmap != null) {
                        // The entity's text travels with the bitmap so the dialog's copy option
                        // can put it on the clipboard.
                        shareMealPosters(bitmap, targetView?.text, activity)
                     } else {
                        ToastUtil.showShortToast(activity, "分享失败")
                     }
                  } catch (e: Exception) {
                     e.printStackTrace()
                     ToastUtil.showShortToast(activity, "分享失败")
                  }

               } else if (type == 2) {
                  shareXianBaoPosters(targetView)
               }

            }

            override fun onError(msg: String) {
            }

         }).builder().show()
   }

   /**
    * Text-only sharing when the entity has no image. Otherwise the image is first saved through
    * ShareImageHelper, and the returned file reference is shared together with the text. A save
    * failure shows a toast.
    */
   private fun shareXianBaoPosters(entity: EleSharePt5Entity?) {
      if (entity?.img.isNullOrEmpty()) {
         ShareManager2.create(activity)
            .shareText(entity?.str, 1)
      } else {
         ShareImageHelper.getInstance().saveImageToFile(activity, entity?.img, false, {
            ShareManager2.create(activity)
               .shareImageUri(
                  entity?.str, it, WeakReference(activity)
               )
         }, {
            ToastUtil.showShortToast(activity, "分享失败")
         })
      }
   }

   /**
    * Opens share dialog type 11 for a link card built from the entity. Both WeChat options need
    * WeChat installed and QQ needs the QQ client; a missing app shows a toast and nothing is
    * shared.
    */
   private fun shareMeal(targetView: EleSharePt5Entity, mActivity: FragmentActivity) {
      mShareManager = ShareManager2.create(mActivity)
      val translucentDialogHolder = ShareFragment.newInstance(
         if (fragment == null) {
            mActivity.supportFragmentManager
         } else {
            fragment!!.childFragmentManager
         },
         11
      )
      translucentDialogHolder.setOnSuccessClickListener(object :
         ShareFragment.OnSuccessClickListener {
         override fun OnClick(type: SharePlats) {
            when (type) {
               SharePlats.WEI_XIN -> {
                  if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                     ToastUtil.showShortToast(mActivity, "请安装微信")
                     return
                  }
                  // Title and summary fall back to the app name. The link is always the
                  // registration page, and the image is the stored QINIUYUN prefix followed by
                  // outerImg. The friends circle branch differs only in the final scene argument,
                  // 1 instead of 0.
                  mShareManager?.let { manager ->
                     manager.shareWeb(
                        targetView.outerTitle ?: BaseApp.instance.getString(R.string.app_name),
                        ConstUrlHelper.getRegisterH5(),
                        targetView.outerSubhead ?: BaseApp.instance.getString(R.string.app_name),
                        "${BaseInfo.getInstance()?.sysInfo?.getQINIUYUN()}${targetView.outerImg}",
                        0
                     )
                  }
               }
               SharePlats.FRIENDS_CIRCLE -> {
                  if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                     ToastUtil.showShortToast(mActivity, "请安装微信")
                     return
                  }
                  mShareManager?.let { manager ->
                     manager.shareWeb(
                        targetView.outerTitle ?: BaseApp.instance.getString(R.string.app_name),
                        ConstUrlHelper.getRegisterH5(),
                        targetView.outerSubhead ?: BaseApp.instance.getString(R.string.app_name),
                        "${BaseInfo.getInstance()?.sysInfo?.getQINIUYUN()}${targetView.outerImg}",
                        1
                     )
                  }
               }
               SharePlats.QQ -> {
                  if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                     ToastUtil.showShortToast(mActivity, "请先安装QQ")
                     return
                  }
                  // Carries the same title, summary, link and image as the WeChat card, sent as a
                  // default QQ share with the Qzone item hidden by the extra flag.
                  val params = Bundle()
                  params.putString(
                     QQShare.SHARE_TO_QQ_TITLE,
                     targetView.outerTitle ?: BaseApp.instance.getString(R.string.app_name)
                  )
                  params.putString(
                     QQShare.SHARE_TO_QQ_SUMMARY, targetView.outerSubhead
                        ?: BaseApp.instance.getString(R.string.app_name)
                  )
                  params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, ConstUrlHelper.getRegisterH5())
                  params.putString(
                     QQShare.SHARE_TO_QQ_IMAGE_URL,
                     BaseInfo.getInstance().sysInfo.getQINIUYUN() + targetView.outerImg
                  )
                  params.putString(
                     QQShare.SHARE_TO_QQ_APP_NAME,
                     TTAdManagerHolder.getAppName(BaseApp.instance)
                  )
                  params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                  params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
                  // This method never calls initTencent itself, so it relies on an earlier
                  // saveBitmap or shareCommonWeb having created mTencent.
                  mTencent?.shareToQQ(mActivity, params, uiListener)
               }
               else -> {
               }
            }
         }
      })
   }

   /**
    * Opens bitmap dialog type 7 for an already decoded poster, under the stored fragment when
    * there is one. It uses the same option mapping as savePhotos, adds app-installed checks for
    * WeChat and QQ, and adds a copy option for kou.
    */
   private fun shareMealPosters(sharePicBitmap: Bitmap, kou: String?, mActivity: FragmentActivity) {
      mShareManager = ShareManager2.create(mActivity)
      InviteGroupDetailFragment.newInstance(
         if (null != fragment) fragment!!.childFragmentManager else mActivity.supportFragmentManager,
         7,
         "",
         ""
      ).setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
         override fun OnClick(type: SharePlats) {
            when (type) {
               SharePlats.WEI_XIN -> {
                  if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                     ToastUtil.showShortToast(mActivity, "请安装微信")
                     return
                  }
                  mShareManager?.shareBitmap(sharePicBitmap, 0)
               }
               SharePlats.FRIENDS_CIRCLE -> {
                  if (!ThirdAppUtils.isWeixinAvilible(mActivity)) {
                     ToastUtil.showShortToast(mActivity, "请安装微信")
                     return
                  }
                  mShareManager?.shareBitmap(sharePicBitmap, 1)
               }
               SharePlats.QQ -> {
                  if (!ThirdAppUtils.isQQClientAvailable(mActivity)) {
                     ToastUtil.showShortToast(mActivity, "请先安装QQ")
                     return
                  }
                  saveBitmap(null, "", sharePicBitmap, 1, mActivity)
               }
               SharePlats.SAVE_PHOTOS -> {
                  saveBitmap(null, "", sharePicBitmap, 0, mActivity)
               }
               SharePlats.COPY -> {
                  // Copies the accompanying text, which may be null, and always confirms with a
                  // toast.
                  LocalStringUtils.copyText(mActivity, kou)
                  ToastUtil.showShortToast(mActivity, "已复制")
               }
               else -> {
               }
            }
         }
      }).setBitmap(sharePicBitmap)
   }

   /**
    * 将View绘制为Bitmap，宽高不大于0时返回null
    */
   fun getBitmapByView(view: View): Bitmap? {
      return if (view.width > 0 && view.height > 0) {
         // RGB_565 has no alpha channel, so transparent parts of the view come out black in the
         // poster. It also takes two bytes per pixel instead of the four of ARGB_8888.
         val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
         val canvas = Canvas(bitmap)
         // draw renders the view's current layout, so the view must already be measured; an
         // unmeasured view has zero size and yields null above.
         view.draw(canvas)
         bitmap
      } else null
   }

   /**
    * Shares any view as a poster with dialog type 6. shareCommonPic reaches this with the poster
    * container once its image has loaded.
    */
   fun sharePoster(targetView: View?, fragment: BaseFragment<*>?, activity: FragmentActivity?) {
      sharePoster(targetView, 6, fragment, activity)
   }

   /**
    * Creates the share manager, then asks for file permission. The bitmap is drawn from the
    * iv_diy_act_poster field stored by shareH5AppAction, and a null type falls back to 6. When
    * that field is null, nothing is shown.
    */
   fun sharePoster(
      targetView: View?,
      url: String?,
      type: Int?,
      fragment: BaseFragment<*>?,
      activity: FragmentActivity?
   ) {
      if (activity == null) {
         return
      }
      mShareManager = ShareManager2.create(activity)
      PermissionHelper.showFilePermission(activity, {
         iv_diy_act_poster?.let { view ->
            savePhotos(view, type ?: 6, fragment, activity)
         }
      })
   }

   /**
    * Requires both an activity and a target view. The file permission prompt comes first, and
    * savePhotos runs only in its success callback.
    */
   private fun sharePoster(
      targetView: View?,
      shareType: Int,
      fragment: BaseFragment<*>?,
      mActivity: FragmentActivity?
   ) {
      mActivity?.let {
         if (targetView != null) {
            PermissionHelper.showFilePermission(mActivity, {
               savePhotos(targetView, shareType, fragment, mActivity)
            })
         }
      }
   }

   //美团外卖
   fun dealWithMtwm() {
      // Requests a link with link type "1" and passes the response data straight to
      // onPartnerResult. A refusal or an error only shows a toast.
      val commonServerApi = RetrofitUtil.getInstance().createApi(
         CommonServerApi::class.java
      )
      val superChainEntity = SuperChainEntity.param()
      superChainEntity.setLinkType("1")
      startTask(commonServerApi.superTurnMeituanChain(superChainEntity), { response ->
         if (response.isOk()) {
            mView?.onPartnerResult(response.data)
         } else {
            mView?.showToast(response.message)
         }
      },
         { throwable ->
            throwable.printStackTrace()
            mView?.showToast(throwable.message)
         })
   }

   /**
    * Parses the page content into an entity and opens its url in a WebViewActivity without a title
    * bar. newWebView equal to "1" asks for a new web view, and any other value, including null,
    * does not. Unparsable content shows a toast.
    */
   fun popJumpFull(activity: FragmentActivity?, content: String?) {
      activity ?: return
      val targetView: EleSharePt5Entity? =
         GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
      if (targetView != null) {
         WebViewActivity.createNoTittleBar(activity, "", targetView.url, "1" == targetView.newWebView)
      } else {
         ToastUtil.showShortToast(activity, "跳转失败")
      }
   }

   /**
    * Starts payment of an existing order for serverIdT and answers through result.
    */
   fun starPayOrder(
      orderIdT: String?,
      payTypeT: Int,
      serverIdT: String,
      result: Consumer<PayPmsEntity>,
      psd: String? = ""
   ) {
      mView?.showLoading()
      val findRecordServerApi = RetrofitUtil.getInstance()
         .createApi(CommonServerApi::class.java)
      val parm = ExtraH5Parm().apply {
         orderId = orderIdT
         payType = payTypeT
         serverID = serverIdT
      }
      // An empty or null psd sends the order without password fields; otherwise randomAndEnPsdParm
      // fills them into parm.
      if (!TextUtils.isEmpty(psd)) {
         parm.randomAndEnPsdParm(psd)
      }
      // The consumer is called exactly once. On success it gets the data; on a refusal it gets
      // null plus a toast; on a network error it gets null without a toast.
      startTask(findRecordServerApi.extraStartPay(parm), { response ->
         mView?.hideLoading()
         if (response.isOk()) {
            result.accept(response.data)
         } else {
            result.accept(null)
            mView?.showToast(response.message)
         }
      }, { e ->
         e.printStackTrace()
         mView?.hideLoading()
         result.accept(null)
      })
   }

   /**
    * Asks the server to sign source for serverId, sending signType as a string. The consumer gets
    * the signature, or an empty string on refusal or error, so an empty result is the only failure
    * signal.
    */
   fun signParm(serverId: String, source: String, signType: Int, result: Consumer<String>) {
      mView?.showLoading()
      val findRecordServerApi = RetrofitUtil.getInstance()
         .createApi(CommonServerApi::class.java)
      val parm = ExtraH5Parm().apply {
         type = signType.toString()
         data = source
         serverID = serverId
      }
      startTask(findRecordServerApi.extraSingParms(parm), { response ->
         mView?.hideLoading()
         if (response.isOk()) {
            result.accept(response.data)
         } else {
            result.accept("")
         }
      }, { e ->
         e.printStackTrace()
         mView?.hideLoading()
         result.accept("")
      })
   }

   /**
    * ids is sent unchanged as orderIds. It uses the same empty-string failure rule as signParm.
    */
   fun searchOrderStatus(serverId: String, ids: String, result: Consumer<String>) {
      mView?.showLoading()
      val commonServerApi =
         RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
      val data = ExtraH5Parm()
      data.orderIds = ids
      data.serverID = serverId
      startTask(commonServerApi.extraH5PayResult(data), { response ->
         mView?.hideLoading()
         if (response.isOk()) {
            result.accept(response.data)
         } else {
            result.accept("")
         }
      }, { throwable ->
         throwable.printStackTrace()
         mView?.hideLoading()
         result.accept("")
      })
   }

   /**
    * Answers from local storage without a request. A missing or non-string value becomes an empty
    * string before it reaches the page.
    */
   fun getAppIndividuation(activity: FragmentActivity?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      val json: String = (SPUtils.get("User_goods_renovation_entity", "") as? String) ?: ""
      extraNativeCallH5Listener?.getAppIndividuation(json)
   }

   /**
    * Fetches user info for serverId and reports it the same way as signParm: data on success,
    * empty string otherwise.
    */
   fun extraH5UserInfo(serverId: String, result: Consumer<String>) {
      mView?.showLoading()
      val findRecordServerApi = RetrofitUtil.getInstance()
         .createApi(CommonServerApi::class.java)
      val parm = ExtraH5Parm()
      parm.serverID = serverId
      startTask(findRecordServerApi.extraUserInfo(parm), { response ->
         mView?.hideLoading()
         if (response.isOk()) {
            result.accept(response.data)
         } else {
            result.accept("")
         }
      }, { e ->
         e?.printStackTrace()
         mView?.hideLoading()
         result.accept("")
      })
   }

   /**
    * Sends only the first entry of the cached level list. When BaseInfo or the list is null, Gson
    * serializes null and the page receives "null".
    */
   fun h5SelectOpenUserLvlList(activity: FragmentActivity?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      val json =
         Gson().toJson(BaseInfo.getInstance()?.userLvlList?.get(0))
      extraNativeCallH5Listener?.h5SelectOpenUserLvlList(json)
   }

   fun h5SelectAllianceSettingList(activity: FragmentActivity?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      // Local read only; missing or non-string values reach the page as an empty string.
      val json: String = (SPUtils.get("User_lv_rate_List", "") as? String) ?: ""
      extraNativeCallH5Listener?.h5SelectAllianceSettingList(json)
   }

   fun h5GetAppSysSet(activity: FragmentActivity?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      // Local read with the same empty-string default as the other stored-JSON answers.
      val json: String = (SPUtils.get("USE_SYS_KEY", "") as? String) ?: ""
      extraNativeCallH5Listener?.h5GetAppSysSet(json)
   }

   /**
    * Buys a meal package and reports through result on success or error on failure. The loading
    * dialog is shown before the request and hidden in both callbacks.
    */
   fun doPayMeal(
      requireActivity: FragmentActivity,
      enpds: String,
      payTypes: Int,
      data: EleSharePt5Entity,
      money: Int,
      citys: String?,
      provices: String?,
      result: Consumer<MealPayEntity>,
      error: Consumer<String>
   ) {
      mView?.showLoading()
      val findRecordServerApi =
         RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
      val parm = MealParm()
      // The encrypted password fields are added only when enpds is non-empty.
      if (!TextUtils.isEmpty(enpds)) {
         parm.randomAndEnPsdParm(enpds)
      }
      parm.setMealId(data.mealId)
      parm.setMealType(data.mealType)
      parm.setBuyType(data.buyType)
      parm.payType = payTypes.toString()
      parm.wxPayType = "1"
      // City and province are sent only for meal type "3"; other types leave them unset.
      if ("3" == data.mealType) {
         parm.city = citys
         parm.province = provices
      }
      startTask(findRecordServerApi.userMealBuy(parm), { response ->
         mView?.hideLoading()
         if (response.isOk()) {
            // For balance payments the cached balance is reduced locally, with the same arithmetic
            // as payRequestServer. money is an Int turned into a string first, so 250 enters
            // moneyFenToyuan as "250".
            if (payTypes == 3) {
               val userInfo = BaseInfo.getInstance()?.userInfo
               if (userInfo != null) {
                  userInfo.account =
                     ((LocalStringUtils.moneyFenToyuan(userInfo.account).toDoubleOrNull()
                        ?: 0.0) - (LocalStringUtils.moneyFenToyuan(money.toString()).toDoubleOrNull()
                        ?: 0.0)).times(100).toString()
                  BaseInfo.getInstance().userInfo = userInfo
               }
            }
            result.accept(response.data)
         } else {
            // This code string shows the coupon dialog with the response's addresses instead of
            // calling error, so neither consumer hears about that failure.
            if ("4400016" == response.code) {
               CommonCouponMsgDialog(requireActivity, DisplayUtils.getScreenWidth(requireActivity))
                  .fillDatas(
                     2,
                     response.message,
                     "温馨提示",
                     "我知道了",
                     "取消",
                     response?.data?.addresses
                  )
                  .show()
            } else {
               error.accept(response.message)
            }
         }
      }, { e ->
         e.printStackTrace()
         mView?.hideLoading()
         error.accept(e.message)
      })
   }

   /**
    * Reads the cached user on each call; the icon field is published under the key "avatar".
    */
   fun getUserInfoJson(): String {
      return JSONObject().run {
         put("userId", BaseInfo.getInstance().userInfo.userId)
         put("nickName", BaseInfo.getInstance().userInfo.nickName)
         put("avatar", BaseInfo.getInstance().userInfo.icon)
         toString()
      }
   }

   /**
    * Looks up share parameters for the activity id without a loading dialog. The consumer gets
    * null on refusal or error.
    */
   fun getShareParm(activityId: String, result: Consumer<DiyActShareEntity>) {
      val findRecordServerApi =
         RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
      val data = SingParmWithId().apply {
         id = activityId
      }
      startTask(findRecordServerApi.getDiaActShareParm(data), { response ->
         if (response.isOk()) {
            result.accept(response.data)
         } else {
            result.accept(null)
         }
      }, { throwable ->
         throwable.printStackTrace()
         result.accept(null)
      })
   }

   fun h5SelectAppSetting(activity: FragmentActivity?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      val json: String = (SPUtils.get("APP_SETTING_KEY", "") as? String) ?: ""
      extraNativeCallH5Listener?.h5SelectAppSetting(json)
   }

   fun h5GetAppUserInfo(activity: FragmentActivity?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      val stringUser: String = (SPUtils.get("USER_INFO_KEY", "") as? String) ?: ""
      extraNativeCallH5Listener?.h5GetAppUserInfo(stringUser)
   }

   /**
    * Does nothing until downloadVideo has created the download fragment.
    */
   fun cancelDown() {
      downloadVideoNewFragment?.run {
         cancelDown()
      }
   }

   /**
    * Parses the page request, which carries a url and a data object with payMoney and payType.
    * When payType is given it pays directly; otherwise it first lets the user choose in
    * PayTypeDialog. Empty content, an empty url or an unusable payType ends in the failure toast.
    */
   fun buyPayAPP(requireActivity: FragmentActivity, content: String?, extraNativeCallH5Listener: WebBridge.PageCallback?) {
      if (!content.isNullOrEmpty()) {
         val jsonStr = JSONObject(content)
         var jsonObject = JSONObject()
         var url = ""
         // url and data are read in one try. If data is missing, url may already be set while the
         // body falls back to an empty object.
         try {
            url = jsonStr.getString("url")
            jsonObject = jsonStr.getJSONObject("data")
         } catch (e: Exception) {
            jsonObject = JSONObject()
            e.printStackTrace()
         }
         // payMoney defaults to "0" and payType to empty when the keys are absent.
         var payMoney = "0"
         try {
            payMoney = jsonObject.getString("payMoney")
         } catch (e: Exception) {
            e.printStackTrace()
         }
         var payType: String = ""
         try {
            payType = jsonObject.getString("payType")
         } catch (e: Exception) {
            e.printStackTrace()
         }
         val versionCode =
            PackageUtils.getManifestVersionCodeName(BaseApp.instance.baseContext)
         // Version strings longer than five characters add their first five to the body: "abcdefg"
         // adds "abcde". Strings of five or fewer characters add nothing.
         if (!TextUtils.isEmpty(versionCode) && versionCode.length > 5) {
            val substring = versionCode.substring(0, 5)
            jsonObject.put("vcVersionCode", substring)
         }
         // A payType from the page skips the chooser. Its value 3 is passed on as 0, because
         // payAction uses 0 for the balance path and writes "3" back into the body.
         if (payType.isNotEmpty()) {
            mView?.showLoading()
            // A non-numeric, zero or negative payType, or an empty url, hides the loading dialog
            // and shows the failure toast.
            if (url.isNotEmpty() && (payType.toIntOrNull() ?: 0) > 0) {
               when (Integer.parseInt(payType)) {
                  1 -> {
                     payAction(jsonObject, requireActivity, 1, url, payMoney, extraNativeCallH5Listener)
                  }

                  2 -> {
                     payAction(jsonObject, requireActivity, 2, url, payMoney, extraNativeCallH5Listener)
                  }

                  3 -> {
                     payAction(jsonObject, requireActivity, 0, url, payMoney, extraNativeCallH5Listener)
                  }

                  else -> {
                     mView?.hideLoading()
                     ToastUtil.showShortToast(this@WebViewPresenter.activity, "支付失败")
                  }
               }
            } else {
               mView?.hideLoading()
               ToastUtil.showShortToast(this@WebViewPresenter.activity, "支付失败")
            }
         } else {
            // The chosen integer goes to payAction unchanged, so only the values 1, 2 and 0 lead
            // to a request.
            if (url.isNotEmpty()) {
               PayTypeDialog(requireActivity)
                  .setPayDesc("")
                  .setMoney(LocalStringUtils.stringToInt(payMoney))
                  .setPayTypeConsumer(object : Consumer<Int> {
                     override fun accept(integer2: Int) {
                        mView?.showLoading()
                        payAction(
                           jsonObject, requireActivity, integer2, url, payMoney, extraNativeCallH5Listener
                        )
                     }
                  })
                  .show()
            } else {
               ToastUtil.showShortToast(this@WebViewPresenter.activity, "支付失败")
            }
         }
      } else {
         ToastUtil.showShortToast(this@WebViewPresenter.activity, "支付失败")
      }
   }

   /**
    * Writes the server's payType code into the body and sends it. 1 and 2 are sent at once; 0
    * first asks for the payment password. Any other value sends nothing.
    */
   fun payAction(
      jsonObject2: JSONObject,
      requireActivity: FragmentActivity,
      payType: Int,
      url: String,
      payMoney: String,
      extraNativeCallH5Listener: WebBridge.PageCallback?
   ) {
      when (payType) {
         1 -> {
            jsonObject2.put("payType", "1")
            try {
               // payRequestServer only enqueues the call, so this catch sees errors thrown while
               // building the client or request, such as an invalid URL, not network failures.
               payRequestServer(url, jsonObject2.toString(), requireActivity, 1, extraNativeCallH5Listener, payMoney)
            } catch (e: Exception) {
               e.printStackTrace()
            }
         }
         2 -> {
            jsonObject2.put("payType", "2")
            try {
               payRequestServer(url, jsonObject2.toString(), requireActivity, 2, extraNativeCallH5Listener, payMoney)
            } catch (e: Exception) {
               e.printStackTrace()
            }
         }
         0 -> {
            jsonObject2.put("payType", "3")
            // Balance payment waits for the password dialog. Each encrypted field from
            // PasswordParms is copied into the body only when non-empty, and then the request goes
            // out with type 3.
            PayPasswordHelper.showPayDialog(requireActivity, object : Consumer<String> {
               override fun accept(psd: String) {
                  val parm = PasswordParms()
                  parm.randomAndEnPsdParm(psd)
                  if (!parm.n.isNullOrEmpty()) {
                     jsonObject2.put("n", parm.n)
                  }
                  if (!parm.o.isNullOrEmpty()) {
                     jsonObject2.put("o", parm.o)
                  }
                  if (!parm.pwd.isNullOrEmpty()) {
                     jsonObject2.put("pwd", parm.pwd)
                  }
                  if (!parm.pasd.isNullOrEmpty()) {
                     jsonObject2.put("pasd", parm.pasd)
                  }
                  if (!parm.jdge.isNullOrEmpty()) {
                     jsonObject2.put("jdge", parm.jdge)
                  }
                  if (!parm.enpd.isNullOrEmpty()) {
                     jsonObject2.put("enpd", parm.enpd)
                  }
                  try {
                     payRequestServer(url, jsonObject2.toString(), requireActivity, 3, extraNativeCallH5Listener, payMoney)
                  } catch (e: Exception) {
                     e.printStackTrace()
                  }
               }

            })
         }
      }
   }

   /**
    * Saves the bitmap to a file and returns its absolute path. isToQQ selects what follows: 0 only
    * reports the path in a toast, 1 shares the file to QQ as a local image, and 2 shares a link
    * card from entity and url. Any other value just saves.
    */
   fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {
      // mTencent is created here on first use, so QQ shares triggered through this method do not
      // depend on earlier calls.
      if (mTencent == null) {
         initTencent()
      }
      val file = FileUtil.saveBitmap(mBitmap)
      when (isToQQ) {
         0 -> ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + file.absolutePath)
         1 -> {
            val params = Bundle()
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.absolutePath)
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.instance))
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE)
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
            mTencent?.shareToQQ(mActivity, params, uiListener)
         }
         2 -> {
            val params = Bundle()
            params.putString(QQShare.SHARE_TO_QQ_TITLE, entity?.appInviteShareTitle)
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, entity?.appInviteShareDescribe)
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url)
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "${BaseInfo.getInstance().sysInfo.getQINIUYUN()}${entity?.appInviteShareIcon}")
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.instance))
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
            mTencent?.shareToQQ(mActivity, params, uiListener)
         }
         else -> {
         }
      }
      // Runs for every isToQQ value, after any share has been started, and passes the saved file
      // to FileComUtils.notifySystemLoadBitmap.
      FileComUtils.notifySystemLoadBitmap(BaseApp.instance.applicationContext, File(file.absolutePath))
      return file.absolutePath
   }

   /**
    * The file provider authority is the package name plus ".fileprovider", so package "a.b" gives
    * "a.b.fileprovider".
    */
   fun initTencent() {
      mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")
   }

   /**
    * Like savePhotos, but shows a loading dialog while the view is drawn and does not ask for
    * permission. The WeChat options use the stored mShareManager instead of creating a new one.
    */
   fun savePicPhotos(
      targetView: View?,
      shareType: Int,
      fragmentActivity: BaseFragment<*>?,
      mActivity: FragmentActivity?
   ) {
      // Dialog changes go through runOnUiThread, while the bitmap itself is drawn on the calling
      // thread.
      mActivity?.runOnUiThread {
         showLoading()
      }
      if (targetView == null || mActivity == null) {
         mActivity?.runOnUiThread {
            hideLoading()
         }
         return
      }
      val bitmap = getBitmapByView(targetView)
      mActivity.runOnUiThread {
         hideLoading()
      }
      if (bitmap != null) {
         val fragmentManager = if (fragmentActivity == null) {
            mActivity.supportFragmentManager
         } else {
            fragmentActivity.childFragmentManager
         }
         InviteGroupDetailFragment.newInstance(
            fragmentManager,
            shareType,
            "",
            ""
         ).setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
            override fun OnClick(type: SharePlats) {
               when (type) {
                  SharePlats.WEI_XIN -> mShareManager?.shareBitmap(bitmap, 0)
                  SharePlats.FRIENDS_CIRCLE -> mShareManager?.shareBitmap(bitmap, 1)
                  SharePlats.QQ -> saveBitmap(null, "", bitmap, 1, mActivity)
                  SharePlats.SAVE_PHOTOS -> saveBitmap(null, "", bitmap, 0, mActivity)
                  else -> {
                  }
               }
            }
         }).setBitmap(bitmap)
      }
   }

   /**
    * Takes the first image from a comma-separated list ("a.jpg,b.jpg" gives "a.jpg") and uses
    * shareUrl, or openUrl when shareUrl is null or empty. The mode chosen in KittehShareModeDialog
    * is passed on to doShare as a string.
    */
   private fun chooseShareMode(activity: FragmentActivity?, data: KittehListEntity, childManage: FragmentManager) {
      val img = if (data.detailImgs?.contains(",") == true) {
         data.detailImgs?.split(",")?.get(0)
      } else {
         data.detailImgs
      }
      val bannerStr = if (data.shareUrl.isNullOrEmpty()) data.openUrl else data.shareUrl
      KittehShareModeDialog(activity, DisplayUtils.getScreenWidth(activity)).fillDatas(img, bannerStr)
         .setOnChargeResultListener(object : KittehShareModeDialog.OnChargeResultListener {
            override fun chooseType(type: Int) {
               doShare(data, activity, type.toString(), bannerStr, childManage)
            }
         }).show()
   }

   private fun doShare(
      data: KittehListEntity,
      activity: FragmentActivity?,
      types: String,
      bannerStr: String?,
      childManage: FragmentManager
   ) {
   }

   /**
    * Parses the page content as a list entity. A parse failure or a missing fragment manager shows
    * the failure toast instead of the dialog.
    */
   fun lootDetailShare(activity: FragmentActivity?, content: String?, childManage: FragmentManager?) {
      val entity = GsonUtils.parseJSON(content, KittehListEntity::class.java)
      if (entity != null && childManage != null) {
         chooseShareMode(activity, entity, childManage)
      } else {
         ToastUtil.showShortToast(activity, "分享失败")
      }
   }

   fun lootListShare(activity: Activity?, content: String?, childManage: FragmentManager?) {
      val entity = GsonUtils.parseJSON(content, KittehConfigEntity::class.java)
   }

   /**
    * Asks for write storage permission and, once it is granted, runs shareH5AppAction. A null
    * entity returns without a prompt; a denial shows the helper's message.
    */
   fun setShareH5App(
      shareEntity: H5ShareEntity?,
      activity: FragmentActivity?,
      fragment: BaseFragment<*>?,
      iv_diy_act_poster: ImageView? = null,
      llShareDiyActInfo: ConstraintLayout? = null
   ) {
      if (activity == null) {
         return
      }
      if (shareEntity != null) {
         PermissionHelper.Builder()
            .activity(activity)
            .permissions(
               arrayListOf(
                  PermissionRequestEntity.creatPermissionItem(
                     TTAdManagerHolder.getAppName(BaseApp.instance) + "应用需要您的读写权限",
                     TTAdManagerHolder.getAppName(BaseApp.instance) + "用来保存分享图片",
                     "android.permission.WRITE_EXTERNAL_STORAGE"
                  )
               )
            )
            .listener(object : PermissionHelper.PermissionResultListener {
               override fun onError(msg: String) {
                  ToastUtil.showShortToast(activity, msg)
               }

               override fun onSuccess() {
                  shareH5AppAction(shareEntity, activity, fragment, iv_diy_act_poster, llShareDiyActInfo)
               }
            }).builder().show()
      }
   }

   /**
    * Stores the poster views and fragment for the share builders, then dispatches on the entity
    * type. "1" shares a picture, "2" text, "3" a web link, "4" a mini program card and "5" a
    * base64 image. Any other type, including null, shows the failure toast.
    */
   private fun shareH5AppAction(
      shareEntity: H5ShareEntity,
      activity: FragmentActivity,
      fragment: BaseFragment<*>? = null,
      iv_diy_act_poster: ImageView? = null,
      llShareDiyActInfo: ConstraintLayout? = null
   ) {
      this.iv_diy_act_poster = iv_diy_act_poster
      this.llShareDiyActInfo = llShareDiyActInfo
      this.fragment = fragment
      mShareManager = ShareManager2.create(activity)
      when (shareEntity.type) {
         "1" -> {
            // Each branch posts its work through runOnUiThread, which runs it at once when already
            // on the main thread.
            activity.runOnUiThread { shareCommonPic(shareEntity, activity) }
            return
         }
         "2" -> {
            activity.runOnUiThread { shareCommonText(shareEntity, activity) }
            return
         }
         "3" -> {
            activity.runOnUiThread { shareCommonWeb(shareEntity, activity) }
            return
         }
         "4" -> {
            activity.runOnUiThread { shareCommonMini(shareEntity, activity) }
            return
         }
         "5" -> {
            activity.runOnUiThread { shareCommonBase64(shareEntity, activity) }
            return
         }
      }
      activity.runOnUiThread {
         ToastUtil.showShortToast(activity, "分享失败")
      }
   }

   /**
    * Needs both an image URL and the poster view. The container is made visible and the image
    * loaded to 80 dp in pixels first; only the loader's callback shares the container, so the
    * drawn poster includes the image.
    */
   private fun shareCommonPic(shareEntity: H5ShareEntity, activity: FragmentActivity) {
      mShareManager = ShareManager2.create(activity)
      if (!shareEntity.img.isNullOrEmpty() && iv_diy_act_poster != null) {
         llShareDiyActInfo?.visibility = View.VISIBLE
         GlideImageUtil.loadFitWidthImageWithCallback(
            activity, shareEntity.img,
            DisplayUtils.dp2px(activity, 80), iv_diy_act_poster
         ) {
            sharePoster(llShareDiyActInfo, fragment, activity)
         }
      } else {
         ToastUtil.showShortToast(activity, "分享失败")
      }
   }

   /**
    * Dialog type 12. Every option copies the entity's content and confirms, whichever platform was
    * picked.
    */
   private fun shareCommonText(shareEntity: H5ShareEntity, activity: FragmentActivity) {
      ShareFragment.newInstance(
         if (null != fragment) fragment!!.childFragmentManager else activity.supportFragmentManager,
         12
      ).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
         override fun OnClick(type: SharePlats) {
            LocalStringUtils.copyText(activity, shareEntity.content)
            ToastUtil.showShortToast(activity, "复制成功")
         }
      })
   }

   /**
    * Dialog type 6. WeChat options call shareWeb with scene 0 or 1, QQ sends a link card through
    * mTencent, and copy puts the link on the clipboard. Any other option shows the failure toast.
    */
   private fun shareCommonWeb(shareEntity: H5ShareEntity, activity: FragmentActivity) {
      mShareManager = ShareManager2.create(activity)
      if (mTencent == null) {
         initTencent()
      }
      ShareFragment.newInstance(
         if (null != fragment) fragment!!.childFragmentManager else activity.supportFragmentManager,
         6
      ).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
         override fun OnClick(type: SharePlats) {
            when (type) {
               SharePlats.WEI_XIN -> {
                  if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                     ToastUtil.showShortToast(activity, "请安装微信")
                     return
                  }
                  mShareManager?.shareWeb(shareEntity.title, shareEntity.link, shareEntity.content, shareEntity.img, 0)
               }
               SharePlats.FRIENDS_CIRCLE -> {
                  if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                     ToastUtil.showShortToast(activity, "请安装微信")
                     return
                  }
                  mShareManager?.shareWeb(shareEntity.title, shareEntity.link, shareEntity.content, shareEntity.img, 1)
               }
               SharePlats.QQ -> {
                  if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                     ToastUtil.showShortToast(activity, "请先安装QQ")
                     return
                  }
                  val params = Bundle()
                  params.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.title)
                  params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareEntity.content)
                  params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.link)
                  params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareEntity.img)
                  params.putString(QQShare.SHARE_TO_QQ_APP_NAME, TTAdManagerHolder.getAppName(BaseApp.instance))
                  params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                  params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE)
                  mTencent?.shareToQQ(activity, params, uiListener)
               }
               SharePlats.COPY -> {
                  LocalStringUtils.copyText(activity, shareEntity.link)
                  ToastUtil.showShortToast(activity, "复制成功")
               }
               else -> {
                  ToastUtil.showShortToast(activity, "分享失败")
               }
            }
         }
      })
   }

   /**
    * Dialog type 11. Every option, after the WeChat check, shares the entity as a web card with
    * scene 0 through a new ShareManager2.
    */
   private fun shareCommonMini(shareEntity: H5ShareEntity, activity: FragmentActivity) {
      ShareFragment.newInstance(
         if (null != fragment) fragment!!.childFragmentManager else activity.supportFragmentManager,
         11
      ).setOnSuccessClickListener(object : ShareFragment.OnSuccessClickListener {
         override fun OnClick(type: SharePlats) {
            if (!ThirdAppUtils.isWeixinAvilible(activity)) {
               ToastUtil.showShortToast(activity, "请安装微信")
               return
            }
            ShareManager2.create(activity)
               .shareWeb(shareEntity.title, shareEntity.link, shareEntity.content, shareEntity.img, 0)
         }
      })
   }

   /**
    * Decodes the entity's base64 image with the same prefix handling as shareMealPoster and opens
    * bitmap dialog type 8. It follows the same option mapping, except that unknown options show
    * the failure toast.
    */
   private fun shareCommonBase64(shareEntity: H5ShareEntity, activity: FragmentActivity) {
      mShareManager = ShareManager2.create(activity)
      try {
         val base64str = if (shareEntity.base64Data?.startsWith("data:image/jpeg;base64,") == true ||
            shareEntity.base64Data?.startsWith("data:image/jpg;base64,") == true ||
            shareEntity.base64Data?.startsWith("data:image/png;base64,") == true
         ) {
            shareEntity.base64Data?.split(",")?.get(1) ?: ""
         } else {
            shareEntity.base64Data
         }
         val bytes: ByteArray = Base64.decode(base64str, 0)
         val decodedByte = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
         if (decodedByte != null) {
            InviteGroupDetailFragment.newInstance(
               if (null != fragment) fragment!!.childFragmentManager else activity.supportFragmentManager,
               8,
               "",
               ""
            ).setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
               override fun OnClick(type: SharePlats) {
                  when (type) {
                     SharePlats.WEI_XIN -> {
                        if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                           ToastUtil.showShortToast(activity, "请安装微信")
                           return
                        }
                        mShareManager?.shareBitmap(decodedByte, 0)
                     }
                     SharePlats.FRIENDS_CIRCLE -> {
                        if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                           ToastUtil.showShortToast(activity, "请安装微信")
                           return
                        }
                        mShareManager?.shareBitmap(decodedByte, 1)
                     }
                     SharePlats.QQ -> {
                        if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                           ToastUtil.showShortToast(activity, "请先安装QQ")
                           return
                        }
                        saveBitmap(null, "", decodedByte, 1, activity)
                     }
                     SharePlats.SAVE_PHOTOS -> {
                        saveBitmap(null, "", decodedByte, 0, activity)
                     }
                     else -> {
                        ToastUtil.showShortToast(activity, "分享失败")
                     }
                  }
               }
            }).setBitmap(decodedByte)
         } else {
            ToastUtil.showShortToast(activity, "分享失败")
         }
      } catch (e: Exception) {
         e.printStackTrace()
         ToastUtil.showShortToast(activity, "分享失败")
      }
   }

   /**
    * Chooses the link type by ToActivityUtils.isInstallMeiTuan. When it is true, the request uses
    * link type "2" and the consumer gets the result in link, with short_click_url empty. Otherwise
    * it uses link type "1" and the result goes into short_click_url, with link empty. Failures
    * only show a toast, and the consumer is not called.
    */
   fun dealWithEle(consumer: Consumer<SuperChainEntity>) {
      if (ToActivityUtils.isInstallMeiTuan(BaseApp.instance.applicationContext)) {
         val commonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
         val superChainEntity = SuperChainEntity.param()
         superChainEntity.setLinkType("2")
         ToActivityUtils.startTask(commonServerApi.superTurnMeituanChain(superChainEntity), { response ->
            if (response.isOk()) {
               val entity = SuperChainEntity()
               entity.link = response.data
               entity.short_click_url = ""
               consumer.accept(entity)
            } else {
               mView?.showToast(response.message)
            }
         }, { throwable ->
            mView?.showToast(throwable.message)
         })
      } else {
         val commonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
         val superChainEntity = SuperChainEntity.param()
         superChainEntity.setLinkType("1")
         ToActivityUtils.startTask(commonServerApi.superTurnMeituanChain(superChainEntity), { response ->
            if (response.isOk()) {
               val data = response.data
               if (response.isOk()) {
                  val entity = SuperChainEntity()
                  entity.link = ""
                  entity.short_click_url = data
                  consumer.accept(entity)
               } else {
                  mView?.showToast(response.message)
               }
            } else {
               mView?.showToast(response.message)
            }
         }, { throwable ->
            mView?.showToast(throwable.message)
         })
      }
   }

   // 美团优选
   fun dealWithMtyx() {
      // Requests options with link type "4" and passes xcxCode and link from the response to
      // onMtyxResult. A refusal shows its message; an error shows a fixed message.
      val commonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
      val superChainEntity = SuperChainEntity.param()
      superChainEntity.setLinkType("4")
      startTask(commonServerApi.superTurnMeituanOptions(superChainEntity), { response ->
         if (response.isOk()) {
            val link = response.data.link
            mView?.onMtyxResult(response.data.xcxCode, link, response.data.xcxCode)
         } else {
            mView?.showToast(response.message)
         }
      }, { throwable ->
         mView?.showToast("商品未参与推广或链接异常")
         throwable.printStackTrace()
      })
   }

   /**
    * Same request as the no-argument overload, but the consumer is called only on success. A
    * refusal or an error produces no callback and no toast.
    */
   fun dealWithMtyx(result: Consumer<SuperChainEntity>) {
      val commonServerApi = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
      val superChainEntity = SuperChainEntity.param()
      superChainEntity.setLinkType("4")
      startTask(commonServerApi.superTurnMeituanOptions(superChainEntity), { response ->
         if (response.isOk()) {
            result.accept(response.data)
         }
      }, { throwable ->
         throwable.printStackTrace()
      })
   }

}
