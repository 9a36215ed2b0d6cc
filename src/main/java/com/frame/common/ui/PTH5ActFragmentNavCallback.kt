/*
 * Handles the bridge's navigation callbacks for PTH5ActFragment. Many overrides have no body or
 * post an empty block to the UI thread. The ones that act all run on the UI thread. skipAppAd
 * hands content to the presenter's goAppAd, and refreshUserInfo reloads user info through
 * ShareImageHelper. The loot methods parse JSON into ExtraH5Parm and route with ARouter to Kitteh
 * activities, showing a failure toast when a required field is missing.
 */
package com.frame.common.ui

import app.goods.share.ShareImageHelper
import app.jsbridge.WebBridge
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil

class PTH5ActFragmentNavCallback(private val fragment: PTH5ActFragment) : WebBridge.NavCallback {
    override fun checkTbAuth() {

    }

    override fun skipAppAd(content: String?) {
        // The activity for goAppAd comes from requireActivity inside the block, and the third
        // argument is passed as null.
        fragment.activity?.runOnUiThread(Runnable { fragment.mPresenter.goAppAd(fragment.requireActivity(),content, null) })
    }

    override fun checkAppSuperiorAgent() {
    }

    override fun checkPddAuth() {
    }

    override fun h5GetAppUserInfo() {
        fragment.activity?.runOnUiThread { }
    }

    override fun getAppLocal() {
    }

    override fun setWebviewHeight(height: String?) {
    }

    override fun webViewClose() {
    }

    override fun closeWebView() {
    }

    override fun h5SelectAppSetting() {
        fragment.activity?.runOnUiThread {

        }
    }

    override fun h5SelectOpenUserLvlList() {
        fragment.activity?.runOnUiThread {

        }
    }

    override fun getAppIndividuation() {
    }

    override fun h5SelectAllianceSettingList() {
        fragment.activity?.runOnUiThread { }
    }

    override fun getH5ControlInfo() {

    }

    override fun refreshUserInfo() {
        fragment.activity?.runOnUiThread {
            // Both result handlers are empty, so the outcome of the reload is not reported back to
            // the page.
            ShareImageHelper.getInstance().loadUserInfo(
                {},
                {}
            )
        }
    }

    override fun webViewRefresh() {
    }

    override fun webViewBack() {
    }

    override fun h5GetAppSysSet() {
        fragment.activity?.runOnUiThread {

        }
    }

    override fun webViewSetStatusBar(json: String?) {
    }

    override fun lootBuyDetail(json: String?) {
        //应该跳至我的抢购详情
        fragment.activity?.runOnUiThread {
            // A null parse result, or an empty id or nowNum, shows a failure toast instead of
            // navigating; otherwise id goes into the extra "id" and nowNum into "id2".
            val extraH5Parm = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)
            if (extraH5Parm == null || extraH5Parm.id.isNullOrEmpty() || extraH5Parm.nowNum.isNullOrEmpty())
                ToastUtil.showShortToast(fragment.activity, "跳转失败")
            else
                ARouter.getInstance().build("/Kitteh/KittehCoinDetailMyActivity")
                    .withString("id", extraH5Parm.id.toString())
                    .withString("id2", extraH5Parm.nowNum.toString()).navigation()
        }
    }

    override fun lootDetail(json: String?) {
        fragment.activity?.runOnUiThread {
            val extraH5Parm = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)
            // Unlike lootBuyDetail, only id is required here, and it is passed as the extra "id".
            if (extraH5Parm == null || extraH5Parm.id.isNullOrEmpty())
                ToastUtil.showShortToast(fragment.activity, "跳转失败")
            else
                ARouter.getInstance().build("/Kitteh/KittehCoinDetailActivity")
                    .withString("id", extraH5Parm.id).navigation()
        }
    }

    override fun myLootList() {
        fragment.activity?.runOnUiThread {
            // Opens the index activity with type 3 and takes no input from the page.
            ARouter.getInstance().build("/Kitteh/KittehCoinIndexActivity").withInt("type", 3).navigation()
        }
    }

    override fun h5ShareApp(content: String?) {

    }
}
