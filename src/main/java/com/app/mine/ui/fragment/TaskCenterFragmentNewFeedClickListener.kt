package com.app.mine.ui.fragment

import android.view.View
import com.app.mine.ui.dialog.CatFoodTaskDialog

/**
 * The feed-the-cat entry of the task center: opens the cat-food dialog for feeding.
 */
class TaskCenterFragmentNewFeedClickListener(val fragment: TaskCenterFragmentNew) : View.OnClickListener {
    override fun onClick(v: View?) {
        CatFoodTaskDialog(fragment.mContext).fillDatas("喂养小猫可领取喵币碎片")
            .setTake { fragment.mPresenter?.takeFeedChips(it) }
            .setOnChargeResultListener(TaskCenterFragmentNewFeedResultListener(this))
            .show()
    }
}
