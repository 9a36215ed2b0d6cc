/*
 * Handles a click by asking ShareImageHelper to obtain the invite code and calling the fragment's
 * setData only when it reports success.
 */
package com.app.mall.ui.fragment

import android.view.View
import app.goods.share.ShareImageHelper

class JuTeuikeLoadUrlClick(private val fragment: JuTeuikeWebViewFragment): View.OnClickListener{
    override fun onClick(v: View?) {
        ShareImageHelper.getInstance().requireInviteCode(fragment.activity) { isOk ->
            if (isOk) {
                fragment.setData()
            }
        }
    }
}
