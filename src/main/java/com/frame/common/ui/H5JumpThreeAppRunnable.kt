/*
 * Parses page JSON into EleSharePt5Entity and routes by its type, which is compared with the names
 * of MoneyCaltHelper.Platfroms constants. TAOBAO and PDD go through checkLoginAndInvite first, and
 * the other types open directly. An entry without a url only works for the "TAOBAOCAR" type. Any
 * other entry without a url, or unparseable content, shows a failure toast.
 */
package com.frame.common.ui

import com.frame.common.widget.H5JumpErrorConsumer
import com.frame.common.widget.H5JumpThreeAppConsumer
import app.goods.share.ShareImageHelper
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.ToastUtil
import java.lang.ref.WeakReference

class H5JumpThreeAppRunnable(private val callback: WebViewSubDialogFragmentMealCallback, private val content: String?) : Runnable {
    override fun run() {
        val xianBaoEntity = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // A type that matches none of the branches below falls through with no action and no
        // toast.
        if (xianBaoEntity != null && !xianBaoEntity.url.isNullOrEmpty()) {
            if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.TAOBAO.name) {
                // The last two booleans are swapped compared with the PDD call.
                // H5JumpThreeAppConsumer receives the activity through a lambda, so it reads the
                // activity only when it calls that lambda.
                ShareImageHelper.getInstance().checkLoginAndInvite(callback.fragment.activity, true, true, true, false,
                        H5JumpThreeAppConsumer({ callback.fragment.activity }, xianBaoEntity), H5JumpErrorConsumer)
            } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.PDD.name) {
                ShareImageHelper.getInstance().checkLoginAndInvite(callback.fragment.activity, true, true, false, true, { aBoolean: Boolean ->
                    if (aBoolean) {
                        // Navigation runs only when the check reports true, and activity!! throws
                        // if the fragment is detached by then.
                        ToActivityUtils.goToPdd(callback.fragment.activity!!, xianBaoEntity.url, xianBaoEntity.h5Url, null)
                    }
                }, H5JumpErrorConsumer)
            } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.SN.name) {
                ToActivityUtils.goToSN(callback.fragment.activity!!, "苏宁商城", xianBaoEntity.url!!)
            } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.JD.name) {
                if ("1" == xianBaoEntity.isFlag) {
                    ToActivityUtils.goToJXMinProgressApp(callback.fragment.activity!!, xianBaoEntity.url!!)
                } else {
                    ToActivityUtils.goToJDApp(callback.fragment.activity!!, xianBaoEntity.url!!)
                }
            } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.WPH.name) {
                ToActivityUtils.goToWPH(callback.fragment.activity!!, xianBaoEntity.url!!, xianBaoEntity.h5Url
                        ?: "", "唯品会")
            } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.KL.name) {
                WebViewActivity.create(callback.fragment.activity, "考拉海购", xianBaoEntity.url)
            } else if (xianBaoEntity.type == MoneyCaltHelper.Platfroms.DY.name) {
                ToActivityUtils.goToDY(callback.fragment.activity!!, xianBaoEntity.url!!)
            }
        } else if (xianBaoEntity?.type == "TAOBAOCAR") {
            ToActivityUtils.goTaoBaoCarts(WeakReference(callback.fragment.requireActivity()))
        } else {
            ToastUtil.showShortToast(callback.fragment.activity, "跳转失败")
        }
    }
}
