/*
 * Opens the goods the H5 page points at, in the app of their platform. The JSON becomes an
 * EleSharePt5Entity. With no entity or no url, only the Taobao cart can open; otherwise a failure
 * toast shows. If there is a url, the type picks the jump: Taobao and PDD first pass
 * checkLoginAndInvite, and the others go straight to their app or page. An unknown type does
 * nothing.
 */
package com.frame.common.ui

import android.text.TextUtils
import app.goods.share.ShareImageHelper
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.common.widget.H5JumpErrorConsumer
import com.frame.common.widget.H5JumpThreeAppConsumer
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class H5JumpThreeappTask(private val fragment: WebViewSubFragment, private val content: String) : Runnable {
    override fun run() {
        val xianBaoEntity = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        if (xianBaoEntity == null || TextUtils.isEmpty(xianBaoEntity.url)) {
            // The type "TAOBAOCAR" needs no url because it opens the cart; a null entity falls
            // through to the toast.
            when (xianBaoEntity?.type) {
                "TAOBAOCAR" -> ToActivityUtils.goTaoBaoCarts(WeakReference(fragment.requireActivity()))
                else -> ToastUtil.showShortToast(fragment.activity, "跳转失败")
            }
            return
        }
        // Type strings are matched against the Platfroms enum names, for example "PDD".
        if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.TAOBAO.name) {
            ShareImageHelper.getInstance()
                .checkLoginAndInvite(fragment.activity, true, true, true, false,
                    H5JumpThreeAppConsumer({ fragment.activity }, xianBaoEntity), H5JumpErrorConsumer)
        } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.PDD.name) {
            ShareImageHelper.getInstance().checkLoginAndInvite(
                fragment.activity,
                true,
                true,
                false,
                true,
                Consumer {
                    if (it) {
                        // The PDD page opens only when the check gives true.
                        ToActivityUtils.goToPdd(fragment.activity!!, xianBaoEntity.url, xianBaoEntity.h5Url, null)
                    }
                },
                H5JumpErrorConsumer
            )
        } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.SN.name) {
            ToActivityUtils.goToSN(fragment.activity!!, "苏宁商城", xianBaoEntity.url!!)
        } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.JD.name) {
            // An isFlag of "1" sends JD links to the mini program instead of the JD app.
            if ("1" == xianBaoEntity.isFlag) {
                ToActivityUtils.goToJXMinProgressApp(fragment.activity!!, xianBaoEntity.url!!)
            } else {
                ToActivityUtils.goToJDApp(fragment.activity!!, xianBaoEntity.url!!)
            }
        } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.WPH.name) {
            // A missing h5Url is passed as an empty string.
            ToActivityUtils.goToWPH(fragment.activity!!, xianBaoEntity.url!!, xianBaoEntity.h5Url ?: "", "唯品会")
        } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.KL.name) {
            // Kaola opens in the app's own WebViewActivity, with its title.
            WebViewActivity.create(fragment.activity, "考拉海购", xianBaoEntity.url)
        } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.DY.name) {
            ToActivityUtils.goToDY(fragment.activity!!, xianBaoEntity.url!!)
        }
    }
}
