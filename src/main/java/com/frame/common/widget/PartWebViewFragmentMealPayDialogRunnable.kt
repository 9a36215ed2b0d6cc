/*
 * Runnable that parses content into an EleSharePt5Entity and shows a PayTypeDialog with its
 * payMoney. The chosen pay type goes back to the fragment through
 * PartWebViewFragmentPayTypeConsumer, along with city and provice.
 */
package com.frame.common.widget

import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils

import app.dialog.PayTypeDialog

class PartWebViewFragmentMealPayDialogRunnable (val fragment:PartWebViewFragment,private val content:String,val city:String,val provice:String): Runnable {
    override fun run() {
        val shareData =
            GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // A null parse result shows no dialog at all.
        if (shareData != null) {
            PayTypeDialog(fragment.context).setPayDesc("")
                .setMoney(LocalStringUtils.stringToInt(shareData.payMoney))
                .setPayTypeConsumer(PartWebViewFragmentPayTypeConsumer(this, shareData))
                .show()

        }
    }
}
