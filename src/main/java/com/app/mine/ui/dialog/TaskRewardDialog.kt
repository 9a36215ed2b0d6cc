/*
 * Shows one reward line and closes when its button is tapped. fillDatas picks the wording by type.
 */
package com.app.mine.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.base.AlphaDialogWrapper
import com.app.mine.R
import com.frame.core.utils.DisplayUtils

/**
 * Shows a task reward: type 3 is the reward of a watched video.
 */
class TaskRewardDialog(context: Context) :
    AlphaDialogWrapper(context, DisplayUtils.getScreenWidth(context) * 4 / 5) {


    private val tvReward: TextView? get() = mRootView?.findViewById(R.id.tv_content)

    override fun bindView(rootView: View) {
        rootView.findViewById<View>(R.id.tv_sure).setOnClickListener { dismiss() }
    }

    override fun getLayoutRes(): Int = R.layout.mine_dialog_task_reward

    fun fillDatas(type: Int, reward: String? = null): TaskRewardDialog {
        // Type 3 gets the video-reward sentence and any other type gets the general one. A null
        // reward shows 0 in both.
        tvReward?.text = if (type == 3) "看视频奖励 ${reward ?: "0"} 喵币碎片" else "获得奖励 ${reward ?: "0"}"
        return this
    }
}
