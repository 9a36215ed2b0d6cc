/*
 * Parses a JSON payload from the web page and sends the user to the platform that its type names.
 * Some types go through the share helper's login and invite check, and the rest launch directly
 * through ToActivityUtils or WebViewActivity. A payload without a url takes a second branch that
 * handles only the cart type and otherwise shows a failure toast.
 */
package com.frame.common.widget

import app.goods.share.ShareImageHelper
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.ui.WebViewActivity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class H5JumpThreeappRunnable(private val callback: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {
    override fun run() {
        val item = GsonUtils.parseJSON<EleSharePt5Entity>(content, EleSharePt5Entity::class.java)

        if (item != null && !item.url.isNullOrEmpty()) {
            val type = item.type
            // Types are matched by Platfroms enum name, so the page must send the exact constant
            // name; a type with a url that matches none of these does nothing.
            if (type == MoneyCaltHelper.Platfroms.TAOBAO.name) {
                // The activity is passed as a lambda, not a value, so it is read only when the
                // consumer calls it.
                ShareImageHelper.getInstance().checkLoginAndInvite(callback.fragment.activity, true, true, true, false, H5JumpThreeAppConsumer({ callback.fragment.activity }, item), H5JumpThreeappErrorConsumer)
                return
            } else if (type == MoneyCaltHelper.Platfroms.PDD.name) {
                ShareImageHelper.getInstance().checkLoginAndInvite(callback.fragment.activity, true, true, false, true, Consumer<Boolean> { hasInvite ->
                    if (hasInvite) {
                        // The jump happens only when the check reports true.
                        ToActivityUtils.goToPdd(callback.fragment.activity!!, item.url, item.h5Url, null)
                    }
                }, H5JumpThreeappErrorConsumer)
                return
            } else if (type == MoneyCaltHelper.Platfroms.SN.name) {
                ToActivityUtils.goToSN(callback.fragment.activity!!, "苏宁商城", item.url!!)
            } else if (type == MoneyCaltHelper.Platfroms.JD.name) {
                // An isFlag of exactly "1" picks the mini program launch; any other value,
                // including null, opens the app helper.
                if ("1" == item.isFlag) {
                    ToActivityUtils.goToJXMinProgressApp(callback.fragment.activity!!, item.url!!)
                } else {
                    ToActivityUtils.goToJDApp(callback.fragment.activity!!, item.url!!)
                }
            } else if (type == MoneyCaltHelper.Platfroms.WPH.name) {
                ToActivityUtils.goToWPH(callback.fragment.activity!!, item.url!!, item.h5Url?:"", "唯品会")
            } else if (type == MoneyCaltHelper.Platfroms.KL.name) {
                WebViewActivity.create(callback.fragment.activity, "考拉海购", item.url)
            } else if (type == MoneyCaltHelper.Platfroms.DY.name) {
                ToActivityUtils.goToDY(callback.fragment.activity!!, item.url!!)
            }
        } else {
            // This branch is reached when parsing yields null or the url is null or empty; a null
            // item gives a null type and falls to the toast.
            when (item?.type) {
                "TAOBAOCAR" -> // 淘宝购物车
                    ToActivityUtils.goTaoBaoCarts(WeakReference(callback.fragment.activity))
                else -> ToastUtil.showShortToast(callback.fragment.activity, "跳转失败")
            }
        }
    }
}
