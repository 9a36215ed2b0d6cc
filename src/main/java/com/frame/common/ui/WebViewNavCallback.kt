/*
 * Answers navigation and app-data requests from the web page on behalf of a WebViewSubFragment.
 * Every method first checks that the fragment is still attached to an activity and then posts work
 * to that activity's runOnUiThread, so the work runs on the main thread; when the fragment is
 * detached, the action is skipped. Most tasks receive this handler, two receive the fragment
 * directly, two use shared Runnable objects, and four are inline lambdas. Page-supplied strings
 * such as JSON or a height are handed to the tasks as they arrive, except that lootBuyDetail turns
 * null into an empty string.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import app.jsbridge.WebBridge
import com.frame.common.widget.CloseWebViewRunnable
import com.frame.common.widget.MyLootListRunnable
import com.frame.core.common.ActivityModel
import com.frame.core.entity.UserInfo
import com.frame.core.utils.LogUtils
import io.reactivex.functions.Consumer

class WebViewNavCallback(override val fragment: WebViewSubFragment) : WebBridge.NavCallback, InitCallbackHandler {
    override fun webViewClose() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(WebViewCloseTask(this))
        }
    }

    override fun h5GetAppUserInfo() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5GetAppUserInfoTask(this))
        }
    }

    override fun h5GetAppSysSet() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5GetAppSysSetTask(this))
        }
    }

    /**
     * 分享
     */
    override fun h5ShareApp(content: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5ShareAppTask(this, content))
        }
    }

    override fun refreshUserInfo() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(Runnable { //刷新信息
                // Both consumers are empty, so the loaded user info and any error are ignored
                // here, and only loadUserInfo's own side effects remain.
                ShareImageHelper.getInstance().loadUserInfo(Consumer<UserInfo?> { }, Consumer<Throwable?> { })
            })
        }
    }

    override fun setWebviewHeight(height: String?) {
        // Logs the raw height, or an empty string when it is null, before the attachment check, so
        // the log line appears even when the task is skipped.
        LogUtils.d("zlt1---", height ?: "")
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(SetWebviewHeightTask(this, height))
        }
    }

    override fun myLootList() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(MyLootListRunnable)
        }
    }

    override fun lootBuyDetail(json: String?) {
        if (fragment.activity != null) {
            // A null json becomes an empty string for LootBuyDetailTask, whereas lootDetail passes
            // null through unchanged.
            fragment.activity!!.runOnUiThread(LootBuyDetailTask(this, json ?: ""))
        }
    }

    override fun lootDetail(json: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(LootDetailTask(this, json))
        }
    }

    override fun getH5ControlInfo() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(GetH5ControlInfoFragmentTask(fragment))
        }
    }

    override fun getAppLocal() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(GetAppLocalTask(this))
        }
    }

    override fun getAppIndividuation() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(GetAppIndividuationTask(fragment))
        }
    }

    override fun h5SelectAppSetting() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5SelectAppSettingTask(this))
        }
    }

    override fun h5SelectAllianceSettingList() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5SelectAllianceSettingListTask(this))
        }
    }

    override fun checkTbAuth() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CheckTbAuthTask(this))
        }
    }

    override fun checkPddAuth() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CheckPddAuthTask(this))
        }
    }

    override fun skipAppAd(content: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread {
                // Runs goAppAd on the presenter with the page's content and the fragment's
                // extraNativeCallH5Listener, resolving the activity at run time through
                // requireActivity.
                fragment.mPresenter.goAppAd(fragment.requireActivity(), content, fragment.extraNativeCallH5Listener)
            }
        }
    }

    override fun h5SelectOpenUserLvlList() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(H5SelectOpenUserLvlListTask(this))
        }
    }

    override fun closeWebView() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CloseWebViewRunnable)
        }
    }

    override fun webViewSetStatusBar(json: String?) {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(WebViewSetStatusBarTask(this, json))
        }
    }

    /** 查看邀请人  */
    override fun checkAppSuperiorAgent() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(CheckAppSuperiorAgentTask(this))
        }
    }

    /** 刷新当前页面  */
    override fun webViewRefresh() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(Runnable {
                // The flag is set before reload() so it is already true when the reload starts; if
                // mSuperWebX5 or its loader is null, only the flag changes.
                fragment.isRefreshAction = true
                fragment.mSuperWebX5?.loader?.reload()
            })
        }
    }

    /**
     * finish当前页面
     */
    override fun webViewBack() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(Runnable {
                // back() returning true means the web view took the back step itself, so only a
                // log line follows; false or a null mSuperWebX5 falls through to the finish logic.
                if (fragment.mSuperWebX5?.back() == true) {
                    LogUtils.d("WebViewSubFragment", "---")
                } else {
                    // The activity finishes only when the title bar is hidden and ActivityModel
                    // tracks more than one activity; for example, with one tracked activity
                    // nothing happens and that last screen stays open.
                    if (!fragment.needShowTitleBar) {
                        if (ActivityModel.getInstance().getAllActivities().size > 1) {
                            // Checked again because the fragment can detach between posting this
                            // Runnable and its running.
                            if (fragment.activity != null) {
                                fragment.activity!!.finish()
                            }
                        }
                    }
                }
            })
        }
    }
}
