/*
 * Gathers device identifiers, encrypts the IMEI, OAID and MAC with AesCoder, and packs them with
 * fixed attribution fields into a JSON body that ShareImageHelper.reportOppoData sends. Both
 * result callbacks are empty, so callers learn nothing about success or failure.
 */
package com.frame.common.utils

import app.goods.share.ShareImageHelper
import com.frame.common.constants.KeyConstant
import com.frame.core.base.BaseApp
import com.frame.core.utils.AesCoder
import com.frame.core.utils.DeviceUtils
import org.json.JSONObject

object OppoApiAdUtils {
    /**
     * OPPO广告提交API
     */
    const val baseUrl = "https://api.ads.heytapmobi.com/api/uploadActiveData"

    /**
     * The action string becomes the dataType field, and each call reads the identifiers afresh and
     * stamps the request with the current time.
     */
    fun submitOppoActiveData(action: String) {
        val context = BaseApp.instance
        val imei = DeviceUtils.getPhoneIMEI(context)
        val oaid = DeviceUtils.getDeviceOaid() // 广告标示OUID码
        val macaddress = DeviceUtils.getMACaddress()
        val clientIp = DeviceUtils.getClientIp(context) // ClientIp

        // 组装json
        val json = JSONObject()
        val timestamp = System.currentTimeMillis().toString() // 时间戳
        // Null or empty identifiers are left out of the JSON rather than sent blank, so the body
        // may carry any subset of imei, ouId, mac and clientIp.
        if (!imei.isNullOrEmpty()) {
            json.put("imei", AesCoder.encode(imei.toByteArray(), "YOUR_OPPO_AES_KEY"))
        }
        if (!oaid.isNullOrEmpty()) {
            json.put("ouId", AesCoder.encode(oaid.toByteArray(), "YOUR_OPPO_AES_KEY"))
        }
        if (!macaddress.isNullOrEmpty()) {
            json.put("mac", AesCoder.encode(macaddress.toByteArray(), "YOUR_OPPO_AES_KEY"))
        }
        if (!clientIp.isNullOrEmpty()) {
            json.put("clientIp", clientIp)
        }
        // The timestamp is epoch milliseconds as a decimal string, and pkg comes from KeyConstant;
        // the other fields are fixed literals.
        json.put("timestamp", timestamp)
            .put("pkg", KeyConstant.ansApplicationId)
            .put("dataType", action)
            .put("channel", "1")
            .put("type", "0")
            .put("appType", "1")
            .put("ascribeType", "0")
        ShareImageHelper.getInstance()
            .reportOppoData(
                json.toString(),
                "0",
                { },
                { }
            )
    }
}
