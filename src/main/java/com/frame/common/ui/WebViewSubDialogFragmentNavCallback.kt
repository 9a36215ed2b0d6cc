/*
 * Implements WebBridge.NavCallback for WebViewSubDialogFragment by moving bridge calls onto the
 * activity's UI thread. Most calls are posted as runnables that receive this callback, so they can
 * reach the fragment. A few are handled inline: lootDetail and myLootList navigate with ARouter,
 * skipAppAd goes to the fragment's presenter, and refreshUserInfo reloads user info with empty
 * handlers. Several methods are empty. Every posting call goes through fragment.activity?, so it
 * is dropped when the fragment has no activity.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import app.jsbridge.WebBridge
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.entity.UserInfo
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LogUtils
import com.frame.core.utils.ToastUtil

class WebViewSubDialogFragmentNavCallback(
    val fragment: WebViewSubDialogFragment
) : WebBridge.NavCallback {
    override fun closeWebView() {
        fragment.activity?.runOnUiThread(CloseWebViewRunnable(this))
    }

    override fun getH5ControlInfo() {
        // GetH5ControlInfoRunnable is passed as it is, not constructed with this callback, so it
        // gets no fragment reference from here.
        fragment.activity?.runOnUiThread(GetH5ControlInfoRunnable)
    }

    override fun skipAppAd(content: String?) {
        // requireActivity is evaluated inside the posted block when the UI thread runs it, and it
        // throws if the fragment is detached by then.
        fragment.activity?.runOnUiThread { fragment.mPresenter.goAppAd(fragment.requireActivity(), content, fragment.extraNativeCallH5Listener) }
    }

    override fun getAppLocal() {
        fragment.activity?.runOnUiThread(GetAppLocalRunnable(this))
    }

    override fun lootBuyDetail(json: String?) {
        fragment.activity?.runOnUiThread(LootBuyDetailRunnable(this, json))
    }

    override fun lootDetail(json: String?) {
        fragment.activity?.runOnUiThread {
            // A null json or a missing id shows a failure toast, and the labelled return leaves
            // only this lambda.
            val extraH5Parm: ExtraH5Parm? = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)
            if (extraH5Parm == null || extraH5Parm.id.isNullOrEmpty()) {
                ToastUtil.showShortToast(fragment.activity, "跳转失败")
                return@runOnUiThread
            }
            ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity")
                    .withString("id", extraH5Parm.id).navigation()
        }
    }

    override fun myLootList() {
        fragment.activity?.runOnUiThread { ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").withInt("type", 3).navigation() }
    }

    override fun getAppIndividuation() {
    }

    override fun checkTbAuth() {
        fragment.activity?.runOnUiThread(CheckTbAuthRunnable(this))
    }
    override fun checkPddAuth() {
        fragment.activity?.runOnUiThread(CheckPddAuthRunnable(this))
    }
    override fun checkAppSuperiorAgent() {
        fragment.activity?.runOnUiThread(CheckAppSuperiorAgentRunnable(this))
    }

    override fun h5SelectAppSetting() {
        fragment.activity?.runOnUiThread(H5SelectAppSettingRunnable(this))
    }

    override fun h5GetAppUserInfo() {
        fragment.activity?.runOnUiThread(H5GetAppUserInfoRunnable(this))
    }

    override fun h5GetAppSysSet() {
        fragment.activity?.runOnUiThread(H5GetAppSysSetRunnable(this))
    }

    override fun h5ShareApp(content: String?) {
        fragment.activity?.runOnUiThread(H5ShareAppRunnable(this, content))
    }

    override fun setWebviewHeight(height: String?) {
        // The value is logged before posting, so it appears even when no activity is attached.
        LogUtils.d("debug---", height + "--")
        fragment.activity?.runOnUiThread(SetWebviewHeightRunnable(this, height))
    }

    override fun h5SelectAllianceSettingList() {
        fragment.activity?.runOnUiThread(H5SelectAllianceSettingListRunnable(this))
    }

    override fun h5SelectOpenUserLvlList() {
        fragment.activity?.runOnUiThread(H5SelectOpenUserLvlListRunnable(this))
    }

    override fun webViewSetStatusBar(json: String?) {
    }

    override fun webViewRefresh() {
    }

    override fun webViewClose() {
    }

    override fun webViewBack() {
    }

    override fun refreshUserInfo() {
        fragment.activity?.runOnUiThread {
            // Both handlers are empty, so the reload's result and any error are discarded here.
            ShareImageHelper.getInstance().loadUserInfo({ user: UserInfo? -> }, { })
        }
    }
}
