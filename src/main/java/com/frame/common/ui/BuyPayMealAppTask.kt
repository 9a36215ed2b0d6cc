/*
 * Handles the page's request to buy a meal. The JSON becomes an EleSharePt5Entity. A meal of
 * mealType "3" first asks for the location permission and passes the raw JSON on. Any other meal
 * opens the pay type dialog, and the chosen type goes to goToPay.
 */
package com.frame.common.ui

import app.dialog.PayTypeDialog
import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.LogUtils
import io.reactivex.functions.Consumer

class BuyPayMealAppTask(private val fragment: WebViewSubFragment, private val content: String) : Runnable {
    override fun run() {
        LogUtils.d("MealCallback","$content ")
        // A null parse result skips everything, so the page gets no answer.
        var shareData = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        shareData?.let {
            if ("3".equals(it.mealType)){
                fragment.requestLocationPremission(content)
            }else{
                // The dialog shows payMoney read as an int, and goToPay gets empty strings for
                // city and province.
                PayTypeDialog(fragment.mContext).setPayDesc("")
                    .setMoney(LocalStringUtils.stringToInt(shareData.payMoney))
                    .setPayTypeConsumer(
                        Consumer { integer ->
                            fragment.goToPay(integer, shareData, "", "")
                        }
                    )
                    .show()
            }

        }

    }

}
