package com.frame.common.ui

import android.text.TextUtils
import app.goods.share.ShareImageHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.frame.common.entity.H5ShareEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/*
 * The H5 pop-up's bridge calls (WebViewSubDialogFragmentNavCallback), run on the UI thread: the
 * same work as the full page's tasks, for the WebViewSubDialogFragment.
 */

/** The page asked to close: the pop-up goes away. */
class CloseWebViewRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.dismissAllowingStateLoss()
    }
}

/** The pop-up has no decoration config to hand to the page, so the task does nothing. */
internal typealias GetH5ControlInfoRunnable = GetH5ControlInfoTask

/** The user's place, after the permission, goes back to the page through locationData. */
class GetAppLocalRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.requestLocationPremission()
    }
}

class LootBuyDetailRunnable(private val callback: WebViewSubDialogFragmentNavCallback, private val json: String?) : Runnable {
    override fun run() {
        val extraH5Parm = GsonUtils.parseJSON(json, ExtraH5Parm::class.java)
        if (extraH5Parm != null && !TextUtils.isEmpty(extraH5Parm.id) && !TextUtils.isEmpty(extraH5Parm.nowNum)) {
            ARouter.getInstance().build("/Kitteh/KittehCoinDetailMyActivity").withString("id", extraH5Parm.id)
                .withString("id2", extraH5Parm.nowNum).navigation()
            return
        }
        ToastUtil.showShortToast(callback.fragment.activity, "跳转失败")
    }
}

/** Taobao authorization: "1" authorized, "0" not (or failed), to the page. */
class CheckTbAuthRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        val fragment = callback.fragment
        ShareImageHelper.getInstance().checkLoginAndInvite(fragment.activity, true, true, true, false,
            Consumer<Boolean> { authorized ->
                fragment.mPresenter.commitAuthData(MoneyCaltHelper.Platfroms.TAOBAO.name, if (authorized) "1" else "0", fragment.extraNativeCallH5Listener)
            },
            Consumer<Throwable> { t ->
                t.printStackTrace()
                fragment.mPresenter.commitAuthData(MoneyCaltHelper.Platfroms.TAOBAO.name, "0", fragment.extraNativeCallH5Listener)
            })
    }
}

/** Pinduoduo authorization: "1" authorized, "0" not (or failed), to the page. */
class CheckPddAuthRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        val fragment = callback.fragment
        ShareImageHelper.getInstance().checkLoginAndInvite(fragment.activity, true, true, false, true,
            Consumer<Boolean> { authorized ->
                fragment.mPresenter.commitAuthData(MoneyCaltHelper.Platfroms.PDD.name, if (authorized) "1" else "0", fragment.extraNativeCallH5Listener)
            },
            Consumer<Throwable> { t ->
                t.printStackTrace()
                fragment.mPresenter.commitAuthData(MoneyCaltHelper.Platfroms.PDD.name, "0", fragment.extraNativeCallH5Listener)
            })
    }
}

/** Whether the user has an inviter: "1" or "0", to the page. */
class CheckAppSuperiorAgentRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        val fragment = callback.fragment
        ShareImageHelper.getInstance().requireInviteCode(fragment.activity, Consumer<Boolean> { hasInviter ->
            fragment.mPresenter.commitSuperiorAgenData("", if (hasInviter) "1" else "0", fragment.extraNativeCallH5Listener)
        })
    }
}

class H5SelectAppSettingRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter.h5SelectAppSetting(callback.fragment.activity, callback.fragment.extraNativeCallH5Listener)
    }
}

class H5GetAppUserInfoRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter.h5GetAppUserInfo(callback.fragment.activity, callback.fragment.extraNativeCallH5Listener)
    }
}

class H5GetAppSysSetRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter.h5GetAppSysSet(callback.fragment.activity, callback.fragment.extraNativeCallH5Listener)
    }
}

class H5SelectAllianceSettingListRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter.h5SelectAllianceSettingList(callback.fragment.activity, callback.fragment.extraNativeCallH5Listener)
    }
}

class H5SelectOpenUserLvlListRunnable(private val callback: WebViewSubDialogFragmentNavCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter.h5SelectOpenUserLvlList(callback.fragment.activity, callback.fragment.extraNativeCallH5Listener)
    }
}

/** The page shares what its JSON describes (the pop-up has no poster of its own). */
class H5ShareAppRunnable(private val callback: WebViewSubDialogFragmentNavCallback, private val content: String?) : Runnable {
    override fun run() {
        val bean = GsonUtils.parseJSON(content, H5ShareEntity::class.java)
        if (bean != null) {
            callback.fragment.mPresenter.setShareH5App(bean, callback.fragment.activity, null)
        } else {
            ToastUtil.showShortToast(callback.fragment.activity, "分享失败")
        }
    }
}

/** The page reports its content height (CSS pixels): the pop-up takes that height in view pixels. */
class SetWebviewHeightRunnable(private val callback: WebViewSubDialogFragmentNavCallback, private val height: String?) : Runnable {
    override fun run() {
        val entity = GsonUtils.parseJSON(height, ExtraH5Parm::class.java) ?: return
        val scale = callback.fragment.mSuperWebX5?.webCreator?.get()?.scale ?: 1f
        val heightPx = (entity.getHeight()?.toFloatOrNull() ?: return) * scale
        if (heightPx < 0) return
        val window = callback.fragment.dialog?.window ?: return
        window.setLayout(window.attributes.width, heightPx.toInt())
    }
}

/** The pop-up's Ele.me share (elmShare): a poster of the page goes to the share sheet. */
class ElmShareRunnable(private val callback: WebViewSubDialogFragmentElmCallback) : Runnable {
    override fun run() {
        callback.fragment.mPresenter.sharePoster(callback.fragment.view, null, callback.fragment.activity)
    }
}

/** The pop-up's Ele.me mini-program share (shareXCX): the pop-up has no code view of its own to switch, so the same poster. */
class ShareXcxRunnable(callback: WebViewSubDialogFragmentElmCallback) : Runnable by ElmShareRunnable(callback)
