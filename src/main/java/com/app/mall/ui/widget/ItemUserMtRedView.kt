/*
 * Shows a coupon card on the user page. Its three buttons turn backend link requests into a
 * Meituan launch, a WeChat mini program launch or a poster share. setData drives the card: it
 * collapses the card when the user is logged out, loads the background image and sets up the click
 * listeners. Each listener first passes requireInviteCode, then runs its requests from
 * runOnUiThread. The share path goes from superTurnMeituanChain to getPinActRules to sharePoster,
 * and the poster dialog's callback sends the rendered bitmap to ShareManager2, to QQ through
 * saveBitmap, or to a saved file. One Tencent handle and one listener, made in init, serve every
 * QQ share from this view.
 */
package com.app.mall.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import app.common.base.share.ShareManager2
import app.ui.LoadingDialog
import com.frame.common.R
import com.frame.common.constants.CommonHttpConst
import com.frame.common.constants.SharePlats
import com.frame.common.entity.ChangeShortLinkParam
import com.frame.common.entity.InviteShareSettingEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SuperChainEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseApp
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.ShopUIEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.FileComUtils
import com.frame.core.utils.FileUtil
import com.frame.core.utils.GlideImageUtil
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import com.frame.core.widget.PermissionHelper
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import io.reactivex.functions.Consumer
import java.io.File

