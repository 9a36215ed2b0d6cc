/*
 * Builds the objects WebViewSubFragment hooks into its H5 page: web clients, JS-bridge callbacks,
 * touch and click listeners, and share, pay and location handlers. Each function wraps the
 * fragment, or its presenter and activity, in a new handler and returns it. None of them keeps
 * state of its own. Call sites see the concrete callback class through the inferred return type,
 * not through the factory's name.
 */
package com.frame.common.ui

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.jsbridge.WebBridge
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.H5ShareEntity
import com.frame.common.presenter.SavePhotosShareListener
import com.frame.common.presenter.ShareCommonMiniListener
import com.frame.common.presenter.ShareCommonPicConsumer
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ToastUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.torrelix.android.web.utils.PermissionInterceptor
import io.reactivex.functions.Consumer

/**
 * The parts WebViewSubFragment builds its H5 page from: web clients, the JS bridge listeners and
 * the click and share handlers.
 */

fun newExtraNativeCallH5Listener(fragment: WebViewSubFragment): WebBridge.PageCallback = NativeCallH5ListenerFactory(fragment)()

/**
 * Each call builds a separate client tied to this fragment; nothing is cached between calls.
 */
fun newWebChromeClient(fragment: WebViewSubFragment): WebChromeClient = WebViewSubFragmentChromeClient(fragment)

fun newWebViewClient(fragment: WebViewSubFragment): WebViewClient = WebViewSubFragmentWebClient(fragment)

/**
 * Each listener factory wraps the same fragment, and its inferred return type is the concrete
 * callback class.
 */
fun newShareListener(fragment: WebViewSubFragment) = WebViewShareAppCallback(fragment)

fun newPayListener(fragment: WebViewSubFragment) = WebViewPayShareCallback(fragment)

fun newPosterListener(fragment: WebViewSubFragment) = WebViewSubFragmentShopCallback(fragment)

fun newMealShareListener(fragment: WebViewSubFragment) = WebViewMtCallback(fragment)

fun newPageListener(fragment: WebViewSubFragment) = WebViewPartIntroCallback(fragment)

fun newCloseListener(fragment: WebViewSubFragment) = WebViewNavCallback(fragment)

fun newLocationListener(fragment: WebViewSubFragment) = WebViewElmCallback(fragment)

fun newLoginListener(fragment: WebViewSubFragment) = WebViewLinkCallback(fragment)

fun newAppOpenListener(fragment: WebViewSubFragment) = WebViewMtyxCallback(fragment)

/** Registered after newPageListener, so this checked handler is the one the page reaches. */
fun newPageRefreshListener(fragment: WebViewSubFragment) = WebViewPartIntroCheckedCallback(fragment)

/** The page may use every permission it asks for. */
fun WebViewSubFragment.defaultPermissionInterceptor() = object : PermissionInterceptor {
    // Returning false for every url, permission list and action, null ones included, lets each
    // request go on.
    override fun intercept(url: String?, permissions: Array<out String>?, action: String?): Boolean = false
}

/** The page keeps its own touches when it sits inside a scrolling parent. */
fun WebViewSubFragment.webViewTouchListener() = View.OnTouchListener { v, _ ->
    v.parent?.requestDisallowInterceptTouchEvent(true)
    // Returning false leaves the event unconsumed, so the WebView still scrolls and clicks after
    // its parent is told to stop intercepting.
    false
}

/**
 * Each tap only shows the confirmation toast, using the fragment's context.
 */
fun WebViewSubFragment.complainsClickListener() = View.OnClickListener {
    ToastUtil.showShortToast(context, "投诉已提交，我们会尽快处理")
}

/** HWPT pages fetch their personal link after the login, other pages load again. */
fun WebViewSubFragment.loginClickListener(): View.OnClickListener =
    if (isHwData) HwptLinkClickListener(this) else LoginClickListener(WebViewInitHandler(this))

/**
 * The same OpenWindowClickListener value is returned on every call rather than a new listener.
 */
fun WebViewSubFragment.fcWindowClickListener(): View.OnClickListener = OpenWindowClickListener

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, so this must be
 * called while it is.
 */
fun sharePostersListener(bitmap: Bitmap, fragment: WebViewSubFragment, shareType: Int): InviteGroupDetailFragment.OnSuccessClickListener =
    SavePhotosShareListener(bitmap, fragment.mPresenter, fragment, fragment.requireActivity(), shareType)

fun shareCommonMiniListener(fragment: WebViewSubFragment, activity: FragmentActivity, shareEntity: H5ShareEntity): ShareFragment.OnSuccessClickListener =
    ShareCommonMiniListener(activity, shareEntity)

/**
 * The consumer takes an Array<Int> and is built from the fragment's presenter and the given
 * activity.
 */
fun shareCommonPicCallback(fragment: WebViewSubFragment, activity: FragmentActivity): Consumer<Array<Int>> =
    ShareCommonPicConsumer(fragment.mPresenter, activity)

/** QQ share results are not reported to the page. */
fun WebViewSubFragment.newUiListener() = object : IUiListener {
    override fun onComplete(response: Any?) {}
    override fun onError(error: UiError?) {}
    override fun onCancel() {}
}

/**
 * city and provice are handed on as they are, nulls included, unlike in locationContentRunnable.
 */
fun goToPayCallback(fragment: WebViewSubFragment, shareData: EleSharePt5Entity, city: String?, provice: String?): Consumer<String> =
    GoToPayHandler(fragment, shareData, city, provice)

/**
 * Null content, city or province become empty strings, so LocationDataTask never receives null;
 * for example (null, "Hangzhou", null) arrives as ("", "Hangzhou", "").
 */
fun locationContentRunnable(fragment: WebViewSubFragment, content: String?, city: String?, provice: String?): Runnable =
    LocationDataTask(fragment, content ?: "", city ?: "", provice ?: "")
