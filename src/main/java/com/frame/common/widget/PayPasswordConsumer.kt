/*
 * Receives the entered password and starts the meal payment through the presenter with type 3, the
 * share data, payMoney converted to an int, city and province, plus this instance's success and
 * error consumers.
 */
package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.LocalStringUtils

import io.reactivex.functions.Consumer

class PayPasswordConsumer(val outer: PartWebViewFragment, val shareData: EleSharePt5Entity, val city: String, val provice: String): Consumer<String> {
    override fun accept(psd: String) {
        // activity!! requires the fragment to still be attached when the password arrives.
        outer.mPresenter?.doPayMeal(outer.activity!!, psd, 3, shareData, LocalStringUtils.stringToInt(shareData.payMoney), city, provice, PayMealSuccessConsumer(this), PayMealErrorConsumer(this))
    }
}
