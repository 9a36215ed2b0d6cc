/*
 * Saves the first coupon record for the current user and platform in SPUtils, or an empty string
 * when none came back, and then calls getNewData on the fragment.
 */
package com.frame.common.base

import com.frame.common.entity.UserCopItemEntity
import com.frame.core.entity.BaseInfo
import com.frame.core.utils.SPUtils
import com.google.gson.Gson

class CouponSaveRunnable(
    private val consumer: CouponResponseConsumer,
    private val response: ArrayList<UserCopItemEntity?>?
) : Runnable {
    override fun run() {
        // The key is the user id and the platform type joined by a dash, for example "42-tb". Only
        // the first list entry is stored, as JSON. Both branches call getNewData, so loading
        // continues even with no coupon.
        if (response != null && !response.isEmpty()) {
            SPUtils.put(
                BaseInfo.getInstance().getUserInfo().getUserId() + "-" + consumer.fragment.getPlatType(),
                Gson().toJson(response.get(0))
            )
            consumer.fragment.getNewData()
        } else {
            SPUtils.put(
                BaseInfo.getInstance().getUserInfo().getUserId() + "-" + consumer.fragment.getPlatType(),
                ""
            )
            consumer.fragment.getNewData()
        }
    }
}
