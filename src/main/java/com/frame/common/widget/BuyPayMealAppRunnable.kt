/*
 * Handles a meal purchase request from the page once the login check passes: the JSON content is
 * logged and parsed, then either sent to the hosting activity's location permission request or
 * turned into a payment-type dialog.
 */
package com.frame.common.widget

import app.dialog.PayTypeDialog
import com.frame.common.base.BaseAppActivity
import com.frame.common.entity.EleSharePt5Entity
import com.frame.common.entity.LoginInfo
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils

internal class BuyPayMealAppRunnable(private val shop: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {
    override fun run() {
        if (!LoginInfo.getInstance().isToLogin(shop.fragment.activity))
            return
        LogUtils.d("MealCallback", "$content ")
        // Null or unparsable content yields no entity, so nothing further happens.
        val entity = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        if (entity != null) {
            // Meal type "3" asks for location first and proceeds only when the activity is a
            // BaseAppActivity; other types show the dialog, and the chosen pay type goes to
            // goToPay with the parsed entity.
            if ("3" == entity.mealType) {
                if (shop.fragment.activity is BaseAppActivity<*>) {
                    val location = shop.fragment.activity as? BaseAppActivity<*>
                    location?.requestLocationPremission(content, shop.fragment)
                }
            } else {
                PayTypeDialog(shop.fragment.context)
                        .setPayDesc("")
                        .setMoney(LocalStringUtils.stringToInt(entity.payMoney))
                        .setPayTypeConsumer { payType -> shop.fragment.goToPay(payType, entity, "", "") }
                        .show()
            }
        }
    }
}
