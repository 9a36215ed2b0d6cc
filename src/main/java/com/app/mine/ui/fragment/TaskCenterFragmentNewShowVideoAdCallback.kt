/*
 * Handles the rewarded video ad for the task center. When the ad completes, it waits one second on
 * the main thread and then shows a type-3 TaskRewardDialog with the fragment's popReward. On an ad
 * error it reloads the pop list instead, and closing the ad does nothing.
 */
package com.app.mine.ui.fragment

import android.os.Handler
import android.os.Looper

import com.app.mine.ui.dialog.TaskRewardDialog
import com.frame.common.utils.ad.AdUtils

class TaskCenterFragmentNewShowVideoAdCallback(private val fragment: TaskCenterFragmentNew) : AdUtils.AdRewardCallback {
    override fun adComplete(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?, flagScene: String?) {
        Handler(Looper.getMainLooper()).postDelayed({
            TaskRewardDialog(fragment.mContext).fillDatas(3, reward = fragment.popReward).show()
        }, 1000L)
    }

    override fun adClose(rewardVerify: Boolean) {
    }

    override fun adError() {
        fragment.mPresenter?.loadPopList()
    }
}
