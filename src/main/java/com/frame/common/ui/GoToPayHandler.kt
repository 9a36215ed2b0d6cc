package com.frame.common.ui

import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.MealPayEntity
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer

/**
 * The pay password of a meal bought with the balance: the meal is paid and the page hears the
 * result; a wrong password is shown to the user (PayResultConsumer).
 */
class GoToPayHandler(val fragment: WebViewSubFragment, private val shareData: EleSharePt5Entity,
                     private val city: String?, private val provice: String?) : Consumer<String> {
    override fun accept(psd: String) {
        val activity = fragment.activity ?: return
        fragment.mPresenter?.doPayMeal(activity, psd, 3, shareData, LocalStringUtils.stringToInt(shareData.payMoney), city, provice,
            Consumer<MealPayEntity> { fragment.extraNativeCallH5Listener.onPayResult(true) }, PayResultConsumer<Any>(this))
    }
}
