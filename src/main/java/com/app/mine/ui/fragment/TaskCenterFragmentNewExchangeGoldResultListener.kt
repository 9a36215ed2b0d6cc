/*
 * Sends the amount picked in the gold-exchange dialog, even if null, straight to the task-center
 * presenter's exchangeGold.
 */
package com.app.mine.ui.fragment

import com.app.mine.ui.dialog.ExchargeGoldDialog

class TaskCenterFragmentNewExchangeGoldResultListener(private val fragment: TaskCenterFragmentNewExchangeGoldClickListener) : ExchargeGoldDialog.OnChargeResultListener {
    override fun onSelectCash(cash: String?) {
        fragment.fragment.mPresenter?.exchangeGold(cash)
    }
}
