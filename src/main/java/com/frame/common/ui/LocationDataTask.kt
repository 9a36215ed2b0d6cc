/*
 * Parses content into an EleSharePt5Entity and opens a PayTypeDialog with an empty description,
 * the parsed payMoney as an int, and a LocationPayTypeConsumer built from this task and the
 * entity.
 */
package com.frame.common.ui

import app.dialog.PayTypeDialog
import com.frame.common.entity.EleSharePt5Entity
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.LocalStringUtils

// 解析支付信息后弹出支付方式选择框
class LocationDataTask(
    val fragment: WebViewSubFragment,
    val content: String,
    val city: String,
    val provice: String
) : Runnable {

    override fun run() {
        val entity = GsonUtils.parseJSON(content, EleSharePt5Entity::class.java)
        // When parseJSON returns null, no dialog opens and the task ends silently.
        if (entity != null) {
            PayTypeDialog(fragment.mContext)
                .setPayDesc("")
                .setMoney(LocalStringUtils.stringToInt(entity.payMoney))
                .setPayTypeConsumer(LocationPayTypeConsumer(this, entity))
                .show()
        }
    }
}
