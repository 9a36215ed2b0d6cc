package com.app.mine.ui.fragment

import android.view.View
import com.app.mine.ui.dialog.CatFoodTaskDialog

/**
 * The cat-food entry of the task center: opens the cat-food task dialog.
 */
class TaskCenterFragmentNewCatFoodClickListener(val fragment: TaskCenterFragmentNew) : View.OnClickListener {
    override fun onClick(v: View?) {
        CatFoodTaskDialog(fragment.mContext).fillDatas("完成任务可领取猫粮，猫粮可兑换喵币碎片")
            .setTake { fragment.mPresenter?.takeCatFood(it) }
            .setOnChargeResultListener(TaskCenterFragmentNewCatFoodResultListener(this))
            .show()
    }
}
