/*
 * Starts the presenter's buyPayAPP for the url, but only when isToLogin returns true and the
 * fragment still has an activity.
 */
package com.frame.common.ui

import com.frame.common.entity.LoginInfo

class PTH5ActBuyPayRunnable (
    private val fragment: PTH5ActFragment,
    private val url: String?
) : Runnable {

        override fun run() {
            if (LoginInfo.getInstance().isToLogin(fragment.mActivity)) {
                val activity = fragment.activity ?: return
                fragment.mPresenter?.buyPayAPP(activity, url, null)
            }
        }
}
