/*
 * Passes the cat-food task dialog's result to the task-center presenter: "1" calls
 * refreshAfterReward, "2" reloads user info, and any other value is ignored.
 */
package com.app.mine.ui.fragment

import com.app.mine.ui.dialog.CatFoodTaskDialog

class TaskCenterFragmentNewCatFoodResultListener(private val fragment: TaskCenterFragmentNewCatFoodClickListener) : CatFoodTaskDialog.OnChargeResultListener {
    override fun onSelectCash(cash: String?) {
        if ("1" == cash) {
            fragment.fragment.mPresenter?.refreshAfterReward()
        } else if ("2" == cash) {
            fragment.fragment.mPresenter?.getUserInfo()
        }
    }
}
