/*
 * Parses a JSON string from the page into EleSharePt5Entity. When mealType is "3", it passes the
 * raw string to the fragment's location-permission request. Otherwise it shows a PayTypeDialog,
 * and the pay type chosen there goes to goToPay with the parsed entity.
 */
package com.frame.common.ui

import app.dialog.PayTypeDialog
import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils

class BuyPayMealRunnable(
    private val callback: WebViewSubDialogFragmentMealCallback,
    private val content: String?
) : Runnable {
    override fun run() {
        LogUtils.d("MealCallback", content + " ")
        val shareData: EleSharePt5Entity? = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // Null or unparseable content gives null, so nothing happens and no error is shown.
        if (shareData != null) {
            if ("3" == shareData.mealType) {
                callback.fragment.requestLocationPremission(content)
            } else {
                PayTypeDialog(callback.fragment.requireContext())
                        .setPayDesc("")
                        .setMoney(LocalStringUtils.stringToInt(shareData.payMoney))
                        .setPayTypeConsumer { integer -> callback.fragment.goToPay(integer, shareData, "", "") }.show()
            }
        }
    }
}
