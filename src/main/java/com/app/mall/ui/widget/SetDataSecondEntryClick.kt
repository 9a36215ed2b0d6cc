/*
 * Handles a click on the second list entry (index 1) by starting an invite code check, passing a
 * SetDataSecondEntryConsumer built from this listener.
 */
package com.app.mall.ui.widget

import android.app.Activity
import android.view.View
import app.goods.share.ShareImageHelper
import com.frame.core.entity.ShopUIEntity

class SetDataSecondEntryClick(
    val fuliView: ItemNewUserFuliView,
    val item: ShopUIEntity?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Returns without action unless the view's context is an Activity.
        val activity: Activity = fuliView.context as? Activity ?: return
        ShareImageHelper.getInstance()
            .requireInviteCode(activity, SetDataSecondEntryConsumer(activity, this))
    }
}
