/*
 * Bridges navigation calls from the page's JavaScript bridge to a PartWebViewFragment. Almost
 * every method first checks that the fragment still has an activity and then posts its work to
 * that activity's UI thread, so calls arriving while the fragment is detached are dropped. Most
 * requests go to separate Runnable classes, built either with this callback, which exposes the
 * fragment through outer, or used as shared instances. Reload, back, height and status-bar
 * requests are handled inline through the fragment's web view wrapper and views, and skipAppAd
 * goes inline to the presenter.
 */
package com.frame.common.widget

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.jsbridge.WebBridge
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.DisplayUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.StatusBarUtil

class PartWebViewNavCallback internal constructor(private val fragment: PartWebViewFragment) : WebBridge.NavCallback, InitCallback {
    /**
     * Gives runnables built with this callback access to the wrapped fragment.
     */
    override val outer: PartWebViewFragment get() = fragment


    /**
     * 淘宝授权
     */
    override fun checkTbAuth() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CheckTbAuthRunnable(this))
        }
    }

    /**
     * 获取H5Control数据
     */
    override fun getH5ControlInfo() {
        // Logs strH5 before the activity check, so the entry appears even when the call is then
        // dropped.
        LogUtils.d("zlt---", "getH5ControlInfo" + fragment.strH5)
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(GetH5ControlInfoRunnable(this))
        }
    }

    /**
     * H5跳转APP模块界面
     */
    override fun getAppLocal() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(GetAppLocalRunnable(this))
        }
    }


    /**
     * H5 拼多多授权
     */
    override fun checkPddAuth() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CheckPddAuthRunnable(this))
        }
    }

    /**
     * 上级代理检测
     */
    override fun checkAppSuperiorAgent() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CheckAppSuperiorAgentRunnable(this))
        }
    }

    /**
     * 订单详情跳转
     */
    override fun lootDetail(content: String?) {
        if (fragment.activity != null) {
            // A null content becomes an empty string before the runnable receives it;
            // lootBuyDetail and h5ShareApp do the same.
            fragment.activity!!.runOnUiThread(LootDetailRunnable(this, content ?: ""))
        }
    }

    /**
     * 我的订单
     */
    override fun myLootList() {
        if (fragment.activity != null) {
            // Posted without any reference to this callback or its fragment; the same holds for
            // CloseWebViewRunnable and RefreshUserInfoRunnable.
            fragment.activity!!.runOnUiThread(MyLootListRunnable)
        }
    }

    /**
     * 购买跳转
     */
    override fun lootBuyDetail(content: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(LootBuyDetailRunnable(this, content ?: ""))
        }
    }

    /**
     * 跳转广告界面
     */
    override fun skipAppAd(content: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread {
                if (fragment.mPresenter != null) {
                    // Unlike the detail and share calls, content is forwarded unchanged and may be
                    // null; nothing happens when the presenter is null.
                    fragment.mPresenter!!.goAppAd(fragment.activity, content, fragment.extraNativeCallH5Listener)
                }
            }
        }

    }


    /**
     * 分享APP
     */
    override fun h5ShareApp(content: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5ShareAppRunnable(this, content ?: ""))
        }

    }

    /**
     * 获取APP个性化信息
     */
    override fun getAppIndividuation() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(GetAppIndividuationRunnable(this))
        }
    }

    override fun closeWebView() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CloseWebViewRunnable)
        }
    }

    override fun webViewRefresh() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    // Reload runs only when both the wrapper and its loader exist.
                    if (fragment.mSuperWebX5 != null && fragment.mSuperWebX5!!.getLoader() != null) {
                        fragment.mSuperWebX5!!.getLoader().reload()
                    }
                }
            })
        }
    }

    override fun webViewBack() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    if (fragment.mSuperWebX5 != null) {
                        // The result of back() only decides whether a log line is written; nothing
                        // else changes either way.
                        if (fragment.mSuperWebX5!!.back()) {
                            LogUtils.d("WebViewSubFragment", "---")
                        }
                    }
                }
            })
        }
    }

    /**
     * Page requests routed here have no effect; closeWebView is the method that posts a closing
     * runnable.
     */
    override fun webViewClose() {
        // 不做处理
    }

    override fun setWebviewHeight(content: String?) {
        // Logs content and url even when no activity is attached.
        LogUtils.d("zlt1---", (content ?: "") + "--" + fragment.url)
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    // A null or unparsable payload leaves every view unchanged.
                    val entity = GsonUtils.parseJSON(content, ExtraH5Parm::class.java)
                    if (entity != null) {
                        var height: Float = 0f
                        if (entity.getHeight() != null) {
                            // The height string is read as a float; missing or non-numeric text
                            // gives 0, which collapses the container below.
                            height = entity.getHeight()!!.toFloatOrNull() ?: 0f
                        }
                        // Converts page units by the web view's zoom factor, or by 1 without a web
                        // view; for example height "200" at scale 2.0 gives 400 pixels.
                        height *= fragment.webView?.scale ?: 1f

                        var wvParams: ViewGroup.LayoutParams? = null
                        if (fragment.llContainers != null) {
                            wvParams = fragment.llContainers!!.layoutParams
                        }

                        if (fragment.webView != null) {
                            // Transparency is applied for every parsed payload, including a
                            // negative height that skips all resizing.
                            fragment.webView!!.setBackgroundColor(Color.TRANSPARENT)
                        }
                        if (fragment.webView != null && fragment.webView!!.background != null) {
                            fragment.webView!!.background.alpha = 0
                        }

                        //webview的容器，一个linelayout
                        var wbLpLayoutParams: ViewGroup.LayoutParams? = null
                        if (fragment.mLlWeb != null) {
                            wbLpLayoutParams = fragment.mLlWeb!!.layoutParams
                        }

                        // Negative heights change no layout and leave viewHeg as it was.
                        if (height >= 0) {
                            if (height == 0f) {
                                if (wvParams != null) {
                                    // Zero collapses the outer container completely and hides
                                    // viewHeg.
                                    wvParams.height = height.toInt()
                                }

                                if (fragment.viewHeg != null) {
                                    fragment.viewHeg!!.visibility = View.GONE
                                }
                            } else {
                                if (wvParams != null) {
                                    // The outer container gets 10 dp extra, so 400 pixels becomes
                                    // 400 plus dp2px(10), while mLlWeb below gets exactly 400.
                                    wvParams.height = height.toInt() + DisplayUtils.dp2px(fragment.context, 10)
                                }

                                if (fragment.viewHeg != null) {
                                    fragment.viewHeg!!.visibility = View.VISIBLE
                                }
                            }

                            if (wvParams != null && fragment.llContainers != null) {
                                // Reassigning the params makes the view request a new layout;
                                // changing the height field alone would not.
                                fragment.llContainers!!.layoutParams = wvParams
                            }

                            //同时设置网页容器的高度
                            if (wbLpLayoutParams != null) {
                                wbLpLayoutParams.height = height.toInt()
                            }

                            if (wbLpLayoutParams != null && fragment.mLlWeb != null) {
                                fragment.mLlWeb!!.layoutParams = wbLpLayoutParams
                            }
                        }
                    }
                }

            })
        }
    }

    override fun webViewSetStatusBar(json: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(object : Runnable {
                override fun run() {
                    val entity = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)
                    if (entity != null) {
                        // Only the string "1" passes false to setStatusBarTextColor; any other
                        // value, including a missing one, passes true.
                        if ("1" == entity.isStatusBarColor()) {
                            StatusBarUtil.setStatusBarTextColor(fragment.activity, false)
                        } else {
                            StatusBarUtil.setStatusBarTextColor(fragment.activity, true)
                        }
                    }
                }

            })
        }

    }

    /**
     * H5获取APP用户信息
     */
    override fun h5GetAppUserInfo() {
        // Logs before the activity check, as the other h5 getters below do, so the entry appears
        // even when the call is dropped.
        LogUtils.d("zlt---", "h5GetAppUserInfo")
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5GetAppUserInfoRunnable(this))
        }
    }

    override fun refreshUserInfo() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(RefreshUserInfoRunnable)
        }
    }

    override fun h5SelectAppSetting() {
        LogUtils.d("zlt---", "h5SelectAppSetting")
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5SelectAppSettingRunnable(this))
        }
    }

    override fun h5SelectOpenUserLvlList() {
        LogUtils.d("zlt---", "h5SelectOpenUserLvlList")
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5SelectOpenUserLvlListRunnable(this))
        }
    }

    override fun h5SelectAllianceSettingList() {
        LogUtils.d("zlt---", "h5SelectAllianceSettingList")
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5SelectAllianceSettingListRunnable(this))
        }
    }

    override fun h5GetAppSysSet() {
        LogUtils.d("zlt---", "h5GetAppSysSet")
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5GetAppSysSetRunnable(this))
        }
    }

}
