/*
 * Turns a tap on an ItemNewUserFuliView into a ShareImageHelper invite-code request answered by a
 * NewUserFuliInviteConsumer; nothing happens when the view's context is not an Activity.
 */
package com.app.mall.ui.widget

import android.app.Activity
import android.view.View

import app.goods.share.ShareImageHelper

import com.frame.core.entity.ShopUIEntity

class NewUserFuliClickListener(val fuliView: ItemNewUserFuliView, val item: ShopUIEntity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fuliView.context
        if (activity is Activity) {
            ShareImageHelper.getInstance().requireInviteCode(activity, NewUserFuliInviteConsumer(activity, this))
        }
    }
}
