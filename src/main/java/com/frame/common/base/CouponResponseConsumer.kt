/*
 * Receives the coupon query result and posts a CouponSaveRunnable to the main looper, so saving
 * and getNewData run on the UI thread whatever thread the result arrives on.
 */
package com.frame.common.base

import android.os.Handler
import android.os.Looper
import com.frame.common.entity.UserCopItemEntity
import io.reactivex.functions.Consumer

class CouponResponseConsumer(val fragment: BaseAppFragment<*>) :
    Consumer<ArrayList<UserCopItemEntity?>?> {
    @Throws(Throwable::class)
    override fun accept(userCopItemEntities: ArrayList<UserCopItemEntity?>?) {
        Handler(Looper.getMainLooper()).post(CouponSaveRunnable(this, userCopItemEntities))
    }
}
