/*
 * Takes the pay type picked in the dialog and passes it to the fragment's goToPay, together with
 * the parsed share data and the runnable's city and provice.
 */
package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity

import io.reactivex.functions.Consumer

class PartWebViewFragmentPayTypeConsumer( private val outer:PartWebViewFragmentMealPayDialogRunnable,private val shareData: EleSharePt5Entity) :Consumer<Int> {

    override fun accept(payType: Int) {
        outer.fragment.goToPay(payType, shareData, outer.city, outer.provice)
    }

}
