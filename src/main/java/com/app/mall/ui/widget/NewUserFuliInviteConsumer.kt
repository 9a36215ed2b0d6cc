package com.app.mall.ui.widget

import android.app.Activity
import io.reactivex.functions.Consumer

/**
 * The invite-code answer for NewUserFuliClickListener: with a code, the item's box link opens as
 * SetDataBoxClick opens it; without one nothing happens.
 */
class NewUserFuliInviteConsumer(private val activity: Activity, val listener: NewUserFuliClickListener) : Consumer<Boolean> {
    override fun accept(has: Boolean) {
        SetDataBoxConsumer(activity, SetDataBoxClick(listener.fuliView, listener.item)).accept(has)
    }
}