class ItemUserMtRedView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * inflate with this as parent attaches the views and returns this view, so root is the view
     * itself and the lookups below search its children.
     */
    private var root: View? = null
    /**
     * Card container whose height and top margin setData switches by login state; this only takes
     * effect when its parent gives it LinearLayout.LayoutParams.
     */
    private var llTicketBac: ConstraintLayout? = null
    private var ivCouponBac: ImageView? = null
    private var tvApp: TextView? = null
    private var tvXcx: TextView? = null //小程序
    private var tvShare: TextView? = null
    /**
     * Created on the first showLoading call and reused afterwards; hideLoading only dismisses it
     * and never clears the field.
     */
    private var mProgressDialog: LoadingDialog? = null

    /**
     * QQ SDK handle used by saveBitmap; it is null-checked before every share call.
     */
    private var mTencent: Tencent? = null
    /**
     * Passed to every shareToQQ call; onComplete replaces mTencent with a new handle built from
     * the same arguments as in init, and onError shows the SDK error message as a toast.
     */
    private var uiListener: IUiListener? = null

    init {
        // Built from the application instance rather than the view's context, so the handle does
        // not hold the hosting Activity.
        mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")
        uiListener = object : IUiListener {
            override fun onComplete(reponse: Any?) {
                mTencent = Tencent.createInstance(CommonHttpConst.QQAppID, BaseApp.instance, BaseApp.instance.packageName + ".fileprovider")
            }

            override fun onError(error: UiError?) {
                ToastUtil.showShortToast(context, error?.errorMessage)
            }

            override fun onCancel() {

            }

            override fun onWarning(warning: Int) {

            }
        }
        // Runs at construction, so every view field is set before any setData call and stays null
        // only if the layout lacks the matching id.
        initData(context, attrs)
    }

    /**
     * 初始化View
     */
    private fun initData(context: Context?, attrs: AttributeSet?) {
        root = LayoutInflater.from(context).inflate(R.layout.item_user_mt_layout, this)
        // The nullable casts leave a field null instead of throwing when an id is missing, and
        // every later use goes through a safe call.
        llTicketBac = root?.findViewById(R.id.llTicketBac) as ConstraintLayout?
        ivCouponBac = root?.findViewById(R.id.ivCouponBac) as ImageView?
        tvApp = root?.findViewById(R.id.tvApp) as TextView?
        tvXcx = root?.findViewById(R.id.tvXcx) as TextView?
        tvShare = root?.findViewById(R.id.tvShare) as TextView?

    }

    /**
     * Replaced on every sharePoster call with a manager bound to that call's activity; the dialog
     * callback reads this field, so it uses the manager from the latest call.
     */
    private var mShareManager: ShareManager2? = null

    /**
     * Returns at once without a FragmentActivity; callers pass context as? FragmentActivity, so
     * this happens whenever the view's context is not one. Otherwise it opens
     * InviteGroupDetailFragment through PermissionHelper.showFilePermission, passing 99, the type
     * as a string and the url. A null type becomes the text "null" here.
     */
    internal fun sharePoster(url: String?, type: Int?, activity: FragmentActivity?) {
        if (activity == null) {
            return
        }
        mShareManager = ShareManager2.create(activity)
        PermissionHelper.showFilePermission(activity) {
            InviteGroupDetailFragment
                    .newInstance(activity.supportFragmentManager, 99, type.toString(), url)
                    .setOnSuccessClickListeners(object : InviteGroupDetailFragment.OnSuccessBitmapClickListener {

                        // A null bitmap stops with a toast before any platform is checked. Both
                        // WeChat targets need WeChat installed and pass 0 or 1 to shareImage. QQ
                        // needs the QQ client and goes through saveBitmap mode 1, SAVE_POSR uses
                        // mode 0, and any other platform is ignored.
                        override fun OnClick(type: SharePlats, sharePicBitmap: Bitmap?) {
                            if (null == sharePicBitmap) {
                                ToastUtil.showShortToast(activity, "分享失败")
                                return
                            }
                            when (type) {
                                SharePlats.WE_CHAT -> {
                                    if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                        ToastUtil.showShortToast(activity, "请安装微信")
                                        return
                                    }
                                    mShareManager?.shareImage(sharePicBitmap, 0)
                                }
                                SharePlats.WE_CIR -> {
                                    if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                        ToastUtil.showShortToast(activity, "请安装微信")
                                        return
                                    }
                                    mShareManager?.shareImage(sharePicBitmap, 1)
                                }
                                SharePlats.QQ -> {
                                    if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                                        ToastUtil.showShortToast(activity, "请先安装QQ")
                                        return
                                    }
                                    // The QQ image share reads a local file path from the bundle,
                                    // so the bitmap is written to disk first; entity and url are
                                    // not read in mode 1.
                                    saveBitmap(null, "", sharePicBitmap, 1, activity)
                                }
                                SharePlats.SAVE_POSR -> {
                                    saveBitmap(null, "", sharePicBitmap, 0, activity)

                                }
                                else -> {}
                            }
                        }
                    })
        }
    }


    /**
     * Writes the bitmap to a file in every mode, then acts on isToQQ. Mode 1 shares that file to
     * QQ as an image. Mode 2 shares a card built from entity and url; its bundle does not use the
     * saved file. Mode 0 toasts the saved path, and any other value only saves. The file is then
     * passed to notifySystemLoadBitmap, and its absolute path is returned.
     */
    fun saveBitmap(entity: InviteShareSettingEntity?, url: String?, mBitmap: Bitmap, isToQQ: Int, mActivity: Activity): String {
        val toFile = FileUtil.saveBitmap(mBitmap)
        when (isToQQ) {
            1 -> {
                val params = Bundle()
                params.putString("imageLocalUrl", toFile.absolutePath)
                params.putString("appName", TTAdManagerHolder.getAppName(BaseApp.instance))
                params.putInt("req_type", 5)
                params.putInt("cflag", 2)
                // With no handle, nothing is shared and no message is shown, but the file is still
                // saved, announced and returned.
                if (mTencent != null)
                    mTencent?.shareToQQ(mActivity, params, uiListener)
            }
            2 -> {
                val params = Bundle()
                //这条分享消息被好友点击后的跳转URL。
                params.putString("targetUrl", url)
                //分享的标题。
                params.putString("title", entity?.appInviteShareTitle)
                //分享的消息摘要
                params.putString("summary", entity?.appInviteShareDescribe)
                //分享图片的URL或者本地路径
                params.putString("imageUrl", BaseInfo.getInstance().sysInfo.qiniuyun + entity?.appInviteShareIcon)
                // If entity is null, title and summary are null, and the image URL becomes the
                // qiniuyun prefix followed by the text "null", because concatenating a null value
                // yields "null".
                params.putString("appName", TTAdManagerHolder.getAppName(BaseApp.instance))
                params.putInt("req_type", 1)
                params.putInt("cflag", 2)
                if (mTencent != null)
                    mTencent?.shareToQQ(mActivity, params, uiListener)
            }
            0 -> {
                // The save-only path tells the user where the file was written.
                ToastUtil.showShortToast(mActivity, "已保存至SD卡:" + toFile.absolutePath)
            }
        }
        // Runs after every branch, including the QQ ones, so a file shared to QQ is announced too.
        FileComUtils.notifySystemLoadBitmap(BaseApp.instance.applicationContext, File(toFile.absolutePath))
        return toFile.absolutePath
    }


    /**
     * Gets the links for the Meituan button and delivers them to consumer as one SuperChainEntity.
     * With Meituan installed it chains two requests: linkType "2" supplies link, then linkType "1"
     * supplies short_click_url, and the second starts only after the first succeeds. Without
     * Meituan, only the "1" request runs and link is the empty string. On any non-ok response or
     * error it shows a toast and never calls consumer.
     */
    fun dealWithEle(consumer: Consumer<SuperChainEntity>) {
        if (ToActivityUtils.isInstallMeiTuan(BaseApp.instance.applicationContext)) {
            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(SuperChainEntity.param().also { it.linkType = "2" }),
                    Consumer {
                        if (it.isOk) {
                            // Captured so the nested callback can pair it with the second
                            // response's data.
                            val appScheUrl = it.data
                            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(SuperChainEntity.param().also { it.linkType = "1" }),
                                    Consumer { response ->
                                        if (response.isOk) {
                                            val data = response.data
                                            if (response.isOk) {
                                                consumer.accept(SuperChainEntity().also {
                                                    it.link = appScheUrl
                                                    it.short_click_url = data
                                                })
                                            } else {
                                                ToastUtil.showShortToast(context, response.message)
                                            }
                                        } else {
                                            ToastUtil.showShortToast(context, response.message)
                                        }
                                    }, Consumer {
                                ToastUtil.showShortToast(context, it.message)
                            })
                        } else
                            ToastUtil.showShortToast(context, it.message)
                    }, Consumer {
                ToastUtil.showShortToast(context, it.message)
            })
        } else {
            ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).superTurnMeituanChain(SuperChainEntity.param().also { it.linkType = "1" }),
                    Consumer {
                        if (it.isOk) {
                            val data = it.data
                            if (it.isOk) {
                                consumer.accept(SuperChainEntity().also {
                                    it.link = ""
                                    it.short_click_url = data
                                })
                            } else {
                                ToastUtil.showShortToast(context, it.message)
                            }
                        } else
                            ToastUtil.showShortToast(context, it.message)
                    }, Consumer {
                ToastUtil.showShortToast(context, it.message)
            })
        }

    }

    /**
     * Dismisses the dialog if one exists, creates it only on the first call, then shows it, so
     * repeated calls reuse one LoadingDialog. Any exception is swallowed.
     */
    fun showLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog?.dismiss()
            }
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialog(context).create()
            }
            mProgressDialog?.show()
        } catch (e: Exception) {
        }

    }

    /**
     * Does nothing when no dialog was ever created; exceptions from dismiss are swallowed, as in
     * showLoading.
     */
    fun hideLoading() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog?.dismiss()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Login state is read on every call and decides visibility first. When logged out, the card
     * shrinks to zero height and margin and the method returns before item is read, so no image or
     * listener is set. When logged in, it gets wrap_content height and a 10dp top margin.
     * Listeners are attached only for a non-null item, and each click does nothing when context is
     * not an Activity.
     */
    fun setData(item: ShopUIEntity?) {
        val login = LoginInfo.getInstance().isLogin
        if (!login) {

            val layoutParams = llTicketBac?.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.height = 0
                layoutParams.topMargin = 0
                // Reassigning layoutParams makes the view request a new layout; changing the
                // fields alone would not.
                llTicketBac?.layoutParams = layoutParams
            }
            return
        } else {
            val layoutParams = llTicketBac?.layoutParams
            if (layoutParams is LinearLayout.LayoutParams) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.topMargin = DisplayUtils.dp2px(context, 10)
                llTicketBac?.layoutParams = layoutParams
            }

        }
        if (item != null) {


            if (!item.box?.backgroundImage.isNullOrEmpty()) {
                val imageUrl = item.box?.backgroundImage
                val margin = item.box?.margin
                // margin is text: "8" gives 8, while a missing box, null, or text such as "8dp"
                // falls back to 12.
                val marginDp = if (item.box != null && margin != null) {
                    margin.toIntOrNull() ?: 12
                } else
                    12
                // The width argument is twice the margin converted to pixels; margin "12" on a 3x
                // density screen gives dp2px(24), about 72 px. The empty Consumer ignores the load
                // result.
                GlideImageUtil.loadFitWidthImageWithCallback(context, imageUrl, DisplayUtils.dp2px(context, marginDp * 2), ivCouponBac, Consumer {
                })

            }

            // Each of the three buttons proceeds only when requireInviteCode reports true, then
            // posts its work with runOnUiThread so it runs on the main thread whatever thread the
            // callback used.
            tvApp?.setOnClickListener {

                val activity: Activity? = context as? Activity
                activity?.let { act ->
                    ShareImageHelper.getInstance().requireInviteCode(act, Consumer {
                        if (it) {
                            act.runOnUiThread {
                                // This consumer runs only when all requests in dealWithEle
                                // succeed; a null short_click_url reaches goToMeiTuan as an empty
                                // string.
                                dealWithEle(Consumer {
                                    val currentActivity = context as? Activity?
                                    currentActivity?.let { act ->
                                        ToActivityUtils.goToMeiTuan(act, it.link, it.short_click_url ?: "")
                                    }
                                })
                            }
                        }
                    })
                }
            }
            tvXcx?.setOnClickListener {
                val activity: Activity? = context as? Activity
                activity?.let { act ->
                    ShareImageHelper.getInstance().requireInviteCode(act, Consumer {
                        if (it) {
                            act.runOnUiThread {

                                // A single request with linkType "4". Non-empty data is passed to
                                // openWxMIniProgram with the WeChat app id, while empty or null
                                // data gets a failure toast.
                                ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                                        .superTurnMeituanChain(SuperChainEntity.param().also { it.linkType = "4" }),
                                        Consumer {
                                            if (it.isOk) {
                                                val data = it.data
                                                if (!data.isNullOrEmpty())
                                                    WxHelper.getInstance().openWxMIniProgram(context, 12, data, CommonHttpConst.weiXinAppID)
                                                else
                                                    ToastUtil.showShortToast(context, "打开小程序失败")
                                            } else {
                                                ToastUtil.showShortToast(context, it.message)
                                            }
                                        },
                                        Consumer {
                                            ToastUtil.showShortToast(context, it.message)
                                        })
                            }
                        }
                    })
                }
            }

            tvShare?.setOnClickListener {
                val activity: Activity? = context as? Activity
                activity?.let { act ->
                    ShareImageHelper.getInstance().requireInviteCode(act, Consumer {
                        if (it) {
                            act.runOnUiThread {
                                // Chains two requests: the linkType "1" data is the long URL,
                                // which getPinActRules then converts. Whether that second request
                                // succeeds, is refused or fails, sharePoster still runs, with
                                // either the converted data or the long URL.
                                ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
                                        .superTurnMeituanChain(SuperChainEntity.param().also { it.linkType = "1" }),
                                        Consumer { it ->
                                            if (it.isOk) {
                                                val longUrl: String? = it.data
                                                if (!longUrl.isNullOrEmpty()) {
                                                    // The !! cannot throw here, because the emptiness
                                                    // check above already rules out null.
                                                    ToActivityUtils.startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).getPinActRules(ChangeShortLinkParam(longUrl!!)),
                                                            Consumer { response ->
                                                                if (response.isOk) {
                                                                    // The as? cast means non-String data reaches
                                                                    // sharePoster as a null url, and sharePoster returns
                                                                    // at once when context is not a FragmentActivity.
                                                                    sharePoster(response.data as? String, 1, context as? FragmentActivity)
                                                                } else {
                                                                    // On failure the poster gets the whole long link.
                                                                    sharePoster(longUrl, 1, context as? FragmentActivity)
                                                                }
                                                            }, Consumer {
                                                        it.printStackTrace()
                                                        // Same long link as the non-ok branch, so a network
                                                        // error and a server refusal both still open the poster.
                                                        sharePoster(longUrl, 1, context as? FragmentActivity)
                                                    })
                                                } else {
                                                    // Failure paths call hideLoading, which does nothing
                                                    // when no dialog was ever created.
                                                    hideLoading()
                                                    ToastUtil.showShortToast(context, "打开小程序失败")
                                                }
                                            } else {
                                                hideLoading()
                                                ToastUtil.showShortToast(context, it.message)
                                            }
                                        },
                                        Consumer {
                                            hideLoading()
                                            ToastUtil.showShortToast(context, it.message)
                                        })
                            }
                        }
                    })
                }
            }
        }
    }
}
